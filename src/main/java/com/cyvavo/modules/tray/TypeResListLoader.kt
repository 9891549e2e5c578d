/*
 * Runs the activity's type resource fetch on the IO dispatcher, then passes the result back to the
 * activity on the main thread.
 */
package com.cyvavo.modules.tray

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TypeResListLoader(private val activity: TrayDetailActivity) {
    suspend fun load() {
        val result = withContext(Dispatchers.IO) { activity.fetchTypeResList(false) }
        withContext(Dispatchers.Main) { activity.onTypeResListLoaded(result) }
    }
}
