package com.cyvavo.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The publish page's title field, where topics are typed after a '#'.
 */
class TopicEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** The word being typed after the last '#', or null when the cursor is not in a topic. */
    fun currentTopic(): String? {
        val text = text?.toString() ?: return null
        val hash = text.lastIndexOf('#')
        if (hash < 0 || selectionStart <= hash) return null
        val word = text.substring(hash + 1)
        return if (word.contains(' ')) null else word
    }
}
