/*
 * Keeps the talk topics of the current room and the topics chosen so far, and drives joining,
 * leaving and quitting talk mode through the model. loadTopicGroups fills the catalogue
 * (allTopics, groupNames, topicGroups) and the selected list from the server, and joinTopic
 * depends on that catalogue to find topics. The other requests and the three EventBus handlers
 * edit selectedTopics and the current Room from RoomController. Each change to the selected list
 * ends with notifyViews, which hands the whole list to each view. The handlers ignore messages
 * whose sender is the current user.
 */
package com.jalvetor.mutter.room.presenter2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.contract.TalkGroupCallback;
import com.jalvetor.mutter.contract.TopicView;
import com.jalvetor.mutter.manage.api.message.room.RoomTagMessage;
import com.jalvetor.mutter.manage.api.message.room.TalkInfoMessage;
import com.jalvetor.mutter.manage.api.message.room.TalkNameMessage;
import com.jalvetor.mutter.manage.event.UpdateTopicStateEvent;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.Topic;
import com.jalvetor.mutter.ui.room.bean.resp.TalkGroupInfoBean;
import com.jalvetor.mutter.ui.room.bean.resp.TalkInfoBean;
import com.jalvetor.mutter.ui.room.model.TalkGroupModel;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkTopicPresenter  extends BasePresenter<TopicView> {

    TalkGroupCallback topicModel = new TalkGroupModel();
    /**
     * Holds every topic from the last load, across all groups. The same objects also sit in
     * topicGroups, so edits made through findTopic show in both.
     */
    private List<Topic> allTopics = new ArrayList<>();
    /**
     * Topics currently chosen, handed to views as they are. Entries added by insertTopicSorted
     * keep ascending addTime, while other paths append or prepend without sorting.
     */
    List<Topic> selectedTopics = new ArrayList<>();

    private List<String> groupNames = new ArrayList<>();
    /**
     * Maps each group name to that group's topics. A repeated group name keeps only the last list
     * here, while groupNames lists it twice.
     */
    private Map<String, List<Topic>> topicGroups = new HashMap<>();

    /**
     * Registers with EventBus at construction so the handlers below receive room messages on the
     * main thread.
     */
    public TalkTopicPresenter() {
        EventBusUtils.register(this);
    }

    /**
     * Inserts before the first entry with a strictly larger addTime, so equal times keep arrival
     * order. With times [10, 30], a topic at 20 lands at index 1, and one at 30 goes after the
     * existing 30.
     */
    private void insertTopicSorted(Topic topic) {
        for (int i = 0; i < selectedTopics.size(); i++) {
            if (selectedTopics.get(i).getAddTime() > topic.getAddTime()) {
                selectedTopics.add(i, topic);
                return;
            }
        }
        selectedTopics.add(topic);
    }

    private void clearAllTopics() {
        allTopics.clear();
        groupNames.clear();
        topicGroups.clear();
        selectedTopics.clear();
    }

    /**
     * Linear search of the loaded catalogue; it returns null before loadTopicGroups succeeds or
     * for an id not in it.
     */
    private Topic findTopic(int topicId) {
        for (Topic topic : allTopics) {
            if (topic.getTopicId() == topicId) return topic;
        }
        return null;
    }

    private void showSelectedTopics(TopicView view) {
        view.onTopicsLoaded(selectedTopics);
    }

    final void notifyViews() {
        eachView(view -> showSelectedTopics(view));
    }

    /**
     * Returns null for null or empty text. If the text is not valid JSON, the exception is logged
     * and an empty UserInfo is returned, and absent keys leave their fields unset. Reads the same
     * keys userInfoToJson writes.
     */
    private UserInfo parseUserInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            UserInfo user = new UserInfo();
            try {
                JSONObject mJsonObject = new JSONObject(json);
                if (mJsonObject.has("userId")) {
                    user.setUid(mJsonObject.optInt("userId"));
                }
                if (mJsonObject.has("surfing")) {
                    user.setNid(mJsonObject.optInt("surfing"));
                }
                if (mJsonObject.has("nickName")) {
                    user.setUserName(mJsonObject.optString("nickName"));
                }
                if (mJsonObject.has("headPic")) {
                    user.setAvatar(mJsonObject.optString("headPic"));
                }
                if (mJsonObject.has("birthday")) {
                    user.setBirthday(mJsonObject.optLong("birthday"));
                }
                if (mJsonObject.has("sex")) {
                    user.setSex(mJsonObject.optInt("sex"));
                }
                if (mJsonObject.has("intro")) {
                    user.setIntro(mJsonObject.optString("intro"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return user;
        }
        return null;
    }

    /**
     * Produces the text stored as the room's topic ext, which parseUserInfo reads back.
     */
    final String userInfoToJson(@NonNull UserInfo user) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("userId", user.getUid());
            mJsonObject.put("surfing", user.getNid());
            mJsonObject.put("nickName", user.getUserName());
            mJsonObject.put("headPic", user.getAvatar());
            mJsonObject.put("birthday", user.getBirthday());
            mJsonObject.put("sex", user.getSex());
            mJsonObject.put("intro", user.getIntro());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject.toString();
    }

    /**
     * Unknown ids report onTopicRemoved(null) and stop. When the room is already in talk mode, the
     * topic is joined and inserted by add time. Otherwise only the owner may proceed: the group is
     * muted, then the leave request is sent, and only after both succeed is the room switched to
     * talk mode with this topic. A failure in either step, or a non-owner caller, reports
     * onTopicRemoved.
     */
    public void joinTopic(int topicId) {
        int roomId = RoomController.getInstance().getRoomId();
        int type = RoomController.getInstance().getRoomType();
        Topic topic = findTopic(topicId);
        if (topic == null) {
            eachView(view -> view.onTopicRemoved(null));
            return;
        }

        if (RoomController.getInstance().getRoom().isTalk()) {
            topicModel.joinTalkGroup(roomId, type, topicId, new ApiObserver<Object>() {
                @Override
                public void onError(ApiException e) {
                    eachView(view -> view.onTopicRemoved(topic));
                }

                @Override
                public void onSuccess(Object json) {
                    topic.setAddedUser(UserInfo.BuildSelf());
                    topic.setAddTime(System.currentTimeMillis());
                    insertTopicSorted(topic);
                    eachView(view -> view.onTopicAdded(topic));
                    notifyViews();
                }
            });
        } else {
            if (RoomController.getInstance().isRoomOwner()){
                topicModel.setTalkGroupMute(roomId, type, true, new ApiObserver<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        eachView(view -> view.onTopicRemoved(topic));
                    }

                    @Override
                    public void onSuccess(Object json) {
                        topicModel.leaveTalkGroup(roomId, type, topicId, new ApiObserver<Object>() {
                            @Override
                            public void onError(ApiException e) {
                                eachView(view -> view.onTopicRemoved(topic));
                            }

                            @Override
                            public void onSuccess(Object json) {
                                // addTime is not reset here, so the topic keeps the time it had
                                // from loading, and it is appended rather than sorted.
                                topic.setAddedUser(UserInfo.BuildSelf());
                                RoomController.getInstance().getRoom().setTalk(true);
                                RoomController.getInstance().getRoom().setTopicId(topic.getTopicId());
                                RoomController.getInstance().getRoom().setTopicName(topic.getTopicName());
                                Room room = RoomController.getInstance().getRoom();
                                // Stores the joining user as JSON in the room, so a later
                                // loadTopicGroups can rebuild the topic's user.
                                room.setTopicExt(userInfoToJson(topic.getAddedUser()));
                                selectedTopics.add(topic);
                                eachView(view -> view.onTopicAdded(topic));
                                notifyViews();
                                EventBus.getDefault().post(new UpdateTopicStateEvent(topic.getAddedUser()));
                                eachView(view -> view.onTopicUser(topic.getAddedUser()));
                            }
                        });
                    }
                });
            }else {
                eachView(view -> view.onTopicRemoved(topic));
            }
        }
    }

    /**
     * Unmuting is the only request. On success talk mode is turned off and the selected list
     * emptied, so notifyViews delivers an empty list.
     */
    public void quitTalk() {
        int roomId = RoomController.getInstance().getRoomId();
        int type = RoomController.getInstance().getRoomType();

        topicModel.setTalkGroupMute(roomId, type, false, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onTopicRefresh());
            }

            @Override
            public void onSuccess(Object json) {
                if (RoomController.getInstance().getRoom() != null) {
                    RoomController.getInstance().getRoom().setTalk(false);
                }
                selectedTopics.clear();
                eachView(view -> view.onTopicError());
                notifyViews();
            }
        });
    }

    public void loadTopicGroups() {
        int roomId = RoomController.getInstance().getRoomId();
        int type = RoomController.getInstance().getRoomType();

        topicModel.getTalkGroups(roomId, type, new ApiObserver<List<TalkGroupInfoBean>>() {

            private void showGroups(TopicView view) {
                view.onTopicsGrouped(selectedTopics, groupNames, topicGroups);
            }

            @Override
            public void onSuccess(List<TalkGroupInfoBean> talkGroupInfoBeans) {
                // State is cleared before the null check, so a null response leaves an empty
                // catalogue without any view callback.
                clearAllTopics();
                if (talkGroupInfoBeans == null) return;
                for (TalkGroupInfoBean group : talkGroupInfoBeans) {
                    groupNames.add(group.getTopicGroupName());
                    List<Topic> topics = new ArrayList<>();
                    for (TalkInfoBean info : group.getTopics()) {// 直播间话题
                        Topic topic = new Topic();
                        topic.setTopicId(info.getTopicId());
                        topic.setTopicName(info.getTopicName());
                        topic.setTopicBgUrl(info.getTopicImg());
                        topic.setAddTime(info.getSelectTime());
                        topics.add(topic);
                        allTopics.add(topic);
                        if (info.isSelected()) {
                            // Only topics the server marks as selected get a user and join
                            // selectedTopics, ordered by their select time.
                            topic.setAddedUser(parseUserInfo(info.getTopicExt()));
                            insertTopicSorted(topic);
                        }
                    }
                    topicGroups.put(group.getTopicGroupName(), topics);
                }
                // The room's own current topic is prepended as a new Topic object, not the
                // catalogue entry, so it can sit beside a catalogue copy with the same id.
                if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().isTalk()) {
                    int topicId = RoomController.getInstance().getRoom().getTopicId();
                    if (topicId > 0) {
                        Topic t = new Topic();
                        t.setTopicId(topicId);
                        t.setTopicName(RoomController.getInstance().getRoom().getTopicName());
                        t.setAddedUser(parseUserInfo(RoomController.getInstance().getRoom().getTopicExt()));
                        selectedTopics.add(0, t);
                    }
                }
                eachView(view -> showGroups(view));
                notifyViews();
            }

            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onTopicsCleared());
            }
        });
    }

    /**
     * Needs at least two entries. The request leaves the topic at index 1, and on success the
     * entry at index 0 is removed and its user and add time are cleared.
     */
    public void removeFirstTopic() {
        if (selectedTopics.size() <= 1) return;
        int roomId = RoomController.getInstance().getRoomId();
        int type = RoomController.getInstance().getRoomType();

        int topicId = selectedTopics.get(1).getTopicId();
        topicModel.leaveTalkGroup(roomId, type, topicId, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onTopicsLoading());
            }

            @Override
            public void onSuccess(Object json) {
                Topic topic = selectedTopics.remove(0);
                topic.setAddedUser(null);
                topic.setAddTime(0);
                eachView(view -> view.onTopicsEmpty());
                notifyViews();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)// 监听聊天室状态
    public void onEvent(RoomTagMessage roomTagMessage) {
        // Only attribute 62 is acted on. parseBoolean treats any value other than "true" (any
        // case) as false, and turning talk off clears the room's topic fields and the selected
        // list.
        if (roomTagMessage.attributes.containsKey("62")) {
            if (roomTagMessage.userInfo.getUid() != UserSessionManager.getInstance().getUser().uid) {
                RoomController.getInstance().getRoom().setTalk(Boolean.parseBoolean(roomTagMessage.attributes.get("62")));
                if (!RoomController.getInstance().getRoom().isTalk()) {
                    RoomController.getInstance().getRoom().setTopicId(0);
                    RoomController.getInstance().getRoom().setTopicName("");
                    RoomController.getInstance().getRoom().setTopicExt("");
                    selectedTopics.clear();
                    notifyViews();
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)// 监听聊天室状态
    public void onEvent(TalkInfoMessage message) {
        // Appends a new topic stamped with the local receive time, without sorting.
        if (message.userInfo.getUid() != UserSessionManager.getInstance().getUser().uid) {
            Topic topic = new Topic();
            topic.setTopicId(message.talkId);
            topic.setTopicName(message.talkName);
            topic.setAddTime(System.currentTimeMillis());
            topic.setAddedUser(message.userInfo);
            selectedTopics.add(topic);
            notifyViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkNameMessage message) {
        if (message.userInfo.getUid() != UserSessionManager.getInstance().getUser().uid) {
            // Drops every entry before the first one with the message's id, so ids [3, 5, 7] with
            // id 5 become [5, 7]; if no entry matches, all are dropped. An empty list instead gets
            // one new topic, and the sender is shown.
            if (selectedTopics.size() != 0) {
                // 移除该话题之前的所有话题
                List<Topic> temp = new ArrayList<>();
                for (Topic selectedTopic : selectedTopics) {
                    if (selectedTopic.getTopicId() == message.talkId) {
                        break;
                    }
                    temp.add(selectedTopic);
                }
                selectedTopics.removeAll(temp);
            } else {
                Topic topic = new Topic();
                topic.setTopicId(message.talkId);
                topic.setTopicName(message.talkName);
                topic.setAddedUser(message.userInfo);
                selectedTopics.add(topic);
                eachView(view -> view.onTopicUser(message.userInfo));
            }
            // Either way, the room's topic fields now name the message's topic and sender.
            RoomController.getInstance().getRoom().setTopicId(message.talkId);
            RoomController.getInstance().getRoom().setTopicName(message.talkName);
            RoomController.getInstance().getRoom().setTopicExt(userInfoToJson(message.userInfo));
            notifyViews();
        }
    }

}
