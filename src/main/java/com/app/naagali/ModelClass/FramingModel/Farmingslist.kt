/*
 * Holds one farming entry: English and Telugu names and notes, an image and an id. Only
 * subcat_type has no default, so it must be supplied.
 */
package com.app.naagali.ModelClass.FramingModel

data class Farmingslist(
    var farming_image: String? = null,
    var telugu_name: String? = null,
    var short_notes_tel: String? = null,
    var id: String? = null,
    var subcat_type: Int,
    var short_notes: String? = null,
    var english_name: String? = null,
)
