/*
 * Mutable language entry holding a title, a boolean status and a code string.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.language

data class LanguageItem(
    var title : String,
    var status : Boolean,
    var code:String
)
