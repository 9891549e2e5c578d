/*
 * Compound vertical layout that inflates its row layout into itself. It exposes the label, value
 * and arrow views. setContent writes a formatted count, and setArrowType chooses between an up
 * arrow, a down arrow or none.
 */
package com.cyvavo.modules.user

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvavo.R
import com.cyvavo.utils.formatNumber

class CustomView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order. This block therefore
     * inflates the children before the findViewById fields below look them up. Moving those fields
     * above it would make each lookup run before inflation.
     */
    init {
        orientation = VERTICAL
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.item_custom_view, this, true)
    }

    val detailsText: TextView = findViewById(R.id.details_text)
    val detailsValue: TextView = findViewById(R.id.details_value)
    val detailsArrowImage: ImageView = findViewById(R.id.details_arrowImage)

    fun setContent(count: Int) {
        detailsValue.text = formatNumber(count)
    }


    /**
     *arrowType  -1 下 、 1 上  0 无
     */
    fun setArrowType(arrowType: Int) {
        // Any value other than -1 or 1 hides the arrow, so 2 behaves like 0.
        when (arrowType) {
            -1 -> {
                detailsArrowImage.setImageResource(R.mipmap.down)
                detailsArrowImage.visibility = View.VISIBLE
            }
            1 -> {
                detailsArrowImage.setImageResource(R.mipmap.up)
                detailsArrowImage.visibility = View.VISIBLE
            }
            else -> {
                detailsArrowImage.visibility = View.GONE
            }
        }
    }
}
