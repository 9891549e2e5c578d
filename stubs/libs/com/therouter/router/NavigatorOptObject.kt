// Stands in for TheRouter's Navigator.optObject, which the served TheRouter 1.1.1 lacks: it reads back
// what withObject(key, value) put into the router's shared object arguments (a soft reference per key).
package com.therouter.router

fun Navigator.optObject(key: String): Any? = NavigatorObjects.opt(key)
