/*
 * Holds an in-memory list of online intimate friends. setFriends replaces the whole list.
 * onFriendMessage updates it one user at a time: a join message puts the user at index 0, and any
 * other message removes the user, matching by userId. getSortedFriends gives callers a copy
 * ordered by intimacyScore.
 */
package com.jalvetor.mutter.manager

import com.jalvetor.mutter.manage.api.message.system.IntimacyRoomMessage
import com.jalvetor.mutter.ui.home.bean.OnlineFriendsBean

/**
 * 亲密好友管理类
 */
object OnlineFriendsManager {

    /**
     * Lets Java callers reach the object as a static field; it is the same single object.
     */
    @JvmField
    val instance = this

    /**
     * Shared by every method here with no locking. setFriends adds entries as given, so only the
     * onFriendMessage path avoids duplicate userIds.
     */
    private val friends = mutableListOf<OnlineFriendsBean>()

    /**
     * 设置亲密好友列表
     */
    fun setFriends(list: List<OnlineFriendsBean>?) {
        // Any exception while clearing or copying is swallowed. A null or empty list leaves
        // friends empty.
        runCatching {
            friends.clear()
            if (!list.isNullOrEmpty()) friends.addAll(list)
        }
    }

    /**
     * 清空亲密好友列表
     */
    fun clearFriends() {
        friends.clear()
    }

    /**
     * sortedWith returns a new list and is stable, so friends with equal scores keep their list
     * order; a friend just moved to the top stays ahead of ties.
     */
    fun getSortedFriends(): List<OnlineFriendsBean> {
        // Sort by intimacy score in descending order
        return friends.sortedWith(IntimacyComparator())
    }

    private fun removeFriend(friend: OnlineFriendsBean) {
        // Matches on userId, not object equality, and only the first match is removed.
        val existingFriend = friends.find { it.userId == friend.userId }
        if (existingFriend != null) {
            friends.remove(existingFriend)
        }
    }

    /**
     * Move-to-front: with [A, B, C], a rejoining B becomes [B', A, C], where B' is the newly
     * mapped bean.
     */
    private fun addFriendToTop(friend: OnlineFriendsBean) {
        // Remove if the user already exists in the list
        val existingFriend = friends.find { it.userId == friend.userId }
        if (existingFriend != null) {
            friends.remove(existingFriend)
        }
        // Add the new/updated friend to the top
        friends.add(0, friend)
    }

    fun onFriendMessage(roommsg: IntimacyRoomMessage?) {
        // A null message is ignored, and exceptions from mapping or list edits are swallowed.
        roommsg?.let { msg ->
            runCatching {
                if (msg.joinRoom) {
                    addFriendToTop(friendBeanFromIntimacy(msg))
                } else {
                    // A full bean is built, but only its userId is used to find the entry.
                    removeFriend(friendBeanFromIntimacy(msg))
                }
            }
        }
    }

    /**
     * 将 IntimacyRoomMessage 映射为 OnlineFriendsBean
     */
    private fun friendBeanFromIntimacy(roommsg: IntimacyRoomMessage): OnlineFriendsBean {
        val onlineFriendsBean = OnlineFriendsBean()
        onlineFriendsBean.userId = roommsg.userId
        onlineFriendsBean.avatar = roommsg.avatar
        onlineFriendsBean.userName = roommsg.userName
        onlineFriendsBean.roomName = roommsg.roomName
        onlineFriendsBean.roomId = roommsg.roomId
        onlineFriendsBean.intimacyScore = roommsg.intimacyScore
        onlineFriendsBean.tagName = roommsg.tagName
        onlineFriendsBean.tagColor = roommsg.tagColor
        return onlineFriendsBean
    }

    /**
     * Descending order: scores 5 and 9 sort as 9, then 5.
     */
    class IntimacyComparator : Comparator<OnlineFriendsBean> {
        // 降序排序
        override fun compare(a: OnlineFriendsBean, b: OnlineFriendsBean): Int {
            // 只需要交换a和b的位置就可以改变实现升序和降序
            return b.intimacyScore.compareTo(a.intimacyScore)
        }
    }
}
