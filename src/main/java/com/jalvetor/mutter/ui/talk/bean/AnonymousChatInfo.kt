/*
 * Holds one anonymous chat's state: the two virtual ids, a mutable heart progress and social
 * state, the topic, rule and revealed texts, and the other user's info, which may be null.
 */
package com.jalvetor.mutter.ui.talk.bean

data class AnonymousChatInfo(
    val virtualId: Int,
    val toVirtualId: Int,
    var heartProgressValue: Int,
    var socialState: Int,
    val topicSceneText: String,
    val topicTarget: String,
    val ruleTitle: String,
    val ruleText: String,
    val revealedTitle: String,
    val revealedText: String,
    var toUserInfoBean: ChatUserInfoBean?
) {
    companion object {
        const val ANONYMOUS_TYPE_NORMAL: Int = 0

        const val ANONYMOUS_TYPE_REVEALING: Int = 1

        const val ANONYMOUS_TYPE_REVEALED: Int = 2

        const val ANONYMOUS_TYPE_FINISH: Int = 3
    }
}
