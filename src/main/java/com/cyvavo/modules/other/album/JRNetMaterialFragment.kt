/*
 * Shows one type of network material as a paged three-column grid and downloads the file for a
 * tapped entry into app storage. Arguments give the type and position, and the first onResume
 * sends the first page request through the fragment's own JRNetMaterialViewModel. The observer on
 * materialNetworkArr turns each response into MediaSection rows, then replaces or appends the
 * adapter list and sets the load-more footer. Scrolling to the end raises the page number and asks
 * again. Tapping starts downloadFile, which moves a row's downState from 0 to 1, then to 2 on
 * success or back to 0 on error.
 */
package com.cyvavo.modules.other.album

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.jr.libbase.extension.logE
import com.jr.libbase.extension.logD
import com.jr.libbase.extension.logW
import com.jr.libbase.utils.DownloadStatusListener
import com.jr.libbase.utils.MaterialUtils
import com.jr.libbase.utils.downloadFileByJavaModule
import com.cyvavo.R
import com.cyvavo.adapter.JRNetMaterialAdapter
import com.cyvavo.basic.BaseFragment
import com.cyvavo.databinding.FragmentJrNetMaterialBinding
import com.cyvavo.modules.other.viewmodel.JRMaterialViewModel
import com.cyvavo.modules.other.viewmodel.JRNetMaterialViewModel
import com.cyvavo.utils.ItemDivider
import com.cyvavo.widgets.CustomLoadMoreView
import com.veltatix.base.bean.MediaData
import com.veltatix.base.bean.MediaSection
import com.veltatix.base.bean.MediaTag
import java.io.File
import java.util.HashMap

/**
 * Argument keys that newInstance writes and onCreate reads back.
 */
private const val PARAM_TYPE = "paramType"
private const val PARAM_POSITION = "paramPosition"

class JRNetMaterialFragment : BaseFragment() {
    private var paramType: String = ""
    private var paramPosition: Int = 0

    private lateinit var viewModel: JRMaterialViewModel
    private lateinit var netViewModel: JRNetMaterialViewModel

    private lateinit var binding: FragmentJrNetMaterialBinding

    internal lateinit var netAdapter: JRNetMaterialAdapter

