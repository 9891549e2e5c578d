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
import kotlinx.coroutines.launch

/**
 * Guided shooting by house type: the spaces of the chosen house type between a fixed opening and
 * ending, each with its example video; a space is shot or dubbed through SelectScriptActivity, and
 * the take or voice-over that comes back ("action.from.capture" / "action.from.dubbing") is kept on it.
 */
class TrayDetailActivity : BaseActivity() {
    lateinit var binding: ActivityTrayDetailBinding
    lateinit var viewModel: TrayViewModel
    var mAdapter: TrayAdapter? = null
    var mHouseAdapter: TrayHouseAdapter? = null
    var mDataList: MutableList<TrayBean>? = ArrayList()
    var mHouseDataList: MutableList<TrayHouseBean>? = ArrayList()
    var mReslist: List<DesignApi.HouseData>? = null
    var currentPosition = 0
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
        player = SimpleExoPlayer.Builder(this).build().apply { repeatMode = Player.REPEAT_MODE_ONE }
        binding.jzVideo.player = player
    }

    override fun initData() {
        lifecycleScope.launch { TypeResListLoader(this@TrayDetailActivity).load() }
    }

    override fun initListener() {
        binding.cutEditorClose.setOnClickListener { finish() }
        binding.llHouse.setOnClickListener { changeView(2) }
        mHouseAdapter?.setOnItemClickListener { _, _, position -> selectHouse(position) }
        mAdapter?.setOnItemClickListener { _, _, position -> checkState(position) }
        binding.ivAdd.setOnClickListener {
            startActivityForResult(Intent(this, TrayTypeActivity::class.java), 1001)
        }
        binding.ivPlay.setOnClickListener { player?.let { it.playWhenReady = !it.playWhenReady } }
        binding.llTake.setOnClickListener { selectScript(1) }
        binding.llDub.setOnClickListener {
            if (mDataList?.getOrNull(currentPosition)?.videoUrl.isNullOrEmpty()) {
                getString(R.string.unCapture).showToast()
            } else {
                selectScript(2)
            }
        }
        binding.tvNext.setOnClickListener {
            // Spaces not yet shot or dubbed are marked.
            mDataList?.forEach { it.unFinish = if (it.state == 0) 1 else 0 }
            mAdapter?.notifyDataSetChanged()
        }
    }

    /** Shows the spaces of the house type at that position, with their examples. */
    private fun selectHouse(position: Int) {
        val house = mHouseDataList?.getOrNull(position) ?: return
        currentHousePosition = position
        mHouseAdapter?.notifyDataSetChanged()
        binding.tvHouse.text = house.title
        mDataList?.clear()
        mDataList?.add(TrayBean("0", getString(R.string.title_tray_top), "", 0, 0, ""))
        house.spaceList?.forEach { space ->
            val res = mReslist?.firstOrNull { it.title == space.text }
            val duration = res?.duration?.toLongOrNull()?.times(1000) ?: 0
            mDataList?.add(TrayBean(res?.spaceType ?: space.value, space.text, res?.coverUrl ?: "", 0, duration, res?.videoUrl ?: ""))
        }
        mDataList?.add(TrayBean("999", getString(R.string.title_tray_end), "", 0, 0, ""))
        mAdapter?.setNewData(mDataList)
        checkState(0)
        changeView(1)
    }

    /** Makes the space at that position current and plays its example. */
    fun checkState(position: Int) {
        val item = mDataList?.getOrNull(position) ?: return
        currentPosition = position
        mAdapter?.notifyDataSetChanged()
        binding.cutEditDetail.text = item.title
        val url = item.videoUrl
        player?.run {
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
        if (position <= 0 || position >= list.size - 1) return
        list.removeAt(position)
        if (currentPosition >= position) currentPosition = maxOf(0, currentPosition - 1)
        mAdapter?.notifyDataSetChanged()
        checkState(currentPosition)
    }

    private fun selectScript(type: Int) {
        val item = mDataList?.getOrNull(currentPosition) ?: return
        val intent = Intent(this, SelectScriptActivity::class.java)
        intent.putExtra("key_tray_type", type)
        intent.putExtra("key_is_middle", currentPosition != 0 && currentPosition != (mDataList?.size ?: 0) - 1)
        intent.putExtra("key_video_url", item.videoUrl)
        intent.putExtra("spaceType", item.id)
        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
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
        val item = mDataList?.getOrNull(currentPosition) ?: return
        val path = messageEvent.message as? String ?: return
        when (messageEvent.action) {
            "action.from.capture" -> {
                item.videoUrl = path
                item.linkimgBitmap = frameOf(path)
            }
            "action.from.dubbing" -> item.audioUrl = path
            else -> return
        }
        item.state = 2
        item.unFinish = 0
        mAdapter?.notifyItemChanged(currentPosition)
    }

    private fun frameOf(path: String) = try {
        MediaMetadataRetriever().run { setDataSource(path); getFrameAtTime(0).also { release() } }
    } catch (e: RuntimeException) {
        null
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }
}
