/*
 * Shows a partial-shadow popup listing media folders. Tapping a folder passes it to typeCallback
 * and closes the popup. The list comes from setNewData if that was called with a non-empty list.
 * Otherwise, initData loads it through MediaUtils.getFolderList.
 */
package com.cyvavo.dialog

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvavo.R
import com.cyvavo.adapter.AlbumFilterAdapter
import com.lxj.xpopup.impl.PartShadowPopupView
import com.veltatix.base.bean.MediaFolder
import com.veltatix.base.utils.MediaUtils

class AlbumFilterPop(context: Context, private val typeCallback: (mediaFolder: MediaFolder) -> Unit) : PartShadowPopupView(context) {
    private lateinit var rvAlbum: RecyclerView
    private var filterAdapter: AlbumFilterAdapter? = null

    /**
     * Set by setNewData, which may be called before the adapter exists. initView applies it once
     * the popup is created.
     */
    private var dataList: List<MediaFolder>? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_album_filter
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initData()
    }

    private fun initView() {
        rvAlbum = findViewById(R.id.rv_album)
        rvAlbum.layoutManager = LinearLayoutManager(activity)
        filterAdapter = AlbumFilterAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val folder = adapter.data[position] as MediaFolder
                typeCallback(folder)
                dismiss()
            }
            //设置缺省页面
            val defaultEmptyView = LayoutInflater.from(activity).inflate(R.layout.view_empty_white, null)
            setEmptyView(defaultEmptyView)
        }
        rvAlbum.adapter = filterAdapter
        dataList?.let {
            filterAdapter?.setNewInstance(it.toMutableList())
        }
    }

    /**
     * A non-null, non-empty list supplied earlier skips the load. An empty list still triggers it.
     */
    private fun initData() {
        dataList?.let {
            if (it.isNotEmpty()) return
        }
        // The loaded folders go only to the adapter, not to dataList.
        MediaUtils.getFolderList {
            filterAdapter?.setNewInstance(it.toMutableList())
            Log.d("caowj", "相册数量：${it?.size}")
        }

    }

    /**
     * After onCreate, the adapter is updated at once. Before onCreate, filterAdapter is null, so
     * only dataList is stored.
     */
    fun setNewData(list: List<MediaFolder>) {
        this.dataList = list
        filterAdapter?.setNewInstance(list.toMutableList())
    }
}
