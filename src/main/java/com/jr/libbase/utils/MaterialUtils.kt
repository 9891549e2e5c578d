/*
 * Holds the material-picker selection state in companion fields. Every MaterialUtils object,
 * including one made after clearStatus, therefore reads and writes the same list, limits, paths
 * and album name. initMaterial resets most of this state before a picking session. The add and
 * remove calls change the shared list and post ACTION_MATERIAL_ADD_OR_DELETE with the affected
 * index. isClickAble and dealSingleSelected read the limits to decide whether a tap is allowed,
 * and dealSingleSelected posts ACTION_MATERIAL_SINGLE_SELECT. Callers reach the object through the
 * lazily built instance.
 */
package com.jr.libbase.utils

import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.showToast
import com.jr.libbase.utils.constant.ActionKeys.ACTION_MATERIAL_ADD_OR_DELETE
import com.jr.libbase.utils.constant.ActionKeys.ACTION_MATERIAL_SINGLE_SELECT
import com.veltatix.base.bean.MediaData

class MaterialUtils {


    /**
     * Resets the selection mode, sets the limit to 10 and the duration floor to -1, which turns
     * off the duration check in isClickAble. It also clears both selection collections, the model
     * flag, mSelectedType and the album name. materialPathMap is left as it is, and no event is
     * posted.
     */
    fun initMaterial() {
        Companion.materialSelectType = 0
        selectMaxNum = 10
        minDuration = -1
        mSelectedMaterialList.clear()
        modelSelectedMaterialMap.clear()
        modelNextEnable = false
        mSelectedType = 0
        Companion.currentAlbumName = ""
    }

    fun setMaterialSelectType(selectType: Int) {
        Companion.materialSelectType = selectType
    }

    fun getMaterialSelectType(): Int {
        return Companion.materialSelectType
    }

    /** Property forms of the getters, as the Kotlin callers read them. */
    val materialSelectType: Int
        @JvmName("materialSelectTypeOf") get() = getMaterialSelectType()

    val maxNum: Int
        @JvmName("maxNumOf") get() = getMaxNum()

    val materialPaths: HashMap<String, String>
        @JvmName("materialPathsOf") get() = getMaterialPaths()

    val currentAlbumName: String
        @JvmName("currentAlbumNameOf") get() = getCurrentAlbumName()

    /**
     * 最大可选数量
     */
    fun setMaxNum(num: Int) {
        selectMaxNum = num
    }

    fun getMaxNum(): Int {
        return selectMaxNum
    }

    /**
     * 最小素材的时长
     */
    fun setMinDuration(duration: Long) {
        minDuration = duration
    }

    fun getMinDuration(): Long {
        return minDuration
    }

    /**
     * Returns the shared list itself, so edits made through it skip the events that
     * addSelectedMaterial and removeSelectedMaterial post.
     */
    fun getSelectedMaterialList(): ArrayList<MediaData> {
        return mSelectedMaterialList
    }

    /**
     * 选择的素材列表
     */
    fun addSelectedMaterial(mediaData: MediaData) {
        mSelectedMaterialList.add(mediaData)
        // The payload is the new item's index: with two items already held, adding a third posts
        // 2.
        sendEventMessage(ACTION_MATERIAL_ADD_OR_DELETE,mSelectedMaterialList.size - 1)
    }

    fun removeSelectedMaterial(index: Int) {
        // removeAt throws for an index outside 0 until size, before any event is posted; on
        // success the removed index is posted under the same action used for adds.
        mSelectedMaterialList.removeAt(index)
        sendEventMessage(ACTION_MATERIAL_ADD_OR_DELETE,index)
    }

    fun clearSelectedMaterialList() {
        // Unlike add and remove, clearing posts no event.
        mSelectedMaterialList.clear()
    }


    fun addMaterialPath(id: String, path: String) {
        materialPathMap[id] = path
    }

    fun addAllMaterialPath(paths: HashMap<String, String>) {
        materialPathMap.putAll(paths)
    }

    fun getMaterialPaths(): HashMap<String, String> {
        // Hands out the shared map itself; initMaterial does not clear it, so its entries outlive
        // a session.
        return materialPathMap
    }

    fun clearStatus() {
        // Drops only the cached object; all companion state stays, and the next read of instance
        // builds a new object over that same state.
        materialUtils = null
    }

    fun setModelNextEnable(enable: Boolean) {
        modelNextEnable = enable
    }

    fun getModelNextEnable(): Boolean {
        return modelNextEnable
    }

    /**
     * 是否允许点击料相应变化
     */
    fun isClickAble(mediaType: Int, duration: Long): Boolean {
        // 媒体类型 2 不做最小时长检查
        return if (mediaType == 2) {
            true
        } else if (minDuration != -1L && duration * 1000 < minDuration) {
            false
        } else {
            true
        }
    }

    fun dealSingleSelected(isClickItemSelected: Boolean) {
        // Acts only in single-piece mode with a limit of 1; with one item already held and the
        // tapped item not selected, it posts the held item's path under
        // ACTION_MATERIAL_SINGLE_SELECT.
        if (getMaterialSelectType() == MATERIAL_SELECT_PIECE && getMaxNum() == 1) {
            if (mSelectedMaterialList.size == 1 && !isClickItemSelected) {
                sendEventMessage(ACTION_MATERIAL_SINGLE_SELECT,mSelectedMaterialList[0].path)
            }
        }
    }
    /**
     * 相册名称
     */
    fun setCurrentAlbumName(albumName: String) {
        Companion.currentAlbumName = if (albumName.isEmpty()) {
            ""
        } else {
            albumName
        }
    }

    fun getCurrentAlbumName(): String {
        return Companion.currentAlbumName
    }
    /**
     * The message embeds the current limit from getMaxNum, so it reflects the last setMaxNum or
     * initMaterial.
     */
    fun showToastMaxResource() {
        "您最多可以选择${getMaxNum()}个资源".showToast()
    }
    companion object {
        const val MATERIAL_SELECT_PIECE = 0//单片多选
        const val MATERIAL_SELECT_MODEL = 1//模板选择

        var mSelectedType = 0
        private var materialSelectType = 0 // MATERIAL_SELECT_PIECE 或 MATERIAL_SELECT_MODEL
        private var modelNextEnable = false
        /**
         * 最大可选数量
         */
        private var selectMaxNum = 10
        /**
         * 最小素材的时长
         */
        private var minDuration : Long = -1

        /**
         * 已经选择的素材
         */
        val mSelectedMaterialList = ArrayList<MediaData>()
        //模板时使用
        val modelSelectedMaterialMap = HashMap<Int, MediaData>()

        private var currentAlbumName : String = ""

        /**
         * 素材路径
         */
        private val materialPathMap = HashMap<String, String>()




        /**
         * Creates the object on first read or after clearStatus and reuses it after that; the
         * state it exposes lives in the companion either way.
         */
        val instance: MaterialUtils
            get() {
                if (materialUtils == null) {
                    materialUtils = MaterialUtils()
                }
                return materialUtils?:MaterialUtils()
            }

        private var materialUtils: MaterialUtils? = null

        /**
         * Linear scan that matches on path only and returns the first matching index or -1: with
         * paths [a, b] and an item whose path is b, it returns 1.
         */
        fun hasMediaData(mediaData: MediaData, selectedList: ArrayList<MediaData>): Int {
            for (i in selectedList.indices) {
                if (selectedList[i].path == mediaData.path) {
                    return i
                }
            }
            return -1
        }

    }



}
