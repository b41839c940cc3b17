/*
 * Shows a card in the room activity for the current talk topic: the first topic's name, the avatar
 * of the user who added it and a title containing the topic count. TalkTopicPresenter, obtained
 * from the application with this block passed as its view, pushes topic updates through the
 * TopicView callbacks. The callbacks that act all end in refreshTopicView, which shows the card
 * only in a talk room with at least one topic. The room owner also sees a next button that either
 * drops the first topic or, on the last topic, asks before ending the talk. destroy detaches the
 * block from the presenter.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.TopicView;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.room.presenter2.TalkTopicPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.Topic;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomTopicCardBlock extends BaseSlice<RoomActivity> implements Consumer<View>, TopicView {

    private TalkTopicPresenter topicPresenter;

    @BindView(R.id.iv_user_head_id)
    ImageView mIvHead;
    @BindView(R.id.tv_title_id)
    TextView mTvTitle;
    @BindView(R.id.tv_topic_id)
    TextView mTvTopic;
    @BindView(R.id.ll_me_next_msg_topic_id)
    LinearLayout mLlTopicNext;

    /**
     * Local copy of the topics. Index 0 is the topic shown on the card.
     */
    private List<Topic> topicList = new ArrayList<>();

    /**
     * For example, a talk room with 3 topics shows the card with "3" in the formatted title. A
     * missing room, a room that is not a talk room, or an empty list hides the card.
     */
    private void refreshTopicView() {
        Room room = RoomController.getInstance().getRoom();
        if (room == null) {
            hide();
            return;
        }
        if (room.isTalk() && topicList.size() > 0) {
            show();
            // The avatar is only reloaded when the topic has an adder. Otherwise the earlier image
            // stays.
            if (topicList.get(0).getAddedUser() != null) {
                ImageUtils.loadImageWithPlaceholder(getActivity(), mIvHead, UrlUtils.resolveImageUrl(topicList.get(0).getAddedUser().getAvatar()), R.mipmap.ic_pic_default_oval);
            }
            mTvTopic.setText(topicList.get(0).getTopicName());
            mTvTitle.setText(String.format(getActivity().getResources().getString(R.string.topic_title), topicList.size() + ""));
        } else {
            hide();
        }
    }

    @Override
    public void onTopicsLoading() {

    }

    @Override
    public void onTopicsLoaded(List<Topic> topics) {
        // The contents are copied instead of keeping the presenter's list.
        topicList.clear();
        topicList.addAll(topics);
        refreshTopicView();
    }

    @Override
    public void onTopicsCleared() {

    }

    @Override
    public void onTopicAdded(Topic topic) {

    }

    @Override
    public void onTopicRemoved(Topic topic) {

    }

    @Override
    public void onTopicsEmpty() {
        // Removes the local first topic and redraws. When only one topic was left, the list
        // becomes empty and the card hides.
        topicList.remove(0);
        refreshTopicView();
    }

    @Override
    public void onTopicRefresh() {

    }

    @Override
    public void onTopicsGrouped(List<Topic> currentTalkers, List<String> orderedCategories, Map<String, List<Topic>> viewTalkers) {

    }

    @Override
    public void onTopicError() {
        hide();
    }

    @Override
    public void onTopicUser(UserInfo userInfo) {
        // Redraws from the current list. The userInfo argument is not read.
        refreshTopicView();
    }

    @Override
    protected void initViews() {
        ViewClickUtils.throttleClick(mLlTopicNext, this);
        // The presenter is obtained from the application with this block as its view. destroy
        // calls removeView to detach it.
        topicPresenter = ((NanApplication) getActivity().getApplication()).getModel(TalkTopicPresenter.class, this);
        // Only the room owner gets the next button.
        if (getActivity().isSelfRoomOwner()) {
            mLlTopicNext.setVisibility(View.VISIBLE);
        } else {
            mLlTopicNext.setVisibility(View.GONE);
        }
        // Draws from whatever topicList holds at this point, so with no topics yet the card is
        // hidden.
        refreshTopicView();
    }

    @Override
    public void accept(View view) throws Exception {
        if (view.getId() == R.id.ll_me_next_msg_topic_id) {
            // With 2 or more topics the presenter drops the first one. With 1 or none, a confirm
            // dialog asks first and then calls quitTalk.
            if (topicList.size() > 1) {
                topicPresenter.removeFirstTopic();
            } else {
                new ConfirmDialog(getActivity()).setTitleRes(R.string.topic_close)
                        .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                topicPresenter.quitTalk();
                            }
                        }).show();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // topicPresenter is null if initViews never ran.
        if (topicPresenter != null) {
            topicPresenter.removeView(this);
        }
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_topic_card;
    }
}
