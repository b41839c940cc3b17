package com.jalvetor.mutter.manager

import com.jalvetor.mutter.base.im.bean.BaseConversation

/**
 * The user's IM conversations as last loaded, kept for pickers that list them again; cleared when
 * the session ends. An empty cache sends callers back to the IM query.
 */
object ConversationCache {
    private val conversations = mutableListOf<BaseConversation>()

    fun getConversations(): List<BaseConversation> = conversations.toList()

    fun clear() {
        conversations.clear()
    }
}
