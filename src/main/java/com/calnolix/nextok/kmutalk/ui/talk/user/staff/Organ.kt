package com.calnolix.nextok.kmutalk.ui.talk.user.staff

import com.google.gson.annotations.SerializedName

/**
 * 조직도 item
 *
 * @property orgnDepth Depth
 * @property sortOrd 정렬 순서
 */
data class Organ (
    @SerializedName("organId") val organId: String,
    @SerializedName("orgnDepth") val orgnDepth: Int = 0,
    @SerializedName("orgnNm") val orgnNm: String,
    @SerializedName("upOrgn") val upOrgn: String = "", // 상위부서코드
    @SerializedName("sortOrd") val sortOrd: Int = 0, // 정렬순서
    @SerializedName("useTn") val useTn: String = "Y",
    @SerializedName("fullUpOrgn") val fullUpOrgn: String = "",
    @SerializedName("chosung") val chosung: String = ""
)
