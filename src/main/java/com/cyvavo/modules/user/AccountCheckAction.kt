/*
 * Fetches the account check result on the IO dispatcher and shows the checking dialog on the main
 * thread, but only when the response code is 0.
 */
package com.cyvavo.modules.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountCheckAction(private val fragment: HomeMeFragment) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            AccountCheckRequest(true).run()
        }
        if (result.code == 0) {
            withContext(Dispatchers.Main) {
                ShowCheckingDialogAction(result, fragment).run()
            }
        }
    }
}
