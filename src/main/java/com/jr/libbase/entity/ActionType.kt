/*
 * Two actions on an item, each carrying a fixed integer value.
 */
package com.jr.libbase.entity

enum class ActionType(val value: Int) {
    BROWSE(1),
    USE(2)
}
