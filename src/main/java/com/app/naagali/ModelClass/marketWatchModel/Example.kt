package com.app.naagali.ModelClass.marketWatchModel

/**
 * Reply of the market prices resource; Gson binds "records" by field name.
 */
data class Example(
    var records: List<Record>
)
