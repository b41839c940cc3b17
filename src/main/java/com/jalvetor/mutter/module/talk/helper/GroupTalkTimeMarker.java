/*
 * Keeps the message list of a group chat and sets isShowTime on the beans when messages are added
 * at either end. Each single or batch add compares only the two items at the seam with
 * markShowTime. Messages inside an added batch keep whatever flags they already carry. getMessages
 * returns the live list.
 */
package com.jalvetor.mutter.module.talk.helper;

import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class GroupTalkTimeMarker {

    private List<GroupTalkHistoryBean> messages;

    public GroupTalkTimeMarker() {
        messages = new ArrayList<>();
    }


    /**
     * Same rules as in CustomTalkMessageList. A single item shows its time. A type 3 front item
     * makes the back item show time. A sendTime gap above 60 000 flags the back item on append or
     * the front item on prepend. A smaller gap on prepend moves the flag to the front.
     */
    private void markShowTime(int frontIndex, int backIndex, boolean reverse) {

        if (messages.size() == 1) {
            messages.get(0).isShowTime = true;
            return;
        }

        // This guard stops the method when backIndex is outside the list, for example when an
        // empty batch is prepended to an empty list.
        if (messages.size() <= backIndex) {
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
    public void appendMessage(GroupTalkHistoryBean messageItem) {
        messages.add(messageItem);
        markShowTime(messages.size() - 2, messages.size() - 1, false);
    }

    /**
     * 添加多条消息 order
     *
     * @param messages 最新消息列表
     */
    public void appendMessages(List<GroupTalkHistoryBean> messages) {
        this.messages.addAll(messages);
        // start is the old size, so start - 1 and start are the previous tail and the first new
        // item. Example: 3 old items plus 2 new ones gives start 3, which compares index 2 with
        // index 3.
        int start = this.messages.size() - messages.size();
        // The list was empty before, so there is no earlier item to compare; only the first
        // message is flagged.
        if (start == 0) {
            if (!this.messages.isEmpty()) {
                this.messages.get(0).isShowTime = true;
            }
            return;
        }
        markShowTime(start - 1, start, false);
    }

    /**
     * 添加消息 reverse
     */
    public void prependMessage(GroupTalkHistoryBean messageItem) {
        this.messages.add(0, messageItem);
        markShowTime(0, 1, true);
    }

    /**
     * 添加消息列表 reverse
     *
     * @param messages 历史消息列表
     */
    public void prependMessages(List<GroupTalkHistoryBean> messages) {
        // With an empty batch, Math.max yields 1, so the current first two items are compared
        // again.
        this.messages.addAll(0, messages);
        // With n prepended items this compares index 0, the first of the batch, with the old head
        // at index n.
        markShowTime(0, Math.max(messages.size(), 1), true);
    }


    public List<GroupTalkHistoryBean> getMessages() {
        return messages;
    }

}
