package com.cyvavo.widgets

import android.content.Context
import android.text.InputType
import android.util.AttributeSet

/**
 * The phone number field of the login pages; getPhoneCode gives the number without spaces.
 */
class PhoneEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ClearEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_PHONE
    }

    fun getPhoneCode(): String {
        return text.toString().replace(" ", "")
    }
}
