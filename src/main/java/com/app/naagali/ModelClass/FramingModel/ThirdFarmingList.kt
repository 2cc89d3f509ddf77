/*
 * Wraps a non-null SubCategories list. Its status is Boolean, unlike the String status elsewhere.
 */
package com.app.naagali.ModelClass.FramingModel

data class ThirdFarmingList(
    val Message: String,
    val third_categories_list: List<SubCategories>,
    val httpCode: Int,
    val status: Boolean
)
