/*
 * Turns the editor engine's current timeline into a template package and uploads it.
 * exportVideoTemplate runs on an IO coroutine and passes one JRTemplateModel through
 * exportCaptionData, exportVideoData and exportAudioData in that order. The video and audio steps
 * also copy background images and audio files into export folders. The model is then written as
 * template.json into EXPORT_TEMPLATE, that folder is zipped, and uploadFile sends the zip. On
 * success, uploadTemplateInfo registers the returned file URL under the given title. Both network
 * helpers handle responses the same way: they hide the loading view, send code -401 to the login
 * page and toast any error message.
 */
package com.cyvavo.services

import android.util.Log
import com.dranetro.cutsame.util.NvTemplateDataAdjustTool
import com.hjq.toast.Toaster
import com.jr.libbase.entity.FileUploadResultData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.hideCustomLoading
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.network.api.TemplateApi
import com.jr.libbase.utils.constant.AppInfoKeys
import com.jr.libbase.utils.constant.MapKeys
import com.veltatix.base.utils.FileIOUtils
import com.veltatix.base.utils.GsonUtils
import com.veltatix.base.utils.ZipUtils
import com.veltatix.engine.EditorEngine
import com.veltatix.engine.bean.MeicamAudioTrack
import com.veltatix.engine.bean.MeicamCaptionClip
import com.veltatix.engine.bean.MeicamStickerCaptionTrack
import com.veltatix.engine.bean.MeicamVideoTrack
import com.veltatix.engine.util.PathUtils
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no state: every method works on the model passed in, or on the engine singleton and
 * file-level path constants.
 */
class VideoExportService {

