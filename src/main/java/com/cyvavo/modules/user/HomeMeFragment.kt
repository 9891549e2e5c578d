/*
 * Drives the signed-in profile tab. It shows the user's avatar and nickname and lists the linked
 * third-party accounts for one selected platform. From that list it runs account checks, reports
 * and a phone consultation flow. Data arrives through coroutines launched on UserInfoModel's
 * viewModelScope, which call top-level request helpers with this fragment; the show* and
 * setAuthData methods here are public for those results. platformType is shared state that picks
 * the visible count row, the listed entries and the target of gotoAuth. accountId carries the
 * account chosen for a check through to the saved report.
 */
package com.cyvavo.modules.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.extension.isFastClick
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.extension.userInfo
import com.jr.libbase.network.api.ThirdAuthApi
import com.cyvavo.services.SPService
import com.cyvavo.MainActivity
import com.cyvavo.R
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentHomeMeBinding
import com.cyvavo.dialog.AccountCheckDialog
import com.cyvavo.dialog.AuthorizedPlatformDialog
import com.cyvavo.dialog.ConfirmDialog
import com.cyvavo.dialog.ConsultDialog
import com.cyvavo.dialog.CustomTipDialog
import com.cyvavo.dialog.ReportDetailDialog
import com.cyvavo.extension.load
import com.cyvavo.utils.AuthUtil
import com.cyvavo.utils.limitStrData
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.blankj.utilcode.util.ScreenUtils
import com.therouter.TheRouter
import kotlinx.coroutines.launch

class HomeMeFragment : BaseFragment() {

    lateinit var binding: FragmentHomeMeBinding

    /**
     * Created in onAttach and scoped to this fragment. Its viewModelScope runs every request here,
     * and its thirdAuthList value is reused when the platform tab changes.
     */
    lateinit var userInfoModel: UserInfoModel

    /**
     * Built only in initRecyclerView, which runs only when initView finds a stored token.
     * setAuthData and gotoAuth read it, so they depend on that having happened.
     */
    private lateinit var authAdapter: AuthAdapter

    /**
     * Guards initTab so the width pass is scheduled only once for the fragment's life.
     */
    private var initTabFlag = false

    /**
     * 交互状态标记
     */
    var changeTab: Boolean = false

    /**
     * 授权平台：1 抖音，2 快手，3 京日找房
     */
    private var platformType = 1

    /**
     * Id of the account last sent to a check. showReportDialog saves a new report under it, so the
     * check click must set it before a fresh report comes back.
     */
    private var accountId: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Obtained here so the model exists before initView, the listeners and any request use it.
        userInfoModel = ViewModelProvider(this)[UserInfoModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeMeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.includeOneKeyAuth.llAuthTab.visibility = View.GONE
        // 检查是否已登录
        val spStr = SPService.spInstance.getString("tokenInfo", "")
        val type = object : TypeToken<SPService.SPData<TokenInfo>>() {}.type
        val spData: SPService.SPData<TokenInfo>? = Gson().fromJson(spStr, type)
        val tokenInfo = spData?.data
        // The token is read as JSON wrapped in SPService.SPData. If nothing parses to a token, the
        // list, the user info and the click handlers are all left unset.
        if (tokenInfo != null) {
            initRecyclerView()

            // 刷新首页数据
            val userInfo = userInfo
            if (userInfo != null) {
                // Shows the cached profile at once, so the header is filled before loadUserInfo's
                // request returns.
                showUserInfo(userInfo)
            }

            loadUserInfo()

            initClick()
        }
    }

    override fun initListener() {
        // Pull-to-refresh reloads both the auth list and the profile, but only while logged in.
        binding.srlRefresh.setOnRefreshListener {
            loadUserData()
        }
    }

    private fun initTab() {
        if (!initTabFlag) {
            // Posted so it runs after layout has happened. All three count rows receive the same
            // LayoutParams instance.
            binding.llAuthList.post {
                // 计算item宽度
                val contentPadding = resources.getDimensionPixelSize(R.dimen.dp_24)
                val logoWidth = resources.getDimensionPixelSize(R.dimen.dp_72)
                val dividerWidth = resources.getDimensionPixelSize(R.dimen.dp_24)
                val parentWidth = logoWidth + dividerWidth * 2
                val tabHeight = resources.getDimensionPixelSize(R.dimen.dp_124)
                // Width left after three logo columns (a logo plus a divider on each side) and
                // padding counted twice per side. For example, with dp_24 at 24px, dp_72 at 72px
                // and a 1080px screen: parentWidth = 72 + 48 = 120, and tabWidth = 1080 − 360 − 96
                // = 624.
                val tabWidth = (ScreenUtils.getScreenWidth()
                        - parentWidth * 3
                        - contentPadding * 2 * 2)
                Log.d("applog", "tabWidth = $tabWidth")
                val itemParams = LinearLayoutCompat.LayoutParams(tabWidth, tabHeight)
                binding.rlDyCount.layoutParams = itemParams
                binding.rlKsCount.layoutParams = itemParams
                binding.rlJrzfCount.layoutParams = itemParams
            }
            // Set before the posted block runs, so a second call in between also skips the work.
            initTabFlag = true
        }
    }

