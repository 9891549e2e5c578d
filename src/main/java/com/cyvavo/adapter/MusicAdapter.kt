/*
 * Binds a list of music entries to rows that show cover, name, author, duration and size, and runs
 * each row's play, clip, favourite, download and use actions. A row counts as downloaded when a
 * file named by MusicUtil.getMusicFileName from its url and id exists in the download directory.
 * Otherwise, play, clip and download taps ask the listener to download and keep the url in a
 * pending list until downloadCompleted removes it. Playback state is one playing position plus an
 * icon resource; playMusic and stopPlay change them and call notifyItemChanged so convert redraws
 * the affected rows, and onDestory resets everything and releases AudioPlayer.
 */
package com.cyvavo.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.Toaster
import com.jr.libbase.extension.conversionMusicSize
import com.jr.libbase.extension.conversionVideoDuration
import com.jr.libbase.network.api.MusicData
import com.jr.libbase.network.api.MusicData.MusicInfo
import com.jr.libbase.utils.constant.Configs
import com.cyvavo.R
import com.cyvavo.extension.load
import com.cyvavo.utils.AudioPlayer
import com.cyvavo.utils.MusicUtil
import java.io.File

/**
 * 音乐列表
 *
 * @property mLastPlayPosition 当前播放的位置
 * @property downloadDir 音乐下载目录
 * @property downloadList 下载队列
 * @property onClickListener [OnClickListener]
 *
 * @param layoutResId 布局ID
 */
class MusicAdapter(layoutResId: Int, dir: String) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, null), LoadMoreModule {
    /** 当前播放的位置*/
    private var mLastPlayPosition = -1

    /** 音乐下载目录*/
    private var downloadDir: String = dir

    /** 下载队列*/
    private val downloadList = mutableListOf<String>()

    /**
     * Icon for the row at mLastPlayPosition, switched between music_play and ic_my_music_pause by
     * playMusic; it becomes null after a stop through stopPlay(false) or onDestory.
     */
    private var playStateRes: Int? = null

    /**
     * Set by setOnClickListener; while null, taps still change local state such as the loading
     * icon and pending list, but nothing reaches the host.
     */
    private var onClickListener: OnClickListener? = null

