/*
 * Enumerates fifteen fixed constants, TEMP_0 through TEMP_14, whose ordinals run from 0 to 14 in
 * step with their suffixes.
 */
package com.cyvavo.services

enum class TemplateIndex {
    TEMP_0, TEMP_1, TEMP_2, TEMP_3, TEMP_4, TEMP_5, TEMP_6, TEMP_7, TEMP_8, TEMP_9, TEMP_10, TEMP_11, TEMP_12, TEMP_13, TEMP_14
}
