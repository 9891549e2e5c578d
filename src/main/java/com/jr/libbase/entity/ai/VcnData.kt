package com.jr.libbase.entity.ai

/**
 * Wraps a single string field, xunfei_vcn.
 */
data class VcnData(
    val xunfei_vcn: String
)
