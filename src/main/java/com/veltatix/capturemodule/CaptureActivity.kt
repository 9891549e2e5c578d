/*
 * Records video takes from the video SDK's camera preview while a script scrolls over it, and
 * passes the takes on to CapturePreviewActivity. onCreate links the live window to the shared
 * streaming context and starts the preview. The record button switches between startTake and
 * stopTake. A non-null recordingPath marks a take in progress, and leave, the record button and
 * onDestroy all decide by it. While a take records, the scroller runnable re-posts itself on the
 * main handler. Each finished take becomes a MediaData in takes, which goes to the preview screen
 * as a parcelable list.
 */
package com.veltatix.capturemodule

import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.cyvavo.R
import com.meicam.sdk.NvsCaptureVideoFx
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsStreamingContext
import com.veltatix.base.bean.MediaData
import com.veltatix.base.utils.SizeUtils
import com.veltatix.capturemodule.bean.BeautyShapeDataItem
import com.veltatix.capturemodule.dialog.CaptureBeautyDialog
import com.veltatix.capturemodule.dialog.CaptureExitDialog
import com.veltatix.capturemodule.dialog.ItemListDialog
import com.veltatix.capturemodule.utils.CaptureDataHelper
import com.veltatix.capturemodule.view.ExposureSeekBarView
import com.veltatix.engine.util.PathUtils
import java.io.File
import kotlin.math.roundToInt

/**
 * Shooting with the teleprompter: the camera preview of the video SDK, the script from the extras
 * ("key_teleprompter_script", shown when "key_teleprompterDisplayFlag" is set) scrolling while a take
 * records, and the takes handed on to the preview screen.
 * Tapping the preview focuses there and a drag then sets the exposure, two fingers zoom; the more
 * menu switches the script, the flash and the camera; beauty opens the beauty panel; leaving with
 * takes asks first.
 */
class CaptureActivity : AppCompatActivity() {
    /**
     * The SDK's single streaming context; onDestroy removes its capture effects and stops it.
     */
    private val streamingContext = NvsStreamingContext.getInstance()
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var scrollView: ScrollView
    private lateinit var recordView: ImageView
    private lateinit var timeView: TextView
    private lateinit var nextView: TextView
    /**
     * Set only while a take records; startTake sets it and stopTake clears it.
     */
    private var recordingPath: String? = null
    /**
     * Uptime when the current take started; both the on-screen timer and the take's duration are
     * measured from it.
     */
    private var recordingStart = 0L
    private var deviceIndex = 0
    /**
     * Zoom level left by the last two-finger gesture; the next gesture adds to it, and a camera
     * switch resets it to 0.
     */
    private var pinchZoom = 0
    /**
     * Filled on the first showBeauty; strengths run 0..1.
     */
    private val beautyItems = ArrayList<BeautyShapeDataItem>()
    private var beautyFx: NvsCaptureVideoFx? = null
    private var beautyDialog: CaptureBeautyDialog? = null
    /**
     * The order is used as positions in showMore: 0 toggles the script, 1 the flash, 2 the camera.
     * Each item's currentIconIndex holds its state.
     */
    private val moreItems = listOf(
        ItemListDialog.ItemInfo(intArrayOf(R.mipmap.ic_capture_switch_on, R.mipmap.ic_capture_switch_off)),
        ItemListDialog.ItemInfo(intArrayOf(R.mipmap.ic_capture_flash_off, R.mipmap.ic_capture_flash_enable)),
        ItemListDialog.ItemInfo(intArrayOf(R.mipmap.ic_capture_camera_back, R.mipmap.ic_capture_camera_front))
    )

    /** The recorded takes, in order. */
    val takes = ArrayList<MediaData>()

