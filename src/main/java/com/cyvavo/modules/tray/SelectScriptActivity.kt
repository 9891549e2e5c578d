/*
 * Shows a paged list of scripts the user can pick from or edit, checks the chosen text for
 * forbidden words, and then opens the capture screen or the dubbing route. `initView` creates
 * `scriptAdapter` and requests page 1. Because `initListener` and the list observer use that
 * adapter, they rely on `initView` having run first. Tapping a row copies its content into
 * `etText`. Confirming sends the trimmed text to `wordDetectionViewModel`, whose observer either
 * shows a dialog that highlights the hits or calls `gotoNext`. `pageNo` and `curPosition` are
 * shared state that the observers, the listeners and the text watcher all keep in step.
 */
package com.cyvavo.modules.tray

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.jr.libbase.entity.design.WordDetectionEntity
import com.jr.libbase.extension.hideCustomLoading
import com.jr.libbase.extension.isFastClick
import com.jr.libbase.extension.setOnClickListener
import com.jr.libbase.network.api.ScriptList
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivitySelectScriptBinding
import com.cyvavo.dialog.ForbiddenWordDialog
import com.cyvavo.modules.design.viewModel.WordDetectionViewModel
import com.cyvavo.modules.tray.viewmodel.SelectScriptViewModel
import com.lxj.xpopup.XPopup
import com.veltatix.base.utils.LogUtils
import com.veltatix.capturemodule.CaptureActivity
import kotlin.math.ceil

