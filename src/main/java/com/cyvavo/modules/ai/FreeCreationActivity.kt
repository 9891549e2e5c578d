/*
 * Shows AI topic suggestions and a free-text box, then streams an AI reply into a new item
 * appended to llContent. initData loads topics, and the topicData observer builds the topic and
 * input items on the first emission but only refreshes the topic rows afterwards. Picking a topic
 * or submitting text posts "action.click.creation", which onMessageEvent turns into
 * currentQuestion and a call to startConnect. Once the event stream opens, onOpen asks the view
 * model for the reply, onMessage appends each chunk to viewModel.replyStr, and the replyData
 * observer writes it into contentTextView. Every child of llContent carries a TypeData tag, and
 * isAnswer reads that tag to block new actions while a reply is streaming.
 */
package com.cyvavo.modules.ai

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.ai.ChatData
import com.jr.libbase.entity.ai.TypeData
import com.jr.libbase.extension.layoutInflate
import com.jr.libbase.extension.logD
import com.jr.libbase.extension.logW
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.showCustomLoading
import com.jr.libbase.extension.showToast
import com.jr.libbase.extension.visible
import com.jr.libbase.services.EnvService
import com.jr.libbase.services.RouterService
import com.cyvavo.services.SPService
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityFreeCreationBinding
import com.cyvavo.modules.ai.viewmodel.FreeCreationViewModel
import com.cyvavo.utils.JRPermissionUtils
import com.cyvavo.utils.sdk.MsSDK
import com.veltatix.capturemodule.CaptureActivity
import com.veltatix.engine.util.PathUtils
import com.star_zero.sse.EventHandler
import com.star_zero.sse.EventSource
import com.star_zero.sse.MessageEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FreeCreationActivity : BaseActivity() {

    private lateinit var binding: ActivityFreeCreationBinding
    lateinit var viewModel: FreeCreationViewModel
    /**
     * Row container inside the topic item; it is emptied and refilled each time topicData emits
     * after the first time.
     */
    private var llTopicContent: LinearLayoutCompat? = null
    private var etTopic: AppCompatEditText? = null
    /**
     * The reply item added by the latest startConnect call; its tag is TypeData(2, null) while
     * streaming and holds the finished text afterwards.
     */
    var itemAiShoot: View? = null
    private var contentTextView: AppCompatTextView? = null
    /**
     * Built by the first startConnect call and reused for later questions by calling connect()
     * again.
     */
    private var eventSource: EventSource? = null
    /**
     * Set before startConnect and read by getChatStream once the stream opens.
     */
    private var currentQuestion = ""
    private var keyboardHeight = 0
    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityFreeCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(FreeCreationViewModel::class.java)
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    /**
     * The first emission finds llContent empty and builds both items; later emissions find those
     * two children and only replace the topic rows.
     */
    override fun initObserver() {
        viewModel.topicData.observe(this) {
            if (binding.llContent.childCount == 0) {
                createAITopicItem(it)
                createInputTopicItem()
            } else {
                llTopicContent?.removeAllViews()
                addTopicItem(it)
            }
        }
        viewModel.replyData.observe(this) {
            // A null ChatData or a null reply clears the text, and the scroll keeps the growing
            // reply in view.
            contentTextView?.text = it?.reply ?: ""
            binding.svContent.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * AI选题模版
     */
    private fun createAITopicItem(it: List<String>) {
        val view = binding.llContent.layoutInflate(R.layout.item_ai_topic)
        // Type 0 tag so that isAnswer can cast this child's tag when it is the last view.
        view.tag = TypeData(0, null)
        llTopicContent = view.findViewById(R.id.ll_topic_content)
        addTopicItem(it)
        view.findViewById<LinearLayoutCompat>(R.id.ll_reset).setOnClickListener {
            // Handled in onMessageEvent, which shows a loading dialog and requests a new topic
            // list.
            sendEventMessage("action.change.list")
        }
        binding.llContent.addView(view)
    }

    private fun addTopicItem(it: List<String>) {
        // An empty list adds no rows, which leaves the container blank after a refresh.
        if (it.isNotEmpty()) {
            it.forEachIndexed { index, item ->
                val content = llTopicContent!!.layoutInflate(R.layout.item_model_topic)
                // The row keeps its topic text in its tag, so the click listener can send it as
                // the question.
                content.tag = item
                content.setOnClickListener { tag ->
                    sendEventMessage("action.click.creation", tag.tag.toString())
                }
                val tvNo = content.findViewById<AppCompatTextView>(R.id.tv_no)
                // The index picks the gradient and the number shown, so row 0 reads "1".
                setTextGradientColor(tvNo, index)
                content.findViewById<AppCompatTextView>(R.id.tv_content).text = item
                llTopicContent?.addView(content)
            }
        }
    }

    /**
     * AI创作
     */
    private fun createInputTopicItem() {
        val view = binding.llContent.layoutInflate(R.layout.item_input_topic)
        // Type 1 tag; isAnswer treats it as not streaming.
        view.tag = TypeData(1, null)
        etTopic = view.findViewById(R.id.et_topic)
        view.findViewById<AppCompatTextView>(R.id.tv_creation).setOnClickListener {
            // Text is trimmed, so input made only of spaces shows the toast instead of starting a
            // request.
            val topic = etTopic?.text.toString().trim()
            if (topic.isEmpty()) {
                "请输入关键词或相关话题".showToast()
            } else {
                sendEventMessage("action.click.creation", topic)
            }
        }
        binding.llContent.addView(view)
    }

    override fun initView() {
        setImmersionBar(R.color.white, R.color.color_F8F8F8)
        binding.includeBar.toolbar.setBackgroundColor(ColorUtils.getColor(R.color.white))
        binding.includeBar.mTextTitle.text = "自由创作剧本"
        binding.includeBar.toolbar.navigationIcon = getDrawable(R.mipmap.ic_jr_black_back)
    }

    override fun initData() {
        // Loads the first topic list; the topicData observer builds the page from it.
        viewModel.getChatTopicData()
    }

    private fun startConnect() {
        // The handler and the Bearer header are built only once, so a token that changes later is
        // not picked up by a reused source.
        if (eventSource == null) {
            val headers: MutableMap<String, String> = HashMap()
            val tokenJson = SPService.spInstance.getString("tokenInfo", "")
            val spData: SPService.SPData<TokenInfo>? =
                Gson().fromJson(tokenJson, object : TypeToken<SPService.SPData<TokenInfo>>() {}.type)
            // A missing token or missing stored data gives an empty token after "Bearer".
            val token = spData?.data?.token ?: ""
            headers["Authorization"] = "Bearer $token"
            val create_Sse = "${EnvService.urlMap["baseUrl"]}/jrjj-app/chat/createSse"
            eventSource = EventSource(create_Sse, headers, object : EventHandler {
                // The question is sent only after the stream is open, so the reply chunks come
                // back through this connection.
                override fun onOpen() {
                    "-----------onOpen----------".logW()
                    CoroutineScope(Dispatchers.Main).launch {
                        getChatStream()
                    }
                }

                // Each event's data is one chunk of the reply, handled on the main dispatcher
                // before viewModel is touched.
                override fun onMessage(event: MessageEvent) {
                    "-----------onMessage----------: ${GsonUtils.toJson(event)}".logW()
                    CoroutineScope(Dispatchers.Main).launch {
                        var state = 1
                        var str = event.data
                        if (str.isNotEmpty()) {
                            "----------str: ${str.length}".logD()
                            // A chunk longer than 10 characters that contains an uppercase T is
                            // dropped unappended; a 5-character chunk containing T is still kept.
                            if (str.length > 10 && str.contains("T")) {
                                return@launch
                            }
                            // "[DONE]" ends the reply: nothing is appended, state becomes 2, and
                            // the tag gets the full text before stopEventSource, which reads that
                            // tag for its buttons.
                            if (str == "[DONE]") {
                                state = 2
                                str = ""
                                itemAiShoot?.tag = TypeData(2, viewModel.replyStr)
                                stopEventSource()
                            }
                            "-------state: $state    jsonStr: $str".logD()
                            // Chunks "Hel", "lo" and then "[DONE]" publish "Hel" with state 1,
                            // "Hello" with state 1 and finally "Hello" with state 2.
                            viewModel.replyStr += str
                            viewModel.replyData.value = ChatData(state, viewModel.replyStr)
                        }
                    }
                }

                override fun onError(t: Exception) {
                    "-----------onError----------e: $t".logW()
                    CoroutineScope(Dispatchers.Main).launch {
                        // Acts only while the tag still has a null str, so an error after "[DONE]"
                        // leaves the stored text alone, while an earlier error keeps the partial
                        // reply.
                        if ((itemAiShoot?.tag as? TypeData)?.str == null) {
                            itemAiShoot?.tag = TypeData(2, viewModel.replyStr)
                            stopEventSource()
                        }
                    }
                }
            })
            eventSource?.connect()
        }else{
            eventSource?.connect()
        }
        // Every question appends a new reply item; the null str marks it as streaming for
        // isAnswer.
        itemAiShoot = binding.llContent.layoutInflate(R.layout.item_ai_shoot)
        itemAiShoot?.tag = TypeData(2, null)
        // Clearing the reply and retargeting contentTextView make replyData write into the new
        // item instead of the previous one.
        viewModel.replyStr = ""
        contentTextView = itemAiShoot?.findViewById(R.id.tv_topic)
        binding.llContent.addView(itemAiShoot)
        binding.svContent.fullScroll(View.FOCUS_DOWN)
    }

    private fun createConnect() {
        startConnect()
    }

    /**
     * Closes the stream and reveals the edit and shoot bar; the visibility check stops the
     * listeners from being bound twice.
     */
    fun stopEventSource() {
        eventSource?.close()
        if (itemAiShoot != null) {
            val llBottom = itemAiShoot!!.findViewById<LinearLayoutCompat>(R.id.ll_bottom)
            if (llBottom.visibility != View.VISIBLE) {
                llBottom.visible()
                val llEdit = llBottom.findViewById<LinearLayoutCompat>(R.id.ll_edit)
                // The tag is read once, at reveal time, so the buttons send whatever text it held
                // when this ran, or "" if it was null.
                val typeData = itemAiShoot?.tag as TypeData
                llEdit.setOnClickListener {
                    sendEventMessage("action.to.edit", typeData.str ?: "")
                }
                val llShoot = llBottom.findViewById<LinearLayoutCompat>(R.id.ll_shoot)
                llShoot.setOnClickListener {
                    sendEventMessage("action.to.shot", typeData.str ?: "")
                }
            }
        }
    }

    fun getChatStream() {
        // An empty question sends nothing, so the stream stays open with no reply.
        if (currentQuestion.isNotEmpty()) {
            viewModel.getChatStream(currentQuestion)
        }
    }

    override fun onMessageEvent(messageEvent: EventData) {
        // A missing action is ignored; each branch below hides the keyboard and refuses to act
        // while isAnswer reports a streaming reply.
        messageEvent.action?.run {
            when (this) {
                "action.change.list" -> {
                    showCustomLoading(this@FreeCreationActivity)
                    viewModel.getChatTopicData()
                }

                "action.click.creation" -> {
                    messageEvent.message?.run {
                        KeyboardUtils.hideSoftInput(window)
                        if (isAnswer()) {
                            "当前正在回答问题".showToast()
                            return@run
                        }
                        // Must be set before createConnect, because onOpen reads it to send the
                        // request.
                        currentQuestion = this.toString()
                        createConnect()
                    }
                }

                "action.to.edit" -> {
                    messageEvent.message?.run {
                        KeyboardUtils.hideSoftInput(window)
                        if (isAnswer()) {
                            "当前正在回答问题".showToast()
                            return@run
                        }
                        // true opens the teleprompter edit page with the reply text.
                        toEdit(true, this.toString())
                    }
                }

                "action.to.shot" -> {
                    messageEvent.message?.run {
                        KeyboardUtils.hideSoftInput(window)
                        if (isAnswer()) {
                            "当前正在回答问题".showToast()
                            return@run
                        }
                        // false opens the capture screen with the reply as teleprompter script.
                        toEdit(false, this.toString())
                    }
                }
            }
        }
    }

    /**
     * The last child's TypeData tag tells whether a reply is still streaming. A shoot item keeps a
     * null str from when startConnect() adds it until "[DONE]" or a stream error stores the text.
     * Every view added to llContent has to carry a TypeData tag for this cast.
     */
    private fun isAnswer(): Boolean {
        val childAt = binding.llContent.getChildAt(binding.llContent.childCount - 1)
        val typeData = childAt?.tag as TypeData
        // A reply item still streaming is TypeData(2, null), giving true; a finished one or the
        // type 1 input item gives false.
        if (typeData.type == 2 && typeData.str == null) {
            return true
        }
        return false
    }

    private fun toEdit(isEdit: Boolean, content: String) {
        // The page is opened only inside the callback passed with the teleprompter permission
        // group and its current granted state.
        JRPermissionUtils.requestMsPermission(
            JRPermissionUtils.checkGroupGranted(JRPermissionUtils.teleprompterGroupPermission),
            JRPermissionUtils.teleprompterGroupPermission
        ) {
            // The SDK is started only while hasInitClipSDK is false, and the font path is read
            // before initMSSDK.
            if (!MsSDK.hasInitClipSDK) {
                PathUtils.getFontFilePath()
                MsSDK.instance?.initMSSDK(this)
            }
            if (isEdit) {
                val bundle = HashMap<String, Any>()
                // comeType 1 and textContent are the keys the edit page is given.
                bundle["comeType"] = 1
                bundle["textContent"] = content
                RouterService.goToPage(this, "http://therouter.com/teleprompterEdit", bundle)
            } else {
                val extras = Bundle()
                //额外参数，设置提词器是否显示
                extras.putBoolean("key_teleprompterDisplayFlag", true)
                //额外参数，用于传递提词内容
                extras.putString("key_teleprompter_script", content)
                RouterService.goToPage(this, CaptureActivity::class.java, extras)
            }
        }
    }

    override fun initListener() {
    }

    override fun onDestroy() {
        // Closes the stream before the activity goes away; a reply cut off here keeps a null tag
        // str.
        stopEventSource()
        super.onDestroy()
    }

    private fun setTextGradientColor(tvNo: AppCompatTextView, position: Int) {
        tvNo.text = "${position + 1}"

        // An unspecified measure gives the text's natural height, which becomes the end point of
        // the vertical gradient.
        tvNo.measure(0, 0) // 测量文本的尺寸
        // 获取文本的高度
        val height = tvNo.measuredHeight
        // 设置渐变色
        val linearGradient = when (position) {
            // Rows 0, 1 and 2 each get their own pair of colours, and row 2 uses the same colour
            // twice, so its number is a solid colour.
            0 -> {
                LinearGradient(
                    0f,
                    0f,
                    0f,
                    height.toFloat(), // 渐变的起始点和结束点
                    intArrayOf(
                        Color.parseColor("#FF7D3B"),
                        Color.parseColor("#FF6010")
                    ), // 渐变的颜色
                    null, // 渐变的位置，可以为 null 表示均匀分布
                    Shader.TileMode.CLAMP
                )
            }
            1 -> {
                LinearGradient(
                    0f,
                    0f,
                    0f,
                    height.toFloat(), // 渐变的起始点和结束点
                    intArrayOf(
                        Color.parseColor("#F7D107"),
                        Color.parseColor("#FE7603")
                    ), // 渐变的颜色
                    null, // 渐变的位置，可以为 null 表示均匀分布
                    Shader.TileMode.CLAMP
                )
            }
            2 -> {
                LinearGradient(
                    0f,
                    0f,
                    0f,
                    height.toFloat(), // 渐变的起始点和结束点
                    intArrayOf(
                        Color.parseColor("#F7D107"),
                        Color.parseColor("#F7D107")
                    ), // 渐变的颜色
                    null, // 渐变的位置，可以为 null 表示均匀分布
                    Shader.TileMode.CLAMP
                )
            }
            else -> {
                // Rows from index 3 onwards share this last pair.
                LinearGradient(
                    0f,
                    0f,
                    0f,
                    height.toFloat(), // 渐变的起始点和结束点
                    intArrayOf(
                        Color.parseColor("#93A5CB"),
                        Color.parseColor("#D9EBFF")
                    ), // 渐变的颜色
                    null, // 渐变的位置，可以为 null 表示均匀分布
                    Shader.TileMode.CLAMP
                )
            }
        }
        // 设置文本的渐变色
        tvNo.paint.shader = linearGradient
        // 刷新文本
        tvNo.invalidate()
    }
}
