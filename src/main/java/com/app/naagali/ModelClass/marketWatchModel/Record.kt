/*
 * Holds one row of market price data parsed by Gson, keeping every field, prices and dates
 * included, as a String.
 */
package com.app.naagali.ModelClass.marketWatchModel

import com.google.gson.annotations.SerializedName

data class Record(
    @SerializedName("timestamp") var timestamp: String,
    var state: String,
    var district: String,
    var market: String,
    var commodity: String,
    var variety: String,
    var arrival_date: String,
    var min_price: String,
    var max_price: String,
    var modal_price: String
)
