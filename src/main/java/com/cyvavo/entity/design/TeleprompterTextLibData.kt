/*
 * Holds one page of text-library results together with its paging counts.
 */
package com.cyvavo.entity.design

data class TeleprompterTextLibData(
    val data: List<TextLibData>,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalRecords: Int
) {
   /**
    * One script entry; viewNumber is var, so it can be updated in place.
    */
   data class TextLibData(
       val barrage: String,
       val isValid: Int,
       val scriptId: String,
       val scriptTitle: String,
       val scriptTypeId: String,
       val scriptTypeName: String,
       val tagList: List<Tag>,
       var viewNumber: Int
   )

   /**
    * A separate type from ScriptDetailData.Tag, despite having the same fields.
    */
   data class Tag(
       val scriptTag: String,
       val scriptTagId: String
   )
}
