package com.cyvavo.modules.music

/**
 * Bundle keys for the fragment arguments type and scriptTypeId.
 */
private const val ARG_PARAM1 = "type"
private const val ARG_PARAM2 = "scriptTypeId"
