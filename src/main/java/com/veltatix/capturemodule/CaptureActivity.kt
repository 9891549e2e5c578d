package com.veltatix.capturemodule

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyvavo.R
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsStreamingContext
import com.veltatix.base.bean.MediaData
import com.veltatix.engine.util.PathUtils
import java.io.File

/**
 * Shooting with the teleprompter: the camera preview of the video SDK, the script from the extras
 * ("key_teleprompter_script", shown when "key_teleprompterDisplayFlag" is set) scrolling while a take
 * records, and the takes handed on to the preview screen.
 */
class CaptureActivity : AppCompatActivity() {
    private val streamingContext = NvsStreamingContext.getInstance()
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var scrollView: ScrollView
    private lateinit var recordView: ImageView
    private lateinit var timeView: TextView
    private lateinit var nextView: TextView
    private var recordingPath: String? = null
    private var recordingStart = 0L

    /** The recorded takes, in order. */
    val takes = ArrayList<MediaData>()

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
        streamingContext.connectCapturePreviewWithLiveWindow(findViewById<NvsLiveWindow>(R.id.capture_live_window))
        streamingContext.startCapturePreview(intent.getIntExtra("key_mCurrentDeviceIndex", 0), 2, 0, null)
        recordView.setOnClickListener { if (recordingPath == null) startTake() else stopTake() }
        findViewById<View>(R.id.capture_iv_close).setOnClickListener { finish() }
        nextView.setOnClickListener { toPreview() }
    }

    private fun startTake() {
        val path = PathUtils.getFolderDirPath("capture") + File.separator + "take_" + System.currentTimeMillis() + ".mp4"
        if (!streamingContext.startRecording(path)) return
        recordingPath = path
        recordingStart = SystemClock.uptimeMillis()
        recordView.setImageResource(R.mipmap.capture_control_bar_ic_pause)
        nextView.visibility = View.GONE
        handler.post(scroller)
    }

    private fun stopTake() {
        val path = recordingPath ?: return
        streamingContext.stopRecording()
        handler.removeCallbacks(scroller)
        recordingPath = null
        takes.add(MediaData().apply {
            this.path = path
            duration = SystemClock.uptimeMillis() - recordingStart
            displayName = File(path).name
        })
        recordView.setImageResource(R.mipmap.capture_control_bar_ic_play)
        nextView.visibility = View.VISIBLE
    }

    private fun toPreview() {
        startActivity(Intent(this, CapturePreviewActivity::class.java)
            .putParcelableArrayListExtra("bundle.data", ArrayList(takes))
            .putExtra("key_from_tray", intent.getBooleanExtra("key_from_tray", false)))
    }

    private fun formatTime(ms: Long) = String.format("%02d:%02d", ms / 60000, ms / 1000 % 60)

    override fun onDestroy() {
        handler.removeCallbacks(scroller)
        if (recordingPath != null) streamingContext.stopRecording()
        streamingContext.stop()
        super.onDestroy()
    }
}
