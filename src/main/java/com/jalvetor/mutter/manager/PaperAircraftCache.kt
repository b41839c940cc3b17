package com.jalvetor.mutter.manager

/**
 * Replies to the user's drift ("paper aircraft") that arrived while the drift screen was not open: the
 * system message handler adds each replier's avatar (or "NO_HEADER_DEFAULT") and bumps the count;
 * PaperAircraftActivity shows the count and the avatar row and clears both when the chat is opened.
 * Kept in memory for the running app.
 */
class PaperAircraftCache {
    companion object {
        private val headers = mutableListOf<String>()
        private var num = 0

        @JvmStatic
        @Synchronized
        fun addHeader(header: String) {
            headers.add(header)
        }

        /** true counts one more reply, false one fewer (never below 0). */
        @JvmStatic
        @Synchronized
        fun updateNum(add: Boolean) {
            num = if (add) num + 1 else maxOf(0, num - 1)
        }

        @JvmStatic
        @Synchronized
        fun getNum(): Int = num

        @JvmStatic
        @Synchronized
        fun getHeaders(): List<String> = ArrayList(headers)

        @JvmStatic
        @Synchronized
        fun clearPaperAircraft() {
            headers.clear()
            num = 0
        }
    }
}