    /**
     * Only MusicInfo items are bound; any other item type leaves the holder's views as they are.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is MusicData.MusicInfo) {
            // adapterPosition is negative when the holder is not tied to a list slot, so that bind
            // is skipped; the position read here is the one the click handlers below capture.
            val position = holder.adapterPosition
            if (position < 0) return
            val maskView = holder.getView<View>(R.id.mask_view)
            val ivPlayState = holder.getView<ImageView>(R.id.iv_play_state)
            val tvMusicName = holder.getView<TextView>(R.id.tv_music_name)
            val ivDownload = holder.getView<ImageView>(R.id.iv_download)
            val ivCollect = holder.getView<ImageView>(R.id.iv_collect)
            val tvUse = holder.getView<TextView>(R.id.tv_use)
            val ivCover = holder.getView<ImageView>(R.id.iv_cover)
            ivCover.load(item.thumb + Configs.OSS_IMG_XS, 0f)
            tvMusicName.text = item.name
            holder.setText(R.id.tv_music_author, item.author)
            holder.setText(
                R.id.tv_music_duration,
                item.duration.conversionVideoDuration()
            )
            holder.setText(R.id.tv_music_size, item.size.conversionMusicSize())
            // Rows without a url skip this block, so their download and use views are not set
            // during this bind.
            item.url?.let {
                if (isDownload(it, item.id)) {
                    ivDownload.visibility = View.GONE
                    tvUse.visibility = View.VISIBLE
                } else {
                    // A url still in downloadList keeps the loading icon, so a row that scrolls
                    // away and back still shows its pending download.
                    if (downloadList.contains(it)) {
                        ivDownload.load(R.mipmap.ic_music_download_loading)
                    } else {
                        ivDownload.load(R.mipmap.ic_music_download)
                    }
                    ivDownload.visibility = View.VISIBLE
                    tvUse.visibility = View.GONE
                }
            }
            if (item.isFavorite == true) {
                ivCollect.setImageResource(R.mipmap.ic_music_collected)
            } else {
                ivCollect.setImageResource(R.mipmap.ic_music_uncollect)
            }
            // Only the row matching mLastPlayPosition gets the mask, state icon and theme colour;
            // every other row is reset, which is needed because holders are recycled.
            if (position == mLastPlayPosition) {
                playStateRes?.let {
                    ivPlayState.visibility = View.VISIBLE
                    maskView.visibility = View.VISIBLE
                    ivPlayState.load(it)
                    tvMusicName.setTextColor(ColorUtils.getColor(R.color.theme_color))
                }
            } else {
                ivPlayState.visibility = View.GONE
                maskView.visibility = View.GONE
                tvMusicName.setTextColor(ColorUtils.getColor(R.color.cl_E8E8E8))
            }
            // 播放音乐
            holder.getView<View>(R.id.cl_play).setOnClickListener {
                // A present file is played, or toggled if this row is already current; otherwise a
                // download is requested with type 2 so the host knows playback was wanted.
                item.url?.let {
                    if (isDownload(it, item.id)) {
                        // 播放下载之后的文件
                        playMusic(getMusicFile(item), position)
                    } else {
                        downloadMusic(ivDownload, item, position, 2)
                    }
                }
            }
            // 裁剪
            holder.getView<ImageView>(R.id.iv_clip).setOnClickListener {
                item.url?.let {
                    if (isDownload(it, item.id)) {
                        // The current track is paused first if it is playing, then the local file
                        // goes to the clip callback; a missing file asks for a download with type
                        // 1.
                        stopPlay(true)
                        getMusicFile(item)?.let { file ->
                            onClickListener?.onClip(file, item)
                        }
                    } else {
                        downloadMusic(ivDownload, item, position, 1)
                    }
                }
            }
            // 音乐收藏
            holder.getView<ImageView>(R.id.iv_collect).setOnClickListener {
                onClickListener?.onCollect(item, position)
            }
            // 音乐下载
            ivDownload.setOnClickListener {
                // No type is passed, so the host receives the default -1, meaning a plain download
                // with no follow-up action.
                downloadMusic(ivDownload, item, position)
            }
            // 使用
            tvUse.setOnClickListener {
                // Pauses any current playback before handing the downloaded file to the use
                // callback.
                stopPlay(true)
                getMusicFile(item)?.let { file ->
                    onClickListener?.onUse(file, item)
                }
            }
        }
    }

    /**
     * 下载音乐
     *
     * @param ivDownload
     * @param item [MusicInfo]
     * @param position
     * @param type 1 裁剪 2 播放（帮助继续播放或者裁剪）
     */
    private fun downloadMusic(
        ivDownload: ImageView,
        item: MusicInfo,
        position: Int,
        type: Int = -1
    ) {
        // Without a download directory nothing is requested and the loading icon is not shown.
        if (downloadDir.isEmpty()) {
            Toaster.show("请先设置下载目录")
            return
        }
        // The loading icon is set on every tap, but onDownload fires only for a url not yet
        // pending, so repeated taps don't request the same download twice.
        ivDownload.load(R.mipmap.ic_music_download_loading)
        if (!downloadList.contains(item.url)) {
            onClickListener?.onDownload(item, position, type)
            item.url?.let {
                downloadList.add(it)
            }
        }
    }

    /**
     * 播放选择的音乐
     *
     * @param file
     * @param position
     */
    fun playMusic(file: File?, position: Int) {
        // A null or missing file changes nothing: no icon, position or callback update.
        if (file != null && file.exists()) {
            // Example: with mLastPlayPosition -1, tapping row 3 sets music_play and redraws row 3
            // only; a second tap on row 3 switches to the pause icon, a third back to music_play,
            // and onPlay is called each time.
            if (position != mLastPlayPosition) {
                playStateRes = R.mipmap.music_play
                if (mLastPlayPosition != -1) {
                    notifyItemChanged(mLastPlayPosition)
                }
                notifyItemChanged(position)
            } else {
                playStateRes = if (playStateRes == R.mipmap.ic_my_music_pause) {
                    R.mipmap.music_play
                } else {
                    R.mipmap.ic_my_music_pause
                }
                notifyItemChanged(position)
            }
            mLastPlayPosition = position
            onClickListener?.onPlay(file)
        }
    }

