/*
 * Wraps listener in a new lambda that calls it when invoked.
 */
package com.cyvavo

fun showConfirmDialogAction(
    listener: () -> Unit
): () -> Unit = { listener() }