    private fun initRecyclerView() {

        val recyclerView: RecyclerView = binding.rvAuth

        // 设置布局管理器
        recyclerView.layoutManager = LinearLayoutManager(activity)

        authAdapter = AuthAdapter(R.layout.item_auth_list)
        // setAuthData filters the list to platformType, so an invalid entry sends gotoAuth to the
        // same platform that entry belongs to.
        authAdapter.setOnItemClickListener { _, _, position ->
            val item = authAdapter.data[position] as ThirdAuthApi.ThirdAuthInfo
            if (item.isValid) {
                // Valid entries open the detail route, passing the entry's id, platform, name and
                // avatar.
                val params = TheRouter.build("http://therouter.com/thirdAuthInfo").let {
                    it.withString("id", item.id).withInt("platform", item.platform)
                        .withString("name", item.name).withString("avatar", item.avatar)
                }
                params.navigation(this.activity)
            } else {
                gotoAuth()
            }
        }

        // 设置多点击事件
        authAdapter.addChildClickViewIds(R.id.iv_set, R.id.ll_account_check)
        authAdapter.setOnItemChildClickListener { _, view, position ->
            val item = authAdapter.data[position] as ThirdAuthApi.ThirdAuthInfo

            when (view.id) {
                R.id.iv_set -> {
                    // Asks for confirmation before authDeleteAction runs for this entry.
                    val popup = XPopup.Builder(recyclerView.context)
                        .isDestroyOnDismiss(true)
                        .popupPosition(PopupPosition.Bottom)
                        .asCustom(CustomTipDialog(recyclerView.context,
                            recyclerView.context.resources.getString(R.string.tip),
                            recyclerView.context.resources.getString(R.string.sure_delete),
                            sureCallback = authDeleteAction(this, item)
                        ))

                    popup.show()
                }

                R.id.ll_account_check -> {
                    // Expired authorizations can't be checked, so the click is dropped with only a
                    // log line.
                    if (!item.isValid) {
                        Log.w("applog", "授权账号失效状态，不支持账号诊断")
                        return@setOnItemChildClickListener
                    }

                    if (isFastClick()) {
                        // 防止频繁检测
                        return@setOnItemChildClickListener
                    }

                    // Remembered for showReportDialog, which saves the resulting report under this
                    // id.
                    accountId = item.id

                    // With no score yet (null or 0), checkAllAccounts starts. With an existing
                    // score, only this account is checked, by its id.
                    if (item.score == null || item.score == 0) {
                        userInfoModel.viewModelScope.launch {
                            checkAllAccounts(this@HomeMeFragment)
                        }
                    } else {
                        userInfoModel.viewModelScope.launch {
                            checkAccount(accountId, this@HomeMeFragment)
                        }
                    }
                }
            }
        }

        recyclerView.adapter = authAdapter

        loadThirdAuthList()
    }

    fun loadThirdAuthList() {
        userInfoModel.viewModelScope.launch {
            loadThirdAuthListRequest(userInfoModel,this@HomeMeFragment)
        }
    }

    /**
     * 切换授权平台Tab
     */
    fun updateAuthTab() {
        // Shows exactly one of the three count rows for platformType. Any other value leaves the
        // visibilities as they were.
        when (platformType) {
            1 -> {
                binding.rlDyCount.visibility = View.VISIBLE
                binding.rlKsCount.visibility = View.GONE
                binding.rlJrzfCount.visibility = View.GONE
            }

            2 -> {
                binding.rlDyCount.visibility = View.GONE
                binding.rlKsCount.visibility = View.VISIBLE
                binding.rlJrzfCount.visibility = View.GONE
            }

            3 -> {
                binding.rlDyCount.visibility = View.GONE
                binding.rlKsCount.visibility = View.GONE
                binding.rlJrzfCount.visibility = View.VISIBLE
            }
        }
    }

