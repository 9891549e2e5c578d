/*
 * Holds one page of script texts with its paging counts, and each item carries a mutable selection
 * flag.
 */
package com.jr.libbase.network.api

data class ScriptList(
    val data: List<ScriptItem>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int
) {

    data class ScriptItem(
        val id: String?,
        val scriptContent: String?,
        var isSelect: Boolean
    )

}
