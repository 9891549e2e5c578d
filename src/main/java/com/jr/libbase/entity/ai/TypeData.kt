package com.jr.libbase.entity.ai

/**
 * Pairs an integer type that is -1 unless given with a nullable string that can be reassigned.
 */
data class TypeData(
    val type: Int=-1,
    var str: String?
)
