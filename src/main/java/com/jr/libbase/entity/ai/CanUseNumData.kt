/*
 * Holds a usage quota as a limit flag, a maximum count and a used count.
 */
package com.jr.libbase.entity.ai

data class CanUseNumData(
    val limit: Boolean,
    val maxTime: Int,
    val usedTime: Int
)
