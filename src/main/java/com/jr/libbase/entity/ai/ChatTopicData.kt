package com.jr.libbase.entity.ai

/**
 * Holds one page of topics together with its page number, page size, total record count and total
 * page count.
 */
data class ChatTopicData(
    val page: Int,
    val pageSize: Int,
    val totalRecords: Int,
    val totalPages: Int,
    val data: List<TopicData>
) {
    /**
     * Each topic carries only its text content.
     */
    data class TopicData(
        val content: String
    )
}
