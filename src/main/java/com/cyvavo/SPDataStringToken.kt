/*
 * Gson type token whose subclass keeps the SPService.SPData<String> type argument at runtime.
 */
package com.cyvavo

import com.google.gson.reflect.TypeToken
import com.cyvavo.services.SPService

class SPDataStringToken : TypeToken<SPService.SPData<String>>()
