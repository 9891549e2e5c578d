/*
 * Extension on HomeMeFragment that only calls loadThirdAuthList.
 */
package com.cyvavo.modules.user

fun HomeMeFragment.onAccountReportSaved() {
    loadThirdAuthList()
}
