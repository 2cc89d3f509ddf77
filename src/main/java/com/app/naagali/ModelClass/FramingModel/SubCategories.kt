/*
 * Holds one third-level item. Every field is non-null with no default, so all six must be
 * supplied.
 */
package com.app.naagali.ModelClass.FramingModel

data class SubCategories(
    val id: Int,
    val short_notes: String,
    val sub_farming_id: Int,
    val third_sub_farming_image: String,
    val third_sub_farming_name: String,
    val third_sub_type: Int
)
