package com.cyvavo

import com.blankj.utilcode.util.SPUtils

/** The app's store of the city list and the chosen city ("city", "cityCode", "cityName"). */
val jrMsg: SPUtils? get() = SPUtils.getInstance("jrMsg")
