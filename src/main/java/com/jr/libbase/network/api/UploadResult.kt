/*
 * Pairs an integer status with a file URL; both are read-only and required.
 */
package com.jr.libbase.network.api

class UploadResult(val status: Int, val fileUrl: String)
