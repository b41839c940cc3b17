/*
 * Keeps a most-recent-first list of up to five emojis as a JSON array string in PrefStore, falling
 * back to a fixed default list.
 */
package com.jalvetor.mutter.utils

import org.json.JSONArray

object RecentEmojiStore {
    private val DEFAULT_EMOJIS = listOf("👏", "🤣", "😘", "😍", "🤭")

    fun getRecentEmojis(): List<String> {
        val raw = PrefStore.getString(PrefStore.roomRecentEmojisKey())
        // A blank stored value and unparseable JSON both yield the default list.
        if (raw.isBlank()) return DEFAULT_EMOJIS
        return try {
            val arr = JSONArray(raw)
            val list = ArrayList<String>(arr.length())
            for (i in 0 until arr.length()) {
                list.add(arr.getString(i))
            }
            list
        } catch (e: Exception) {
            DEFAULT_EMOJIS
        }
    }

    fun addRecentEmoji(emoji: String) {
        val current = getRecentEmojis().toMutableList()
        current.remove(emoji)
        // E.g. [a,b,c,d,e] plus c gives [c,a,b,d,e] with nothing dropped, while plus f drops e to
        // give [f,a,b,c,d].
        if (current.size >= 5) {
            current.removeLast()
        }
        current.add(0, emoji)
        saveEmojis(current)
    }

    private fun saveEmojis(list: List<String>) {
        val arr = JSONArray()
        list.forEach { arr.put(it) }
        PrefStore.putString(PrefStore.roomRecentEmojisKey(), arr.toString())
    }
}
