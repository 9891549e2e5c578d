/*
 * Finds, downloads, checks and reads template packages on disk, and turns them into a
 * JRTemplateModel. A package sits in a download folder named after its id and holds template.json
 * plus optional audio, backgroundImage and resource subfolders. Files in those subfolders are
 * matched to resource slots by numeric base names such as 0.png or 1.mp4. parseTemplateResource
 * and templateModelAssemble both write media paths into the model, and templateModelAssemble also
 * stores the model in the shared useTemplateModel field. getTemplateAllCaptionDescs reads captions
 * from the editor's current timeline rather than from disk.
 */
package com.cyvavo.utils

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ms.TemplatePieceData
import com.jr.libbase.extension.getAllFilePaths
import com.jr.libbase.extension.isNumeric
import com.jr.libbase.extension.isSupportAudio
import com.jr.libbase.extension.isSupportPicture
import com.jr.libbase.extension.logW
import com.jr.libbase.utils.AssetPathUtil
import com.jr.libbase.utils.DownloadStatusListener
import com.jr.libbase.utils.downloadFileCallback
import com.cyvavo.services.JRTemplateModel
import com.veltatix.engine.bean.MeicamCaptionClip
import com.veltatix.engine.bean.MeicamCompoundCaptionClip
import com.veltatix.engine.bean.template.JrTemplateCaptionDesc
import com.veltatix.engine.editor.EditorController
import org.json.JSONException
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

object TemplateUtil {
    const val DIR_RESOURCE = "resource" // 替换的资源
    const val DIR_BACKGROUND = "backgroundImage" // 替换背景
    const val DIR_EFFECT = "packages" // 魔法特效
    const val DIR_AUDIO = "audio" //音频资源
    const val DIR_PLATFORM = "Android" // 平台
    const val TEMPLATE_JSON = "template.json" // 模板JSON信息
    const val TEMPLATE_CACHE_DATA = "data.json" // 模板下载缓存信息
    const val SUFFIX_ZIP = ".zip"
    const val SUFFIX_LIC = ".lic"

    /**
     * Each lookup lowercases its input before comparing, so these entries must stay lowercase and
     * carry no leading dot.
     */
    private val videoType = listOf("mp4", "mov", "wmv", "m2v", "mpg")
    private val imageType = listOf("jpg", "png", "jpeg")

    private val audioType = listOf("mp3", "flac", "aac", "m4a")

    /**
     * Holds the template model currently in use. The generated setter is renamed on the JVM so its
     * signature does not clash with the explicit setUseTemplateModel below.
     */
    @set:JvmName("assignUseTemplateModel")
    var useTemplateModel: JRTemplateModel? = null

    fun setUseTemplateModel(model: JRTemplateModel?) {
        useTemplateModel = model
    }


    /**
     * 获取模板缓存目录
     */
    fun getTemplateDownloadDir(context: Context, id: String): String {
        // Returns an empty string when the base download folder is unavailable, so callers must
        // check for empty before building paths on it.
        var downloadDir = AssetPathUtil.getTemplateDownloadDir(context)
        if (downloadDir.isNullOrEmpty()) {
            return ""
        }

        downloadDir += File.separator + id

        Log.d("caowj", "模板资源下载目录：${downloadDir}")

        // The folder for this id is created on demand, and its path is returned whether or not
        // mkdirs succeeds.
        val file = File(downloadDir)
        if (!file.exists()) {
            file.mkdirs()
        }

        return downloadDir
    }

    /**
     * 文件下载
     */
    suspend fun downTemplateFile(templateUrl: String, templateFile: File, listener: DownloadStatusListener) {
        // Any file already at the target is deleted first, so the download writes a fresh file;
        // progress and results arrive only through the listener.
        if (templateFile.exists()) {
            templateFile.delete()
        }
        logW("-->templateUrl: $templateUrl")
        logW("-->下载目录: ${templateFile.absoluteFile}")
        downloadFileCallback(templateUrl, templateFile, listener)
    }

    /**
     * 是否为视频文件
     */
    fun isVideoFile(suffixStr: String): Boolean {
        return videoType.contains(suffixStr.lowercase())
    }

    /**
     * 是否为图片文件
     */
    fun isImageFile(file: File): Boolean {
        val fileName = file.name
        // The suffix is everything after the last dot. A name with no dot yields the whole name,
        // so "cover" is checked as the suffix "cover" and is rejected.
        val suffix = fileName.substring(fileName.lastIndexOf(".") + 1)
        Log.d("caowj", "模板资源中的文件：${file.name}-->${suffix}")
        return isImageFile(suffix)
    }

    fun isImageFile(suffixStr: String): Boolean {
        return imageType.contains(suffixStr.lowercase())
    }

    /**
     * 是否为音频文件
     */
    fun isAudioFile(suffixStr: String): Boolean {
        return audioType.contains(suffixStr.lowercase())
    }

