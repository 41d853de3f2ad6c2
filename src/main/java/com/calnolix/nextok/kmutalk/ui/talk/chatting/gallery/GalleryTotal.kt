/*
 * Holds the count and byte size shown in the gallery's full-width total row.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery

data class GalleryTotal(
    var totalcount: Int,
    var totalsize: Long
)
