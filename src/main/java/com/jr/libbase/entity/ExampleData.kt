/*
 * Wraps a list of CaptureData items.
 */
package com.jr.libbase.entity

data class ExampleData(
    val data: List<CaptureData>
)
