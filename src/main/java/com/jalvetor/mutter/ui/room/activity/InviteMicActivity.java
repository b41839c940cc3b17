/*
 * Shows the room's online users in a list from which the current user can invite others onto the
 * mic slot named in the route data. initData builds a sticky-header list and reads the user list
 * from a member presenter obtained from the application. showMicUsers filters that list into
 * onlineUsers and moves the room owner to the top, while showMicUser and showMicIndex add or
 * remove single rows. Each row shows either an on-mic label or an invite button; a tap asks the
 * seat presenter to seat the user and records them in invitedUsers. onTalkSix shows the
 * invite-success toast, and the other chorus callbacks do nothing.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.contract.MicView;
import com.jalvetor.mutter.contract.UserListProvider2;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.room.presenter2.RoomMemberPresenter;
import com.jalvetor.mutter.room.presenter2.RoomUserPresenter;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteMicActivity extends BaseActivity implements MicView, ChorusEventListener {

    @BindView(R.id.id_recycler_view_id)
    RecyclerView mRvOnline;

    /**
     * Rows shown by the adapter; every adapter method indexes into this list, so each change must
     * be followed by a notify call.
     */
    private List<UserInfo> onlineUsers = new ArrayList<>();
    /**
     * Users invited while this screen is open. It is checked with contains, so it relies on
     * UserInfo equality, and it is only ever added to.
     */
    private List<UserInfo> invitedUsers = new ArrayList<>();
    private OnlineUsersAdapter onlineAdapter;

    private UserListProvider2 onlinePresenter;
    private MicOperateCallback invitePresenter;

    /**
     * Mic slot to invite into, read from route key mic_id; it stays 0 when there is no route data.
     */
    private int micId;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        registerEvent();

        if (router.getRouteData() != null) {
            micId = router.getRouteData().getInt("mic_id", 0);
        }

        onlineAdapter = new OnlineUsersAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRvOnline.setLayoutManager(manager);
        mRvOnline.setAdapter(onlineAdapter);
        // The decoration groups consecutive rows that share a getHeaderId value and draws one
        // header per group, using the adapter's header holder.
        mRvOnline.addItemDecoration(new StickyRecyclerHeadersDecoration(onlineAdapter));

        // The member presenter comes from the application rather than from this activity, and this
        // activity is passed in as its view, so onDestroy detaches it.
        onlinePresenter = (UserListProvider2)((NanApplication) getApplication()).getModel(RoomMemberPresenter.class, this);
        invitePresenter = (MicOperateCallback) getPresenter(RoomUserPresenter.class, this);

        // showMicUsers ignores its argument and rereads onlinePresenter.getUsers() itself.
        showMicUsers(onlinePresenter.getUsers());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onlinePresenter != null) {
            ((BasePresenter) onlinePresenter).removeView(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendListChangeEvent event) {
        // Rebinds every row; the contents of onlineUsers are not changed.
        onlineAdapter.notifyDataSetChanged();
    }


    @Override
    public void showMicUsers(List<UserInfo> users) {
        // Rebuilds onlineUsers from the presenter's current list, not from the users argument.
        onlineUsers.clear();
        if (onlinePresenter.getUsers() != null) {
            for (int i = 0; i < onlinePresenter.getUsers().size(); i++) {
                if (i < onlinePresenter.getUsers().size()) {
                    UserInfo userInfo = onlinePresenter.getUsers().get(i);
                    // Users whose roomInvisible is 0 are listed; both branches skip null entries.
                    if (userInfo != null && userInfo.getRoomInvisible() == 0) {
                        onlineUsers.add(userInfo);
                    } else if (userInfo != null && RoomController.getInstance().isUserOnMicList(userInfo.getUid())) {
                        // 隐身用户如果已经上麦
                        onlineUsers.add(userInfo);
                    }
                }
            }
        }
        // The owner is moved to index 0 by a swap, so the user who was at index 0 takes the
        // owner's old place. For example [a,b,c,o] becomes [o,b,c,a]. When topIndex is 0 or -1 the
        // order stays as it is.
        Room room = RoomController.getInstance().getRoom();
        if (null != room) {
            int topIndex = -1;
            for (int i = 0; i < onlineUsers.size(); i++) {
                if (onlineUsers.get(i).getUid() == room.getUid()) {
                    topIndex = i;
                    break;
                }
            }
            if (topIndex > 0) {
                Collections.swap(onlineUsers, 0, topIndex);
            }
        }
        onlineAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMicUser(UserInfo user) {
        // Appends at the end without the visibility filter or the owner placement that
        // showMicUsers applies.
        onlineUsers.add(user);
        onlineAdapter.notifyItemInserted(onlineUsers.size() - 1);
    }

    @Override
    public void showMicIndex(int index) {
        // The index argument is compared with each user's uid, and every matching row is removed.
        // The i-- stops the loop from skipping the element that shifts into the removed slot.
        for (int i = 0; i < onlineUsers.size(); i++) {
            if (onlineUsers.get(i).getUid() == index) {
                onlineUsers.remove(i);
                onlineAdapter.notifyItemRemoved(i);
                i--;
            }
        }
    }

    @Override
    public void onTalkStart() {

    }

    @Override
    public void onTalkTimeout(int seconds) {
        
    }

    @Override
    public void onTalkStop() {

    }

    @Override
    public void onTalkUserEnter(UserInfo user) {

    }

    @Override
    public void onTalkUserLeave(UserInfo user) {

    }

    @Override
    public void onTalkOpen() {

    }

    @Override
    public void onTalkLocked() {

    }

    @Override
    public void onTalkMicIndex(int micIndex) {

    }

    @Override
    public void onTalkFour() {

    }

    @Override
    public void onTalkSix() {
        ToastUtils.showShortRes(R.string.invite_success);
    }

    @Override
    public void onTalkNone() {

    }

    @Override
    public void onTalkWait() {

    }

    class OnlineUsersAdapter extends RecyclerView.Adapter<OnlineViewHolder>
            implements StickyRecyclerHeadersAdapter<HeaderHolder> {

        /**
         * Rows that share a header id form one sticky group. 101 marks the owner's row and 102
         * marks all others, so with the owner at index 0 the list shows an owner header over row 0
         * and one users header over the rest. An empty list or a missing room yields 102.
         */
        @Override
        public long getHeaderId(int position) {
            if (onlineUsers.size() == 0) {
                return 102;
            }
            Room room = RoomController.getInstance().getRoom();
            if (null == room) {
                return 102;
            }
            if (onlineUsers.get(position).getUid() == room.getUid()) {
                return 101;
            }
            return 102;
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_user_top, parent, false);
            return new HeaderHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
            // position is the first row of the header's group. bind shows the owner title at 0
            // only when the owner is listed (getHeaderId(0) == 101).
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return onlineUsers.size();
        }

        @Override
        public void onBindViewHolder(@NonNull OnlineViewHolder holder, int position) {
            UserInfo userInfo = onlineUsers.get(position);
            holder.bind(userInfo);
        }

        @NonNull
        @Override
        public OnlineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_invite_mike, parent, false);
            return new OnlineViewHolder(view);
        }
    }

    /**
     * Row holder for one online user; ButterKnife.bind in the constructor fills its fields through
     * the matching ViewBinding class.
     */
    public class OnlineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_head_id)
        RoundImageView idIvHead;

        @BindView(R.id.useriv_gender_id)
        GenderView idIvGender;

        @BindView(R.id.tv_name_id)
        TextView idTvName;

        @BindView(R.id.tv_user_addr_location_id)
        TextView idTvLocation;

        @BindView(R.id.tv_on_microphone_id)
        TextView idTvOnMic;

        @BindView(R.id.tv_invite_microphone_id)
        TextView idTvInvite;

        public OnlineViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(UserInfo userInfo) {
            ImageUtils.loadImageWithPlaceholder(idIvHead.getContext(),
                    idIvHead, UrlUtils.resolveImageUrl(userInfo.getAvatar()), R.mipmap.ic_pic_default_oval);
            idTvName.setText(userInfo.getUserName());
            idIvGender.setSex(userInfo.getSex());

            // The location line joins age, constellation and, when present, city with a middle
            // dot; age and constellation are both derived from the birthday value.
            String age = String.format(AppUtils.getString2(R.string.age), DateUtils2.getAge(userInfo.getBirthday()));
            String constellation = DateUtils2.getConstellationByMillis(userInfo.getBirthday());
            if (TextUtils.isEmpty(userInfo.getCity())) {
                idTvLocation.setText(age + "·" + constellation);
            } else {
                idTvLocation.setText(age + "·" + constellation + "·" + userInfo.getCity());
            }

            // 判断是否为当前登录用户
            if (userInfo.getUid() == UserSessionManager.getInstance().getUser().uid) {
                // The logged-in user gets no mic label, no invite button and no click handlers.
                // The listeners are cleared explicitly because a recycled holder may still carry
                // them from an earlier row.
                idTvOnMic.setVisibility(View.GONE);
                idTvInvite.setVisibility(View.GONE);
                idIvHead.setOnClickListener(null);
                itemView.setOnClickListener(null);
            } else {
                // Tapping any other user's row opens their personal page; the tap is throttled.
                ViewClickUtils.throttleClick(itemView, v -> {
                    onAvatarClick(userInfo, v);
                });
                // A user already on the mic list shows the on-mic label instead of the invite
                // button.
                if (RoomController.getInstance().isUserOnMicList(userInfo.getUid())) {
                    idTvOnMic.setVisibility(View.VISIBLE);
                    idTvInvite.setVisibility(View.GONE);
                } else if (RoomController.getInstance().isUserOnMicList(userInfo.getUid())) {
                    idTvOnMic.setVisibility(View.VISIBLE);
                    idTvInvite.setVisibility(View.GONE);
                } else {
                    idTvOnMic.setVisibility(View.GONE);
                    idTvInvite.setVisibility(View.VISIBLE);

                    // 判断邀请麦位，按钮显示
                    if (invitedUsers.contains(userInfo)) {
                        // Once a user is in invitedUsers, the button shows the invited text and is
                        // disabled for the rest of this screen's life.
                        idTvInvite.setText(R.string.invited);
                        idTvInvite.setEnabled(false);
                    } else {
                        idTvInvite.setText(R.string.invite_up_mic);
                        idTvInvite.setEnabled(true);
                        ViewClickUtils.throttleClick(idTvInvite, v -> {
                            onInviteClick(userInfo, v);
                        });
                    }
                }
            }
        }


        private void onInviteClick(UserInfo userInfo, View v) throws Exception {
            // Asks the seat presenter to seat this user on micId in the current room. The user is
            // then marked invited right away, without waiting for a result, and every row is
            // rebound so the button switches to its invited state.
            invitePresenter.onMicSeated(RoomController.getInstance().getRoomId(),
                    RoomController.getInstance().getRoomType(), userInfo, micId);

            invitedUsers.add(userInfo);
            onlineAdapter.notifyDataSetChanged();
        }

        private void onAvatarClick(UserInfo userInfo, View view) throws Exception {
            // bind never attaches this handler to the logged-in user's row; this check repeats
            // that rule.
            if (UserSessionManager.getInstance().getUser().uid != userInfo.getUid()) {
                RoomNavigator.openPersonalCenterInPage(router, userInfo.getUid(), 1);
            }
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title_id);
        }

        /**
         * When the owner is listed, position 0 gets the owner title. Other headers show the row
         * count, minus one for a listed owner. Example: 6 rows with the owner gives 5.
         */
        public void bind(int position) {
            // Reading the header id of row 0 tells whether the owner is listed, because
            // showMicUsers moves the owner to that row.
            boolean ownerListed = onlineAdapter.getHeaderId(0) == 101;
            // 用户头部标题
            if (position == 0 && ownerListed) {
                titleView.setText(R.string.room_owner);
            } else {
                titleView.setText(String.format(AppUtils.getString2(R.string.room_user_num_d_s),(onlineUsers.size() - (ownerListed ? 1 : 0))));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_invite_mic_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }
}
