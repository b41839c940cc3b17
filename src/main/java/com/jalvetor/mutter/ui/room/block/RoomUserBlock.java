/*
 * Shows a panel in the room activity with two tabs: the room's online users, with the room owner
 * pinned as the first row, and the room's VIP card holders. Each showWithAnimation call clears
 * both lists and starts two independent requests. The online request rebuilds onlineUsers, decides
 * whether the owner is present and selects the online tab. The VIP request fills vipUsers and
 * redraws only if that tab is already selected. switchTab points the single RoomUserAdapter at one
 * of the two lists, and OnlineViewHolder.bind reads the shared ownerOnline and currentTab fields
 * to draw each row and route taps; mic, task and EventBus callbacks update those fields and
 * redraw.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.contract.MicView;
import com.jalvetor.mutter.contract.UserListProvider2;
import com.jalvetor.mutter.manage.api.message.room.OperateMessage;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.event.RoomLoadUsersEvent;
import com.jalvetor.mutter.mvp.view.SeatListener;
import com.jalvetor.mutter.mvp.view.TaskView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.room.presenter2.RoomMemberPresenter;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.cp.presenter.SeatPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDetailPerBean;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardUserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoPageSfBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserInfoSfBean;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserRoomEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MicView and TaskView so the two presenters fetched in initViews can call back into
 * this block; destroy detaches it from both.
 */
public class RoomUserBlock extends BaseSlice<RoomActivity> implements MicView, TaskView {

    @BindView(R.id.RL01)
    RelativeLayout RL01;

