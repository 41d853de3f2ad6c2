package com.calnolix.nextok.kmutalk.ui.talk.chatting.file

/**
 * 채팅방 파일 리스트
 * 파일 Item
 */
data class FileListItem(
    var messageid: Long,
    var fileId: String,
    var name: String,
    var size: Long,
    var localPath: String,
    var expiredate: String
)
