/*
 * Runs AreaCodeRequest with toasts enabled on the IO dispatcher, then hands the result and city to
 * CityCodeResultHandler on the main dispatcher.
 */
package com.cyvavo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CityLookupTask(private val areaCode: String,private val city: String?) {

    suspend fun run() {
        val result =withContext(Dispatchers.IO){
            AreaCodeRequest(true,areaCode).run()
        }
        withContext(Dispatchers.Main){
            CityCodeResultHandler(result,city).run()
        }
    }
}
