/*
 * Models one page of music results: the items plus page, page size and total counts. Each item
 * carries server fields and mutable local state.
 */
package com.jr.libbase.network.api

data class MusicData(
    val data: List<MusicInfo>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int,
) {
    /**
     * isFavorite is mutable and nullable, so readers must treat null apart from false.
     */
    data class MusicInfo(
        val author: String?,
        val categoryCode: String?,
        val duration: Int,
        val favoriteCount: Int,
        val favoriteTime: String?,
        val id: String,
        var isFavorite: Boolean?,
        val name: String?,
        val size: Int,
        val thumb: String?,
        val url: String?,
    ) {
        // A row's download state, kept on the item by the music list.
        var isUse = false
        /**
         * These properties sit in the class body, so equals, hashCode, toString and copy ignore
         * them, and a copy starts with defaults.
         */
        var isDownloading = false
        /**
         * isDownloading2 and progress2 track a second download state, separate from isDownloading
         * and progress.
         */
        var isDownloading2 = false
        var progress = 0
        var progress2 = 0
        var localMusicFile: java.io.File? = null
    }
}
