/*
 * Keeps one ordered list of spaces (`mDataList`) plus a current index (`currentPosition`), and
 * every outside result is applied to the item at that index. Those results arrive as activity
 * results (request 1001 adds spaces, 1002 brings an uploaded video) or as `EventData` messages
 * (capture and dubbing). The house-type list and the spaces list share one screen; `changeView`
 * toggles which bottom sheet is visible. One looping ExoPlayer plays the example of whichever
 * space is current. It is paused in `onPause` and released in `onDestroy`.
 */
package com.cyvavo.modules.tray

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityTrayDetailBinding
import com.cyvavo.modules.tray.viewmodel.TrayViewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jr.libbase.entity.EventData
import com.jr.libbase.extension.showToast
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.services.RouterService
import com.veltatix.base.bean.MediaData
import com.veltatix.engine.EditorEngine
import kotlinx.coroutines.launch

/**
 * Guided shooting by house type: the spaces of the chosen house type between a fixed opening and
 * ending, each with its example video; a space is shot (or a local video uploaded) and then dubbed
 * through SelectScriptActivity, and the take or voice-over that comes back ("action.from.capture" /
 * "action.from.dubbing") is kept on it: state 0 not shot, 1 not dubbed, 2 done. Once every space is
 * done, next puts the takes in order with their voice-overs on a dubbing track and opens the
 * cut-same editor as text-to-video does (from_page 5).
 */
class TrayDetailActivity : BaseActivity() {
    lateinit var binding: ActivityTrayDetailBinding
    lateinit var viewModel: TrayViewModel
    var mAdapter: TrayAdapter? = null
    var mHouseAdapter: TrayHouseAdapter? = null
    /**
     * After a house type is chosen, index 0 is the opening (id "0") and the last index is the
     * ending (id "999"), with the spaces between; `deleteItem` and the insert after request 1001
     * keep both ends in place.
     */
    var mDataList: MutableList<TrayBean>? = ArrayList()
    var mHouseDataList: MutableList<TrayHouseBean>? = ArrayList()
    /**
     * Looked up by space title in `selectHouse`; while it is null, every space gets no example
     * cover, video or duration.
     */
    var mReslist: List<DesignApi.HouseData>? = null
    var currentPosition = 0
    /**
     * The highlighted house row; it becomes the chosen house type only when `ivConfirm` calls
     * `selectHouse`.
     */
    var currentHousePosition = 0
    private var player: SimpleExoPlayer? = null

    override fun onContentCreate(savedInstanceState: Bundle?) {
        super.onContentCreate(savedInstanceState)
        binding = ActivityTrayDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(TrayViewModel::class.java)
    }

    override fun initView() {
        setImmersionBar(R.color.white)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = TrayAdapter(this)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerHouseView.layoutManager = LinearLayoutManager(this)
        mHouseAdapter = TrayHouseAdapter(this)
        binding.recyclerHouseView.adapter = mHouseAdapter
        // `REPEAT_MODE_ONE` loops the current example until another space is chosen.
        player = SimpleExoPlayer.Builder(this).build().apply { repeatMode = Player.REPEAT_MODE_ONE }
        binding.jzVideo.player = player
    }

    override fun initData() {
        // Launched in `lifecycleScope`, so the load is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch { TypeResListLoader(this@TrayDetailActivity).load() }
    }

