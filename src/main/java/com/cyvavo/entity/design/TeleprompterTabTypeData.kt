/*
 * Holds one script type tab; only isSelect can change after construction.
 */
package com.cyvavo.entity.design

data class TeleprompterTabTypeData(val scriptTypeId: String,
                                   val scriptTypeName: String,
                                   var isSelect: Boolean)
