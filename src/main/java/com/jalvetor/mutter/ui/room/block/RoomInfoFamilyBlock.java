/*
 * Drives the header strip of a family (clan) room. refreshRoomInfo() reads the current Room from
 * RoomController and fills in the lock icon, level icon, clan cover, clan name, clan number, join
 * button state and online count. It reruns on room-info and level events, while user join, leave
 * and refresh events update only the count. Clicks arrive throttled in accept(). Long presses on
 * the name or number copy text and set skipClick so the click that follows is ignored. A join
 * request goes through the activity-scoped RoomFamilyViewModel, and its LiveData result restyles
 * the join button.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomClanInfo;
import com.jalvetor.mutter.ui.room.bean.RoomLevelInfo;
import com.jalvetor.mutter.ui.room.dialog.MoreRoomDialog;
import com.jalvetor.mutter.ui.room.event.OpenInviteEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserRoomEvent;
import com.jalvetor.mutter.ui.room.event.RoomInfoChangedEvent;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;
import com.jalvetor.mutter.ui.room.viewmodel.RoomFamilyViewModel;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 房间顶部区域-家族房
 */
public class RoomInfoFamilyBlock extends BaseSlice<RoomActivity> implements Consumer<View>, View.OnLongClickListener {

    @BindView(R.id.iv_back_close_id)
    ImageView mIvClose;
    @BindView(R.id.cl_room_family_info)
    ConstraintLayout clRoomFamilyInfo;
    @BindView(R.id.riv_room_family_cover)
    RoundImageView rivFamilyCover;
    @BindView(R.id.tv_room_name_id)
    MarqueeTextView mTvRoomName;
    @BindView(R.id.tv_room_join_family)
    TextView tvJoinFamily;
    @BindView(R.id.iv_right_more_id)
    ImageView mIvMore;

    /**
     * Despite its name, this view shows the clan number, not the room number.
     */
    @BindView(R.id.tv_room_id)
    TextView mRoomId;
    @BindView(R.id.mTvOnlines)
    TextView mTvOnlines;
    @BindView(R.id.mLlOnline)
    LinearLayout mLlOnline;
    @BindView(R.id.ll_room_name)
    LinearLayout mLlRoomName;
    /**
     * Bound to the ll_room_fire_id row that holds the clan number. Its click and long click are
     * handled under that id.
     */
    @BindView(R.id.ll_room_fire_id)
    LinearLayout mLlRoomId;
    /**
     * Hidden when the room has no level icon. Clicking it opens the level task page, but only for
     * the room owner or an admin.
     */
    @BindView(R.id.iv_owner_level)
    ImageView ivOwnerLevel;
    /**
     * Shown for every getInviteLink() value except 2.
     */
    @BindView(R.id.iv_room_lock_id_id)
    ImageView ivRoomLock;

    /**
     * Reassigned on each refreshRoomInfo(), including to null, and read by the long-click and
     * click handlers.
     */
    private Room room;

    /**
     * Fetched through ViewModelProvider with the activity as owner, so other users of
     * RoomFamilyViewModel in the same activity share this instance.
     */
    private RoomFamilyViewModel familyViewModel;
    /**
     * Built once by createMoreDialog() and dismissed in destroy().
     */
    private MoreRoomDialog moreRoomDialog;