    fun setAuthData(list: List<ThirdAuthApi.ThirdAuthInfo>?) {
        // Emptiness is tested on the whole list, not on the current platform. With 4 entries all
        // on platform 1 and platformType 2, the list panel stays visible with a count of 0 and an
        // empty adapter.
        if (list.isNullOrEmpty()) {
            authAdapter.setList(null)
            binding.includeOneKeyAuth.llAuthTab.visibility = View.VISIBLE
            binding.llAuthList.visibility = View.GONE
        } else {
            binding.includeOneKeyAuth.llAuthTab.visibility = View.GONE
            binding.llAuthList.visibility = View.VISIBLE

            // 刷新authTab
            initTab()

            // Only entries of the current platform are counted and shown. For example, 5 entries
            // with 2 on platform 2 put a count of 2 in tvKsCount and 2 rows in the adapter.
            val listData = list.filter { it.platform == platformType }
            Log.d("applog", "当前平台($platformType)已授权=${listData.size}")
            when (platformType) {
                1 -> {
                    binding.tvDyCount.text = String.format(
                        resources.getString(R.string.hint_auth_count),
                        listData.size
                    )
                }

                2 -> {
                    binding.tvKsCount.text = String.format(
                        resources.getString(R.string.hint_auth_count),
                        listData.size
                    )
                }

                3 -> {
                    binding.tvJrzfCount.text = String.format(
                        resources.getString(R.string.hint_auth_count),
                        listData.size
                    )
                }
            }

            authAdapter.setList(listData)
        }
    }

    private fun initClick() {
        setOnClickListener(
            binding.ivHelpCenter,
            binding.btnMeInfo,
            binding.llDouyin,
            binding.llKuaishou,
            binding.llJrzf,
            binding.includeToAuth.btnAddAuth,
            binding.btnOpenDrawer,
            binding.includeOneKeyAuth.btnAuth
        ) {
            when (it) {
                binding.ivHelpCenter -> {
                    // 帮助中心点击暂不处理
                }

                binding.btnMeInfo -> {
                    clickGoToSettingAct()
                }

                binding.llDouyin -> {
                    // Tab clicks act only on a real change. They redraw from the cached
                    // thirdAuthList value instead of sending a new request.
                    if (platformType != 1) {
                        platformType = 1
                        updateAuthTab()
                        setAuthData(userInfoModel.thirdAuthList.value)
                    }
                }

                binding.llKuaishou -> {
                    if (platformType != 2) {
                        platformType = 2
                        updateAuthTab()
                        setAuthData(userInfoModel.thirdAuthList.value)
                    }
                }

                binding.llJrzf -> {
                    if (platformType != 3) {
                        platformType = 3
                        updateAuthTab()
                        setAuthData(userInfoModel.thirdAuthList.value)
                    }
                }

                binding.includeToAuth.btnAddAuth -> {
                    gotoAuth()
                }

                binding.btnOpenDrawer -> {
                    openDrawer()
                }

                binding.includeOneKeyAuth.btnAuth -> {
                    showBindDialog()
                }
            }
        }
    }

    private fun showBindDialog() {
        // The chosen platform is stored and changeTab is raised. Nothing here redraws the count
        // rows or the list.
        XPopup.Builder(mBaseContext)
            .isDestroyOnDismiss(true)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(
                AuthorizedPlatformDialog(mBaseContext) { pt->
                    platformType = pt
                    changeTab = true
                }
            )
            .show()
    }

    private fun gotoAuth() {
        val mContext: Context? = this.context
        // Does nothing when the fragment has no context.
        if (mContext != null) {
            when (platformType) {

                // Platform 3 allows one linked account. If the adapter's first entry is valid, a
                // toast stops the flow; if the adapter is empty or that entry is invalid,
                // authorization starts. Only the first entry is examined.
                3 -> {
                    val data = authAdapter.data
                    if (data.isNullOrEmpty()) {
                        AuthUtil.gotoAuth(mContext, platformType)
                    } else {
                        val item = authAdapter.data[0] as ThirdAuthApi.ThirdAuthInfo
                        if (item.isValid) {
                            Toaster.show("只能绑定一个京日找房账号")
                        } else {
                            AuthUtil.gotoAuth(mContext, platformType)
                        }
                    }
                }

                else -> {
                    AuthUtil.gotoAuth(mContext, platformType)
                }
            }
        }
    }

    override fun onMessageEvent(messageEvent: EventData) {
        // Every authorization-success action and the explicit refresh action reload the list; all
        // other actions are ignored.
        when (messageEvent.action) {
            "douyin_auth_success",
            "kuaishou_auth_success",
            "jrzf_auth_success" -> {
                // 授权成功后刷新已授权列表
                loadThirdAuthList()
            }

            "action.refresh_third_auth_list" -> {
                // 更新授权列表
                loadThirdAuthList()
            }
        }
    }

