/*
 * Shows one script's details, loads example videos, and lets the user edit it, record with it, or
 * send its text back to the caller. initView starts two coroutines on the view model's scope. The
 * detail response is posted to scriptDetailData, and the observer in initObserver fills the views
 * from it. The example response refills previewList, which CaptureAdapter shares, and the
 * adapter's selectedPosition picks which example goes into every outgoing bundle or param map.
 * captureAdapter must be built in initData before the example response reaches the main thread.
 * getContent assembles the script text from whatever the three text views currently show.
 */
package com.cyvavo.modules.school

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.toast.Toaster
import com.jr.libbase.entity.ActionType
import com.jr.libbase.entity.CaptureData
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.ExampleData
import com.jr.libbase.entity.LogType
import com.jr.libbase.entity.design.ScriptDetailData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.numberCalculate
import com.jr.libbase.extension.emptyToNull
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.services.RouterService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.jr.libbase.extension.layoutInflate
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityMaterialDetailsBinding
import com.cyvavo.db.EventLogHelper
import com.cyvavo.modules.design.viewModel.ItemBean
import com.cyvavo.modules.design.viewModel.TeleprompterViewModel
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.sdk.MsSDK
import com.veltatix.capturemodule.CaptureActivity
import com.veltatix.engine.util.PathUtils

import com.blankj.utilcode.util.GsonUtils

