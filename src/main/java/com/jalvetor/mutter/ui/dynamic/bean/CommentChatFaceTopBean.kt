/*
 * Holds a selected flag, an integer system value and a nullable miniPicture string.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class CommentChatFaceTopBean {
    var isSelected: Boolean = false
    var system: Int = 0
    var miniPicture: String? = null

}