    /**
     * Adds one CaptionModel per caption clip, across all caption tracks, to captionModelList. It
     * also registers the caption's font and effect packages in packageDic, keyed by id, so
     * captions sharing a font or effect leave a single entry. The same model instance is returned.
     */
    private fun exportCaptionData(captionTrackList:java.util.ArrayList<MeicamStickerCaptionTrack>,templateModel:JRTemplateModel):JRTemplateModel{
        if (captionTrackList.size > 0){
            for (i in captionTrackList.indices){
                for (caption in captionTrackList[i].clipInfoList) {
                    // Every clip in a caption track is treated as a text caption; the cast throws
                    // for any other clip type.
                    caption as MeicamCaptionClip
                    val captionModel = CaptionModel()
                    captionModel.trackIndex = caption.trackIndex
                    captionModel.content = caption.text
                    captionModel.trimIn = caption.inPoint
                    captionModel.trimOut = caption.outPoint
                    captionModel.textColor = caption.textColor
                    captionModel.scaleX = caption.scaleX
                    captionModel.scaleY = caption.scaleY
                    captionModel.fontOffsetX = caption.translationX
                    captionModel.fontOffsetY = caption.translationY
                    captionModel.rotation = caption.rotation
                    captionModel.backgroundColor = caption.backgroundColor
                    captionModel.backgroundRadius = caption.backgroundRadius
                    captionModel.letterSpacing = caption.letterSpacing
                    captionModel.isBold = caption.isBold
                    captionModel.isItalic = caption.isItalic
                    captionModel.outlineWidth = caption.outlineWidth
                    captionModel.outlineColor = caption.outlineColor
                    captionModel.shadowColor = caption.shadowColor
                    captionModel.shadowOffsetX = caption.shadowOffset.x
                    captionModel.shadowOffsetY = caption.shadowOffset.y
                    val fontPath = caption.fontPath
                    // The font name is the last path segment, e.g. "/fonts/abc.ttf" gives
                    // "abc.ttf"; a path with no "/" yields the whole string.
                    var strings = fontPath.split("/")
                    val fontName = strings[strings.size - 1]
                    // The font map is loaded lazily on the first caption that needs it, and only
                    // while it is empty.
                    if (MapKeys.fontMap.size < 1){
                        MapKeys.loadFontJson()
                    }
                    // A font name missing from the map falls back to an empty id rather than
                    // failing.
                    val fontId = MapKeys.fontMap[fontName] ?: ""
                    val fontPackageModel = PackageModel()
                    fontPackageModel.packageId = fontName
                    fontPackageModel.assetType = 22
                    fontPackageModel.assetFullName = fontId
                    // A caption in the default font (no font file) has no font package to fetch.
                    if (fontPath.isNotEmpty()) {
                        templateModel.packageDic[fontId] = fontPackageModel
                    }
                    // One variable is reused for each optional effect id; each non-null id adds a
                    // package both to this caption and to the shared packageDic.
                    var uuid = caption.marchInAnimationUuid
                    if (uuid != null) {
                        val inCaptionPackageModel = PackageModel()
                        inCaptionPackageModel.packageId = uuid
                        inCaptionPackageModel.assetType = 11
                        inCaptionPackageModel.animationType = 0
                        // Engine durations are widened to Long to fit PackageModel.duration.
                        inCaptionPackageModel.duration = caption.marchInAnimationDuration.toLong()
                        captionModel.captionPackageList.add(inCaptionPackageModel)
                        templateModel.packageDic[uuid] = inCaptionPackageModel
                    }
                    uuid = caption.marchOutAnimationUuid
                    if (uuid != null) {
                        val outCaptionPackageModel = PackageModel()
                        outCaptionPackageModel.packageId = uuid
                        outCaptionPackageModel.assetType = 12
                        outCaptionPackageModel.animationType = 1
                        outCaptionPackageModel.duration = caption.marchOutAnimationDuration.toLong()
                        captionModel.captionPackageList.add(outCaptionPackageModel)
                        templateModel.packageDic[uuid] = outCaptionPackageModel
                    }
                    uuid = caption.combinationAnimationUuid
                    if (uuid != null) {
                        val overCaptionPackageModel = PackageModel()
                        overCaptionPackageModel.packageId = uuid
                        overCaptionPackageModel.assetType = 10
                        overCaptionPackageModel.animationType = 2
                        overCaptionPackageModel.duration = caption.combinationAnimationDuration.toLong()
                        captionModel.captionPackageList.add(overCaptionPackageModel)
                        templateModel.packageDic[uuid] = overCaptionPackageModel
                    }
                    // Bubble and rich-word packages carry only an id and asset type, with no
                    // animation type or duration.
                    uuid = caption.bubbleUuid
                    if (uuid != null) {
                        val bubbleCaptionPackageModel = PackageModel()
                        bubbleCaptionPackageModel.packageId = uuid
                        bubbleCaptionPackageModel.assetType = 8
                        captionModel.captionPackageList.add(bubbleCaptionPackageModel)
                        templateModel.packageDic[uuid] = bubbleCaptionPackageModel
                    }
                    uuid = caption.richWordUuid
                    if (uuid != null) {
                        val wordCaptionPackageModel = PackageModel()
                        wordCaptionPackageModel.packageId = uuid
                        wordCaptionPackageModel.assetType = 9
                        captionModel.captionPackageList.add(wordCaptionPackageModel)
                        templateModel.packageDic[uuid] = wordCaptionPackageModel
                    }
                    templateModel.captionModelList.add(captionModel)
                }
            }
        }
        return templateModel
    }

