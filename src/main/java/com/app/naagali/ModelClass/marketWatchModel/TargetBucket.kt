/*
 * Groups an index, type and field as three plain strings.
 */
package com.app.naagali.ModelClass.marketWatchModel

data class TargetBucket(
    var index: String,
    var type: String,
    var field: String
)
