/*
 * Ignores its Int argument and calls fragment.requestPermission with the stored telephone.
 */
package com.cyvavo.modules.user

internal class ConsultPermissionCallback(
    private val fragment: HomeMeFragment,
    private val telephone: String,
) : (Int) -> Unit {
    override fun invoke(result: Int) {
        fragment.requestPermission(telephone)
    }
}