    /**
     * Tab ids stored in currentTab and passed to switchTab; any value other than TAB_ONLINE is
     * handled as the VIP tab.
     */
    public final int TAB_ONLINE = 0;
    public final int TAB_VIP = 1;
    @BindView(R.id.recyclerview_id)
    RecyclerView rvContent;
    @BindView(R.id.id_toolbar_id)
    BaseToolBar toolbar;
    @BindView(R.id.tvTabOnline)
    TextView tvTabOnline;
    @BindView(R.id.tvTabVip)
    TextView tvTabVip;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvVipCardTips)
    TextView tvVipCardTips;
    @BindView(R.id.layoutEmpty)
    View layoutEmpty;
    private RoomUserAdapter adapter;
    private UserListProvider2 userPresenter;
    private SeatListener vipCardPresenter;
    /**
     * When true, onTaskFinish and onTaskReward dismiss the full-screen loading dialog and reset
     * this to false.
     */
    private boolean dialogShowing;
    /**
     * Whether the room owner counts as present; bind puts the leave mask on the owner row while it
     * is false. It is set by the online-list request and by showMicUser and showMicIndex.
     */
    private boolean ownerOnline;
    /**
     * Follow state kept for the room owner: copied from the owner's entry when online, -1 until
     * the user-detail request answers when absent, and 1 after onTaskReward for the current room
     * user.
     */
    private int followStatus;
    /**
     * Backing list for the online tab; after switchTab the adapter holds this same instance, so
     * changes here appear on the next notify.
     */
    private List<UserInfo> onlineUsers = new ArrayList<>();
    /**
     * Backing list for the VIP tab, filled by the VIP card request; it is held by the adapter in
     * the same way as onlineUsers.
     */
    private List<UserInfo> vipUsers = new ArrayList<>();
    /**
     * Last tab given to switchTab. Row taps are ignored while it is TAB_VIP, and the VIP request
     * redraws only when it already equals TAB_VIP.
     */
    private int currentTab = 0;


    @Override
    public int getLayoutRes() {
        return R.layout.block_room_user;
    }

    @Override
    protected void initViews() {
        // Moves the toolbar down by the status-bar height so it is not drawn beneath the status
        // bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight();

        register();

        toolbar.setBackIcon(R.mipmap.icon_close);
        adapter = new RoomUserAdapter();
        TryLinearLayoutPerManager layoutManager = new TryLinearLayoutPerManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);

        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        rvContent.setItemAnimator(null);
        // Both presenters come from the application's getModel with this block passed in; destroy
        // removes this view from each of them again.
        userPresenter = (UserListProvider2) ((NanApplication) getActivity().getApplication()).getModel(RoomMemberPresenter.class, this);
        vipCardPresenter = (SeatListener) ((NanApplication) getActivity().getApplication()).getModel(SeatPresenter.class, this);
        ViewClickUtils.throttleClick(tvVipCardTips, this::onVipCardDescClick);
    }

    private void onVipCardDescClick(View view) throws Exception {
        RoomNavigator.openWebPageWithScreen(getActivity(), UrlUtils.getHostUrl("vip_card_desc"), "", true);
    }


    /**
     * Resets the status-bar style before hiding; showWithAnimation sets the other style when the
     * panel opens.
     */
    @Override
    public void hide() {
        getActivity().setStatusBarStyle(105);
        super.hide();

    }

    /**
     * The null checks let destroy run even if initViews never created the presenters.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (userPresenter != null) {
            ((BasePresenter) userPresenter).removeView(this);
        }
        if (vipCardPresenter != null) {
            ((BasePresenter) vipCardPresenter).removeView(this);
        }
    }

    /**
     * Ignored here; only the single-user and index mic callbacks change the owner row.
     */
    @Override

    public void showMicUsers(List<UserInfo> list) {

    }

    /**
     * Treats index as a user id. When it equals the owner's uid, the owner is marked absent and
     * the rows are redrawn, so the owner row gets the leave mask. The OperateMessage handler also
     * calls this with the target user's uid.
     */
    @Override
    public void showMicIndex(int index) {
        Room room = RoomController.getInstance().getRoom();
        if (room != null && index == room.getUid()) {
            ownerOnline = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTaskStart(int taskId) {
    }

    @Override
    public void onTaskFinish(int taskId) {
        if (dialogShowing) {
            FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
            dialogShowing = false;
        }
    }

    //房主上麦
    @Override
    public void showMicUser(UserInfo user) {
        // Counterpart of showMicIndex: the owner's uid marks the owner present and clears the
        // leave mask on redraw; any other user is ignored.
        Room room = RoomController.getInstance().getRoom();
        if (room != null && user.getUid() == room.getUid()) {
            ownerOnline = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    public void showWithAnimation(boolean showCustomized) {
        getActivity().setStatusBarStyle(104);

        // Both lists are emptied and the list redrawn before the requests start, so rows from the
        // previous opening do not show while loading.
        int roomId = RoomController.getInstance().getRoomId();
        int roomType = RoomController.getInstance().getRoomType();
        onlineUsers.clear();
        vipUsers.clear();
        adapter.notifyDataSetChanged();

        // Online-list request. Success rebuilds onlineUsers and selects the online tab; failure
        // still selects it, over the list just cleared.
        RoomApiRequests.getVoiceUserList(roomId, roomType, 0, 5000, new ApiObserver<UserInfoPageSfBean>() {
            @Override
            public void onSuccess(UserInfoPageSfBean userInfoPageSfBean) {
                // A callback can arrive after the activity is gone, so each one stops first when
                // it is destroyed.
                if (ActivityUtils.isDestroyed(getActivity())) {
                    return;
                }

                Room room = RoomController.getInstance().getRoom();
                // Without a room or owner the handler returns before any tab is selected or tab
                // clicks are wired.
                if (room == null || room.getUser() == null) return;
                UserInfo owner = room.getUser();
                // Reset before the scan, so owner presence is decided only from this response.
                ownerOnline=false;
                List<UserInfo> userList = new ArrayList<>();
                if (userInfoPageSfBean != null && userInfoPageSfBean.getData() != null) {
                    // A size that differs from RoomUserManager's user count posts
                    // RoomLoadUsersEvent; the list built here still uses the response as it is.
                    if (userInfoPageSfBean.getData().size() != RoomUserManager.getInstance().getUserCount()) {
                        //房间在线人数和显示的人数不一致
                        EventBus.getDefault().post(new RoomLoadUsersEvent());
                    }
                    for (UserInfoSfBean userInfo : userInfoPageSfBean.getData()) {
                        UserInfo info = userInfo.toUserInfo();
                        info.setFollowStatus(userInfo.getFollowState());
                        // Visible users (roomInvisible 0) join the list and invisible ones are
                        // dropped. An invisible owner who is on the mic list still counts as
                        // online: ownerOnline becomes true but no entry is added, so the owner row
                        // later uses room.getUser() and takes its follow state from that object.
                        if (info.getRoomInvisible() == 0) {
                            userList.add(info);
                        } else if (owner.getUid() == info.getUid() && RoomController.getInstance().isUserOnMicList(owner.getUid())) {
                            ownerOnline = true;
                        }
                    }
                }

                // Filtering runs before the owner search. An owner dropped here is treated as
                // absent unless the invisible rule above set ownerOnline.
                userList = AppUtils.filterAllowedUsers(userList);

                onlineUsers.clear();

                if (userList.size() > 0)
                    onlineUsers.addAll(userList);

                // Takes the owner's own entry out of the list and keeps that object, so the owner
                // appears once and carries the follow state from this response.
                Iterator<UserInfo> iterator = onlineUsers.iterator();
                while (iterator.hasNext()) {
                    UserInfo data = iterator.next();
                    if (data.getUid() == owner.getUid()) {
                        //房主在线的时候，需要把房主从在线列表中移除
                        ownerOnline = true;
                        iterator.remove();
                        owner = data;
                        break;
                    }
                }

                // For an absent owner, followStatus is -1 until fetchUserDetail returns. Its
                // success overwrites the value and redraws; an error leaves -1.
                if (!ownerOnline) {
                    //房主不在线
                    followStatus = -1;
                    ServiceApi.fetchUserDetail(String.valueOf(owner.getUid()), new ApiObserver<UserDetailPerBean>(){
                        @Override
                        public void onSuccess(UserDetailPerBean userDetailPerBean) {
                            if (ActivityUtils.isDestroyed(getActivity())) {
                                return;
                            }

                            if (userDetailPerBean != null) {
                                followStatus = userDetailPerBean.followStatus;
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {

                        }
                    });
                } else {
                    followStatus = owner.getFollowStatus();
                }

                // The owner is always the first row, online or not; bind() marks it "leave" when
                // ownerOnline is false.
                onlineUsers.add(0, owner);
                switchTab(TAB_ONLINE);

                // The count includes the owner row: for example, four visible other users plus an
                // absent owner shows (5).
                tvTabOnline.setText("在线列表" + " (" + onlineUsers.size() + ")");
                // Tab clicks are wired once the online request completes, whether it succeeds or
                // fails.
                ViewClickUtils.throttleClick(tvTabOnline, view -> selectOnlineTab(view));
                ViewClickUtils.throttleClick(tvTabVip, view -> selectVipTab(view));
            }

            private void selectVipTab(View view) throws Exception {
                switchTab(TAB_VIP);
            }

            private void selectOnlineTab(View view) throws Exception {
                switchTab(TAB_ONLINE);
            }

            @Override
            public void onError(ApiException e) {
                if (ActivityUtils.isDestroyed(getActivity())) {
                    return;
                }
                // Failure still selects the online tab. onlineUsers was cleared in
                // showWithAnimation, so this shows layoutEmpty, and the tab clicks are wired just
                // as on success.
                switchTab(TAB_ONLINE);
                ViewClickUtils.throttleClick(tvTabOnline, view -> selectOnlineTab(view));
                ViewClickUtils.throttleClick(tvTabVip, view -> selectVipTab(view));
            }
        });


        // Runs alongside the online request, and neither waits for the other, so vipUsers may fill
        // before or after the online tab is selected.
        RoomApiRequests.getVipCardList(roomId, new ApiObserver<RoomVipCardUserInfo>() {
            @Override
            public void onSuccess(RoomVipCardUserInfo vipCardUserInfo) {
                if (ActivityUtils.isDestroyed(getActivity())) {
                    return;
                }

                // RoomUserBlock_ViewBinding.unbind nulls tvTabVip, so a late response stops here.
                if (tvTabVip == null) {
                    return;
                }

                // A missing or empty list only sets the label count to (0); vipUsers stays as
                // cleared above.
                if (vipCardUserInfo == null || vipCardUserInfo.getList() == null || vipCardUserInfo.getList().isEmpty()) {
                    tvTabVip.setText("贵宾成员" + (" (0)"));
                    return;
                }

                // The label shows the server's total, not the number of entries added below, which
                // skips any entry without a user.
                tvTabVip.setText("贵宾成员" + (" (" + vipCardUserInfo.getTotal() + ")"));

                // If the VIP tab is already shown it is refreshed below; otherwise the entries
                // show when switchTab(TAB_VIP) hands vipUsers to the adapter. Each user carries
                // its card so bind() can draw the VIP icon.
                for (RoomVipCardBean bean : vipCardUserInfo.getList()) {
                    UserInfo userInfo = bean.getUser();
                    if (userInfo != null) {
                        userInfo.setRoomVipCard(bean);
                        vipUsers.add(userInfo);
                    }
                }
                if (currentTab == TAB_VIP) {
                    switchTab(TAB_VIP);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

        // The panel opens right after both requests are started, without waiting for either
        // result.
        super.showWithAnimation(showCustomized);
    }

    /**
     * Only redraws the rows after a friend-list change; neither list is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendListChangeEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    /**
     * Treats taskId as a user id. A match with the room's getCurUid sets followStatus to 1;
     * otherwise the first online user with that uid gets follow state 1. Both paths redraw.
     */
    @Override
    public void onTaskReward(int taskId) {
        if (dialogShowing) {
            FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
            dialogShowing = false;
        }

        Room room = RoomController.getInstance().getRoom();
        if (room != null && taskId == room.getCurUid()) {
            //是当前房间房主
            followStatus = 1;
            adapter.notifyDataSetChanged();
        } else {
            for (UserInfo userInfo : onlineUsers) {
                if (userInfo.getUid() == taskId) {
                    userInfo.setFollowStatus(1);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTaskFailed(int taskId) {

    }

    /**
     * For operateType 1, passes the target uid to showMicIndex unless it is the signed-in user's
     * own uid; nothing happens when no user is signed in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OperateMessage msg) {
        if (msg.operateType == 1) {
            int uid = msg.getToUserInfo().getUid();
            if (UserSessionManager.getInstance().getUser() != null &&
                    uid != UserSessionManager.getInstance().getUser().uid) {
                showMicIndex(uid);
            }
        }

    }

    /**
     * OpenUserRoomEvent opens the panel, and ClickMaskEvent below closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenUserRoomEvent event) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event) {
        hide();
    }

    /**
     * Styles the chosen tab as selected, points the adapter at that tab's list instance and
     * redraws. Because the adapter keeps the reference, later changes to onlineUsers or vipUsers
     * show on any notify without calling switchTab again.
     */
    private void switchTab(int tab) {
        this.currentTab = tab;
        if (tab == TAB_ONLINE) {
            tvTabVip.setTextColor(AppUtils.getColor2(R.color.color_838383));
            tvTabVip.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTabOnline.setTextColor(AppUtils.getColor2(R.color.color_282828));
            tvTabOnline.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            adapter.setItems(onlineUsers);
            adapter.notifyDataSetChanged();
        } else {
            tvTabOnline.setTextColor(AppUtils.getColor2(R.color.color_838383));
            tvTabOnline.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTabVip.setTextColor(AppUtils.getColor2(R.color.color_282828));
            tvTabVip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            adapter.setItems(vipUsers);
            adapter.notifyDataSetChanged();
        }

        // After a successful online load the list always holds at least the owner row, so on the
        // online tab the empty view shows only after the request fails.
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Single view-type adapter. switchTab replaces its items reference rather than copying the
     * list, so getItemCount and onBindViewHolder read whichever list is current.
     */
    class RoomUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts empty, so the item count is 0 until switchTab first runs.
         */
        private List<UserInfo> items = new ArrayList<>();

        public List<UserInfo> getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            return getItems().size();
        }

        public void setItems(List<UserInfo> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof OnlineViewHolder) {
                UserInfo item = getItems().get(position);
                ((OnlineViewHolder) holder).bind(item, position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OnlineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_online_person, parent, false));
        }
    }

    /**
     * Row holder; ButterKnife.bind in the constructor fills the annotated fields through
     * RoomUserBlock$OnlineViewHolder_ViewBinding.
     */
    public class OnlineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_head_id)
        AvatarView mIvHead;
        @BindView(R.id.tv_name_id)
        TextView mTvName;

        @BindView(R.id.nobleIcon)
        ImageView nobleIcon;

        @BindView(R.id.ivUserNew)
        ImageView ivUserNew;

        @BindView(R.id.tvIdentity)
        TextView tvIdentity;

        @BindView(R.id.ivVipCard)
        ImageView ivVipCard;

        @BindView(R.id.ivRechargeFlag)
        ImageView ivRechargeFlag;

        public OnlineViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rows are recycled between users, so each call sets every part of the row, setting
         * visibility both ways and registering every click handler again; this way nothing from a
         * previous user remains.
         */
        @SuppressLint("SetTextI18n")
        public void bind(UserInfo info, int position) {

            // The noble badge is shown, and links to the noble page, only when the user has a
            // non-empty noble icon path.
            if (info.getNobleInfo() != null && !TextUtils.isEmpty(info.getNobleInfo().nobleIcon)) {
                nobleIcon.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(nobleIcon.getContext(), nobleIcon, UrlUtils.resolveImageUrl(info.getNobleInfo().nobleIcon));
                ViewClickUtils.throttleClick(nobleIcon, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        RoomNavigator.openWebUrl(nobleIcon.getContext(), UrlUtils.getHostUrl("noble_h5_url"));
                    }
                });
            } else {
                nobleIcon.setVisibility(View.GONE);
            }

            ivUserNew.setVisibility(info.isNewUser() ? View.VISIBLE : View.GONE);
            mIvHead.loadAvatarWithBan(info.getAvatar(), info.getStatus(),info.getHeadGearId());
            // On the online tab, tapping the avatar hides the panel and posts HideMaskEvent, then
            // posts OpenUserCardEvent 300 ms later through a Handler on the current thread's
            // looper.
            ViewClickUtils.throttleClick(mIvHead, v -> {
                if (currentTab == TAB_VIP) {
                    return;
                }
                hide();

                EventBus.getDefault().post(new HideMaskEvent());
                new Handler().postDelayed(() -> EventBus.getDefault().post(new OpenUserCardEvent(info)), 300L);
            });
            // A long press always consumes the event by returning true. For anyone other than the
            // signed-in user it hides the panel and posts AtUserEvent after the same 300 ms delay.
            // Unlike the tap, it is not blocked on the VIP tab.
            mIvHead.setOnLongClickListener(v -> {
                if (info.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    hide();
                    EventBus.getDefault().post(new HideMaskEvent());
                    new Handler().postDelayed(() -> EventBus.getDefault().post(new AtUserEvent(info)), 300);
                }
                return true;
            });
            mTvName.setText(info.getUserName());

            // 判断是否是主播
            Room room = RoomController.getInstance().getRoom();
            // identify 1 marks the room owner. With no room, the row gets the leave mask. The
            // owner row gets it only while ownerOnline is false, and every other row clears it so
            // a recycled avatar does not keep the mask.
            int identify = 0;
            if (room == null) {
                identify = 0;
                mIvHead.setMaskDesc(AppUtils.getString2(R.string.leave));
            } else if (room.getUid() == info.getUid()) {
                identify = 1;
                if (!ownerOnline) {
                    mIvHead.setMaskDesc(AppUtils.getString2(R.string.leave));
                } else {
                    mIvHead.setMaskDesc("");
                }
            } else {
                // 重置头像属性
                mIvHead.setMaskDesc("");
            }

            // The owner label takes precedence, so an owner who is also an admin shows only the
            // owner badge.
            if (identify != 0) {
                tvIdentity.setVisibility(View.VISIBLE);
                tvIdentity.setText(AppUtils.getString2(R.string.room_owner));
                tvIdentity.setBackgroundResource(R.drawable.rectangle_ff8500_r4);
            } else if (RoomAdminManager.isAdmin(info)) {
                tvIdentity.setVisibility(View.VISIBLE);
                tvIdentity.setText(AppUtils.getString2(R.string.manager_person));
                tvIdentity.setBackgroundResource(R.drawable.rectangle_7f5cff_r4);
            } else {
                tvIdentity.setVisibility(View.GONE);
            }

            //贵宾卡图标
            RoomVipCardBean vipCardBean = info.getRoomVipCard();
            // The VIP icon needs a card with a level above 0 and a loaded app config; the config
            // picks the icon by level and gray flag. VIP-tab users get their card from the VIP
            // request, while online rows show one only if their UserInfo already carries it.
            if (vipCardBean == null || vipCardBean.getVipLevel() <= 0) {
                ivVipCard.setVisibility(View.GONE);
            } else {
                ConfigBean configBean = AppConfigManager.Companion.getInstance().getConfig();
                if (configBean == null) {
                    ivVipCard.setVisibility(View.GONE);
                } else {
                    ivVipCard.setVisibility(View.VISIBLE);
                    ImageUtils.loadProcessedImage(getActivity(), ivVipCard, configBean.getVipCardIcon(vipCardBean.getVipLevel(), vipCardBean.isGray()));
                }
            }

            //充值标识
            if (info.getRechargeFlagIcon() == null || TextUtils.isEmpty(info.getRechargeFlagIcon())) {
                ivRechargeFlag.setVisibility(View.GONE);
            } else {
                ivRechargeFlag.setVisibility(View.VISIBLE);
                ImageUtils.loadProcessedImage(getActivity(), ivRechargeFlag, info.getRechargeFlagIcon());
            }


            // On the online tab, tapping the row opens that user's personal center, except on the
            // signed-in user's own row; on the VIP tab the tap does nothing.
            ViewClickUtils.throttleClick(itemView, view -> {
                if (currentTab == TAB_VIP) {
                    return;
                }
                int myUid = UserSessionManager.getInstance().getUser().uid;
                if (myUid != info.getUid()) {
                    RoomNavigator.openPersonalCenterInPage(getRouter(), info.getUid(), 1);
                }
            });
        }
    }

}
