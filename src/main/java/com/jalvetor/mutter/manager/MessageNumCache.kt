package com.jalvetor.mutter.manager

/**
 * Unread counts of "who saw me" and of new followers, set from the system messages that report
 * them and cleared when the user opens the matching page.
 */
class MessageNumCache {
    companion object {
        private var seeMeNum = 0
        private var attentionNum = 0

        fun setSeeMeNum(num: Int) {
            seeMeNum = num
        }

        fun getSeeMeNum(): Int = seeMeNum

        fun clearSeeMeNum() {
            seeMeNum = 0
        }

        fun setAttentionNum(num: Int) {
            attentionNum = num
        }

        fun clearAttentionNum() {
            attentionNum = 0
        }
    }
}