    private fun clickGoToSettingAct() {
        TheRouter.build("http://therouter.com/meSetting").navigation(this)
    }

    private fun loadUserInfo() {
        userInfoModel.viewModelScope.launch {
            getUserInfoRequest(this@HomeMeFragment)
        }
    }

    fun showUserInfo(userDetail: UserDetail) {
        // 设置头像
        if (userDetail.avatar == null) {
            binding.meAvatar.load(
                R.mipmap.default_avatar, resources.getDimension(R.dimen.dp_148)
            )
        } else {
            binding.meAvatar.load(userDetail.avatar!!, resources.getDimension(R.dimen.dp_148))
        }
        // A null nickname shows as empty text; otherwise the nickname goes through
        // limitStrData(20).
        binding.meNickname.text = (userDetail.nickname?.limitStrData(20) ?: "")
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the profile each time the fragment resumes while logged in. The auth list is
        // not reloaded here.
        if (isLogin()) {
            loadUserInfo()
        }
    }

    override fun onPause() {
        super.onPause()
        // Ends a running pull-to-refresh so the indicator does not stay active after the fragment
        // pauses.
        if (binding.srlRefresh.isRefreshing) {
            binding.srlRefresh.finishRefresh()
        }
    }

    /**
     * Shared by pull-to-refresh and onHiddenChanged. When logged out, neither request is sent.
     */
    private fun loadUserData() {
        if (isLogin()) {
            loadThirdAuthList()
            loadUserInfo()
        }
    }

    private fun openDrawer() {
        // Requires the host to be MainActivity; the cast throws otherwise.
        val activity = activity as MainActivity
        activity.triggerDrawer()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs when the tab is shown again after a fragment transaction hid it.
        if (!hidden) {
            // 首页展示时的处理，刷新会员信息
            loadUserData()
        }
    }

    fun showCheckingDialog(list: List<CheckResultInfo>) {
        // Back and outside taps can't dismiss the check dialog. Its completion callback starts
        // createNewReport.
        XPopup.Builder(this.context)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                AccountCheckDialog(requireContext(), list.toMutableList()) {
                    Log.d("applog", "账号诊断完成，查看检测报告")
                    userInfoModel.viewModelScope.launch {
                        createNewReport(this@HomeMeFragment)
                    }
                }
            )
            .show()
    }

    fun showReportDialog(info: ReportInfo, newCheck: Boolean) {
        // 保存审核报告
        if (newCheck) {
            userInfoModel.viewModelScope.launch {
                saveAccountReport(accountId, info, this@HomeMeFragment)
            }
        }

        XPopup.Builder(this.context)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                ReportDetailDialog(requireContext(), info, newCheck,
                    reportDetailAction(info, this))
            )
            .show()
    }

    fun showConsultDialog(telephone: String) {
        // Works in two steps. The consult dialog's callback opens a confirm dialog labelled with
        // the number, and consultCallback supplies that dialog's action.
        XPopup.Builder(this.context)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                ConsultDialog(requireContext()) {
                    XPopup.Builder(this.context)
                        .isDestroyOnDismiss(true)
                        .asCustom(
                            ConfirmDialog(
                                requireContext(), "拨打：$telephone",
                                consultCallback(this, telephone)
                            )
                        )
                        .show()
                }
            )
            .show()
    }

    fun requestPermission(telephone: String) {

        // 申请拨打电话权限
        if (PermissionUtils.isGranted("android.permission.CALL_PHONE")) {
            callPhone(telephone)
        } else {
            PermissionUtils.permission("android.permission.CALL_PHONE")
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(granted: List<String>) {
                        callPhone(telephone)
                    }

                    // 永久拒绝时提示缺少拨打电话权限
                    override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                        Log.w(
                            "applog",
                            "拒绝了授权：CALL_PHONE"
                        )
                        // Only a permanent denial shows the missing-permission toast; an ordinary
                        // denial just logs.
                        if (deniedForever.size > 0) {
                            ToastUtils.showLong(
                                R.string.lack_of_call_phone
                            )
                        }
                    }

                })
                .request()
        }
    }

    private fun callPhone(phoneNum: String) {
        Log.d("applog", "拨打电话：$phoneNum")
        // ACTION_CALL places the call without a dialer step and needs CALL_PHONE. Both call sites
        // in requestPermission reach it only once that permission is granted.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    }
}
