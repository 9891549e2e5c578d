/*
 * An empty singleton object with no members to read.
 */
package com.cyvavo.utils.constant

object Configs
