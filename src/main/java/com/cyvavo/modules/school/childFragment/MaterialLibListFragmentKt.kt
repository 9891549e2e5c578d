/*
 * Bundle keys shared by MaterialLibListFragment's newInstance and onCreate.
 */
@file:JvmName("MaterialLibListFragmentKt")

package com.cyvavo.modules.school.childFragment

internal const val PARAM_SCRIPT_TYPE_ID = "script_type_id"

internal const val PARAM_TAB_INDEX = "tab_index"
