/*
 * Holds one emoticon category read from JSON through Gson, with its emoticons kept in a list
 * outside the constructor.
 */
package com.calnolix.nextok.kmutalk.db.entity

import com.google.gson.annotations.SerializedName

/**
 * 이모티콘 카테고리 엔티티 입니다.
 */
data class EmoticonCategory(
  @SerializedName("id") val id: Int,
  @SerializedName("name") val name: String,
  @SerializedName("onpath") val onpath: String,
  @SerializedName("offpath") val offpath : String,
  @SerializedName("type") val type : String,
  @SerializedName("version") val version : String,
  @SerializedName("description") val description: String?
) {
  /**
   * Declared in the body, so data class equals, hashCode, toString and copy ignore it; it stays
   * null when the JSON lacks "emoticonList".
   */
  @SerializedName("emoticonList") var emoticonList: ArrayList<Emoticon>? = null
    /**
     * Other code can only read the list, while Gson still sets the backing field by reflection.
     */
    private set
}
