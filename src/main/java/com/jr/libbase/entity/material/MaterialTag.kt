/*
 * Holds an id, a count defaulting to one, and two nullable integer lists.
 */
package com.jr.libbase.entity.material

class MaterialTag {
    var id :String = ""
    var num :Int = 1
    var positionArr :ArrayList<Int> ?= null
    var tabIndexArr :ArrayList<Int> ?= null
}