    /**
     * Cleared on the first resume, so later resumes of the same instance do not send the
     * first-page request again.
     */
    private var isFirstLoad = true
    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            // Scales the id counter by the fragment's position before any item is built, so each
            // tab numbers its items from its own offset. For example, mId 1000 at position 3 makes
            // the first item 3000. Position 0 starts the tab at 0.
            netViewModel.mId = netViewModel.mId * paramPosition
            getMaterialNetworkData()
        }
    }

    companion object {
        /**
         * Creates a fragment for the given material type and position.
         *
         * @param paramType Material class type used for the network request.
         * @param paramPosition Position of the fragment.
         * @return A new instance of JRNetMaterialFragment.
         */
        @JvmStatic
        fun newInstance(paramType: String, paramPosition: Int) = JRNetMaterialFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_TYPE, paramType)
                putInt(PARAM_POSITION, paramPosition)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The material view model is scoped to the host context, which must be a
        // ViewModelStoreOwner or the cast throws. The net view model is scoped to this fragment,
        // so page, index and mId are kept per tab.
        viewModel = ViewModelProvider(mBaseContext as ViewModelStoreOwner)[JRMaterialViewModel::class.java]
        netViewModel = ViewModelProvider(this)[JRNetMaterialViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the type stays empty and the position stays 0.
        arguments?.let {
            paramType = it.getString(PARAM_TYPE, "")
            paramPosition = it.getInt(PARAM_POSITION)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentJrNetMaterialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initObserver() {
        // Each non-null item becomes a MediaSection. Duration is multiplied by 1000, so 5 becomes
        // 5000. Source type 0 maps to media type 2 and type 1 maps to type 1. Any other type
        // leaves both the item type and the tag type unset. Index and mId keep counting across
        // pages because they live in the view model.
        netViewModel.materialNetworkArr.observe(this) { netMaterialList ->
            val data = ArrayList<MediaSection>()
            if (!netMaterialList?.data.isNullOrEmpty()) {
                val list = netMaterialList?.data ?: arrayListOf()
                list.forEach {
                    // Null entries are skipped and use up no index or id.
                    it ?: return@forEach
                    val item = MediaData()
                    item.path = it.fileUrl
                    item.thumbPath = it.coverUrl
                    item.duration = it.duration * 1000L
                    item.id = netViewModel.mId
                    val extraData = MediaTag()
                    extraData.setMaterialType(2)
                    if (it.type == 0) {
                        item.type = 2
                        extraData
                            .setIndex(netViewModel.index).setType(2)
                    } else if (it.type == 1) {
                        item.type = 1
                        extraData.setIndex(netViewModel.index)
                            .setType(1)
                    }
                    item.tag = extraData
                    val section = MediaSection(item)
                    section.id = it.id
                    data.add(section)
                    netViewModel.index++
                    netViewModel.mId++
                }
            }
            if (netMaterialList != null) {
                // Page 1 replaces the list, and an empty first page clears the grid. Later pages
                // are appended.
                if (netMaterialList.page == 1) {
                    if (netMaterialList.data.isNullOrEmpty()) {
                        netAdapter.setList(null)
                    } else {
                        netAdapter.setList(data)
                    }
                } else {
                    netAdapter.addData(data)
                }
                // When more pages remain, for example page 2 of 3, the footer is reset so it can
                // load again. Otherwise loading ends, and passing false keeps the end footer
                // visible.
                if (netMaterialList.page < netMaterialList.totalPages) {
                    netAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    netAdapter.loadMoreModule.loadMoreEnd(false)
                }
            } else {
                // With no response the footer shows the failure, so a tap asks for the page again.
                netAdapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    override fun initView() {
        binding.rvMaterial.let {
            it.layoutManager = GridLayoutManager(mBaseContext, 3)
            // netAdapter is assigned only here, so initListener, which uses it, must run after
            // initView.
            netAdapter = JRNetMaterialAdapter(R.layout.item_net_material_select)
            netAdapter.loadMoreModule.isEnableLoadMore = true
            netAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
            it.addItemDecoration(
                ItemDivider().setDividerColor(ColorUtils.getColor(R.color.black_2))
                    .setDividerWith(SizeUtils.dp2px(2f))
            )
            it.adapter = netAdapter
        }
    }

    /**
     * Builds the query from this tab's type and the view model's current page and size. The
     * response arrives through the observer in initObserver.
     */
    private fun getMaterialNetworkData() {
        val maps = HashMap<String, Any>()
        maps["classType"] = paramType
        maps["page"] = netViewModel.page
        maps["size"] = netViewModel.size
        netViewModel.getMaterialNetworkData(maps)
    }

    override fun initListener() {
        netAdapter.loadMoreModule.setOnLoadMoreListener {
            // Raises the page before the request so the call fetches the next page.
            netViewModel.page++
            getMaterialNetworkData()
        }
        netAdapter.addChildClickViewIds(R.id.iv_material_cover, R.id.tv_selected_num)
        netAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as MediaSection
            when (view.id) {
                R.id.iv_material_cover -> {
                    // Starts a download only when no local path is recorded for this id and the
                    // row is idle. This stops repeated taps from starting a second download while
                    // one is running.
                    if (!MaterialUtils.instance.materialPaths.containsKey(data.id)
                        && data.downState == 0
                    ) {
                        // Marks the row as downloading and redraws it before the transfer begins.
                        data.downState = 1
                        netAdapter.notifyItemChanged(position)
                        downloadFile(data, position)
                    }
                }
                R.id.tv_selected_num -> {
                    if (!MaterialUtils.instance.materialPaths.containsKey(data.id)
                        && data.downState == 0
                    ) {
                        data.downState = 1
                        netAdapter.notifyItemChanged(position)
                        downloadFile(data, position)
                    } else {
                        MaterialUtils.instance.materialPaths.containsKey(data.id)
                    }
                }
            }
        }
    }

    /**
     * Saves to MaterialPicture under the external files directory, naming the file by section id
     * plus the URL's extension. For example, id 42 with a URL ending in clip.mp4 is saved as
     * 42.mp4. If the last URL segment has no dot, the whole segment becomes the extension.
     */
    private fun downloadFile(netData: MediaSection, position: Int) {
        val url = netData.t.path
        val externalFile = mBaseContext.getExternalFilesDir(null)
        // With no storage directory or no URL, the row is reset to idle so a later tap can try
        // again.
        if (externalFile == null || url.isNullOrEmpty()) {
            netData.downState = 0
            netAdapter.notifyItemChanged(position)
            return
        }
        val path = externalFile.absolutePath + File.separator + "MaterialPicture"
        val dir = File(path)
        if (!dir.exists()) {
            // Creates only one level, which is enough because the parent is the external files
            // directory.
            dir.mkdir()
        }
        val fileName = url.split("/").run {
            this[this.size - 1]
        }
        val fileEnd = fileName.split(".").run {
            this[this.size - 1]
        }
        val file = File(dir, "${netData.id}.${fileEnd}")
        downloadFileByJavaModule(url, file, object : DownloadStatusListener() {
            override fun onProgress(progress: Int) {
                logD("onProgress: $progress")
            }

            // Recording the path under the section id is what makes later taps on this item skip
            // the download.
            override fun onDone() {
                logW("onDone isShowLocal:")
                MaterialUtils.instance
                    .addMaterialPath(netData.id, file.absolutePath)
                // Redraws the row at the position captured when it was tapped.
                netData.downState = 2
                netAdapter.notifyItemChanged(position)
            }

            override fun onError() {
                logE("onError: ")
                // Removes any partial file and sets the row back to idle so a tap can retry.
                file.delete()
                netData.downState = 0
                netAdapter.notifyItemChanged(position)
            }
        })
    }
}
