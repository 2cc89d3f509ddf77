package com.app.naagali.ModelClass.FramingModel

data class ThirdFarmingList(
    val Message: String,
    val Third_categories_list: List<SubCategories>,
    val httpCode: Int,
    val status: Boolean
)
