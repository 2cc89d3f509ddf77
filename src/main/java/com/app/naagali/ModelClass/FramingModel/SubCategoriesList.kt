/*
 * A plain class rather than a data class, so equals and toString keep identity defaults. Ids here
 * are Strings, unlike the Int sub_farming_id in SubCategories.
 */
package com.app.naagali.ModelClass.FramingModel

class SubCategoriesList(
    var sub_farming_id: String,
    var farming_id: String,
    var short_notes: String,
    var sub_farming_name: String,
    var third_sub_type: Int,
    var sub_farming_img: String
)
