package com.cyvavo.services

import com.veltatix.engine.util.PathUtils

import java.io.File

/**
 * PathUtils.EXPORT_TEMPLATE is joined to "Android" here with a separator.
 */
val EXPORT_TEMPLATE = PathUtils.EXPORT_TEMPLATE + File.separator + "Android"
/**
 * These two append "Android" with no separator, so PathUtils.EXPORT_TEMPLATE's own ending decides
 * the join.
 */
val EXPORT_TEMPLATE_BG = PathUtils.EXPORT_TEMPLATE + "Android" + File.separator + "backgroundImage"
val EXPORT_TEMPLATE_AUDIO = PathUtils.EXPORT_TEMPLATE + "Android" + File.separator + "audio"
val JSON_FILE_NAME = "template.json"
