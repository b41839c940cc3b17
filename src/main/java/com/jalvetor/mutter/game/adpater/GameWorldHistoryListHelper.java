/*
 * Holds the ordered in-memory list of game world history messages and flags which ones show a
 * timestamp. Adding at either end runs calculateIsShowTime on the new item and its neighbour only,
 * so flags are set as items arrive and are not recomputed. getData returns the list field itself,
 * so edits made through it skip that step.
 */
package com.jalvetor.mutter.game.adpater;

import com.jalvetor.mutter.game.GameWorldHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class GameWorldHistoryListHelper {
    //如果消息间隔超过1分钟，则显示时间
    private static final long SHOW_TIME_LIMIT = 60 * 1000;
    private List<GameWorldHistoryBean> messageHistoryList = new ArrayList<>();


    /**
     * 根据时间间隔，计算是否需要显示时间
     */
    private void calculateIsShowTime(int firstIndex, int secondIndex, boolean isAddToFirst) {
        // Must be checked first: after the first append, addItemToEnd passes firstIndex -1, which
        // would throw if read.
        if (messageHistoryList.size() == 1) {
            messageHistoryList.get(0).isShowTime = true;
        } else if (messageHistoryList.size() < secondIndex) {
            return;
        }
        //第一条消息项类型为3时，显示第二条的时间
        else if (messageHistoryList.get(firstIndex).messageItemType == 3) {
            messageHistoryList.get(secondIndex).isShowTime = true;
        }
        //当前消息与后一条消息 时间相隔超过1分钟，则显示时间
        else if (Math.abs(messageHistoryList.get(firstIndex).sendTime - messageHistoryList.get(secondIndex).sendTime) > SHOW_TIME_LIMIT) {
            if (isAddToFirst) {
                messageHistoryList.get(firstIndex).isShowTime = true;
            } else {
                messageHistoryList.get(secondIndex).isShowTime = true;
            }
        } else if (isAddToFirst) {
            messageHistoryList.get(firstIndex).isShowTime = true;
            messageHistoryList.get(secondIndex).isShowTime = false;
        }
    }

    public void addItemToEnd(GameWorldHistoryBean info) {
        messageHistoryList.add(info);
        calculateIsShowTime(messageHistoryList.size() - 2, messageHistoryList.size() - 1, false);
    }

    public void addItemToStart(GameWorldHistoryBean info) {
        messageHistoryList.add(0, info);
        calculateIsShowTime(0, 1, true);
    }

    public void clearAllItem() {
        messageHistoryList.clear();
    }

    public List<GameWorldHistoryBean> getData() {
        return messageHistoryList;
    }

    public boolean remove(GroupTalkHistoryBean event) {
        return messageHistoryList.remove(event);
    }

    public void set(int position, GameWorldHistoryBean info) {
        try {
            messageHistoryList.set(position, info);
        } catch (Exception e) {

        }
    }
}
