/*
 * Holds a farming list response: nullable entries, HTTP code and status.
 */
package com.app.naagali.ModelClass.FramingModel

data class Farming(
    var farmings_list: List<Farmingslist>? = null,
    var httpCode: Int? = null,
    var status: String? = null,
)
