/*
 * Pairs a nullable top entry with a nullable, mutable list of emoticon resources.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class CommentChatFaceBean {
    var talkChatFaceTopBean: CommentChatFaceTopBean? = null
    var list: MutableList<CommentEmoticonResourceBean>? = null
}