    /**
     * 是否已下载
     *
     * @param url
     * @param id
     * @return
     */
    private fun isDownload(url: String, id: String): Boolean {
        // Convert calls this for every bound row with a url, so an empty directory shows the toast
        // on each bind.
        if (downloadDir.isEmpty()) {
            Toaster.show("请先设置下载目录")
            return false
        }
        // This name must match the one getMusicFile builds, or a row could count as downloaded
        // while a different file is played.
        val file = File(downloadDir, MusicUtil.getMusicFileName(url, id))
        return file.exists()
    }

    /**
     * 获取音乐本地保存文件
     *
     * @param item [MusicInfo]
     * @return
     */
    private fun getMusicFile(item: MusicInfo?): File? {
        // Returns null for a null item or an empty url; the file's existence is not checked here,
        // playMusic does that.
        return item?.let {
            if (!it.url.isNullOrEmpty()) {
                File(downloadDir, MusicUtil.getMusicFileName(it.url!!, it.id))
            } else {
                null
            }
        }
    }

    /**
     * 音乐暂停或继续播放
     *
     */
    fun stopPlay(pauseFlag: Boolean) {
        // Does nothing unless AudioPlayer reports playing and this adapter holds a current row,
        // since -1 means playback was not started from this list.
        if (!AudioPlayer.get().isPlaying()) {
            return
        }
        if (mLastPlayPosition == -1) {
            Log.d("MusicTag", "不属于当前页面的操作")
            return
        }
        // Pausing goes through playMusic with the current row, so the icon flips exactly as on a
        // second tap and onPlay is called again with the same file.
        if (pauseFlag) {
            Log.d("MusicTag", "暂停播放")
            playMusic(
                getMusicFile(getItem(mLastPlayPosition) as MusicInfo),
                mLastPlayPosition
            )
        } else {
            Log.d("MusicTag", "停止播放")
            // The position is copied before the reset so the old row can still be found.
            // getViewByPosition gives null when that row is off screen. The old row is then
            // rebound so its mask and title also draw as not playing.
            val lastPlayPosition = mLastPlayPosition
            playStateRes = null
            mLastPlayPosition = -1
            // State is cleared before the player is released so the rebind below already draws the
            // row as not playing.
            AudioPlayer.get().stopAndRelease()
            val playStateView =
                getViewByPosition(lastPlayPosition, R.id.iv_play_state)
            playStateView?.visibility = View.GONE
            notifyItemChanged(lastPlayPosition)
        }
    }

    /**
     * 下载完成 停止加载动画 (下载失败 或成功，都清除对应的url)
     *
     * @param url 音频下载链接
     */
    fun downloadCompleted(url: String) {
        // Frees the url so a later tap can request it again; this method does not notify, so the
        // row's icon changes on its next bind.
        if (downloadList.contains(url)) {
            downloadList.remove(url)
        }
    }

    /**
     * 界面注销，解绑数据
     *
     */
    fun onDestory() {
        // Empties the adapter's data before the playing position and pending list are reset.
        setList(null)
        playStateRes = null
        mLastPlayPosition = -1
        downloadList.clear()
        AudioPlayer.get().stopAndRelease()
    }

    fun setOnClickListener(listener: OnClickListener) {
        onClickListener = listener
    }

    /**
     * Host callbacks; onDownload's cbType carries downloadMusic's type: 1 after a clip tap, 2
     * after a play tap, -1 for the download button.
     */
    interface OnClickListener {
        /**
         * 音乐播放的单击事件
         *
         * @param localMusicFile 本地音乐文件
         */
        fun onPlay(localMusicFile: File)

        /**
         * 裁剪音乐
         *
         * @param localMusicFile
         * @param item
         */
        fun onClip(localMusicFile: File, item: MusicInfo)

        /**
         * 使用
         *
         * @param localMusicFile 本地音乐文件
         * @param item [MusicInfo]
         */
        fun onUse(localMusicFile: File, item: MusicInfo)

        /**
         * 收藏音乐
         *
         * @param item [MusicInfo]
         */
        fun onCollect(item: MusicInfo, position: Int)

        /**
         * 音乐下载
         *
         * @param item [MusicInfo]
         * @param position 当前位置
         */
        fun onDownload(item: MusicInfo, position: Int, cbType: Int = -1)
    }

}
