/*
 * Declares two private argument key constants, visible only within this file.
 */
package com.cyvavo.modules.design.childFragment

private const val ARG_PARAM1 = "type"
private const val ARG_PARAM2 = "scriptTypeId"
