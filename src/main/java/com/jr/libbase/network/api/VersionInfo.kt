/*
 * Immutable data class carrying two version strings, a memo, a url, and the force, update and
 * mandatoryLogin flags.
 */
package com.jr.libbase.network.api

data class VersionInfo(
    val currentBundleVersion: String?,
    val currentVersion: String?,
    val force: Boolean,
    val mandatoryLogin: Boolean,
    val memo: String?,
    val update: Boolean,
    val url: String?
)
