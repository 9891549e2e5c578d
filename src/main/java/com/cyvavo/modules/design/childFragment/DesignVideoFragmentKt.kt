/*
 * Declares one private argument key constant, visible only within this file.
 */
package com.cyvavo.modules.design.childFragment

private const val ARG_PARAM1 = "param1"
