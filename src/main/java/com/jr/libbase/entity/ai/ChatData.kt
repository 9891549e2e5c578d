/*
 * Carries a reply string and a state code that is -1 unless given; reply is a var, so it can be
 * reassigned after construction.
 */
package com.jr.libbase.entity.ai

data class ChatData(
    val state:Int=-1,
    var reply: String
)
