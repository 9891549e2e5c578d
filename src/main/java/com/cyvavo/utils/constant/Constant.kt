/*
 * Shared app constants and the picture picker's styling. getUiStyle builds title, bottom-bar and
 * main-list styles from colour and drawable resources. It sets all three on one
 * PictureSelectorStyle and resolves colours through the caller's context, so each call returns a
 * new style object.
 */
package com.cyvavo.utils.constant

import android.content.Context
import androidx.core.content.ContextCompat
import com.cyvavo.R
import com.cyvavo.entity.design.TemplateData
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle

object Constant {
    /** Take-same templates shipped with the app: none ship, the home lists the backend's templates. */
    val templateTestData: List<TemplateData> = emptyList()


    /**
     * The picture picker's look: a white title bar with dark text and a light bottom bar.
     */
    @JvmStatic
    fun getUiStyle(context: Context): PictureSelectorStyle {
        // Only the fields set here change; every other style field keeps the value a freshly
        // constructed style object has.
        val titleBarStyle = TitleBarStyle().apply {
            titleBackgroundColor = ContextCompat.getColor(context, R.color.ps_color_white)
            titleLeftBackResource = R.drawable.ps_ic_black_back
            titleTextColor = ContextCompat.getColor(context, R.color.ps_color_black)
        }
        val bottomNavBarStyle = BottomNavBarStyle().apply {
            bottomNarBarBackgroundColor = ContextCompat.getColor(context, R.color.ps_color_white)
            // The same ps_color_33 colour serves both the bottom preview text and the selected
            // text in the main list.
            bottomPreviewSelectTextColor = ContextCompat.getColor(context, R.color.ps_color_33)
        }
        val selectMainStyle = SelectMainStyle().apply {
            selectTextColor = ContextCompat.getColor(context, R.color.ps_color_33)
            mainListBackgroundColor = ContextCompat.getColor(context, R.color.ps_color_white)
        }
        return PictureSelectorStyle().apply {
            this.titleBarStyle = titleBarStyle
            this.bottomBarStyle = bottomNavBarStyle
            this.selectMainStyle = selectMainStyle
        }
    }
}