    /**
     * The null check makes repeated calls reuse the first dialog and its listener.
     */
    private void createMoreDialog() {
        if (moreRoomDialog == null) {
            moreRoomDialog = new MoreRoomDialog(getActivity());
            moreRoomDialog.setListener(new MoreRoomDialog.MoreRoomDialogListener() {
                @Override
                public void onReport() {
                    EventTracker.report(getActivity(), "most_roomreport", null, null);
                    // Reads the room from RoomController at tap time rather than using the cached
                    // field.
                    Room room = RoomController.getInstance().getRoom();
                    if (room == null) {
                        ToastUtils.showShortRes(R.string.room_info_error_s);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The room number is sent as text, e.g. roomNo 1234 becomes "1234".
                    bundle.putString("DATA_ID", room.getRoomNo() + "");
                    bundle.putInt("DATA_ROOM_TYPE", room.getRoomType());
                    bundle.putInt("DATA_TYPE", 3);
                    getActivity().router.startActivityWithBundle(ReportPerActivity.class, bundle);
                }

                @Override
                public void onInvite() {
                    // Opening the invite UI is left to whichever subscriber handles
                    // OpenInviteEvent.
                    EventBus.getDefault().post(new OpenInviteEvent());
                    EventTracker.report(getActivity(), "room_invitefriends", null, null);
                }

                @Override
                public void onMinimize() {
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * The observer lives as long as the activity. On success (first = true) it shows a toast and
     * makes the join button look like applyState 0 at once. On failure it shows the message
     * carried in second.
     */
    private void observeJoinResult() {
        familyViewModel = new ViewModelProvider(getActivity()).get(RoomFamilyViewModel.class);
        familyViewModel.getFamilyState().observe(getActivity(), new Observer<Pair<Boolean, String>>() {
            @Override
            public void onChanged(Pair<Boolean, String> result) {
                if (result.getFirst()) {
                    ToastUtils.showShortText("申请已发送，等待管理员审核");
                    tvJoinFamily.setEnabled(false);
                    tvJoinFamily.setVisibility(View.VISIBLE);
                    tvJoinFamily.setTextColor(AppUtils.getColor2(R.color.color_ffffff_40));
                    tvJoinFamily.setText(AppUtils.getString2(R.string.join_s));
                    tvJoinFamily.setBackgroundResource(R.drawable.rectangle_ffffff_10_r14);
                } else {
                    ToastUtils.showShortText(result.getSecond());
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshRoomInfo() {
        // Any earlier room is replaced here, even when the controller now returns null.
        room = RoomController.getInstance().getRoom();
        if (room == null) {
            return;
        }
        // e.g. inviteLink 0 or 1 shows the lock icon, and 2 hides it.
        if (room.getInviteLink() != 2) {
            ivRoomLock.setVisibility(View.VISIBLE);
        } else {
            ivRoomLock.setVisibility(View.GONE);
        }

        roomClanInfo = room.getRoomClanInfo();
        // Returning here leaves the cover, name, number, join button and count as the last
        // successful refresh set them. It also keeps roomClanInfo from that refresh.
        if (roomClanInfo == null) {
            return;
        }
        if (room.getRoomLevel() == null || TextUtils.isEmpty(room.getRoomLevel().getIcon())) {
            ivOwnerLevel.setVisibility(View.GONE);
        } else {
            ivOwnerLevel.setVisibility(View.VISIBLE);
            ImageUtils.loadDefaultImage(getActivity(), ivOwnerLevel, UrlUtils.resolveImageUrl(room.getRoomLevel().getIcon()));
        }
        // Falls back to the ic_door_default image while loading or when the cover cannot be shown.
        ImageUtils.loadImageSized(getActivity(), rivFamilyCover, UrlUtils.resolveImageUrl(roomClanInfo.getClanHeadPic()), R.mipmap.ic_door_default);
        if (!TextUtils.isEmpty(roomClanInfo.getClanName())) {
            // Newlines are removed to keep the marquee on one line. A null or empty clan name
            // clears the text.
            mTvRoomName.setText(roomClanInfo.getClanName().replace("\n", ""));
        } else {
            mTvRoomName.setText("");
        }
        mRoomId.setText(roomClanInfo.getClanNo() + "");

        // 0 means already applied: the button stays disabled with faded styling. 1 means the user
        // may apply: it is enabled with a gradient. 2 and any unlisted value hide the button.
        int applyState = roomClanInfo.getApplyState();

        switch (applyState) {
            case 0://已申请
                tvJoinFamily.setEnabled(false);
                tvJoinFamily.setVisibility(View.VISIBLE);
                tvJoinFamily.setTextColor(AppUtils.getColor2(R.color.color_ffffff_40));
                tvJoinFamily.setText(AppUtils.getString2(R.string.join_s));
                tvJoinFamily.setBackgroundResource(R.drawable.rectangle_ffffff_10_r14);
                break;
            case 1://申请加入
                tvJoinFamily.setEnabled(true);
                tvJoinFamily.setVisibility(View.VISIBLE);
                tvJoinFamily.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                tvJoinFamily.setText(AppUtils.getString2(R.string.join_s));
                tvJoinFamily.setBackgroundResource(R.drawable.rectangle_gradient_6f34ff_60_ee98ff_60_r14);
                break;
            case 2://已加入
            default:
                tvJoinFamily.setVisibility(View.GONE);
                break;
        }

        // The count is joined to a suffix, e.g. 12 visible users shows "12人".
        Integer numUser = RoomUserManager.getInstance().getVisibleUserCount();
        mTvOnlines.setText(numUser + "人");
    }

    /**
     * Order matters: familyViewModel is created before the join button gets its click handler, and
     * the view fields are filled before the first refresh. The name and number rows get both click
     * and long-click listeners, which is why skipClick exists.
     */
    @Override
    protected void initViews() {

        register();

        observeJoinResult();

        ViewClickUtils.throttleClick(mIvClose, this);
        ViewClickUtils.throttleClick(clRoomFamilyInfo, this);
        ViewClickUtils.throttleClick(mLlRoomName, this);
        ViewClickUtils.throttleClick(mLlRoomId, this);
        ViewClickUtils.throttleClick(tvJoinFamily, this);
        ViewClickUtils.throttleClick(mIvMore, this);
        ViewClickUtils.throttleClick(mLlOnline, this);
        ViewClickUtils.throttleClick(ivOwnerLevel, this);

        mLlRoomName.setOnLongClickListener(this);
        mLlRoomId.setOnLongClickListener(this);

        refreshRoomInfo();

        createMoreDialog();
    }

    @Override
    public void destroy() {
        if (moreRoomDialog != null) {
            moreRoomDialog.dismiss();
        }
        super.destroy();
    }

    /**
     * Rebuilds the whole header on the main thread whenever room info changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomInfoChangedEvent entity) {
        refreshRoomInfo();
    }

    /**
     * Set by a long press on the name or number row. It is cleared by the next click on the cover,
     * name or number, which does nothing else, so a long press does not also open a page.
     */
    boolean skipClick = false;
    /**
     * Set only in refreshRoomInfo(), after a non-null room. A later refresh with no room leaves it
     * unchanged.
     */
    RoomClanInfo roomClanInfo;

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.ll_room_name:
                if (room != null && room.getUser() != null && !TextUtils.isEmpty(room.getRoomTitle())) {
                    skipClick = true;
                    // Copies the room title, with newlines removed, only when the room has a user
                    // and a title.
                    AppUtils.copyToClipboard(room.getRoomTitle().replace("\n", "") + "");
                    ToastUtils.showShortText(AppUtils.getString2(R.string.has_copy_room_name));
                }
                break;
            // e.g. clan number 5678 copies "5678".
            case R.id.ll_room_fire_id:
                if (roomClanInfo != null) {
                    skipClick = true;
                    AppUtils.copyToClipboard(roomClanInfo.getClanNo() + "");
                    ToastUtils.showShortText(AppUtils.getString2(R.string.has_copy_room_id));
                }
                break;
        }

        // Returning false leaves the long press unconsumed, so Android still delivers a click on
        // release. skipClick absorbs that click.
        return false;
    }

    /**
     * Receives every click wired in initViews through the throttled helper. Ids with no case are
     * ignored.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.iv_back_close_id:
                getActivity().finish();
                // The back event is reported after finish() has been requested.
                AnalyticsManager.getInstance().reportEvent("room_back");
                break;
            case R.id.mLlOnline:
                // The user list is opened by whichever subscriber handles OpenUserRoomEvent.
                EventBus.getDefault().post(new OpenUserRoomEvent());
                break;
            case R.id.cl_room_family_info:
            case R.id.ll_room_name:
                // When there is no clan info, this returns before skipClick is read, so the flag
                // stays set.
                if (roomClanInfo == null) return;
                if (skipClick) {
                    skipClick = false;
                    return;
                }
                // 打开家族详情页
                String familyUrl = UrlUtils.getHostUrl("new_clan_detail");
                // Adds the clan id as the clanId parameter to the clan detail URL.
                familyUrl = UrlUtils.appendParam(familyUrl, "clanId", roomClanInfo.getClanId() + "", "家族房");
                RoomNavigator.openWebPageWithScreen(getActivity(), familyUrl, "", true);
                break;
            case R.id.iv_right_more_id://更多
                if (getActivity() == null) return;
                if (moreRoomDialog != null) {
                    moreRoomDialog.show();
                }
                break;
            case R.id.tv_room_join_family:
                if (roomClanInfo == null) return;
                // The result comes back through the observer set up in observeJoinResult().
                familyViewModel.submitApply(roomClanInfo.getClanId(), 0);
                break;
            case R.id.iv_owner_level:
                // Users who are neither room owner nor admin get no response.
                if (getActivity() != null && (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin())) {
                    WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl("roomLevelTask"), 0);
                }
                break;
            // Clan number row: the owner or an admin of a room with a level icon goes to the level
            // task page. Everyone else opens the same clan detail page as the name row.
            case R.id.ll_room_fire_id:
                if (room == null) return;
                if (roomClanInfo == null) return;
                if (skipClick) {
                    skipClick = false;
                    return;
                }
                if (room.getRoomLevel() != null && !TextUtils.isEmpty(room.getRoomLevel().getIcon())
                        && getActivity() != null && (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin())) {
                    WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl("roomLevelTask"), 0);
                    return;
                }
                String familyWebUrl = UrlUtils.getHostUrl("new_clan_detail");
                familyWebUrl = UrlUtils.appendParam(familyWebUrl, "clanId", roomClanInfo.getClanId() + "", "家族房");
                RoomNavigator.openWebPageWithScreen(getActivity(), familyWebUrl, "", true);
                break;
        }

    }

    /**
     * A room level update redraws the full header, including the level icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLevelInfo levelInfo) {
        refreshRoomInfo();
    }

    /**
     * User refresh, join and leave events update only the online count, using the same format as
     * refreshRoomInfo().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        Integer numUser = RoomUserManager.getInstance().getVisibleUserCount();
        mTvOnlines.setText(numUser + "人");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        Integer numUser = RoomUserManager.getInstance().getVisibleUserCount();
        mTvOnlines.setText(numUser + "人");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        Integer numUser = RoomUserManager.getInstance().getVisibleUserCount();
        mTvOnlines.setText(numUser + "人");
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_info_family;
    }
}
