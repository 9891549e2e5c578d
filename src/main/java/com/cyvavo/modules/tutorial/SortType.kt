/*
 * Sort options for tutorials, each pairing a numeric code with display text.
 */
package com.cyvavo.modules.tutorial

/**
 * 教程排序方式
 */
enum class SortType(var code: Int, var text: String){

    HOTTEST(code = 1, text = "最热"),
    LATEST(code = 2, text = "最新"),
    UNKNOW(code = -1, text = "综合")
}
