/*
 * Runs RegeoRequest for the coordinates with toasts on, using the IO dispatcher, then passes the
 * result and activity to RegeoResultHandler on the main dispatcher.
 */
package com.cyvavo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationRegeoTask(
    private val lon: Double,
    private val lat: Double,
    private val activity: MainActivity
) {

    suspend fun run() {
        val result =withContext(Dispatchers.IO){
            RegeoRequest(true,lon,lat).run()
        }
        withContext(Dispatchers.Main){
            RegeoResultHandler(result,activity).run()
        }
    }
}