    /**
     *  读取本地json文件
     */
    private fun readLocalJsonFile(file: File): String {
        try {
            val inputStream = FileInputStream(file)
            val inputStreamReader = InputStreamReader(inputStream, "UTF-8")
            val bufReader = BufferedReader(inputStreamReader)
            var line: String?
            val stringBuilder = StringBuilder()
            // Lines are joined without separators, so the returned text has its line breaks
            // removed. The use block closes the reader and the streams it wraps.
            bufReader.use { _ ->
                while (bufReader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
            bufReader.close()
            inputStreamReader.close()
            val json = stringBuilder.toString()
            println("解析的JSON：${json}")
            return json
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A read failure is printed and gives an empty string instead of an exception.
        return ""
    }

    /**
     * 解析模板资源
     */
    fun parseTemplateResource(rootDir: File, cb: (JRTemplateModel?) -> Unit): JRTemplateModel? {
        // A missing or empty folder (listFiles returns null or nothing) ends with null, and the
        // callback is not called.
        if (rootDir.listFiles().isNullOrEmpty()) {
            Log.w("caowj", "模板资源目录为空")
            return null
        }
        // 加载模板json
        var model: JRTemplateModel? = null
        val templateFile = File(rootDir.absolutePath + File.separator + TEMPLATE_JSON)
        if (templateFile.exists()) {
            model = GsonUtils.fromJson(
                readLocalJsonFile(templateFile),
                JRTemplateModel::class.java
            )
        }
        // Both a missing template.json and JSON that parses to null end here, after a toast is
        // shown.
        if (model == null) {
            Toaster.show("模板资源为空")
            Log.w("caowj", "模板json解析为空")
            return null
        }

        // 加载模板音频
        val audioDir = File(rootDir.absolutePath + File.separator + DIR_AUDIO)
        if (audioDir.exists()) {
            val audioFiles = audioDir.listFiles()
            if (!audioFiles.isNullOrEmpty()) {
                val audioPaths = arrayListOf<String>()
                // Collects audio files named 0, 1, 2 and so on, and stops at the first missing
                // number. With 0.mp3, 1.mp3 and 3.mp3, only the first two are used.
                var index = 0
                do {
                    val audioPath = getFilePathByIndex(index++, audioFiles)
                    if (audioPath.isNotEmpty()) {
                        audioPaths.add(audioPath)
                    } else {
                        break
                    }
                } while (true)

                // Several tracks go into audioUrlList and exactly one goes into audioUrl; with no
                // numbered file, both stay untouched.
                if (audioPaths.size > 1) {
                    model.audioUrlList = audioPaths
                } else if (audioPaths.size == 1) {
                    model.audioUrl = audioPaths[0]
                }
            }
        }

        // 加载模板背景图，统一设置背景图片
        val backgroundImageDir = File(rootDir.absolutePath + File.separator + DIR_BACKGROUND)
        if (backgroundImageDir.exists()) {
            val backgroundImages = backgroundImageDir.listFiles {
                isImageFile(it)
            }
            if (!backgroundImages.isNullOrEmpty()) {
                // A single image is shared by every resource slot. With several images, slot i
                // takes the image named i, or an empty string when no such file exists.
                if (backgroundImages.size == 1) {
                    model.resourceList.forEach {
                        it.backgroundUrl = backgroundImages[0].absolutePath
                    }
                } else {
                    var index = 0
                    model.resourceList.forEach {
                        it.backgroundUrl = getFilePathByIndex(index++, backgroundImages)
                    }
                }
            }
        }

        // 加载模板资源
        val resourceDir = File(rootDir.absolutePath + File.separator + DIR_RESOURCE)
        if (resourceDir.exists()) {
            val resources = resourceDir.listFiles()
            if (!resources.isNullOrEmpty()) {
                var index = 0
                // Slot i gets the file named i, with any extension, from the resource folder, or
                // an empty string when no file matches.
                model.resourceList.forEach {
                    it.resource = getFilePathByIndex(index++, resources)
                }
            }
        }
        // The callback gets the same model that is returned, and only on this successful path.
        cb(model)
        return model
    }

    /**
     * 根据名称是数字的位置获取路径
     */
    private fun getFilePathByIndex(index: Int, fileList: Array<File>): String {
        fileList.forEach {
            // The name without its extension is compared to the decimal index, so 01.png does not
            // match index 1. If several files share a base name, the first one listed wins.
            if (FileUtils.getFileNameNoExtension(it) == index.toString()) {
                return it.absolutePath
            }
        }
        return ""
    }

    /**
     * 是否需要下载模板（本地缓存时间与传入时间做对比）
     */
    fun isDownloadTemplate(time: Long, dataJsonPath: String): Boolean {
        try {
            val file = File(dataJsonPath)
            if (file.exists()) {
                val data =
                    GsonUtils.fromJson(
                        readLocalJsonFile(file),
                        TemplatePieceData.TemplateData::class.java
                    )
                // The download is skipped only when the cached data.json parses and its time is at
                // least the given time. Cached time 100 against 120 returns true; a missing file
                // or a parse failure also returns true.
                if (data != null && data.time >= time) {
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 模板资源组装
     */
    fun templateModelAssemble(androidDirPath: String, jrTemplateModel: JRTemplateModel?) {
        if (jrTemplateModel == null) {
            return
        }
        val resourceList = jrTemplateModel.resourceList
        // 读取本地模板文件路由
        val audioDir = androidDirPath + File.separator + DIR_AUDIO
        val backgroundImageDir = androidDirPath + File.separator + DIR_BACKGROUND
        val resourceDir = androidDirPath + File.separator + DIR_RESOURCE

        // Unlike parseTemplateResource, audio here is chosen by supported extension from every
        // listed path, in listing order, not by numeric name.
        val allAudioPathList = audioDir.getAllFilePaths()
        val allBackgroundPathList = backgroundImageDir.getAllFilePaths()
        resourceDir.getAllFilePaths()

        if (null != allAudioPathList && allAudioPathList.size > 0) {
            val audioList: ArrayList<String> = ArrayList()
            for (i in allAudioPathList.indices) {
                if (allAudioPathList[i].isSupportAudio()) {
                    audioList.add(allAudioPathList[i])
                }
            }
            if (audioList.size > 1) {
                jrTemplateModel.audioUrlList = audioList
            } else if (audioList.size > 0) {
                jrTemplateModel.audioUrl = audioList[0]
            }
        }

        // Background images are mapped by numeric base name to the slot with the same index;
        // non-image files and non-numeric names are ignored.
        if (null != allBackgroundPathList && allBackgroundPathList.size > 0 && null != resourceList && resourceList.size > 0) {
            val backIndexMap = HashMap<Int, String>()
            for (i in allBackgroundPathList.indices) {
                val filePath = allBackgroundPathList[i]
                if (filePath.isSupportPicture()) {
                    val resourceIndex = FileUtils.getFileNameNoExtension(filePath)
                    if (resourceIndex.isNumeric()) {
                        val index = resourceIndex.toInt()
                        backIndexMap[index] = filePath
                    }
                }
            }

            // Slots with their own image get it. When the map holds one entry, every other slot
            // takes the entry for index 0, so a lone 2.png fills slot 2 and leaves the other slots
            // with an empty string.
            if (!backIndexMap.isEmpty()) {
                for (i in resourceList.indices) {
                    if (backIndexMap.containsKey(i)) {
                        val resourceModel = resourceList[i]
                        resourceModel.backgroundUrl = backIndexMap[i] ?: ""
                    } else if (backIndexMap.size == 1) {
                        // 只有一张背景图时，所有占位都使用index 0的图片
                        val resourceModel = resourceList[i]
                        resourceModel.backgroundUrl = backIndexMap[0] ?: ""
                    }
                }
            }
        }

        // The model is stored even when no subfolder added anything to it.
        useTemplateModel = jrTemplateModel

    }

    /**
     * 获取模板所有文字内容描述
     */
    fun getTemplateAllCaptionDescs(): List<JrTemplateCaptionDesc> {
        val ret = arrayListOf<JrTemplateCaptionDesc>()
        // With no current timeline, an empty list is returned.
        val timeline = EditorController.getInstance().nvsTimeline ?: return ret

        // 字幕贴纸轨道转文字
        val captionTrackCount = timeline.stickerCaptionTrackCount
        for (trackIdx in 0 until captionTrackCount) {
            val track = timeline.findStickCaptionTrack(trackIdx) ?: continue

            val count = track.clipCount
            for (clipIdx in 0 until count) {
                val clip = track.getCaptionStickerClip(clipIdx)
                // Only plain caption clips that start before the end of the timeline are
                // collected; compound caption clips add nothing.
                if (clip is MeicamCaptionClip) {
                    if (clip.inPoint < timeline.duration) {
                        val descItem = JrTemplateCaptionDesc.create(clip)
                        ret.add(descItem)
                    }
                } else if (clip is MeicamCompoundCaptionClip) {

                }
            }
        }

        // Ordered by the natural ordering that JrTemplateCaptionDesc defines.
        ret.sort()

        return ret
    }

    /**
     * Reads template.json from the Android subfolder of the template's download folder, and
     * creates that folder as a side effect. A null or empty id, or any exception while reading or
     * parsing, returns null.
     */
    fun getTemplateModelById(context: Context, templateId: String?): JRTemplateModel? {
        if (templateId.isNullOrEmpty()){
            return null
        }
        try {
            val templatePath = getTemplateDownloadDir(context, templateId) + File.separator + TemplateUtil.DIR_PLATFORM
            val localTemplateModelJson = readLocalJsonFile(
                File(templatePath + File.separator + TemplateUtil.TEMPLATE_JSON)
            )
            return com.veltatix.base.utils.GsonUtils.fromJson(localTemplateModelJson, JRTemplateModel::class.java)
        }catch (e:Exception){
            Log.w("caowj","读取模板JSON异常" + e.message)
        }
         return null
    }

}