    override fun initListener() {
        binding.cutEditorClose.setOnClickListener { finish() }
        binding.llHouse.setOnClickListener { changeView(2) }
        // Only moves the highlight; the space list is rebuilt on confirm.
        mHouseAdapter?.setOnItemClickListener { _, _, position ->
            currentHousePosition = position
            mHouseAdapter?.notifyDataSetChanged()
        }
        binding.ivConfirm.setOnClickListener { selectHouse(currentHousePosition) }
        binding.ivUp.setOnClickListener {
            // Back to the spaces without a change: the chosen house type stays marked.
            currentHousePosition = maxOf(0, mHouseDataList?.indexOfFirst { it.title == binding.tvHouse.text.toString() } ?: 0)
            mHouseAdapter?.notifyDataSetChanged()
            changeView(1)
        }
        mAdapter?.setOnItemClickListener { _, _, position -> checkState(position) }
        binding.ivAdd.setOnClickListener {
            // The reply is accepted only when its result code is 1001, which `onActivityResult`
            // checks.
            startActivityForResult(Intent(this, TrayTypeActivity::class.java), 1001)
        }
        binding.ivPlay.setOnClickListener { player?.let { it.playWhenReady = !it.playWhenReady } }
        binding.llTake.setOnClickListener { selectScript(1) }
        binding.llUpload.setOnClickListener {
            val map = HashMap<String, Any>()
            // Asks the material page for at most one item; the pick comes back under request code
            // 1002 and becomes the current space's take.
            map["selected.type"] = 6
            map["selectedMaxNum"] = 1
            RouterService.goToPage(this, "http://therouter.com/jRMaterial", map, null, 1002)
        }
        binding.llDub.setOnClickListener {
            // Dubbing needs a take first. With no current item, `state` is null, so the branch
            // goes to `selectScript`, which then returns at once.
            if (mDataList?.getOrNull(currentPosition)?.state == 0) {
                getString(R.string.unCapture).showToast()
            } else {
                selectScript(2)
            }
        }
        binding.tvNext.setOnClickListener {
            // Spaces not yet shot or dubbed are marked; with none left the piece is made.
            mDataList?.forEach { it.unFinish = if (it.state != 2) 1 else 0 }
            mAdapter?.notifyDataSetChanged()
            if (mDataList?.all { it.state == 2 } == true) toEditor()
        }
    }

    /** The takes in order, muted, with each voice-over under its take, opened in the cut-same editor. */
    private fun toEditor() {
        val list = mDataList ?: return
        // The previous timeline is released and cleared before a new one is built, so the editor
        // never picks up the old one.
        EditorEngine.getInstance().timeline?.release()
        EditorEngine.getInstance().setCurrentTimeline(null)
        // One media entry per item in list order; an unknown duration is passed as 0.
        val timeline = EditorEngine.getInstance().createTimeline(list.map { item ->
            MediaData().apply { path = item.videoUrl; duration = item.duration ?: 0L; type = 1 }
        })
        val videoTrack = timeline?.getVideoTrack(0)
        // Every item must have become exactly one clip; otherwise the half-built timeline is
        // released and an error toast is shown.
        if (videoTrack == null || videoTrack.clipCount != list.size) {
            timeline?.release()
            "视频生成失败".showToast()
            return
        }
        // Voice-overs go on a separate audio track tagged `voiceType` = "dubbing".
        val dubbing = timeline.appendAudioTrack()
        dubbing.setAttachment("voiceType", "dubbing")
        list.forEachIndexed { index, item ->
            val clip = videoTrack.getVideoClip(index)
            clip.volume = 0f
            // Each voice-over starts at its clip's inPoint, with 0 and the clip's length as the
            // last two arguments. For example, a clip from 3,000,000 to 8,000,000 gives 3,000,000,
            // 0 and 5,000,000.
            dubbing.addAudioClip(item.audioUrl, clip.inPoint, 0, clip.outPoint - clip.inPoint)
        }
        EditorEngine.getInstance().setCurrentTimeline(timeline)
        // Opened by class name, with `from_page` 5.
        startActivity(Intent().setClassName(this, "com.cyvavo.modules.template.JrCutSameEditorActivity").putExtra("from_page", 5))
    }

    /** Shows the spaces of the house type at that position, with their examples. */
    private fun selectHouse(position: Int) {
        // A position outside the list is ignored.
        val house = mHouseDataList?.getOrNull(position) ?: return
        currentHousePosition = position
        mHouseAdapter?.notifyDataSetChanged()
        binding.tvHouse.text = house.title
        mDataList?.clear()
        mDataList?.add(TrayBean("0", getString(R.string.title_tray_top), "", 0, 0, ""))
        house.spaceList?.forEach { space ->
            val res = mReslist?.firstOrNull { it.title == space.text }
            // `duration` is parsed and multiplied by 1000, so "15" becomes 15000; a missing or
            // non-numeric value gives 0.
            val duration = res?.duration?.toLongOrNull()?.times(1000) ?: 0
            mDataList?.add(TrayBean(res?.spaceType ?: space.value, space.text, res?.coverUrl ?: "", 0, duration, res?.videoUrl ?: ""))
        }
        mDataList?.add(TrayBean("999", getString(R.string.title_tray_end), "", 0, 0, ""))
        mAdapter?.setNewData(mDataList)
        // After the rebuild, the opening is made current and its example starts.
        checkState(0)
        changeView(1)
    }