    /**
     * Every 50 ms this scrolls the script 2 px, about 40 px a second, and refreshes the timer. It
     * keeps re-posting itself until stopTake or onDestroy removes it.
     */
    private val scroller = object : Runnable {
        override fun run() {
            scrollView.smoothScrollBy(0, 2)
            timeView.text = formatTime(SystemClock.uptimeMillis() - recordingStart)
            handler.postDelayed(this, 50)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture)
        scrollView = findViewById(R.id.capture_sv_teleprompter)
        recordView = findViewById(R.id.capture_iv_record)
        timeView = findViewById(R.id.capture_tv_time)
        nextView = findViewById(R.id.capture_tv_next)
        val display = intent.getBooleanExtra("key_teleprompterDisplayFlag", false)
        findViewById<TextView>(R.id.capture_tv_teleprompter).text = intent.getStringExtra("key_teleprompter_script").orEmpty()
        scrollView.visibility = if (display) View.VISIBLE else View.GONE
        // Icon 0 means the script is shown, which matches the check at position 0 in showMore.
        moreItems[0].currentIconIndex = if (display) 0 else 1
        val liveWindow = findViewById<NvsLiveWindow>(R.id.capture_live_window)
        streamingContext.connectCapturePreviewWithLiveWindow(liveWindow)
        // The starting camera comes from the extras; showMore restarts the preview with the same
        // other arguments.
        deviceIndex = intent.getIntExtra("key_mCurrentDeviceIndex", 0)
        moreItems[2].currentIconIndex = deviceIndex
        streamingContext.startCapturePreview(deviceIndex, 2, 0, null)
        recordView.setOnClickListener { if (recordingPath == null) startTake() else stopTake() }
        findViewById<View>(R.id.capture_iv_close).setOnClickListener { leave() }
        // Back goes through leave, so taking takes away always asks first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = leave()
        })
        nextView.setOnClickListener { toPreview() }
        findViewById<View>(R.id.capture_iv_more).setOnClickListener { showMore(it) }
        findViewById<View>(R.id.capture_ll_beauty).setOnClickListener { showBeauty() }
        initExposure(findViewById(R.id.capture_exposure_view), liveWindow)
    }

    /** Focus at a tap, exposure by a drag after it (-1..1 of the camera's range), zoom by two fingers. */
    private fun initExposure(exposureView: ExposureSeekBarView, liveWindow: View) {
        // Keeps the exposure view's inner area matched to the live window's size whenever the view
        // is laid out again.
        exposureView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            exposureView.changeInnerSize(liveWindow.width, liveWindow.height, v.width, v.height)
        }
        exposureView.setOnSeekBarChangedListener(object : ExposureSeekBarView.OnSeekBarChangedListener {
            override fun onSeekBarChanged(percent: Float) {
                // Percent -1..1 is scaled by the camera's maximum; for example 0.5 with a maximum
                // of 4 gives compensation 2.
                streamingContext.setExposureCompensation((percent * streamingContext.maxExposureCompensation).roundToInt())
            }

            override fun onTouchDown(focusRect: RectF) = streamingContext.startAutoFocus(focusRect)

            override fun onTowFingerMoved(percent: Float) {
                // The zoom is relative to where the last gesture ended; for example pinchZoom 10,
                // percent 0.2 and maxZoom 50 give 20.
                streamingContext.setZoom(pinchZoom + (percent * streamingContext.maxZoom).roundToInt())
            }

            override fun onTowFingerUp() {
                // Stores the zoom reached so the next gesture continues from it.
                pinchZoom = streamingContext.zoom
            }
        })
    }

    /** The more menu: the script shown or hidden, the flash (back camera only) and the camera. */
    private fun showMore(anchor: View) {
        val width = SizeUtils.dp2px(180f)
        // Declared first so the item callback can reach the dialog it belongs to.
        var menu: ItemListDialog? = null
        menu = ItemListDialog.Builder().setOffY(anchor.bottom).setLayoutWidth(width).setLayoutHeight(SizeUtils.dp2px(60f))
            .setItemHeight(SizeUtils.dp2px(40f))
            .build(this, moreItems, { position, item ->
                when (position) {
                    0 -> scrollView.visibility = if (item.currentIconIndex == 0) View.VISIBLE else View.GONE
                    1 -> streamingContext.toggleFlash(item.currentIconIndex == 1)
                    2 -> {
                        deviceIndex = item.currentIconIndex
                        // Restarts the preview on the chosen camera; the zoom is reset because
                        // pinchZoom belongs to the previous camera.
                        streamingContext.startCapturePreview(deviceIndex, 2, 0, null)
                        pinchZoom = 0
                        menu?.setFrontCamera(deviceIndex == 1)
                    }
                }
            }, {}).setFrontCamera(deviceIndex == 1)
        menu.show()
    }

    /** The beauty panel over CaptureDataHelper's skin and shape items, applied to the camera's beauty effect. */
    private fun showBeauty() {
        // On first open the items are loaded and beauty is switched on with their default
        // strengths.
        if (beautyItems.isEmpty()) {
            beautyItems.addAll(CaptureDataHelper().getBeautyDataListByType(this))
            beautyItems.addAll(CaptureDataHelper.getShapeDataList(this))
            applyBeauty(true)
        }
        // The dialog is built once and reused, but the listener is set again on each open.
        val dialog = beautyDialog ?: CaptureBeautyDialog(this, beautyItems).also { beautyDialog = it }
        dialog.setEventListener(object : CaptureBeautyDialog.EventListener {
            override fun onDismiss() {}
            override fun onCancel() {}
            override fun onBeautyChecked(checked: Boolean) = applyBeauty(checked)
            override fun onProgressChange(progress: Int, setFromUser: Boolean) {
                val item = dialog.selectItem ?: return
                // Only the user's drags write strengths, so the setProgress calls in onItemClick
                // and onReset don't write back. For example, progress 35 gives strength 0.35.
                if (setFromUser) {
                    item.strength = progress / 100f
                    beautyFx?.setFloatVal(item.beautyShapeId, item.strength.toDouble())
                }
            }

            override fun onItemClick(view: View, pos: Int) {
                val item = dialog.selectItem ?: return
                // The marker shows the item's default strength and the bar shows its current one.
                dialog.setPointProgress((item.defaultStrength * 100).roundToInt())
                dialog.setProgress((item.strength * 100).roundToInt())
            }

            override fun onReset() {
                // Resets every item and reapplies them, but only if beauty is checked.
                beautyItems.forEach { it.strength = it.defaultStrength }
                applyBeauty(dialog.isChecked)
                dialog.selectItem?.let { dialog.setProgress((it.strength * 100).roundToInt()) }
            }
        })
        dialog.showCaptureDialogView()
    }

    /** On: one beauty effect on the camera carrying each item's strength; off: none. */
    private fun applyBeauty(on: Boolean) {
        // Clearing every capture effect first means the beauty effect is replaced rather than
        // stacked.
        streamingContext.removeAllCaptureVideoFx()
        beautyFx = if (on) streamingContext.appendBeautyCaptureVideoFx() else null
        // When beauty is off, beautyFx is null and no values are set.
        beautyItems.forEach { beautyFx?.setFloatVal(it.beautyShapeId, it.strength.toDouble()) }
    }

    /** Leaving with takes (or while recording) asks whether to give them up. */
    private fun leave() {
        if (takes.isEmpty() && recordingPath == null) {
            finish()
            return
        }
        val close = findViewById<View>(R.id.capture_iv_close)
        // The dialog is placed under the close button; exit finishes the screen and toShoot leaves
        // everything as it is.
        CaptureExitDialog.create(this, close.left, close.bottom, object : CaptureExitDialog.OnItemClickListener {
            override fun exit() = finish()
            override fun toShoot() {}
        }).show()
    }

    private fun startTake() {
        // The file name carries the current time in milliseconds, so each take gets its own file.
        val path = PathUtils.getFolderDirPath("capture") + File.separator + "take_" + System.currentTimeMillis() + ".mp4"
        // If recording fails to start, no state or UI changes.
        if (!streamingContext.startRecording(path)) return
        recordingPath = path
        recordingStart = SystemClock.uptimeMillis()
        recordView.setImageResource(R.mipmap.capture_control_bar_ic_pause)
        nextView.visibility = View.GONE
        handler.post(scroller)
    }

    private fun stopTake() {
        // Returns at once when no take is recording.
        val path = recordingPath ?: return
        streamingContext.stopRecording()
        handler.removeCallbacks(scroller)
        recordingPath = null
        takes.add(MediaData().apply {
            this.path = path
            // Duration in milliseconds, measured by uptime from startTake.
            duration = SystemClock.uptimeMillis() - recordingStart
            displayName = File(path).name
        })
        recordView.setImageResource(R.mipmap.capture_control_bar_ic_play)
        nextView.visibility = View.VISIBLE
    }

    private fun toPreview() {
        // The takes are copied into a new list so later changes to takes don't affect the extra.
        startActivity(Intent(this, CapturePreviewActivity::class.java)
            .putParcelableArrayListExtra("bundle.data", ArrayList(takes))
            .putExtra("key_from_tray", intent.getBooleanExtra("key_from_tray", false)))
    }

    /**
     * Minutes are not wrapped at the hour, so 75 500 ms gives "01:15" and 3 700 000 ms gives
     * "61:40".
     */
    private fun formatTime(ms: Long) = String.format("%02d:%02d", ms / 60000, ms / 1000 % 60)

    override fun onDestroy() {
        // The scroller is stopped first so it never touches views after the screen is destroyed.
        // Any take still recording is stopped before the context itself stops.
        handler.removeCallbacks(scroller)
        if (recordingPath != null) streamingContext.stopRecording()
        beautyDialog?.dismiss()
        streamingContext.removeAllCaptureVideoFx()
        streamingContext.stop()
        super.onDestroy()
    }
}
