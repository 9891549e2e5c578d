/*
 * Immutable set of three feature flags, one per privilege.
 */
package com.jr.libbase.entity.ms

data class ExportTemplatePrivilegeData(
    val exportTemplate: Boolean,
    val aiChat: Boolean,
    val textToVideo: Boolean,
)