import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class MaterialDetailsActivity : BaseActivity() {

    private lateinit var binding: ActivityMaterialDetailsBinding
    /**
     * Built in initData around previewList; its selectedPosition indexes previewList wherever an
     * example is forwarded.
     */
    lateinit var captureAdapter: CaptureAdapter

    lateinit var viewModel: TeleprompterViewModel
    /**
     * Used as the detail request parameter, the key of every event log entry, and a routing
     * parameter; empty unless assigned from outside.
     */
    @JvmField var scriptId = ""

    /**
     * Passed when opening the edit route and compared in onActivityResult, so only results from
     * that route update the text.
     */
    private val requestCode = 1000
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place,
     * never replaced.
     */
    var previewList: MutableList<CaptureData> = ArrayList()

    /**
     * openingCount only grows, and changeWord takes it modulo the list size to cycle through
     * openings; opening mirrors the text shown in tvOpenWords.
     */
    private var openingList: List<String> = emptyList()
    private var openingCount = 0
    private var opening = ""

    /**
     * 0 shows the edit, capture and sample views; any other value shows only the use-script
     * button; 2 also makes getContent return the body alone.
     */
    @JvmField var source = 0;
    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityMaterialDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Scoped to this activity; its scope also runs both network requests.
        viewModel = ViewModelProvider(this)[TeleprompterViewModel::class.java]
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initObserver() {
        // A null emission is ignored and leaves the previous content on screen.
        viewModel.scriptDetailData.observe(this) {
            it?.let {
                binding.tvArticleTitle.text = it.scriptTitle ?: ""
                binding.tvArticleLookNum.text = it.viewNumber.toString().numberCalculate() + "次阅读"
                // Each field falls back to 无 when emptyToNull yields null.
                binding.tvTakeStyle.text =
                    "道具准备：${it.prop.emptyToNull() ?: "无"}\n" +
                            "拍摄演员：${it.actor.emptyToNull() ?: "无"}\n" +
                            "拍摄场地：${it.place.emptyToNull() ?: "无"}\n" +
                            "预估总时长：${it.duration.emptyToNull() ?: "无"}"

                binding.tvArticleContent.text = it.barrage ?: ""
                binding.tvEndWords.text = it.ending ?: ""

                // Tags are cleared before rebuilding, so a repeated emission does not duplicate
                // them.
                binding.llTag.removeAllViews()
                // openingCount is not reset here, so a later emission continues cycling from the
                // current count; when openingList is null, the old list and the opening text stay.
                it.openingList?.let {
                    openingList = it
                    changeWord()
                    // The change button is only useful with two or more openings.
                    binding.tvChange.visibility = if (openingList.size > 1) View.VISIBLE else View.GONE
                }

                // Inflates one tag layout per entry and writes its scriptTag, or an empty string,
                // into tv_tag.
                it.tagList?.forEach { item ->
                    var v = binding.llTag.layoutInflate(R.layout.layout_school_tag)
                    var tvTag = v.findViewById<TextView>(R.id.tv_tag)
                    tvTag.text = item.scriptTag ?: ""
                    binding.llTag.addView(v)
                }




            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        MsSDK.instance?.initMSSDK(this)
    }

    override fun initView() {
        setImmersionBar(R.color.white)
        binding.includeBar.mTextTitle.text = resources.getString(R.string.material_detail)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)

        // Records a browse entry each time initView runs.
        EventLogHelper.instance.saveLog(LogType.LOG_JBK.value, ActionType.BROWSE.value, scriptId)

        // Requests the script detail with isMark set to 1.
        viewModel.viewModelScope.launch {
            var param = hashMapOf<String, Any>()
            param.put("isMark", 1)
            param.put("scriptId", scriptId)
            val result: ResponseResult<ScriptDetailData> =
                withContext(Dispatchers.IO) {
                    // Any thrown error is logged and converted through ApiException into a
                    // response, so the coroutine always gets a ResponseResult instead of an
                    // exception.
                    val result = try {
                        RetrofitWrapper.retrofitInstance.create(DesignApi::class.java).getScriptDetail(param)
                    } catch (e: Throwable) {
                        // 请求异常时记录堆栈并转换为错误结果
                        val writer = StringWriter()
                        e.printStackTrace(PrintWriter(writer))
                        Log.d("errorMsg", "网络异常拦截: $writer")
                        addErrorLog("网络异常拦截: $writer")
                        hideLoading()
                        return@withContext ApiException.build(e).toResponse()
                    }
                    hideLoading()
                    // A 401 is only logged; a -401 broadcasts a logout and opens the login page
                    // with the task cleared; any nonzero code is logged with its message.
                    if (result.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // 登录失效：通知退出登录并跳转登录页
                    if (result.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(isClearTask = true)
                    }
                    if (result.code != 0) {
                        Log.w("devuser", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    }
                    return@withContext result
                }
            // Only code 0 updates the LiveData; on failure the screen keeps its initial empty
            // views.
            withContext(Dispatchers.Main) {
                val data: ScriptDetailData? = result.data
                if (result.code == 0) {
                    viewModel.scriptDetailData.value = data as ScriptDetailData?
                }
            }
        }

        // Runs in parallel with the detail request; neither waits for the other.
        getExampleInfo()

        binding.llReady.visibility = View.GONE

        binding.llSimple.visibility = if (source == 0) View.VISIBLE else View.GONE
        binding.vLine.visibility = if (source == 0) View.VISIBLE else View.GONE
        binding.tvEditText.visibility = if (source == 0) View.VISIBLE else View.GONE
        binding.tvCapture.visibility = if (source == 0) View.VISIBLE else View.GONE
        binding.tvUseScript.visibility = if (source == 0) View.GONE else View.VISIBLE

    }

    override fun initData() {
        super.initData()
        //示例视频预览列表
        binding.rvTakeSample.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Tapping an example requires login. It then opens the preview with the current script
        // text and, if examples exist, the selected one's path, title and type. scriptId is only
        // added in that case.
        captureAdapter = CaptureAdapter(previewList, this) {
            val isLogin = isLogin()
            if (!isLogin) {
                goLoginPage()
                return@CaptureAdapter
            }

            val bundle = Bundle()
            bundle.putString("key_teleprompter_script", getContent())

            if (previewList.isNotEmpty()) {
                bundle.putString("preVideoPath", previewList[captureAdapter.selectedPosition].videoPath)
                bundle.putString("preTitle", previewList[captureAdapter.selectedPosition].title)
                bundle.putString("come", "1")
                bundle.putInt("preType", previewList[captureAdapter.selectedPosition].type ?: 0)
                bundle.putString("scriptId", scriptId)
            }

            RouterService.goToPage(this, MaterialPreviewActivity::class.java, bundle)
        }
        binding.rvTakeSample.adapter = captureAdapter
        binding.rvTakeSample.overScrollMode = View.OVER_SCROLL_NEVER

    }

    override fun initListener() {
        // Clicks are told apart by view identity.
        setOnClickListener(binding.tvEditText, binding.tvCapture, binding.tvUseScript, binding.tvChange) {
            if (it == binding.tvEditText) {
                // Reads the latest detail, but the opening comes from the field set by changeWord
                // or the edit result. Missing values become empty strings, and the route is
                // started for a result.
                var item = viewModel.scriptDetailData.value
                var params = hashMapOf<String, Any>()
                params["scriptId"] = scriptId
                params["scriptTitle"] = item?.scriptTitle ?: ""
                params["opening"] = opening
                params["content"] = item?.barrage ?: ""
                params["ending"] = item?.ending ?: ""

                if (previewList.isNotEmpty()) {
                    // Unlike the bundles elsewhere, null path and title become empty strings here.
                    params.put("preVideoPath", previewList[captureAdapter.selectedPosition].videoPath ?: "")
                    params.put("preTitle", previewList[captureAdapter.selectedPosition].title ?: "")
                    params.put("come", "1")
                    params.put("preType", previewList[captureAdapter.selectedPosition].type ?: 0)
                }

                RouterService.goToPage(
                    this@MaterialDetailsActivity,
                    "http://therouter.com/editScript",
                    params,
                    requestCode = requestCode
                )
            } else if (it == binding.tvCapture) {
                // Capture requires login, logs a use entry, then goes through the permission flow.
                val isLogin = isLogin()
                if (!isLogin) {
                    it.context.goLoginPage()
                    return@setOnClickListener
                }
                EventLogHelper.instance.saveLog(LogType.LOG_JBK.value, ActionType.USE.value, scriptId)

                teleprompter()
            } else if (it == binding.tvUseScript) {
                // Sends the assembled text as an event and closes this screen; no login check is
                // made on this path.
                sendEventMessage("action.teleprompter.text.edit", getContent())

                EventLogHelper.instance.saveLog(LogType.LOG_JBK.value, ActionType.USE.value, scriptId)

                finish()
            } else if (it == binding.tvChange) {
                changeWord()
            }
        }
    }

    private fun teleprompter() {
        // The result of the group check is passed to requestMsPermission together with the same
        // group, and the lambda builds the capture bundle.
        val needAppliedGroupVeltaTixAuth = JRPermissionUtils.checkGroupGranted(JRPermissionUtils.teleprompterGroupPermission)
        JRPermissionUtils.requestMsPermission(needAppliedGroupVeltaTixAuth, JRPermissionUtils.teleprompterGroupPermission) {

            // The SDK is initialized here only if its flag says it is not yet set up; the font
            // path result is not kept.
            if (!MsSDK.hasInitClipSDK) {
                PathUtils.getFontFilePath()
                MsSDK.instance?.initMSSDK(this)
            }

            val bundle = Bundle()
            bundle.putString("key_teleprompter_script", getContent())
            // Tells CaptureActivity to show the teleprompter text.
            bundle.putBoolean("key_teleprompterDisplayFlag", true)

            if (previewList.isNotEmpty()) {
                bundle.putString("preVideoPath", previewList[captureAdapter.selectedPosition].videoPath)
                bundle.putString("preTitle", previewList[captureAdapter.selectedPosition].title)
                bundle.putString("come", "1")
                bundle.putInt("preType", previewList[captureAdapter.selectedPosition].type ?: 0)
            }

            RouterService.goToPage(this, CaptureActivity::class.java, bundle)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not consulted; any returned intent for this request code updates the text.
        if (this.requestCode == requestCode) {
            data?.let {
                val opening = it.getStringExtra("opening")
                val content = it.getStringExtra("content")
                val ending = it.getStringExtra("ending")
                // A missing extra clears its view. opening is then re-read from the view, so a
                // later changeWord or edit starts from the edited text.
                binding.tvOpenWords.text = opening ?: ""
                this.opening = binding.tvOpenWords.text.toString()
                binding.tvArticleContent.text = content ?: ""
                binding.tvEndWords.text = ending ?: ""
            }
        }
    }

    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        // Lets other screens close this one through the event bus.
        if ("materialdetailsactivity_page_close" == messageEvent.action) {
            finish()
        }
    }

    private fun getExampleInfo() {

        viewModel.viewModelScope.launch {
            // Requests the first page of up to 20 examples; page and size are strings serialized
            // by Gson into a JSON body.
            var pageoption = ItemBean()
            pageoption.page = "0"
            pageoption.size = "20"

            val requestBody = GsonUtils.toJson(pageoption).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val result: ResponseResult<ExampleData> =
                withContext(Dispatchers.IO) {
                    val result = try {
                        RetrofitWrapper.retrofitInstance.create(AuthApi::class.java).getAppExample(requestBody)
                    } catch (e: Throwable) {
                        // 请求异常时记录堆栈并转换为错误结果
                        val writer = StringWriter()
                        e.printStackTrace(PrintWriter(writer))
                        Log.d("errorMsg", "网络异常拦截: $writer")
                        addErrorLog("网络异常拦截: $writer")
                        hideLoading()
                        return@withContext ApiException.build(e).toResponse()
                    }
                    hideLoading()
                    if (result.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // 登录失效：通知退出登录并跳转登录页
                    if (result.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(isClearTask = true)
                    }
                    if (result.code != 0) {
                        Log.w("devuser", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                        // Unlike the detail request, a nonzero code also shows its error message
                        // as a toast when one exists.
                        if (!result.errorMsg.isNullOrEmpty()) {
                            Toaster.show(result.errorMsg)
                        }
                    }
                    return@withContext result
                }
            withContext(Dispatchers.Main) {
                if (result.code == 0) {
                    result.data?.let {
                        // The list is refilled in place so the adapter keeps its reference; the
                        // first example is then flagged as checked.
                        previewList.clear()
                        previewList.addAll(it.data)
                        captureAdapter.notifyDataSetChanged()

                        if (previewList.size >= 1) {
                            previewList[0].isChecked = true
                        }

                    }
                } else {
                    // A failed request only logs, leaving any previous examples visible.
                    Log.d("bj", result.errorMsg ?: "getExampleInfo")
                }
            }
        }
    }

    /**
     * For source 2 this returns only the body. Otherwise it joins three labeled lines with CRLF;
     * for opening Hi, body B and ending Bye it gives opening label：Hi, content label：B and ending
     * label：Bye on separate lines.
     */
    private fun getContent(): String {
        val opening = binding.tvOpenWords.text.toString()
        val content = binding.tvArticleContent.text.toString()
        val end = binding.tvEndWords.text.toString()

        if (source == 2) {
            return content
        } else {
            return resources.getString(R.string.home_school_opening) + "：" + opening + "\r\n" +
                    resources.getString(R.string.home_school_content) + "：" + content + "\r\n" +
                    resources.getString(R.string.home_school_ending) + "：" + end
        }
    }

    private fun changeWord() {
        if (openingList.size > 0) {
            // Post-increment shows the current index first: with three openings, counts 0, 1, 2, 3
            // give indexes 0, 1, 2, 0. An empty list leaves the text and opening unchanged.
            val index = openingCount++ % openingList.size
            binding.tvOpenWords.setText(openingList[index])
            opening = binding.tvOpenWords.text.toString()
        }
    }
}
