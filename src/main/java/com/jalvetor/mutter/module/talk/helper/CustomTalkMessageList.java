/*
 * Keeps the ordered message list of a custom chat and decides which messages show a time stamp.
 * Each new message is compared with its neighbour. appendMessage adds new messages at the tail and
 * counts them by type. prependMessage adds older history at the head. markShowTime sets isShowTime
 * on the beans in place, so anyone reading getMessages() sees the flags directly.
 */
package com.jalvetor.mutter.module.talk.helper;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class CustomTalkMessageList {

    private List<CustomTalkHistoryBean> messages = null;
    /**
     * Only appendMessage changes customCount and normalCount. prependMessage, removeMessage,
     * replaceMessage and clear leave them as they are.
     */
    private int customCount;
    private int normalCount;
    /**
     * Here lastTime is only stored by setLastTime and returned by getLastTime; nothing else in
     * this class reads it.
     */
    private long lastTime;

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public int getCustomCount() {
        return customCount;
    }

    public CustomTalkMessageList() {
        messages = new ArrayList<>();

    }

    /**
     * Compares two neighbours. A single-item list always shows its time. If the front item has
     * type 3, the back item shows time. Otherwise, when the two sendTime values are more than 60
     * 000 apart, the newer side gets the flag: back on append, front on prepend. Within 60 000, a
     * prepend moves the flag from back to front and an append changes nothing. Example: appending
     * sendTime 61 000 after 0 gives a gap of 61 000, so the new tail shows its time.
     */
    private void markShowTime(int frontIndex, int backIndex, boolean reverse) {

        if (messages.size() == 1) {
            messages.get(0).isShowTime = true;
            return;
        }

        if (messages.size() < backIndex) {
            return;
        }

        if (messages.get(frontIndex).messageItemType == 3) {
            messages.get(backIndex).isShowTime = true;
            return;
        }

        long timeInterval = Math.abs(messages.get(frontIndex).sendTime - messages.get(backIndex).sendTime);
        if (timeInterval > 60 * 1000) {
            if (reverse) {
                messages.get(frontIndex).isShowTime = true;
            } else {
                messages.get(backIndex).isShowTime = true;
            }
        } else {
            if (reverse) {
                messages.get(frontIndex).isShowTime = true;
                messages.get(backIndex).isShowTime = false;
            } //正序的情况下，只更新一次 true 即可
        }
    }


    /**
     * 添加消息  order
     */
    public void appendMessage(CustomTalkHistoryBean messageItem) {
        messages.add(messageItem);
        // A null item is added to the list and counted as normal. Only type 1 counts as custom.
        if (messageItem != null && messageItem.messageItemType == 1) {
            customCount++;
        } else {
            normalCount++;
        }
        markShowTime(messages.size() - 2, messages.size() - 1, false);
    }

    /**
     * 添加消息 reverse
     */
    public void prependMessage(CustomTalkHistoryBean messageItem) {
        this.messages.add(0, messageItem);
        markShowTime(0, 1, true);
    }

    public void clear() {
        messages.clear();
    }


    public List<CustomTalkHistoryBean> getMessages() {
        return messages;
    }


    /**
     * 移除下消息
     */
    public boolean removeMessage(CustomTalkHistoryBean messageItem) {
        // Removal matches by equals and leaves the time flags on the remaining items as they are.
        return messages.remove(messageItem);
    }


    public void replaceMessage(int index, CustomTalkHistoryBean newMessage) {
        // An index outside the list throws inside set; the exception is caught, so nothing is
        // replaced and the caller is not told.
        try {
            messages.set(index, newMessage);
        } catch (Exception e) {
        }

    }

    public long getLastTime() {
        return lastTime;
    }
}
