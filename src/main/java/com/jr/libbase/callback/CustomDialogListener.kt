/*
 * Callback pair for a dialog: cancellation, or confirmation delivering a string.
 */
package com.jr.libbase.callback

interface CustomDialogListener {
    fun onCancel()
    fun onSure(value: String)
}
