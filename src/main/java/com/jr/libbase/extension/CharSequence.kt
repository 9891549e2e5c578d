/*
 * Extension functions on nullable text that turn it into display forms (toasts, short counts,
 * wrapped lines, captions), parse JSON arrays into typed lists, classify paths by extension or URL
 * shape, and walk directories recursively. Most of them catch every exception and return a
 * fallback value (a "0" or empty string, an empty collection, false, or true for
 * isDownloadTemplate) instead of throwing. Each directory walker calls itself on every
 * subdirectory's absolute path and merges that result into its own. isDownloadTemplate reads its
 * file through readLocalJsonFile on the same receiver.
 */
package com.jr.libbase.extension

import android.media.MediaMetadataRetriever
import android.util.Patterns
import android.webkit.URLUtil

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ms.FileInfoData
import com.jr.libbase.entity.ms.TemplatePieceData
import com.jr.libbase.utils.constant.ArrayKeys
import com.veltatix.base.utils.ResourceUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern

/**
 * dec：CharSequence关联的拓展方法
 */

fun CharSequence?.showToast() {
    // Null or empty text shows no toast.
    if (!isNullOrEmpty()) {
        Toaster.show(this)
    }
}

/** The same toast for callers that pass the text as the argument. */
@JvmName("showToastOf")
fun showToast(text: CharSequence?) = text.showToast()

/**
 * Shortens a non-negative integer count for display: "1234" becomes 1.234 and then "1.23k", and
 * "20000" becomes 2.00 and then "2w". Values under 1000 stay as they are. Text that is not an
 * integer, and zero or negative numbers, give "0".
 */
fun CharSequence?.numberCalculate(): String {
    var calculateStr = "0"
    try {
        if ("$this".isNotEmpty()) {
            val number = "$this".toInt()
            if (number > 0) {
                calculateStr = when {
                    number < 1000 -> number.toString()
                    // Locale.ROOT keeps '.' as the decimal separator, so removeExcessiveZero can
                    // parse the formatted text with BigDecimal.
                    number < 10000 -> "${
                        DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number.toDouble() / 1000).removeExcessiveZero()}k"
                    else -> "${
                        DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number.toDouble() / 10000).removeExcessiveZero()}w"
                }
            }
        }
    } catch (e: Exception) {
    }
    return calculateStr
}

fun CharSequence?.removeExcessiveZero(): String {
    return try {
        // stripTrailingZeros turns "2.00" into 2 and "1.50" into 1.5. toPlainString keeps "100"
        // from coming out in exponent form. Text that is not a number gives "".
        BigDecimal("$this").stripTrailingZeros().toPlainString()
    } catch (e: Exception) {
        ""
    }
}

/*空字符串转null*/
fun CharSequence?.emptyToNull(): String? {
    return if (isNullOrEmpty()) null else this.toString()
}

/**
 * 1：json格式的字符串转为对象的集合
 * 2：如果json解析出来对象为空，就会返回一个空的集合，因此包过两层
 */
