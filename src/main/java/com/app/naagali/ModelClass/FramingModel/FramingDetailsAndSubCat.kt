/*
 * Pairs a required message, HTTP code and status with a nullable SubCategoriesList list.
 */
package com.app.naagali.ModelClass.FramingModel

data class FramingDetailsAndSubCat(
    var Message: String,
    var sub_categories_list: List<SubCategoriesList>? = null,
    var httpCode: Int,
    var status: String
)
