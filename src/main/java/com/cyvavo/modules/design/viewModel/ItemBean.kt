/*
 * Holds page, size and id as mutable strings, each starting empty rather than null.
 */
package com.cyvavo.modules.design.viewModel

class ItemBean {
    var page = ""
    var size = ""
    var id = ""
}
