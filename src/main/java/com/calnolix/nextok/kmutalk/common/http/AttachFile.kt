/*
 * Holds the details of one attachment parsed by Gson, with each property bound to the JSON key of
 * the same name.
 */
package com.calnolix.nextok.kmutalk.common.http

import com.google.gson.annotations.SerializedName

/**
 * Full-size and thumbnail pixel sizes are kept apart, and size and creationdate are Long so they
 * can hold values past Int range.
 */
data class AttachFile(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("size")
    val size: Long,
    @SerializedName("userid")
    val userid: String,
    @SerializedName("creationdate")
    val creationdate: Long,
    @SerializedName("thumbnail")
    val thumbnail: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("thumbWidth")
    val thumbWidth: Int,
    @SerializedName("thumbHeight")
    val thumbHeight: Int
)
