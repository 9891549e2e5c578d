/*
 * Chart marker that pops up over a highlighted entry. It shows the entry's y value as an integer
 * and looks up its x index in the given label list.
 */
package com.cyvavo.modules.user

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.cyvavo.R

open class CustomMarkerView(context: Context, layoutResource: Int, val list: List<String>) : MarkerView(context, layoutResource) {
    private val tvNumber: TextView = findViewById(R.id.tv_number)
    private val tvX: TextView = findViewById(R.id.tv_x)

    override fun getOffset(): MPPointF {
        // Centers the marker horizontally and sits it fully above the point. A width of 100 and a
        // height of 40 give an offset of (-50, -40).
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        e?.let {
            // toInt truncates toward zero, so 12.9 shows as "12" and x 2.7 reads label 2.
            val value = it.y.toInt().toString()
            tvNumber.text = value
            val index = it.x.toInt()
            // An index outside the list leaves the label blank instead of throwing.
            if (index >= 0 && index <= list.lastIndex) {
                tvX.text = list[index]
            } else {
                tvX.text = ""
            }
        }
        super.refreshContent(e, highlight)
    }
}