    /**
     * Builds one resource model per clip, with its animation packages and cut data, into the
     * model's resource list. It copies a clip's background image when the property fx uses image
     * mode.
     */
    private fun exportVideoData(videoTrackList: List<MeicamVideoTrack>,jrTemplateModel: JRTemplateModel): JRTemplateModel {
        if (videoTrackList.isNotEmpty()) {
            for (i in videoTrackList.indices) {
                val videoTrack = videoTrackList[i]
                val videoClipList = videoTrack.videoClipList
                val resourceModelList = arrayListOf<ResourceModel>()
                for (j in videoClipList.indices) {
                    val videoClip = videoClipList[j]
                    val resourceModel = ResourceModel()
                    resourceModel.trimIn = videoClip.inPoint
                    resourceModel.trimOut = videoClip.outPoint
                    // The resource duration comes from the clip's trim offset, not from outPoint
                    // minus inPoint.
                    resourceModel.duration = videoClip.trimOffSet
                    resourceModel.transformX = videoClip.translation[0]
                    resourceModel.transformY = videoClip.translation[1]
                    // One lookup returns up to two animation slots; a slot is exported only when
                    // its package id is non-empty.
                    val getVideoClipAnimation = EditorEngine.getInstance().getVideoClipAnimation(videoClip)
                    run {
                        if (getVideoClipAnimation.packageID.isNotEmpty()) {
                            val inPackageModel = PackageModel()
                            // Duration is the slot's span, e.g. inPoint 0 and outPoint 500000 give
                            // 500000.
                            inPackageModel.duration = getVideoClipAnimation.outPoint - getVideoClipAnimation.inPoint
                            inPackageModel.packageId = getVideoClipAnimation.packageID
                            inPackageModel.assetType = 0
                            // The first slot gets animation type 0 when it is an in-animation and
                            // 2 otherwise.
                            if (getVideoClipAnimation.isAnimationIn)
                                inPackageModel.animationType = 0
                            else
                                inPackageModel.animationType = 2
                            resourceModel.resourcePackageList.add(inPackageModel)
                        }
                        if (getVideoClipAnimation.packageID2.isNotEmpty()) {
                            val outPackageModel = PackageModel()
                            // The second slot is always exported with animation type 1.
                            outPackageModel.duration = getVideoClipAnimation.outPoint2 - getVideoClipAnimation.inPoint2
                            outPackageModel.packageId = getVideoClipAnimation.packageID2
                            outPackageModel.animationType = 1
                            outPackageModel.assetType = 0
                            resourceModel.resourcePackageList.add(outPackageModel)
                        }
                    }
                    resourceModel.tansformData=NvTemplateDataAdjustTool.getInitCutData(videoClip)
                    val videoFx = videoClip.findPropertyVideoFx()
                    if (videoFx != null) {
                        // The constant sits on the left, so a missing mode value simply compares
                        // false.
                        if ("Image File" == videoFx.getStringVal("Background Mode")) {
                            val imagePath = videoFx.getStringVal("Background Image")
                            // The copy is named "0." plus the extension, e.g. "/x/bg.png" becomes
                            // "0.png"; an unrecognised extension leaves just "0.".
                            val exportImagePath = "0." + getImageExt(imagePath)
                            PathUtils.copyFile(imagePath, EXPORT_TEMPLATE_BG + File.separator + exportImagePath)
                        }
                    }

                    resourceModelList.add(resourceModel)
                }
                // Clips from all tracks go into one flat list, ordered by track and then by clip.
                jrTemplateModel.resourceList.addAll(resourceModelList)
            }
        }
        return jrTemplateModel
    }

    /**
     * Copies only clip 0 of each audio track into the audio export folder, named by track index;
     * e.g. index 1 with "/m/song.m4a" becomes "1.m4a". The model is returned unchanged.
     */
    fun exportAudioData(audioTrackList:List<MeicamAudioTrack>, jrTemplateModel: JRTemplateModel):JRTemplateModel{
        for (i in audioTrackList.indices) {
            val audioTrack = audioTrackList[i]
            val index = audioTrack.index
            val audioPath = audioTrackList[i].getAudioClip(0).filePath
            val exportAudioPath = "$index." + getAudioExt(audioPath)
            PathUtils.copyFile(audioPath, EXPORT_TEMPLATE_AUDIO + File.separator + exportAudioPath)
        }
        return jrTemplateModel
    }

    /**
     * Checks substrings in a fixed order and returns the first match, so "a.mp3.wav" gives "mp3";
     * no match gives "".
     */
    fun  getAudioExt(path:String):String{
         return if (path.contains(".mp3")) {
             "mp3"
         } else if (path.contains(".flac")) {
             "flac"
         } else if (path.contains(".aac")) {
             "aac"
         } else if (path.contains(".m4a")) {
             "m4a"
         } else if (path.contains(".wav")) {
             "wav"
         } else {
             ""
         }
    }

