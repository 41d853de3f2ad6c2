package com.calnolix.nextok.kmutalk.db.entity

/**
 * 이모티콘 카테고리별 이모티콘 정보를 처리하기 위한 엔티티 입니다.
 */
data class EmoticonCategoryAndEmoticions(
  val category: EmoticonCategory,
  val emoticonList: List<Emoticon>
)
