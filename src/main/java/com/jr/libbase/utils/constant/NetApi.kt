/*
 * Relative endpoint paths for the app's backend, nearly all built on one shared prefix so the
 * prefix is changed in one place. Because the prefix is a const and each template uses only it,
 * every entry stays a compile-time constant that annotations can use. Segments in braces are
 * placeholders that the caller must fill before sending the request.
 */
package com.jr.libbase.utils.constant

object NetApi {
    private const val JRJJ_APP = "/jrjj-app/"
    const val BANNER_INFO = "${JRJJ_APP}banner/list"//获取轮播图信息列表

    const val NEWS_TEXT_LIST = "${JRJJ_APP}information/page"//获取图文咨询信息列表

    const val CITY_LIST = "${JRJJ_APP}region/city/list"//市级联动列表

    const val TEMPLATE_LIST = "${JRJJ_APP}template/page/list"//获取组合模板列表
    const val TEMPLATE_PIECE_LIST = "${JRJJ_APP}template/page/flake"//获取碎片模板列表

    const val TELEPROMPTER_TYPE_LIST = "${JRJJ_APP}script/type/list"//提词器类型列表
    const val TELEPROMPTER_TEXT_LIST = "${JRJJ_APP}script/page"//获取该类型文案列表

    /**
     * A pair: the first opens a server-sent event connection, the second carries the streamed chat
     * output over it.
     */
    const val CreateConnect = "${JRJJ_APP}chat/createSse"//创建连接
    const val ChatStream = "${JRJJ_APP}chat/stream"//流式对话输出

    const val GET_AI_TOPIC = "${JRJJ_APP}chat/topic/list"//获取AI主题

    /**
     * {shareId} must be replaced by the share id; other braced paths below take {id} or {dictCode}
     * in the same way.
     */
    const val MATERIAL_LIST = "${JRJJ_APP}share/{shareId}/data"//获取分享素材数据

    const val GET_FILTER_LIST = "${JRJJ_APP}ms/material/page"//筛选获取素材库列表
    const val GET_ASSET_DETAIL = "${JRJJ_APP}ms/material/{id}"//获取素材详情

    const val NEWS_HOT_LIST = "${JRJJ_APP}information/all/look"//获取热门资讯
    const val NEWS_DETAILS_INFO = "${JRJJ_APP}information/article/detail/{id}"//获取资讯图文详情
    const val NEWS_DETAILS_VIDEO_INFO = "${JRJJ_APP}information/video/detail/{id}"//获取资讯视频详情

    /**
     * The only path without the prefix, so it resolves as /file/f/upload and not
     * /jrjj-app/file/f/upload.
     */
    const val UPLOAD_FILE = "/file/f/upload"//上传文件

    const val WORD_DETECTION = "${JRJJ_APP}security/validate/text"//文案敏感词检测

    const val COVER_TEMPLATE_PRIVILEGE = "${JRJJ_APP}account/privilegeList"//账户模板封面、权限

    const val TEXT_TO_VIDEO = "${JRJJ_APP}video/textToVideo"//通过文案生成视频

    const val GET_WORKS = "${JRJJ_APP}video/page"//作品列表

    const val GET_HOUSE_TYPE_RES_LIST = "${JRJJ_APP}shoot/example/management/space/list"//户型素材列表
    const val GET_HOUSE_TYPE_LIST = "${JRJJ_APP}house/type/space/list"//户型空间列表
    const val GET_HOUSE_LIST = "${JRJJ_APP}house/type/list"//户型信息列表

    const val LOAD_VIDEO_CONTENT = "${JRJJ_APP}extract/video"//提取视频内容

    const val EXPORT_TEMPLATE = "${JRJJ_APP}template/export"//导出模板

    const val GET_WORD_TO_PIECE_USE_NUMBER = "${JRJJ_APP}video/textToVideo/limiter"//文案成片可用次数

    const val GET_CHANGE_WORD = "${JRJJ_APP}script/replace/opening/{id}"//获取文案开头信息

    /**
     * Equals the bare prefix, so any address built from it starts with /jrjj-app/.
     */
    const val GET_FILTER_DOWNLOAD_ADDRESS = JRJJ_APP//网络素材下载地址前缀
    const val MATERIAL_NETWORK_LIST = "${JRJJ_APP}network/material/page/list"//网络素材列表

    const val GET_APP_CONFIG = "${JRJJ_APP}app/config"//获取app配置信息

    const val GET_DICT_ITEMS_BY_CODE="${JRJJ_APP}sys/dict/items/{dictCode}"//通过code获取字典

    const val SCRIPT_DETAIL="${JRJJ_APP}script/detail"//获取文案detail

    const val GET_DUB_LIST="${JRJJ_APP}dub/list"//配音数据

    const val TEXT_TO_VOICE="${JRJJ_APP}video/textToVoice"//文案转配音
}
