/*
 * Tracks which game and gift red-dot ids in the current bottom-bar bean have been read, storing
 * read ids as string sets in PrefStore under one key for games and another for gifts. Until
 * setRedDotBean supplies a bean, or after clear(), every check reports read. Marking merges ids
 * into the stored set, then posts BottomBarRedDotEvent(1 for games, 2 for gifts) once all dots of
 * that kind are read.
 */
package com.jalvetor.mutter.i.m.blackmic

import com.jalvetor.mutter.manage.bean.BottomBarRedDotBean
import com.jalvetor.mutter.ui.room.event.BottomBarRedDotEvent
import com.jalvetor.mutter.utils.PrefStore
import org.greenrobot.eventbus.EventBus

object RedDotManager {

    private var redDotBean: BottomBarRedDotBean? = null

    fun clear() {
        redDotBean = null
    }

    fun isAllGameDotsRead(): Boolean {
        val list = redDotBean?.gameDotList ?: return true
        // With no stored set, only an empty list counts as all read; list [a, b] with stored {a}
        // gives false.
        val read = PrefStore.getStringSet(PrefStore.roomMoreFuncRedDotKey()) ?: return list.isEmpty()
        return read.containsAll(list)
    }

    // Ids that carry no red dot count as read.
    fun isGameDotRead(id: String): Boolean {
        val list = redDotBean?.gameDotList ?: return true
        if (!list.contains(id)) return true
        val read = PrefStore.getStringSet(PrefStore.roomMoreFuncRedDotKey()) ?: return false
        return read.contains(id)
    }

    fun isAllGiftDotsRead(): Boolean {
        val list = redDotBean?.giftDotList ?: return true
        val read = PrefStore.getStringSet(PrefStore.roomGiftTabRedDotKey()) ?: return list.isEmpty()
        return read.containsAll(list)
    }

    fun areGiftDotsRead(ids: List<String>): Boolean {
        if (ids.isEmpty()) return true
        val list = redDotBean?.giftDotList ?: return true
        // Ids absent from the bean's gift list are ignored, so ["x"] against list ["a"] gives
        // true.
        val validIds = ids.filter { list.contains(it) }
        if (validIds.isEmpty()) {
            return true
        }
        val read = PrefStore.getStringSet(PrefStore.roomGiftTabRedDotKey())
        return read.orEmpty().containsAll(validIds)
    }

    // Stores the id as read and notifies the bottom bar once every game dot has been read.
    fun markGameDotRead(id: String): Boolean {
        // Without a bean this returns true and stores nothing; an id outside the list returns
        // false.
        val list = redDotBean?.gameDotList ?: return true
        if (!list.contains(id)) {
            return false
        }
        // Builds a mutable set from the stored ids so the full union is written back, not just the
        // new id.
        val read = PrefStore.getStringSet(PrefStore.roomMoreFuncRedDotKey())?.toMutableSet() ?: mutableSetOf()
        read.add(id)
        PrefStore.putStringSet(PrefStore.roomMoreFuncRedDotKey(), read)
        // This check re-reads PrefStore, so it already sees the id just written.
        if (isAllGameDotsRead()) {
            EventBus.getDefault().post(BottomBarRedDotEvent(1, true))
        }
        return true
    }

    // Stores the given gift ids as read and notifies the bottom bar once every gift dot has been read.
    fun markGiftDotsRead(ids: List<String>): Boolean {
        if (ids.isEmpty()) return false
        val list = redDotBean?.giftDotList ?: return false
        val validIds = ids.filter { list.contains(it) }
        if (validIds.isEmpty()) {
            return false
        }
        val read = PrefStore.getStringSet(PrefStore.roomGiftTabRedDotKey())?.toMutableSet() ?: mutableSetOf()
        read.addAll(validIds)
        PrefStore.putStringSet(PrefStore.roomGiftTabRedDotKey(), read)
        if (isAllGiftDotsRead()) {
            EventBus.getDefault().post(BottomBarRedDotEvent(2, true))
        }
        return true
    }

    /**
     * Read ids live only in PrefStore, so they persist when the bean is replaced.
     */
    fun setRedDotBean(redDotBean: BottomBarRedDotBean?) {
        this.redDotBean = redDotBean
    }

}
