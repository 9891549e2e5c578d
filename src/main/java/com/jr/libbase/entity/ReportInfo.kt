/*
 * Holds an optional mark, telephone number and classification list, all nullable.
 */
package com.jr.libbase.entity

data class ReportInfo(val mark: Int?, val telephone: String?, val classificationList: List<String>?)
