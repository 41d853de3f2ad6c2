package com.calnolix.nextok.kmutalk.db.entity

/**
 * 이벤트 전달을 위한 엔티티입니다.
 * event메시지가 아직전송되지않았거나 실패한경우 log테이블에서관리합니다.
 */
data class Log(
  val seq: Int,
  val type: String,
  val message: String,
  val regdate: Long = System.currentTimeMillis(),
  val trycount: Int = 0
                      )
