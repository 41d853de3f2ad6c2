package com.calnolix.nextok.kmutalk.ui.talk.chatting.file

/**
 * 채팅방 파일 리스트
 * 날짜별 리스트 목록
 */
data class FileListDate (
    var date: String
)
