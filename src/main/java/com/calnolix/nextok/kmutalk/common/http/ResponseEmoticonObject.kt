/*
 * Carries a return code with emoticon categories and emoticons parsed straight into the database
 * entity types, and either list may be null.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName
import com.calnolix.nextok.kmutalk.db.entity.Emoticon
import com.calnolix.nextok.kmutalk.db.entity.EmoticonCategory

data class ResponseEmoticonObject(
    @SerializedName("returnCode")
    val returnCode: String,
    @SerializedName("emoticonCategoryList")
    val emoticonCategoryList: ArrayList<EmoticonCategory>?,
    @SerializedName("emoticonList")
    val emoticonList: ArrayList<Emoticon>?
)
