/*
 * Wraps one nullable transformX value with equality and hashing that agree: equals boxes both
 * sides before comparing, and a null value hashes to 0.
 */
package com.cyvavo.services

data class ResourceTransformModel(
        var transformX :Double? = 0.0,
        ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceTransformModel) return false

        // Compare boxed values so NaN and -0.0 follow Double.equals.
        if (transformX as Any? != other.transformX as Any?) return false

        return true
    }

    override fun hashCode(): Int {
        return transformX?.hashCode() ?: 0
    }
}
