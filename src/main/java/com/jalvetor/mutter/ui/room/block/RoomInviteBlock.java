/*
 * Runs a full-screen invite panel inside RoomActivity that lists the user's friends and offers
 * four ways to bring people into the current room. These are a per-friend invite sent through
 * chatApi, a hall invite via tvHallRight, and WeChat or QQ link shares built from RoomController's
 * room. The friends list is the shared state: refreshFriends refills it from FriendManager,
 * InviteFriendsAdapter reads it directly, and server results arriving through showMessageB,
 * showMessageC and showMessageD update it or rebind rows. Mic callbacks and EventBus events
 * trigger refreshes because a row's in-room state depends on userListProvider's member list.
 * initViews must run before any refresh, since it creates the adapter and both presenters.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.ChatApi;
import com.jalvetor.mutter.contract.MicView;
import com.jalvetor.mutter.contract.RoomMessageView;
import com.jalvetor.mutter.contract.UserListProvider2;
import com.jalvetor.mutter.room.presenter2.RoomEntryPresenter;
import com.jalvetor.mutter.room.presenter2.RoomMemberPresenter;
import com.jalvetor.mutter.qq.share.QqShareManager;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.event.OpenInviteEvent;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.event.RefreshMessageListEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.wxapi.api.WeChatManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomInviteBlock extends BaseSlice<RoomActivity> implements RoomMessageView, MicView, Consumer<View> {
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.recyclerview_id)
    RecyclerView mRecyclerView;
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;
    @BindView(R.id.invite_wechat)
    View mLlInviteWeChat;
    @BindView(R.id.invite_qq)
    View mLlInviteQq;
    @BindView(R.id.tvHallRight)
    TextView tvHallRight;
    @BindView(R.id.groupQQ)
    View groupQQ;
    @BindView(R.id.groupWeChat)
    View groupWeChat;
    @BindView(R.id.title)
    View title;

    /**
     * Created in initViews; refreshFriends and the single-row updates dereference it, so they must
     * not run before that.
     */
    private InviteFriendsAdapter inviteAdapter;
    /**
     * Cleared and refilled in place rather than replaced, so the adapter, which reads this field
     * on every bind, sees the current contents; every change here must be followed by a notify
     * call.
     */
    private List<FriendRelationshipInfo> friends = new ArrayList<>();
    private ChatApi chatApi;
    /**
     * Supplies the room's current members; row binding, the share link and the seat check all
     * query it live, so membership is not cached in this block.
     */
    private UserListProvider2 userListProvider;

    @Override
    public int getLayoutRes() {
        return R.layout.block_room_invite;
    }

    @Override
    protected void initViews() {
        register();
        ((ConstraintLayout.LayoutParams)title.getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        inviteAdapter = new InviteFriendsAdapter();
        mRecyclerView.setAdapter(inviteAdapter);
        chatApi = new RoomEntryPresenter(this);
        // Obtained from the application rather than constructed here, with this block passed in as
        // its view.
        userListProvider = (UserListProvider2) ((NanApplication) getActivity().getApplication()).getModel(RoomMemberPresenter.class, this);

        // Both share SDKs are set up here and released in destroy, so shares work only between the
        // two calls.
        WeChatManager.initApi(getActivity());
        QqShareManager.getInstance().init(getActivity());

        ViewClickUtils.throttleClick(mLlInviteWeChat, this);
        ViewClickUtils.throttleClick(mLlInviteQq, this);
        ViewClickUtils.throttleClick(tvHallRight, this);
        ViewClickUtils.throttleClick(mBack, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                hide();
            }
        });
        // Filled once at startup; later changes arrive through the EventBus handlers and mic
        // callbacks below.
        refreshFriends();
        // Third-party (QQ / WeChat) invites are hidden on this channel
        if (ChannelUtils.isThirdPartyShareDisabled()) {
            groupQQ.setVisibility(View.GONE);
            groupWeChat.setVisibility(View.GONE);
        }
    }


    @Override
    public void hide() {
        // Sets style 105 before the base hide runs; show sets 104 the same way, so the bar style
        // follows the panel's visibility.
        getActivity().setStatusBarStyle(105);
        super.hide();
    }

    @Override
    public void destroy() {
        super.destroy();
        WeChatManager.unregister();
        QqShareManager.getInstance().release();
    }

    @Override
    public void show() {
        getActivity().setStatusBarStyle(104);
        super.show();
    }

    @Override
    public void showMessageA() {
    }

    @Override
    public void showMessageB(int code, String message) {
        // An empty message falls back to the request_failed_s template filled with the code, so
        // code 500 produces that template with 500 inserted.
        if (TextUtils.isEmpty(message)){
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        }else {
            ToastUtils.showShortText(message);
        }

        // The restored label is a literal string, while accept sets the disabled label from a
        // resource.
        tvHallRight.setText("邀请");
        tvHallRight.setEnabled(true);
    }

    public void refreshFriends() {
        friends.clear();
        // Order comes from FriendManager.getFriendsByActiveTime; nothing is sorted here.
        friends.addAll(FriendManager.getInstance().getFriendsByActiveTime());
        if (friends == null || friends.size() == 0) {
            // The adapter is notified in both branches, so stale rows disappear when the list
            // becomes empty.
            mFailedView.showEmpty();
        } else {
            mFailedView.dismiss();
        }
        inviteAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores uids FriendManager no longer holds; otherwise rebinds only the first row with that
     * uid, and a uid absent from the local list changes nothing.
     */
    public void refreshFriendItem(int uid) {
        if (!FriendManager.getInstance().hasFriend(uid)) return;
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).getUid() == uid) {
                inviteAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showMicIndex(int index) {
        // Any seat change can move friends into or out of the room, so every row is rebound.
        refreshFriends();
    }

    @Override
    public void showMicUser(UserInfo userInfo) {
        // A single user's change rebinds only that friend's row, if the user is a listed friend.
        refreshFriendItem(userInfo.getUid());
    }

    @Override
    public void showMicUsers(List<UserInfo> userInfoList) {
        refreshFriends();
    }

    /**
     * Called when a per-friend invite succeeds. userId must be decimal digits, since each
     * comparison parses it with Integer.parseInt. The first matching friend is marked invited, and
     * an invite message built from the room, with its door id set to doorId, is sent at once
     * through ImManager.
     */
    @Override
    public void showMessageC(String userId, int doorId) {
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).getUid() == Integer.parseInt(userId)) {
                Room room = RoomController.getInstance().getRoom();
                // Without a room the friend stays unmarked and no message goes out, but the
                // refresh event below is still posted.
                if (room == null) break;
                friends.get(i).setInvite(true);
                room.setDoorId(doorId);
                CustomTalkHistoryBean historyBean = CustomTalkHistoryBean.createSelfInviteRoomMessage(room);
                ImManager.INSTANCE.sendMessageNow(userId, MessageSendStatus.SENT, historyBean.toInviteRoomMessage(), null);
                break;
            }
        }
        // This block subscribes to RefreshMessageListEvent itself, so this post also runs
        // refreshFriends here.
        EventBus.getDefault().post(new RefreshMessageListEvent());
    }

    @Override
    public void showMessageD(int code, String userId, String message) {
        // Called when a per-friend invite fails. Rebinding reads friend.isInvite(), which only
        // showMessageC sets, so the row's button returns to its uninvited label.
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).getUid() == Integer.parseInt(userId)) {
                inviteAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    /**
     * The channel check gates only the two share buttons. The room check runs before the switch,
     * so it gates the hall invite button as well as the two share buttons.
     */
    @Override
    public void accept(View v) throws Exception {
        if (ChannelUtils.isThirdPartyShareDisabled() && v.getId() != R.id.tvHallRight){
            ToastUtils.showShortText("暂不支持第三方邀请");
            return;
        }
        // Every button, the hall invite included, needs a room whose owner is non-null, because
        // the title and content below read room.getOwner() before the switch.
        Room room = RoomController.getInstance().getRoom();
        if (room == null) {
            ToastUtils.showShortRes(R.string.room_info_error_invite_failed_s);
            return;
        }
        String inviteTitle = "邀请你进入" + room.getOwner().getUserName() + "的聊天室";
        String inviteContent = "我在" + room.getOwner().getNid() + "房间等你，快点来玩呀";

        // With host H, room number 1001, owner nid 88 and five members, the link is
        // H?room_id=1001&surfing=88&room_online_num=5.
        String inviteUrl = UrlUtils.getHostUrl("app_share") + "?room_id=" + room.getRoomNo() +
                "&surfing=" + room.getOwner().getNid() +
                "&room_online_num=" + userListProvider.getUsers().size();
        switch (v.getId()){
            case R.id.invite_wechat:
                AnalyticsManager.getInstance().reportEvent("room_invite_wechat");
                // Checked before the loading dialog appears, so a missing app produces only a
                // toast.
                if (!WeChatManager.getApi().isWXAppInstalled()){
                    ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s));
                }else {
                    FullScreenLoadingDialog.getInstance(getActivity()).show();
                    // The room image is loaded and compressed off the main thread; success and
                    // failure are both delivered on the main thread, and both handlers dismiss the
                    // loading dialog.
                    Observable.create((ObservableOnSubscribe<byte[]>) emitter -> loadWeChatShareBitmap(room, emitter))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bytes -> sendWeChatInvite(inviteTitle, inviteContent, inviteUrl, bytes),
                                    throwable -> onWeChatInviteError(throwable));
                }
                break;
            case R.id.invite_qq:
                // Unlike the WeChat case, no app-installed check is made before loading.
                AnalyticsManager.getInstance().reportEvent("room_invite_qq");
                FullScreenLoadingDialog.getInstance(getActivity()).show();
                // The QQ share is given a local file path, so the room image is written to a file
                // first.
                Observable.create((ObservableOnSubscribe<String>) emitter -> loadQqShareImage(room, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(imageUrl -> sendQqInvite(inviteTitle, inviteContent, inviteUrl, imageUrl),
                                throwable -> onQqInviteError(throwable));
                break;
            case R.id.tvHallRight:
                // The button is disabled before the request, so repeated taps cannot resend it.
                // showMessageB restores it.
                tvHallRight.setText(R.string.invited);
                tvHallRight.setEnabled(false);
                chatApi.sendChat(3, "");
                break;
        }
    }

    private void sendQqInvite(String inviteTitle, String inviteContent, String inviteUrl, String path) throws Exception {
        // The dialog is dismissed before control passes to the share SDK.
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        QqShareManager.getInstance().shareWebPage(inviteTitle, inviteContent, inviteUrl, path);
    }

    private void onQqInviteError(Throwable throwable) throws Exception {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        ToastUtils.showShortText("QQ邀请失败");
    }

    private void sendWeChatInvite(String inviteTitle, String inviteContent, String inviteUrl, byte[] bytes) throws Exception {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        WeChatManager.shareWebpageToSession(inviteTitle, inviteContent, inviteUrl, bytes);
    }

    private void onWeChatInviteError(Throwable throwable) throws Exception {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        ToastUtils.showShortText("微信邀请失败");
    }

    private void loadWeChatShareBitmap(Room room, ObservableEmitter<byte[]> emitter) throws Exception {
        ImageUtils.loadBitmap(getActivity(), UrlUtils.resolveImageUrl(room.getRoomImg()), new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // Compressed to a byte array because sendWeChatInvite hands bytes, not a Bitmap,
                // to the share call.
                byte[] bytes = ImageUtils.compressBitmapToBytes(bitmap, 32L);
                emitter.onNext(bytes);
            }

            @Override
            public void onFailed() {
                emitter.onError(null);
            }
        });
    }

    private void loadQqShareImage(Room room, ObservableEmitter<String> emitter) throws Exception {
        ImageUtils.loadBitmap(getActivity(), UrlUtils.resolveImageUrl(room.getRoomImg()), new ImageUtils.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // The file name is the current time in milliseconds, so each share writes a new
                // file.
                File iconFile = FileUtils.saveBillIcon(bitmap, String.valueOf(System.currentTimeMillis()));
                emitter.onNext(iconFile.getPath());
            }

            @Override
            public void onFailed() {
                emitter.onError(null);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMessageListEvent event) {
        // Also reached from this block's own post in showMessageC.
        refreshFriends();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendListChangeEvent event) {
        refreshFriends();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenInviteEvent event) {
        // Other parts of the room open this panel by posting OpenInviteEvent.
        show();
    }

    public class InviteFriendsAdapter extends RecyclerView.Adapter<InviteFriendsHolder> {

        @NonNull
        @Override
        public InviteFriendsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new InviteFriendsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull InviteFriendsHolder holder, int position) {
            // Row positions equal indexes in friends, which is why single-row updates elsewhere
            // use a friend's index in that list.
            holder.bind(friends.get(position));
        }

        @Override
        public int getItemCount() {
            return friends == null ? 0 : friends.size();
        }
    }

    public class InviteFriendsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_id)
        AvatarView mIvPic;
        @BindView(R.id.tv_user_name_id)
        TextView mTvName;
        @BindView(R.id.tv_user_address_id)
        TextView mTvAddress;
        @BindView(R.id.tv_in_me_room_state_id)
        TextView mTvInRoomState;
        @BindView(R.id.tv_user_invition_id)
        TextView mTvInvite;
        @BindView(R.id.tv_on_line_time_id)
        TextView mTvActiveTime;
        @BindView(R.id.iv_user_sex_id)
        GenderView mIvSex;

        public InviteFriendsHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through RoomInviteBlock$InviteFriendsHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Resets every part of the row, click handlers included, because a recycled holder moves
         * between friends; each handler captures the friend passed in here.
         */
        @SuppressLint("SetTextI18n")
        public void bind(FriendRelationshipInfo friend) {
            mIvPic.loadAvatarWithBan(friend.getUserInfo().getAvatar(), friend.getUserInfo().getStatus(), friend.getUserInfo().getHeadGearId());
            ViewClickUtils.throttleClick(mIvPic, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    RoomNavigator.openPersonalCenterInPage(getRouter(), friend.getUid(), 1);
                }
            });
            // A non-empty tag is shown in place of the user name.
            if (TextUtils.isEmpty(friend.getTags())) {
                mTvName.setText(friend.getUserInfo().getUserName());
            } else {
                mTvName.setText(friend.getTags());
            }

            mIvSex.setSex(friend.getUserInfo().getSex());

            // A friend with status 2 gets neither the invite button nor the in-room label.
            if (friend.getUserInfo().getStatus() == 2) {
                mTvInvite.setVisibility(View.GONE);
                mTvInRoomState.setVisibility(View.GONE);
            } else {
                // A probe carrying only the uid is matched with contains and indexOf, so the
                // membership test depends on how UserInfo.equals compares entries.
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(friend.getUid());
                if (userListProvider.getUsers().contains(userInfo)) {
                    mTvInvite.setVisibility(View.GONE);
                    mTvInRoomState.setVisibility(View.VISIBLE);
                    int index = userListProvider.getUsers().indexOf(userInfo);
                    if (index >= 0 && index < userListProvider.getUsers().size()){
                        UserInfo member = userListProvider.getUsers().get(index);
                        // A found member that is null or has roomInvisible of 0 or less keeps the
                        // in-room label; a positive roomInvisible shows the invite button instead,
                        // as if the friend were absent.
                        if (member == null || member.getRoomInvisible() <= 0){
                        }else {
                            mTvInvite.setVisibility(View.VISIBLE);
                            mTvInRoomState.setVisibility(View.GONE);
                            setInviteState(friend.isInvite());
                        }
                    }
                } else {
                    mTvInvite.setVisibility(View.VISIBLE);
                    mTvInRoomState.setVisibility(View.GONE);
                    setInviteState(friend.isInvite());
                }
            }

            // With a city set the line reads age·constellation·city; with no city the last
            // separator and part are dropped.
            String age = String.format(AppUtils.getString2(R.string.age), DateUtils2.getAge(friend.getUserInfo().getBirthday()));
            String constellation = DateUtils2.getConstellationByMillis(friend.getUserInfo().getBirthday());
            if (TextUtils.isEmpty(friend.getUserInfo().getCity())) {
                mTvAddress.setText(age + "·" + constellation);
            } else {
                mTvAddress.setText(age + "·" + constellation + "·" + friend.getUserInfo().getCity());
            }

            // Friends who hide their online state show no activity time.
            if (friend.getUserInfo().isOnlineHidden() || friend.getUserInfo().getOnlineInvisible() > 0) {
                mTvActiveTime.setText("");
            } else {
                String relativeTime = DateUtils2.getRelativeTime(friend.getUserInfo().getLastLoginTime());
                // Only a relative time containing 刚刚 is displayed; any other value leaves the text
                // blank.
                if (TextUtils.isEmpty(relativeTime) || !relativeTime.contains("刚刚")) {
                    mTvActiveTime.setText("");
                } else {
                    mTvActiveTime.setText(String.format(AppUtils.getString2(R.string.time_last_active_s), relativeTime));
                }
            }

            ViewClickUtils.throttleClick(mTvInvite, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    // The event is reported before the seat check, so blocked taps are counted
                    // too. The check rejects the tap when the room type is 2 and the member list
                    // already has two or more entries.
                    AnalyticsManager.getInstance().reportEvent("room_invite_app_friend");
                    //满座
                    if (RoomController.getInstance().getRoomType() == 2 && userListProvider.getUsers().size() >= 2) {
                        ToastUtils.showShortRes(R.string.room_people_max_desc_s);
                        return;
                    }
                    // Sends the room id, the room type as text, and the friend's uid as text; the
                    // outcome returns through showMessageC or showMessageD.
                    chatApi.sendChatWithExtra(RoomController.getInstance().getRoomId(),
                            RoomController.getInstance().getRoomType() + "",
                            String.valueOf(friend.getUid()));
                    // The button shows as invited before the server answers. showMessageD
                    // undoes this by rebinding the row.
                    setInviteState(true);
                }
            });
        }

        private void setInviteState(boolean isInvite) {
            if (isInvite) {
                mTvInvite.setText(R.string.invited);
                mTvInvite.setEnabled(false);
            } else {
                mTvInvite.setText(R.string.invite_s);
                mTvInvite.setEnabled(true);
            }
        }
    }
}
