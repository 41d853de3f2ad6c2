package com.calnolix.nextok.kmutalk.db.entity

/**
 * 개인그룹 관리를 위한엔티티 입니다.
 */
data class Group(
  var groupid: Int,
  var groupname: String = "",
  var profile: String = "",
  var memberCnt: Int = 0
)
