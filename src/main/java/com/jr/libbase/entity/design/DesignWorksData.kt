/*
 * Data holders for one page of items. Each item carries its own counts, location strings and tags,
 * plus three PlatformData blocks, while the outer class adds page position and totals.
 */
package com.jr.libbase.entity.design

data class DesignWorksData(
    val `data`: List<DataItem>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int
) {
    /**
     * tagList and tagListJson are separate fields, and nothing here keeps them in step.
     */
    data class DataItem(
        val commentNum: Int,
        val douYinData: PlatformData,
        val duration: Int,
        val id: String,
        val jrzfC: PlatformData,
        val ksData: PlatformData,
        val latitude: String,
        val location: String,
        val longitude: String,
        val outVideoId: String,
        val playNum: Int,
        val publishUserPublicId: String,
        val shareNum: Int,
        val size: String,
        val tagList: List<Tag>,
        val tagListJson: String,
        val thirdPlatformList: List<Int>,
        val thumb: String,
        val title: String,
        val videoStatus: Int,
        val videoUrl: String,
        val zanNum: Int
    )

    /**
     * platformType is the only var, so it can change after construction while the four counts stay
     * fixed.
     */
    data class PlatformData(
        val commentNum: Int,
        val playNum: Int,
        val shareNum: Int,
        val zanNum: Int,
        var platformType: Int
    )

    data class Tag(
        val content: String,
        val id: String
    )
}
