/*
 * Holds fixed option lists for the teleprompter and for file and punctuation matching in one
 * object; each is a mutable ArrayList, so a change made by one caller is seen by all.
 */
package com.jr.libbase.utils.constant

import com.jr.libbase.R

object ArrayKeys {

    /**
     * Holds color resource ids, not color values.
     */
    val teleprompterColors = arrayListOf(
            R.color.teleprompter_white,
            R.color.teleprompter_gray,
            R.color.teleprompter_black,
            R.color.teleprompter_red,
            R.color.teleprompter_orange,
            R.color.teleprompter_yellow,
            R.color.teleprompter_green,
            R.color.teleprompter_light_blue,
            R.color.teleprompter_blue,
            R.color.teleprompter_pink
    )

    /**
     * Eleven values in descending steps of 500; teleprompterFontSizes also has eleven entries.
     */
    val teleprompterScroll = arrayListOf(
            6500L,
            6000L,
            5500L,
            5000L,
            4500L,
            4000L,
            3500L,
            3000L,
            2500L,
            2000L,
            1500L
    )

    val teleprompterFontSizes = arrayListOf(
            8,
            10,
            12,
            14,
            16,
            18,
            20,
            22,
            24,
            26,
            28
    )

    /**
     * Extensions are lowercase and carry no leading dot; the audio and picture lists follow the
     * same form.
     */
    val videoFormatArr = arrayListOf(
            "mp4",
            "mov",
            "wmv",
            "m2v",
            "mpg"
    )

    val audioFormatArr = arrayListOf(
            "mp3",
            "aac",
            "m4a",
            "wav"
    )

    val pictureFormatArr = arrayListOf(
            "jpg",
            "png",
            "jpeg"
    )

    /**
     * Lists the full-width marks first, then the ASCII ones.
     */
    val punctuationMarkArr = arrayListOf(
            "，",
            "。",
            "、",
            "：",
            "！",
            "？",
            ",",
            ".",
            "?",
            ":",
            "!"
    )

}
