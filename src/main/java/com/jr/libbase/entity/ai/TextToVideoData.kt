package com.jr.libbase.entity.ai

/**
 * Groups a list of scenes with voice and background-music URLs and a vcn string.
 */
data class TextToVideoData(
    val sceneSet: List<SceneSet>,
    val voiceUrl: String,
    val bgmUrl:String,
    val vcn: String,
) {
    /**
     * Each scene holds bg, ed, a sample URL and its text.
     */
    data class SceneSet(
        val bg: String,
        val ed: String,
        val sampleUrl: String,
        val text: String
    )
}
