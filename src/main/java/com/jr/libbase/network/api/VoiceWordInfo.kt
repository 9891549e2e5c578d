/*
 * Holds four non-null strings; bg and ed can be reassigned, while onebest and speaker cannot.
 */
package com.jr.libbase.network.api

data class VoiceWordInfo(
    var bg: String,
    var ed: String,
    val onebest: String,
    val speaker: String
)
