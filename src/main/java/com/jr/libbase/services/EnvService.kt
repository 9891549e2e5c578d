package com.jr.libbase.services

import android.content.Context
import java.util.Properties

/**
 * The runtime addresses and keys ("baseUrl", "fileUrl", "pushPrefix", "appPrivateKey"), read from the
 * setting assets/env.properties; the system property env.port, when a run or a test sets it, takes the
 * place of the port in the addresses.
 */
object EnvService {
    val urlMap: MutableMap<String, String?> = HashMap()

    fun init(context: Context) {
        val properties = Properties()
        context.assets.open("env.properties").use { properties.load(it) }
        val port = System.getProperty("env.port")
        properties.stringPropertyNames().forEach { key ->
            val value = properties.getProperty(key)
            urlMap[key] = if (port.isNullOrEmpty()) value else value.replace(Regex("^(https?://[^/:]+):\\d+"), "$1:$port")
        }
    }
}