fun <T> CharSequence?.jsonToArrayList(clazz: Class<T>): ArrayList<T> {
    try {
        if (!isNullOrEmpty()) {
            // Each array element is parsed as a JsonObject first and then converted to clazz. A
            // failure at any element drops the items already converted and returns an empty list.
            val dataArr: ArrayList<JsonObject> =
                Gson().fromJson(this.toString(), object : TypeToken<ArrayList<JsonObject>>() {}.type)
            val list = ArrayList<T>()
            dataArr.forEach {
                val infoData: T = Gson().fromJson(it, clazz)
                list.add(infoData)
            }
            return list
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ArrayList()
}

/**
 * 文字固定长度每limitLength换行
 *
 * @param limitLength 每行显示的最大字数至（<=0时：不换行）
 */
fun String?.lineFeedWithLength(limitLength: Int): String {
    if (this.isNullOrEmpty()) {
        return ""
    } else if (limitLength < 1) {
        return this
    }

    if (length <= limitLength) return this

    // Ceiling division: a length of 10 with limitLength 4 gives 3 lines, "abcd\nefgh\nij".
    val lineNum = if (length % limitLength != 0) length / limitLength + 1
    else length / limitLength

    val limitSB = StringBuilder()
    for (i in 0 until lineNum) {
        limitSB.append(subString(this, i * limitLength, (i + 1) * limitLength))
        if (i != lineNum - 1) {
            limitSB.append("\n")
        }
    }

    return limitSB.toString()
}

/**
 * Clamps the end index to the string length so the last, shorter chunk can be cut. A start past
 * the end gives "".
 */
private fun subString(str: String, f: Int, t: Int): String {
    if (f > str.length) return ""
    return if (t > str.length) {
        str.substring(f, str.length)
    } else {
        str.substring(f, t)
    }
}

/*判断是否是数字*/
fun CharSequence?.isNumeric(): Boolean {
    // Accepts an optional minus sign, digits, and an optional fraction with at least one digit.
    // "1.", ".5" and "+1" fail, and null is matched as "".
    val pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?")
    return pattern.matcher(this ?: "").matches()
}

/*判断是否是http网络链接*/
fun CharSequence?.isHttpUrl(): Boolean {
    // True if either Android's WEB_URL pattern or URLUtil.isValidUrl accepts the text.
    return Patterns.WEB_URL.matcher(this ?: "").matches() || URLUtil.isValidUrl(this?.toString() ?: "")
}

/*递归获取所有的文件*/
fun CharSequence?.getAllFilePaths(): ArrayList<String> {
    val files: ArrayList<String> = ArrayList()
    try {
        // listFiles returns null for a path that is not a readable directory. Iterating it then
        // throws, and the exception is caught, so such a path gives an empty list. A null receiver
        // becomes the path "null".
        for (openedFile in File(this.toString()).listFiles()) {
            if (openedFile.isDirectory) {
                files.addAll(openedFile.absolutePath.getAllFilePaths())
            } else {
                files.add(openedFile.absolutePath)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return files
}

/**
 * 递归获取指定路径下的所有文件（包含子文件）详情
 *
 * @param key 键（模糊匹配的key）
 * @return ArrayList<FileInfoData>
 */
fun CharSequence?.getAllFileInfo(key: String? = ""): ArrayList<FileInfoData> {
    val list = ArrayList<FileInfoData>()
    // A file that setDataSource rejects is skipped. Any other exception ends the scan and returns
    // what was collected so far.
    try {
        val files: Array<File> = File("$this").listFiles()
        for (openedFile in files) {
            if (openedFile.isDirectory) {
                list.addAll(openedFile.absolutePath.getAllFileInfo(key))
            } else {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(openedFile.absolutePath)
                    val keyName: String =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                            ?: FileUtils.getFileNameNoExtension(openedFile.absolutePath)
                    // The match is a case-sensitive substring test on the title metadata, or on
                    // the file name without extension when there is no title. An empty or null key
                    // keeps every file that setDataSource accepts.
                    if (key.isNullOrEmpty() || keyName.contains(key)) {
                        val duration =
                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: ""
                        list.add(FileInfoData(openedFile.absolutePath, duration, keyName, 0))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Release runs in finally, so each retriever is freed even when setDataSource
                    // throws.
                    retriever.release()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return list
}

/**
 * 获取指定路径下的所有文件（包含子文件）
 *
 * @return HashMap<String, String>
 */
fun CharSequence?.getAllFileMaps(): HashMap<String, String> {
    val files: HashMap<String, String> = HashMap()
    try {
        val openedFiles: Array<File> = File("$this").listFiles()
        for (openedFile in openedFiles) {
            if (openedFile.isDirectory) {
                files.putAll(openedFile.absolutePath.getAllFileMaps())
            } else {
                // The map is keyed by file name without extension, so files with the same name in
                // different folders overwrite one another. Which one survives depends on listFiles
                // order.
                files[FileUtils.getFileNameNoExtension(openedFile.absolutePath)] = openedFile.absolutePath
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return files
}

/*判断是否大存在http链接地址*/
fun CharSequence?.isHttpPath(): Boolean {
    return try {
        "$this".contains("http://") || "$this".contains("https://")
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/*判断是否是系统支持的视频文件*/
fun CharSequence?.isSupportVideo(): Boolean {
    var isSupport = false
    try {
        // The extension is lowercased before the lookup, so the entries in the array must be
        // lowercase to match.
        isSupport =
            ArrayKeys.videoFormatArr.contains(FileUtils.getFileExtension("$this").lowercase())
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isSupport
}

/*判断是否是系统支持的音频文件*/
fun CharSequence?.isSupportAudio(): Boolean {
    var isSupport = false
    try {
        isSupport =
            ArrayKeys.audioFormatArr.contains(FileUtils.getFileExtension("$this").lowercase())
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isSupport
}

/*判断是否是系统支持的图片文件*/
fun CharSequence?.isSupportPicture(): Boolean {
    var isSupport = false
    try {
        isSupport =
            ArrayKeys.pictureFormatArr.contains(FileUtils.getFileExtension("$this").lowercase())
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return isSupport
}

/**
 * Removes all spaces, drops one trailing punctuation mark, and cuts the rest into lines of
 * lineMaxNum characters. With 16 and 20 characters, the result is the first 16, a newline, then
 * the last 4.
 */
fun CharSequence?.formatCaption(lineMaxNum: Int = 16): String {
    var format = this.toString()
    try {
        if (isNullOrEmpty()) return ""

        format = format.replace(" ", "")

        //如果尾字符存在时，就干掉该字符，用于后续判断
        if (format.isNotEmpty() && ArrayKeys.punctuationMarkArr.contains(format[format.length - 1].toString())) {
            format = format.substring(0, format.length - 1)
        }
        var formatSB = ""
        while (format.length > lineMaxNum) {
            formatSB += if (formatSB.isEmpty()) format.substring(0, lineMaxNum)
            else "\n${format.substring(0, lineMaxNum)}"
            format = format.substring(lineMaxNum, format.length)
            //剩余字符小于lineMaxNum，拼接好后直接返回
            if (format.length <= lineMaxNum) {
                formatSB += "\n$format"
            }
        }
        // When the text was never longer than lineMaxNum, the loop did not run and the trimmed
        // text is used as it is.
        format = formatSB.ifEmpty { format }
    } catch (e: Exception) {
        e.printStackTrace()
        // On any failure the original text is returned unchanged.
        return this.toString()
    }
    return format
}

/*
    * 字幕样式需要更新的，先删除，再重新下载
    * */
fun CharSequence?.isDownloadTemplate(time: Long): Boolean {
    // The receiver is a path to a template JSON file. True means a download is needed: the file is
    // missing, it parses to null, its time is older than the given time, or anything throws.
    return try {
        //是否存在本地数据，以及版本
        if (File("$this").exists()) {
            val templateInfoData = GsonUtils.fromJson(
                readLocalJsonFile(), TemplatePieceData.TemplateData::class.java
            )
            templateInfoData == null || templateInfoData.time < time
        } else {
            true
        }
    } catch (e: Exception) {
        e.printStackTrace()
        true
    }
}

/*通过路径读取本地的json文件*/
fun CharSequence?.readLocalJsonFile(): String {
    // Lines are joined without separators, so the newlines in the file are dropped. Any failure
    // returns "".
    return try {
        val inputStream: InputStream = FileInputStream(File("$this"))
        val inputStreamReader = InputStreamReader(inputStream, "UTF-8")
        val reader = BufferedReader(inputStreamReader)
        val jsonString = StringBuilder()
        var line: String? = ""
        while (line != null) {
            line = reader.readLine()
            if (line != null) jsonString.append(line)
        }
        reader.close()
        inputStreamReader.close()
        jsonString.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun CharSequence?.getFontList(): String {
    return try {
        // Reads the asset at the receiver path as UTF-8 text, or returns "" on failure.
        ResourceUtils.readAssets2String("$this", "UTF-8")
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
