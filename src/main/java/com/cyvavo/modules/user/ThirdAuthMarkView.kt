/*
 * Marker view for the activity's charts that uses the shared marker layout and the given label
 * list.
 */
package com.cyvavo.modules.user

import com.github.mikephil.charting.utils.MPPointF
import com.cyvavo.R

// 自定义 MarkerView
class ThirdAuthMarkView(
    activity: ThirdAuthInfoActivity,
    data: MutableList<String>
) : CustomMarkerView(activity, R.layout.item_custom_marker, data) {
    override fun getOffset(): MPPointF {
        // Moves the marker left by its full width plus 30 pixels and up by its full height.
        return MPPointF(-width.toFloat() - 30, -height.toFloat())
    }
}
