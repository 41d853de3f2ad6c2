package com.calnolix.nextok.kmutalk.db.entity

/**
 * 개인그룹 멤버 관리를 위한엔티티 입니다.
 */
data class GroupMember(
  var groupid: Int = 0,
  var userid: String = "",
  var username: String = ""
)
