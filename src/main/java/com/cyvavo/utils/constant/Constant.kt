package com.cyvavo.utils.constant

import com.cyvavo.entity.design.TemplateData

object Constant {
    /** Take-same templates shipped with the app: none ship, the home lists the backend's templates. */
    val templateTestData: List<TemplateData> = emptyList()
}
