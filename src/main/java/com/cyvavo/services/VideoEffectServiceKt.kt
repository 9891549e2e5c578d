/*
 * Shared constants for the engine's install success code and the caption animation type selectors.
 */
@file:JvmName("VideoEffectServiceKt")

package com.cyvavo.services

const val ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR = 0

const val EFFECTS_CAPTION_ANIMATION_IN = 0
const val EFFECTS_CAPTION_ANIMATION_OUT = 1
const val EFFECTS_CAPTION_ANIMATION_LOOP = 2
