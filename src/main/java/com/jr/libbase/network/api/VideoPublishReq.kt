package com.jr.libbase.network.api

/**
 * 发布视频 请求参数
 */
data class VideoPublishReq(var id: String?) {
    /**
     * Body properties sit outside the constructor, so equals, hashCode, copy and toString ignore
     * them; only id counts.
     */
    var title: String? = null//视频标题
    var location: String? = null//发布位置
    var longitude: String? = null//经度
    var latitude: String? = null//纬度
    var tagList: List<VideoTagInfo>? = null//发布标签
    var outVideoId: String? = null//外部视频 ID
    var thumb: String? = null//视频缩略图
    var shareId: String? = null//二级菜单 ID
    var dyShareId: String? = null//抖音二级菜单 ID
    var thirdAccountList: List<String>? = null//第三方视频发布平台
    var sendC: Boolean = false
    var extraParams: Map<String, Any>? = null
}
