/*
 * Holds an id, a title and an optional list of HouseData entries, all of them nullable.
 */
package com.cyvavo.modules.tray

import com.jr.libbase.network.api.DesignApi

class TrayHouseBean(
    val id: String?,
    val title: String?,
    val spaceList: List<DesignApi.HouseData>?
)
