/*
 * Loads one page of scripts for each call and publishes it to scriptList, where observers pick it
 * up.
 */
package com.cyvavo.modules.tray.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jr.libbase.network.api.ScriptList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectScriptViewModel : ViewModel() {

    val scriptList = MutableLiveData<ScriptList>()

    /**
     * Results arrive through scriptList. A nonzero code publishes null, so observers see the
     * failure.
     */
    fun getContentList(
        page: Int,
        pageSize: Int = 10,
        search: String = "",
        spaceType: String = ""
    ){
        // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["page"] = page
            map["size"] = pageSize
            map["search"] = search
            map["spaceType"] = spaceType
            // The request runs on IO with toasts turned on. viewModelScope resumes on the main
            // thread, so scriptList.value can be set directly.
            val result = withContext(Dispatchers.IO) { getScriptListApiCall(true, map) }

            if (result.code == 0) {
                scriptList.value = result.data
            } else {
                scriptList.value = null
            }
        }
    }

}