    /** Makes the space at that position current and plays its example. */
    fun checkState(position: Int) {
        // An out-of-range position is ignored and the current selection stays.
        val item = mDataList?.getOrNull(position) ?: return
        currentPosition = position
        mAdapter?.notifyDataSetChanged()
        binding.cutEditDetail.text = item.title
        val url = item.videoUrl
        player?.run {
            // The previous example is stopped first; with an empty url the player stays stopped.
            stop()
            if (!url.isNullOrEmpty()) {
                setMediaItem(MediaItem.fromUri(url))
                prepare()
                playWhenReady = true
            }
        }
    }

    /** 1: the spaces of the current house type; 2: the house types to choose from. */
    fun changeView(type: Int) {
        binding.bottomSheetLayout.visibility = if (type == 1) View.VISIBLE else View.GONE
        binding.bottomSheetLayoutHouse.visibility = if (type == 2) View.VISIBLE else View.GONE
    }

    fun deleteItem(position: Int) {
        val list = mDataList ?: return
        // The opening (0) and the ending (last) can't be deleted; with 5 items, only positions 1
        // to 3 can.
        if (position <= 0 || position >= list.size - 1) return
        list.removeAt(position)
        // Removing an item at or before the current one shifts the index down. For example,
        // current 3 with position 2 deleted becomes 2, and deleting the current item selects the
        // one before it.
        if (currentPosition >= position) currentPosition = maxOf(0, currentPosition - 1)
        mAdapter?.notifyDataSetChanged()
        checkState(currentPosition)
    }

    private fun selectScript(type: Int) {
        val item = mDataList?.getOrNull(currentPosition) ?: return
        val intent = Intent(this, SelectScriptActivity::class.java)
        intent.putExtra("key_tray_type", type)
        // False for the opening and the ending, true for any space between them.
        intent.putExtra("key_is_middle", currentPosition != 0 && currentPosition != (mDataList?.size ?: 0) - 1)
        intent.putExtra("key_video_url", item.videoUrl)
        // Sends the item's id under the key `spaceType`.
        intent.putExtra("spaceType", item.id)
        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002) {
            // Only the first picked item is used, for its path and duration.
            val media = data?.getParcelableArrayListExtra<MediaData>("bundle.data")?.firstOrNull() ?: return
            val item = mDataList?.getOrNull(currentPosition) ?: return
            item.duration = media.duration
            onTake(item, media.path)
            return
        }
        // This check is on the result code, not the request code.
        if (resultCode != 1001) return
        @Suppress("UNCHECKED_CAST")
        val added = data?.getSerializableExtra("dataList") as? ArrayList<TrayBean> ?: return
        val list = mDataList ?: return
        // New spaces go before the ending.
        list.addAll(maxOf(0, list.size - 1), added.onEach { it.select = 0 })
        mAdapter?.notifyDataSetChanged()
    }

    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        // The take or voice-over is stored on whichever item is current when the event arrives.
        val item = mDataList?.getOrNull(currentPosition) ?: return
        val path = messageEvent.message as? String ?: return
        when (messageEvent.action) {
            "action.from.capture" -> {
                // The duration from the file info is divided by 1000; it stays null if no info is
                // found.
                item.duration = EditorEngine.getInstance().streamingContext.getAVFileInfo(path)?.duration?.div(1000)
                onTake(item, path)
            }
            "action.from.dubbing" -> {
                item.audioUrl = path
                // A voice-over marks the space done whatever its state was before.
                item.state = 2
                item.unFinish = 0
                mAdapter?.notifyItemChanged(currentPosition)
            }
        }
    }

    /** A take (shot or uploaded) for the space: it is shot, and waits for its voice-over. */
    private fun onTake(item: TrayBean, path: String) {
        item.videoUrl = path
        // The first frame becomes the thumbnail; it is null if the file can't be read.
        item.linkimgBitmap = frameOf(path)
        item.state = 1
        item.unFinish = 0
        mAdapter?.notifyItemChanged(currentPosition)
    }

    private fun frameOf(path: String) = try {
        // The retriever is released in `finally`, even when `setDataSource` or frame extraction
        // throws.
        MediaMetadataRetriever().run { try { setDataSource(path); getFrameAtTime(0) } finally { release() } }
    } catch (e: RuntimeException) {
        null
    }

    override fun onPause() {
        super.onPause()
        // Pauses the example while the screen is in the background; `ivPlay` resumes it.
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        // The player is released before `super.onDestroy()`; `player` itself is not cleared.
        player?.release()
        super.onDestroy()
    }
}
