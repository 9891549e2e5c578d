/*
 * A mutable pair of float coordinates, both zero by default.
 */
package com.jr.libbase.entity.ms

data class PointData(
    var x: Float = 0f,
    var y: Float = 0f
)
