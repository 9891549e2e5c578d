/*
 * Query suffixes appended to stored image URLs so the storage service returns a preset style or a
 * resized copy of the same object instead of the original file.
 */
package com.jr.libbase.utils.constant

object Configs {
    var OSS_IMG_XS: String = "?x-oss-process=style/axsmall"
    var OSS_IMG_S: String = "?x-oss-process=style/asmall"
    var OSS_IMG_M:String="?x-oss-process=style/acommon"
    var OSS_IMG_L:String="?x-oss-process=style/alarge"
    var OSS_IMG_SY_S: String = "?x-oss-process=style/c_s_sy"
    var OSS_IMG_SY_M: String = "?x-oss-process=style/c_m_sy"
    var OSS_IMG_SY_L: String = "?x-oss-process=style/c_l_sy"

    var OSS_IMG_RESIZE="?x-oss-process=image/auto-orient,1/resize,m_lfit,w_760/quality,q_100"

}
