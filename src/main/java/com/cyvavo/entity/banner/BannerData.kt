/*
 * Banner entry holding an untyped, nullable url value, null by default.
 */
package com.cyvavo.entity.banner

class BannerData {
    var url: Any? = null
}
