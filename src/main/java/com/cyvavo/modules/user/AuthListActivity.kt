/*
 * Shows one platform's third-party authorizations, lets the user remove an entry or open a bind
 * dialog, and closes when none remain. The first list comes as JSON in the launching intent. Later
 * refreshes fetch the full list from ThirdAuthApi on the IO dispatcher, store it in the view model
 * and filter it again by the same platform on the main thread. Removal and refresh handle errors
 * the same way: -401 sends a logout event and opens the login page, and any nonzero code is logged
 * and its errorMsg toasted. loadData sets platform, which every later refresh filters by.
 */
package com.cyvavo.modules.user

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.cyvavo.MainApplication
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityAuthListBinding
import com.cyvavo.dialog.AuthorizedPlatformDialog
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.network.hideLoading
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.jr.libbase.entity.EventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthListActivity : BaseActivity() {
    private lateinit var binding: ActivityAuthListBinding
    private lateinit var userInfoModel: UserInfoModel
    lateinit var videoDataAdapter: AuthListAdapter
    /**
     * Stays -1 until loadData reads the "authType" extra. Only entries whose platform equals this
     * value reach the adapter.
     */
    var platform=-1

    override fun getToolbar(): Toolbar? {
        return binding.includeBar.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getToolbar reads binding, so binding is assigned and set as the content view before
        // super.onCreate runs the base setup.
        binding = ActivityAuthListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        binding.includeBar.mTextTitle.text = resources.getString(R.string.auth_list)
        setImmersionBar(R.color.color_F8F8F8)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        init(savedInstanceState)
    }

    private fun init(savedInstanceState: Bundle?) {
        userInfoModel = ViewModelProvider(this)[UserInfoModel::class.java]

        binding.recyclerViewAuthList.layoutManager = LinearLayoutManager(this)
        // The adapter calls this lambda with the value passed to delThirdAuth. On success the list
        // is fetched again, not edited locally.
        videoDataAdapter = AuthListAdapter(R.layout.item_auth_list) {
            userInfoModel.viewModelScope.launch {
                // Any exception from building the API or making the call becomes a response
                // through ApiException.build(e).toResponse(), so res always has a code to check.
                val res= withContext(Dispatchers.IO) {
                            var result =
                                try {
                                    val api = RetrofitWrapper.retrofitInstance.create(ThirdAuthApi::class.java)
                                    api.delThirdAuth(it)
                                } catch (e: Throwable) {
                                    hideLoading()
                                    return@withContext ApiException.build(e).toResponse()
                                }
                            hideLoading()
                            // Plain 401 is only logged. The logout path below reacts only to -401.
                            if (result.code==401){
                                Log.d("ApiCaller", "request auth invalid")
                            }
                            // -401: the login has expired
                            Log.w("caowj","res.code isTrue：${result.code== -401}")
                            if (result.code== -401){
                                sendEventMessage("action.app.login.out")
                                MainApplication.appContext.goLoginPage(false, true)
                            }
                            if (result.code != 0) {
                                Log.w("caowj","接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                                if (!result.errorMsg.isNullOrEmpty()) {
                                    Toaster.show(result.errorMsg)
                                }
                            }
                            result
                        }
                // Only code 0 counts as success. Failure messages were already toasted inside the
                // IO block.
                if (res.code==0) {
                    withContext(Dispatchers.Main) {
                        Toaster.show(R.string.remove_success)
                        refreshData()
                    }

                }

            }
        }
        binding.recyclerViewAuthList.adapter = videoDataAdapter
        // The footer is inflated with no parent and holds the button that opens the bind dialog.
        val layoutFooter = layoutInflater.inflate(R.layout.layout_add_auth_btn,null)
        videoDataAdapter.setFooterView(layoutFooter)
        setOnClickListener(layoutFooter){
            // Checks that the click came from the footer view itself before opening the dialog.
            if (it == layoutFooter) {
                showBindDialog()
            }
        }
        loadData()
    }

    fun showBindDialog() {
        XPopup.Builder(this).isDestroyOnDismiss(true).popupPosition(PopupPosition.Bottom)
            .asCustom(AuthorizedPlatformDialog(this) {}).show()
    }


    override fun onMessageEvent(messageEvent: EventData) {
        // A Kuaishou or Douyin authorization success event means the server list has changed, so
        // it is reloaded.
        if (messageEvent.action== "kuaishou_auth_success" || messageEvent.action== "douyin_auth_success"){
            refreshData()
        }
    }

    fun refreshData() {
        userInfoModel.viewModelScope.launch {
        val res =   withContext(Dispatchers.IO) {
            var result =
                try {
                    val api = RetrofitWrapper.retrofitInstance.create(ThirdAuthApi::class.java)
                    api.thirdAuthList()
                } catch (e: Throwable) {
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
            hideLoading()
            if (result.code==401){
                Log.d("ApiCaller", "request auth invalid")
            }
            // -401: the login has expired
            Log.w("caowj","res.code isTrue：${result.code== -401}")
            if (result.code== -401){
                sendEventMessage("action.app.login.out")
                MainApplication.appContext.goLoginPage(false, true)
            }

            if (result.code != 0) {
                Log.w("caowj","接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                if (!result.errorMsg.isNullOrEmpty()) {
                    Toaster.show(result.errorMsg)
                }
            }
            result
        }
            // A response with null data, such as one built from an exception, leaves the shown
            // list unchanged.
            val data = res.data ?: return@launch
            // The view model keeps the full, unfiltered list. Only the adapter gets the platform
            // subset.
            userInfoModel.thirdAuthList.value = data
            withContext(Dispatchers.Main) {
                val authList = data.filter { e->e.platform==platform }
                Log.d("caowj","移除后的数量："+authList.size)
                videoDataAdapter.setList(authList)
                // Removing the last entry closes the screen. For example, with two entries for
                // this platform, the first removal leaves one row, and the second leaves an empty
                // list, so finish runs.
                if (authList.isEmpty()){
                    finish()
                }
            }

        }
    }

    private fun loadData() {
        platform = intent.getIntExtra("authType",-1)
        val authList = intent.getStringExtra("authList")
        // The TypeToken keeps the generic element type, so Gson builds ThirdAuthInfo objects
        // rather than untyped maps.
        val listType = object : TypeToken<List<ThirdAuthApi.ThirdAuthInfo>>() {}.type
        val userInfo = Gson().fromJson<List<ThirdAuthApi.ThirdAuthInfo>>(authList, listType)
        videoDataAdapter.setList(userInfo.filter { e->e.platform==platform })
    }
}
