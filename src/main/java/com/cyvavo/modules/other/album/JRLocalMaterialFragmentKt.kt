/*
 * Holds file-private Bundle argument keys for share id, selected type and type.
 */
package com.cyvavo.modules.other.album

private const val PARAM_SHARE_ID = "shareId"

private const val PARAM_SELECT_TYPE = "selectedType"

private const val PARAM_TYPE = "type"
