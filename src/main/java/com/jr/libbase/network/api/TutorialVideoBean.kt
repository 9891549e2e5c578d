/*
 * Mutable tutorial video record; every field is a String defaulting to empty, so it can be built
 * without arguments.
 */
package com.jr.libbase.network.api

data class TutorialVideoBean (
    var id: String = "",
    var userName: String = "",
    var userImage: String = "",
    var videoTitle: String = "" ,
    var videoPath: String = "",
    var videoImage: String = "",
    var shareNum: String = "",
    var introduce: String = "",)
