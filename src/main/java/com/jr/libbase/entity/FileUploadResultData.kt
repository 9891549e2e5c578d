/*
 * Describes an uploaded file: its id, name, URL and an integer status.
 */
package com.jr.libbase.entity

data class FileUploadResultData(
    val fileId: String,
    val fileName: String,
    val fileUrl: String,
    val status: Int
)