    /**
     * Like getAudioExt: the first matching substring wins, and an unknown type gives "".
     */
    fun getImageExt(path:String):String{
        return if (path.contains(".jpeg")) {
            "jpeg"
        } else if (path.contains(".jpg")) {
            "jpg"
        } else if (path.contains(".png")) {
            "png"
        } else {
            ""
        }
    }

    /**
     * Returns at once, because the whole export runs in a new IO coroutine that the caller cannot
     * await or cancel through this method.
     */
    fun exportVideoTemplate(templateTitle:String){
        CoroutineScope(Dispatchers.IO).launch {
            val engineTimeline = EditorEngine.getInstance().timeline
            var jrTemplateModel = JRTemplateModel()

            // With no timeline the export ends silently, with no message and no loading-view
            // change.
            if (engineTimeline == null) {
                return@launch
            }
            // The three export steps must run before serialisation, because the JSON and the
            // copied files must be in place before the folder is zipped.
            var captionTrackList = engineTimeline.stickerCaptionTrackList as ArrayList<MeicamStickerCaptionTrack>
            jrTemplateModel = exportCaptionData(captionTrackList,jrTemplateModel)

            var videoTrackList = engineTimeline.videoTrackList
            jrTemplateModel = exportVideoData(videoTrackList,jrTemplateModel)

            var audioTrackList = engineTimeline.audioTrackList
            jrTemplateModel = exportAudioData(audioTrackList,jrTemplateModel)

            val jsonString = GsonUtils.toJson(jrTemplateModel)
            // The JSON goes into the folder that is zipped next; if writing fails, nothing is
            // zipped or uploaded and no message is shown.
            val writeSuccess = FileIOUtils.writeFileFromString(EXPORT_TEMPLATE + File.separator + JSON_FILE_NAME, jsonString)

            if (writeSuccess) {
                try {
                    // A random number in the name, e.g. "template0.42.zip", keeps repeated exports
                    // from reusing one zip path.
                    val exportPath = PathUtils.getFolderDirPath(PathUtils.EXPORT_COVER_TEMPLATE) + File.separator + "template" + Math.random() + ".zip"

                    if (ZipUtils.zipFile(EXPORT_TEMPLATE,exportPath)) {
                        val fileUploadResultDataResponseResult = uploadFile(exportPath)
                        // The upload counts as done only on code 0 (the API's success code, as in
                        // uploadFile) with non-null data. Only then is the template registered with
                        // its file URL.
                        if (fileUploadResultDataResponseResult.code == 0) {
                            if (fileUploadResultDataResponseResult.data!=null) {
                                val data = fileUploadResultDataResponseResult.data
                                val fileUrl = data!!.fileUrl
                                uploadTemplateInfo(fileUrl, templateTitle)
                            }
                        }
                    }
                } catch (e: IOException) {
                    // the export is dropped when zipping fails, after logging the error and telling the user
                    Log.e("VideoExportService", "template export failed", e)
                    addErrorLog("template export failed: $e")
                    hideCustomLoading("模板导出失败")
                }
            }

        }
    }

