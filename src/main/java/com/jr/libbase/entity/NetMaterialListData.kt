/*
 * Holds one page of material records with its page number, page size and overall page and record
 * totals.
 */
package com.jr.libbase.entity

data class NetMaterialListData(
    val data: List<NetMaterialData>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int,
) {
    /**
     * One material record; only downState and path are var, and downState defaults to 0.
     */
    data class NetMaterialData(
        val coverUrl: String,
        val createTime: String,//创建时间
        val description: String,//描述
        val fileUrl: String,//下载链接
        val id: String,
        val type: Int,//类型
        val title: String,
        val useTotal: Int,//使用总数
        val duration: Int,//时长
        var downState: Int = 0,//下载状态
        var path: String,//下载路径
        val classTypeList: List<String>,//分类
        val classTypeListDes: List<String>,//分类描述
    )
}
