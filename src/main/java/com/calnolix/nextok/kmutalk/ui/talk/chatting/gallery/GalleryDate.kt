/*
 * Holds the text shown as is in a full-width date row of the gallery.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.gallery

data class GalleryDate(
    var date: String
)
