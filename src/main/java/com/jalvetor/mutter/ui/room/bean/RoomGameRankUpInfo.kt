/*
 * Holds two rank lists, prev and next, and derives the current user's entry and rank neighbours
 * from each. Each derived getter rescans its list and rereads the session uid on every access, so
 * nothing is cached. Every getter returns null when its list is null or the current user is
 * missing from it.
 */
package com.jalvetor.mutter.ui.room.bean

import com.jalvetor.mutter.account.UserSessionManager

class RoomGameRankUpInfo {
    var prev: List<GameRankUser>? = null
    var next: List<GameRankUser>? = null
    var random: List<GameRankUser>? = null
    var roomId = 0
    var delayMillis: Long = 0
    /**
     * First entry in prev whose userId equals the session uid; null if prev is null or lacks the
     * user.
     */
    val prevSelf: GameRankUser?
        get() {
            var rankUser: GameRankUser? = null
            if (prev != null) {
                for (rankUser1 in prev!!) {
                    if (rankUser1.userId == UserSessionManager.getInstance().uid) {
                        rankUser = rankUser1;
                        break;
                    }
                }
            }
            return rankUser
        }
    /**
     * Last entry in list order with a larger rank number than self; ranks [1,2,3,4] with self at 2
     * give 4, not 3.
     */
    val prevBottom: GameRankUser?
        get() {
            var rankUser: GameRankUser? = null
            val self = prevSelf
            if (self != null && prev != null) {
                for (rankUser1 in prev!!) {
                    if (rankUser1.rank > self.rank) {
                        rankUser = rankUser1;
                    }
                }
            }
            return rankUser
        }
    /**
     * Last entry in list order with a smaller rank number; ranks [1,2,3,4] with self at 3 give 2.
     */
    val prevTop: GameRankUser?
        get() {
            var rankUser: GameRankUser? = null
            val self = prevSelf
            if (self != null && prev != null) {
                for (rankUser1 in prev!!) {
                    if (rankUser1.rank < self.rank) {
                        rankUser = rankUser1;
                    }
                }
            }
            return rankUser
        }
    /**
     * Same lookup as prevSelf, over next.
     */
    val nestSelf: GameRankUser?
        get() {
            var rankUser: GameRankUser? = null
            if (next != null) {
                for (rankUser1 in next!!) {
                    if (rankUser1.userId == UserSessionManager.getInstance().uid) {
                        rankUser = rankUser1;
                        break;
                    }
                }
            }
            return rankUser
        }
    /**
     * Mirrors prevTop over next.
     */
    val nestTop: GameRankUser?
        get() {
            var rankUser: GameRankUser? = null
            val self = nestSelf
            if (self != null && next != null) {
                for (rankUser1 in next!!) {
                    if (rankUser1.rank < self.rank) {
                        rankUser = rankUser1;
                    }
                }
            }
            return rankUser
        }
    /**
     * Mirrors prevBottom over next.
     */
    val nextBottom: GameRankUser?
        get() {
            var rankUser: GameRankUser? = null
            val self = nestSelf
            if (self != null && next != null) {
                for (rankUser1 in next!!) {
                    if (rankUser1.rank > self.rank) {
                        rankUser = rankUser1;
                    }
                }
            }
            return rankUser
        }

    /**
     * False when the user is missing from either list.
     */
    val isHasSelf: Boolean
        get() = prevSelf != null && nestSelf != null

}