class SelectScriptActivity : BaseActivity() {
    private lateinit var binding: ActivitySelectScriptBinding
    private lateinit var viewModel: SelectScriptViewModel
    private lateinit var wordDetectionViewModel: WordDetectionViewModel
    /**
     * Page to request next: it starts at 1, the load-more listener raises it, and a failed later
     * page lowers it again.
     */
    private var pageNo = 1
    /**
     * Picks the destination in `gotoNext`: 1 opens `CaptureActivity`, 2 opens the dubbing route,
     * and any other value does nothing.
     */
    @JvmField var type = 0
    @JvmField var isMiddle = false
    /**
     * Must be set when `type` is 2, since `gotoNext` asserts it non-null.
     */
    @JvmField var videoUrl: String? = null
    @JvmField var spaceType =""
    private lateinit var scriptAdapter: TrayScriptAdapter
    /**
     * Index of the row whose `isSelect` is true, or -1 when none is selected; it is cleared by the
     * text watcher when the field empties.
     */
    private var curPosition = -1
    /**
     * Texts longer than this are refused on confirm, and the counter turns red.
     */
    private val wordMaxLength = 100 //文字最大长度

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivitySelectScriptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(SelectScriptViewModel::class.java)
        wordDetectionViewModel = ViewModelProvider(this).get(WordDetectionViewModel::class.java)
    }

    override fun initObserver() {
        // A null result on page 1 changes nothing; a non-null page 1 replaces the list and scrolls
        // to the top, while later pages append.
        viewModel.scriptList.observe(this) {
            if (it != null) {
                if (it.page == 1) {
                    if (it.data.isNullOrEmpty()) {
                        scriptAdapter.setList(null)
                    } else {
                        scriptAdapter.setList(it.data)
                        binding.rvScript.scrollToPosition(0)
                    }
                } else {
                    scriptAdapter.addData(it.data)
                }
                val data = scriptAdapter.data
                // The script block is hidden whenever the adapter holds no rows after this update.
                binding.llScript.visibility =
                    if (data.isNullOrEmpty()) View.GONE else View.VISIBLE

                // For example, page 3 of 3 calls `loadMoreEnd`, so no further page is requested;
                // page 2 of 3 only completes the footer.
                if (it.page >= it.totalPages) {
                    scriptAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    scriptAdapter.loadMoreModule.loadMoreComplete()
                }
            } else if (pageNo > 1) {
                // A failed later page stops the footer and steps pageNo back, so the next
                // load-more asks for it again.
                pageNo--
                scriptAdapter.loadMoreModule.loadMoreFail()
            }
        }

        wordDetectionViewModel.wordDetection.observe(this) { value: WordDetectionEntity? ->
            if (value != null) {
                // `flg` with a non-empty `filterList` means forbidden words were found; a null
                // value only hides the loading indicator.
                if (value.flg && !value.filterList.isNullOrEmpty()) {
                    hideCustomLoading()
                    showForbiddenWordDialog(value.filterList!!)
                    LogUtils.ix("文案成片", "违禁词检测异常：" + GsonUtils.toJson(value.filterList))
                } else {
                    // The field is rewritten with the trimmed text so it matches what `gotoNext`
                    // receives; this also re-runs the text watcher.
                    val trim = binding.etText.text.toString().trim()
                    binding.etText.setText(trim)
                    gotoNext(trim)
                }
            } else {
                hideCustomLoading()
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initView() {
        setImmersionBar(R.color.white)

        val toolbar = binding.includeBar.toolbar
        toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)

        binding.includeBar.mTextTitle.text = getString(R.string.title_select_script)

        val rvScript = binding.rvScript
        rvScript.layoutManager = LinearLayoutManager(this)
        scriptAdapter = TrayScriptAdapter(R.layout.item_select_script)
        rvScript.adapter = scriptAdapter

        getScriptList()
    }

    override fun initListener() {
        setOnClickListener(binding.tvSelected, binding.tvToShoot) {
            // Rapid repeat taps are ignored.
            if (isFastClick()) {
                return@setOnClickListener
            }
            when (it) {
                binding.tvToShoot -> { //直接录制
                    // Skips the script: an empty string makes `gotoNext` turn the teleprompter
                    // display off for type 1.
                    gotoNext("")
                }

                binding.tvSelected -> {
                    val text = binding.etText.text.toString().trim()
                    if (text.isEmpty()) {
                        ToastUtils.showShort("请选择文案")
                    } else if (text.isNotEmpty() && text.length > wordMaxLength) {
                        ToastUtils.showShort("仅支持${wordMaxLength}长度的文案")
                    } else {
                        // The result comes back through the `wordDetection` observer, not here.
                        wordDetectionViewModel.wordDetection(text)
                    }
                }
            }
        }

        //底部加载监听
        scriptAdapter.loadMoreModule.setOnLoadMoreListener {
            // `pageNo` is raised before the request; the observer lowers it again if that page
            // fails.
            pageNo++
            getScriptList()
        }

        //列表点击
        scriptAdapter.setOnItemClickListener { adapter, _, position ->
            try {
                val data = adapter.data
                // Keeps a single selection: it clears the old row's flag, sets the new one, and
                // redraws both rows.
                var item = scriptAdapter.data[position] as ScriptList.ScriptItem
                if (curPosition > -1) {
                    (data[curPosition] as ScriptList.ScriptItem).isSelect = false
                    adapter.notifyItemChanged(curPosition)
                }
                (data[position] as ScriptList.ScriptItem).isSelect = true
                adapter.notifyItemChanged(position)

                curPosition = position
                // A null `scriptContent` still moves the selection but leaves the field unchanged;
                // otherwise the cursor is put at the end of the text.
                item.scriptContent?.let {
                    binding.etText.setText(it)
                    binding.etText.requestFocus()
                    binding.etText.setSelection(it.length)
                }
            } catch (e: Exception) {
                // Any exception from the index lookup or the casts is printed and the tap is
                // dropped.
                e.printStackTrace()
            }
        }

        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The counter shows the untrimmed length, including any surrounding spaces.
                val len = s.toString().length
                binding.tvNum.text = len.toString()
                // Estimates reading time at 5 characters per second, rounded up: 12 characters
                // give ceil(2.4) = 3 seconds.
                val i = (ceil(len / 5.0)).toInt()
                binding.tvHint.text = "以上文案大概持续${i}秒"

                // Emptying the field also deselects the highlighted row, so the list and the text
                // stay consistent.
                if (len == 0) {
                    binding.tvNum.setTextColor(ColorUtils.getColor(R.color.gray_999))

                    val data = scriptAdapter.data
                    if (curPosition > -1) {
                        (data[curPosition] as ScriptList.ScriptItem).isSelect = false
                        scriptAdapter.notifyItemChanged(curPosition)
                        curPosition = -1
                    }
                } else if (len > wordMaxLength) {
                    binding.tvNum.setTextColor(ColorUtils.getColor(R.color.color_E64340))
                } else {
                    binding.tvNum.setTextColor(ColorUtils.getColor(R.color.gray_999))
                }
            }
        })
    }

    /**
     * The dialog can only be closed through its own action. Its callback marks every forbidden
     * word in red and reopens the keyboard after 500 ms.
     */
    private fun showForbiddenWordDialog(wordList: ArrayList<String>?) {
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .navigationBarColor(ColorUtils.getColor(R.color.black))
            .asCustom(ForbiddenWordDialog(this, wordList.orEmpty()) {
                val content = binding.etText.text.toString()
                val builder = SpannableStringBuilder(content)

                wordList?.forEach {
                    // Entries joined with "&" have each part highlighted separately, and the whole
                    // entry is still searched afterwards.
                    if (it.contains("&")) {
                        val split = it.split("&")
                        split.forEach { key ->
                            indexOf(content, key, builder)
                        }
                    }
                    indexOf(content, it, builder)
                }
                // Replacing the text with the spanned builder keeps the highlights visible while
                // the user edits.
                binding.etText.setText(builder)
                binding.etText.postDelayed({
                    KeyboardUtils.showSoftInput(binding.etText)
                }, 500)
            })
            .show()
    }

    /**
     * Marks every occurrence of `key` in `str`, including overlapping ones, because the search
     * restarts one character after each hit. For example, "aa" in "aaa" marks ranges 0–2 and 1–3.
     * An empty key is skipped.
     */
    private fun indexOf(str: String, key: String, builder: SpannableStringBuilder) {
        if (key.isEmpty()) return
        var index = str.indexOf(key)
        while (index != -1) {
            builder.setSpan(
                BackgroundColorSpan(ColorUtils.getColor(R.color.color_E64340)),
                index,
                index + key.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            index = str.indexOf(key, index + 1)
        }
    }

    private fun gotoNext(scriptStr: String) {
        if (type == 1) {
            val bundle = Bundle()
            // The teleprompter is shown only when a script was passed.
            bundle.putBoolean("key_teleprompterDisplayFlag", scriptStr.isNotEmpty())
            bundle.putString("key_teleprompter_script", scriptStr)
            // `isMiddle` maps to device index 0; otherwise the index is 1.
            bundle.putInt("key_mCurrentDeviceIndex", if (isMiddle) 0 else 1)
            bundle.putBoolean("key_from_tray", true)
            RouterService.goToPage(this, CaptureActivity::class.java, bundle, false)
        } else if (type == 2) {
            val map = HashMap<String, Any>()
            map["key_tray_type"] = type
            // Throws if `videoUrl` was not set for type 2.
            map["key_video_url"] = videoUrl!!
            map["key_teleprompter_script"] = scriptStr
            RouterService.goToPage(this, "http://therouter.com/dubbingPath", map, false)
        }
    }

    private fun getScriptList() {
        // Requests the current `pageNo`, filtered by `spaceType`; results arrive through the
        // `scriptList` observer.
        viewModel.getContentList(pageNo, spaceType = spaceType)
    }

    override fun onClickOutHideSoftInput(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // The window's soft-input listener is unregistered before the normal back handling runs.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Focus is dropped and the keyboard hidden whenever the screen pauses, including when
        // `gotoNext` opens the next page.
        binding.etText.clearFocus()
        KeyboardUtils.hideSoftInput(binding.etText)
    }
}
