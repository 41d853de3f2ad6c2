package com.calnolix.nextok.kmutalk.ui.talk.chatting.file

/**
 * 채팅방 파일 리스트
 * 전체 요약정보
 */
data class FileListTotal (
    var totalcount: Int,
    var totalsize: Long
)
