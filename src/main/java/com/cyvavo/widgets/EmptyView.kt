/*
 * Inflates a search-empty layout into this LinearLayoutCompat and fills its hint text. With an
 * empty keyword the hint is a fixed string resource; otherwise it is a sentence embedding the
 * keyword, with the keyword tinted in the theme color. All three constructors route through init,
 * so binding is ready before showHint can run.
 */
package com.cyvavo.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.cyvavo.R
import com.cyvavo.databinding.ViewEmptySearchBinding

open class EmptyView : LinearLayoutCompat {

    private lateinit var binding: ViewEmptySearchBinding

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context) : super(context) {
        init(context,null)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // Passing this with attachToParent true adds the inflated views as children here, so no
        // addView call follows.
        binding = ViewEmptySearchBinding.inflate(LayoutInflater.from(context),this,true)
    }

    fun showHint(keyword: String) {
        if (keyword.isEmpty()) {
            binding.tvSearchHint.text = context.getString(R.string.hint_search_no_data)
        } else {
            val text = "暂未找到“$keyword”相关的内容"
            // Start of the keyword inside the sentence; the span ends at start plus
            // keyword.length, so a 3-character keyword found at index 5 colors indices 5 to 7.
            val spanBiaoti = text.indexOf(keyword)
            val spannable = SpannableString(text)
            if (spanBiaoti >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.theme_color)
                    ),
                    spanBiaoti,
                    spanBiaoti + keyword.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvSearchHint.text = spannable
        }
    }
}
