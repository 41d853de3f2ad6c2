/*
 * Holds one gallery file row's data: thumbnail path, type, size and the local or message-based
 * file location.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery

data class GalleryItem(
    var messageid: Long,
    var messageType: String,
    var message: String,
    var localPath: String,
    var thumbnailPath: String,
    var thumbWidth: Int,
    var thumbHeight: Int,
    var width: Int,
    var height: Int,
    var size: Long
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString.
     */
    var etc: LinkedHashMap<String, Any> = LinkedHashMap()
}