    /**
     * Reads the whole zip into memory and posts it as multipart part "image" with a timestamp file
     * name, together with folder "videoTemplate". Failures come back as a response built from the
     * exception instead of being thrown.
     */
    private suspend fun uploadFile(path: String): ResponseResult<FileUploadResultData> {
        val params = HashMap<String, Any>()
        val bytes = FileIOUtils.readFile2BytesByStream(path)
        params["file"] = bytes
        params["folder"] = "videoTemplate"
        return withContext(Dispatchers.IO) {
            val responseResult = try {
                val fileApi = RetrofitWrapper.retrofitInstance.create(FileAPi::class.java)
                // If the bytes are missing, an empty body is sent instead.
                val fileRequestBody = params["file"] as ByteArray? ?: ByteArray(0)
                val filePart = fileRequestBody.let {
                    MultipartBody.Part.createFormData(
                        "image",
                        "${System.currentTimeMillis()}.zip",
                        it.toRequestBody("file/*".toMediaTypeOrNull())
                    )
                }
                val folderRequestBody = params["folder"]?.toString() ?: ""
                fileApi.uploadFile(filePart, folderRequestBody)
            } catch (e: Throwable) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                Log.d("errorMsg", "网络异常拦截: $sw")
                addErrorLog("网络异常拦截: $sw")
                hideCustomLoading()
                return@withContext ApiException.build(e).toResponse()
            }
            // The loading view is hidden on both the success and the exception paths.
            hideCustomLoading()
            // Code 401 is only logged; only -401 triggers the logout event and the login page.
            if (responseResult.code == 401) {
                Log.d("ApiCaller","request auth invalid")
            }

            if (responseResult.code == -401) {
                "action.app.login.out".sendEventMessage()
                val appContext = AppInfoKeys.appContext
                if (appContext != null) {
                    appContext.goLoginPage(false, true)
                }
            }
            // Any non-zero code is logged, and a non-empty server message is shown as a toast.
            if (responseResult.code != 0) {
                Log.w("dev_user", "接口异常：code=${responseResult.code},errorMsg=${responseResult.errorMsg}")
                if (!responseResult.errorMsg.isNullOrEmpty()) {
                    responseResult.errorMsg?.let { Toaster.show(it) }
                }
            }
            responseResult
        }
    }


    /**
     * Registers the uploaded package with the server under the given title, with class type "1"
     * and the URL as androidUrl. Its response handling matches uploadFile, and exportVideoTemplate
     * ignores the returned result.
     */
    private suspend fun uploadTemplateInfo(fileUrl: String,templateTitle: String): ResponseResult<Any> {
        return withContext(Dispatchers.IO) {
            val responseResult: ResponseResult<Any> = try {
                val params = HashMap<String, Any>()
                params["androidUrl"] = fileUrl
                params["classType"] = "1"
                params["title"] = templateTitle
                val fileApi = RetrofitWrapper.retrofitInstance.create(TemplateApi::class.java)
                fileApi.exportTemplate(params)
            } catch (e: Throwable) {
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                e.printStackTrace(pw)
                Log.d("errorMsg", "网络异常拦截: $sw")
                addErrorLog("网络异常拦截: $sw")
                hideCustomLoading()
                // As in uploadFile, the exception is converted into a response rather than
                // propagated.
                return@withContext ApiException.build(e).toResponse()
            }
            hideCustomLoading()
            if (responseResult.code == 401) {
                Log.d("ApiCaller","request auth invalid")
            }

            // Code -401 sends the logout event and opens the login page when an app context is
            // available.
            if (responseResult.code == -401) {

                "action.app.login.out".sendEventMessage()
                val appContext = AppInfoKeys.appContext
                if (appContext != null) {
                    appContext.goLoginPage(false, true)
                }
            }
            if (responseResult.code != 0) {
                Log.w("dev_user", "接口异常：code=${responseResult.code},errorMsg=${responseResult.errorMsg}")
                if (!responseResult.errorMsg.isNullOrEmpty()) {
                    responseResult.errorMsg?.let { Toaster.show(it) }
                }
            }
            responseResult
        }
    }






}

/**
 * Root folder that exportVideoTemplate zips; template.json is written directly inside it.
 */
val EXPORT_TEMPLATE = PathUtils.EXPORT_TEMPLATE + File.separator + "Android"
/**
 * Destination of background images copied by exportVideoData.
 */
val EXPORT_TEMPLATE_BG = PathUtils.EXPORT_TEMPLATE + "Android" + File.separator + "backgroundImage"
/**
 * Destination of the per-track audio copies made by exportAudioData.
 */
val EXPORT_TEMPLATE_AUDIO = PathUtils.EXPORT_TEMPLATE + "Android" + File.separator + "audio"
/**
 * File name of the serialised template model inside EXPORT_TEMPLATE.
 */
val JSON_FILE_NAME = "template.json"
