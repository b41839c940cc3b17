/*
 * Event carrying the added topic list; the constructor keeps the caller's List reference rather
 * than a copy.
 */
package com.jalvetor.mutter.ui.room.event;

import com.jalvetor.mutter.ui.room.bean.Topic;

import java.util.List;

public class RefreshAddedTopicListEvent {
    public List<Topic> addedTopicList;

    public RefreshAddedTopicListEvent(List<Topic> addedTopicList) {
        this.addedTopicList = addedTopicList;
    }
}
