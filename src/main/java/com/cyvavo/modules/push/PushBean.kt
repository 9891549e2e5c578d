/*
 * Holds a page, a size and an id as strings, each defaulting to empty.
 */
package com.cyvavo.modules.push

class PushBean {
    var page: String = ""
    var size: String = ""
    var id: String = ""
}
