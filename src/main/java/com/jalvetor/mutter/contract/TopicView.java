package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Topic;

import java.util.List;
import java.util.Map;

/**
 * View contract for a topic list: single add and remove, clear, empty, loading, loaded and refresh
 * signals, an error signal, a user callback, and a grouped form. onTopicsGrouped passes the flat
 * list, a list of String keys, and a map from String keys to topic lists.
 */
public interface TopicView extends BaseView {

    void onTopicAdded(Topic topic);

    void onTopicRemoved(Topic topic);

    void onTopicsCleared();

    void onTopicsEmpty();

    void onTopicsLoaded(List<Topic> topics);

    void onTopicsLoading();

    void onTopicsGrouped(List<Topic> topics, List<String> keys, Map<String, List<Topic>> grouped);

    void onTopicError();

    void onTopicUser(UserInfo userInfo);

    void onTopicRefresh();
}
