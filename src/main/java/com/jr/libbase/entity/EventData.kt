package com.jr.libbase.entity

/**
 * The EventBus message: action names what happened, message carries its value.
 */
class EventData {
    var action: String = ""
    var message: Any? = null
    var id: String? = null
    var type: String? = null
    var position: Int = 0
    var map: HashMap<String, String>? = null
}
