/*
 * A bottom menu of actions on one room user: report, kick, ban, mark as minor, and cancel.
 * OpenUserMoreMenuEvent stores the user, chooses which items are visible and shows the menu, and
 * RoomMaskBlock shows the mask for the same event. A tap runs the chosen action and then, except
 * for kick, posts HideMaskEvent and hides the menu. Ban and mark-minor requests go through two
 * presenters created in initViews with this block as their view, and their outcomes return through
 * callbacks that dismiss the loading dialog and toast the result.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.personalcenter.contract.CommandApi;
import com.jalvetor.mutter.personalcenter.contract.ListActionView;
import com.jalvetor.mutter.personalcenter.contract.PairApi;
import com.jalvetor.mutter.personalcenter.contract.ContentView;
import com.jalvetor.mutter.personalcenter.presenter.ItemOperatePresenter;
import com.jalvetor.mutter.personalcenter.presenter.ItemPresenter;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.RoomKickMenuDialog;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserMoreMenuEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserMoreMenuBlock extends BaseSlice<RoomActivity>
        implements Consumer<View>, ListActionView, ContentView {

    @BindView(R.id.rl_bottom_debris_me_item_1_id)
    RelativeLayout mMenuItem1;
    @BindView(R.id.rl_bottom_debris_me_item_2_id)
    RelativeLayout mMenuItem2;
    @BindView(R.id.rl_bill_room_item_cancel_id)
    RelativeLayout mMenuItemCancel;
    @BindView(R.id.rl_bottom_debris_me_item_3_id)
    RelativeLayout mRlUserMenuBan;
    @BindView(R.id.rl_bottom_debris_me_item_4_id)
    RelativeLayout mMarkMinors;
    @BindView(R.id.top_debris_room_user_more_menu_id)
    LinearLayout mSliceRoomUserMoreMenu;

    /**
     * Set only by OpenUserMoreMenuEvent and never cleared by hide, so every click handler and
     * result callback reads the user from the latest event.
     */
    private UserInfo userInfo;

    private CommandApi kickPresenter;
    private PairApi markMinorsPresenter;

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_user_more_menu;
    }

    @Override
    protected void initViews() {
        register();
        // Both presenters receive this block as their view; the ban result comes back through
        // showListCount or showListEmpty, and the mark-minor result through showContent or
        // showContentEmpty, which log the underage-flag outcome.
        kickPresenter = new ItemOperatePresenter(this);
        markMinorsPresenter = new ItemPresenter(this);
        ViewClickUtils.throttleClick(mMenuItem1, this);
        ViewClickUtils.throttleClick(mRlUserMenuBan, this);
        ViewClickUtils.throttleClick(mMenuItem2, this);
        ViewClickUtils.throttleClick(mMarkMinors, this);
        ViewClickUtils.throttleClick(mMenuItemCancel, this);
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.rl_bottom_debris_me_item_1_id: {
                Bundle args = new Bundle();
                // The reported user's uid goes in as a string under DATA_ID with DATA_TYPE 1; the
                // menu and mask close through the shared code after the switch.
                args.putString("DATA_ID", String.valueOf(userInfo.getUid()));
                args.putInt("DATA_TYPE", 1);
                getRouter().startActivityWithBundle(ReportPerActivity.class, args);
                break;
            }
            case R.id.rl_bottom_debris_me_item_2_id:
                // The kick path hides and posts HideMaskEvent itself and returns, so the shared
                // hide at the end of the method is skipped; the dialog opens only when a user was
                // stored.
                hide();
                EventBus.getDefault().post(new HideMaskEvent());
                if (userInfo != null) {
                    new RoomKickMenuDialog(getActivity()).showForUser(userInfo);
                }
                return;
            case R.id.rl_bottom_debris_me_item_3_id:
                // The selector is shown and the method falls through to the shared hide, so the
                // menu closes at once; the loading dialog and the ban request happen only when a
                // time is chosen, using that time and the stored uid.
                AppUtils.selectBanTime(getActivity(), new AppUtils.SelectCallback() {
                    @Override
                    public void select(long time) {
                        FullScreenLoadingDialog.getInstance(getActivity()).show();
                        kickPresenter.sendLong(userInfo.getUid(), time);
                    }
                });
                break;
            case R.id.rl_bottom_debris_me_item_4_id:
                // Sends the stored uid with the value 1; the outcome arrives later in showContent
                // or showContentEmpty.
                markMinorsPresenter.submitPair(userInfo.getUid(), 1);
                break;
            default:
                break;
        }
        // Reached by report, ban, mark-minor and cancel, which matches no case and falls to
        // default; the mask is told to hide before this menu hides.
        EventBus.getDefault().post(new HideMaskEvent());
        hide();
    }

    @Override
    public void showContent(int responseCode, String errorInfo) {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        // Prefers the server's message; when it is empty or null the code is formatted into
        // request_failed_s instead, e.g. a null message with code 500 yields that template filled
        // with 500, and that same text is recorded as the failure reason in analytics.
        if (!TextUtils.isEmpty(errorInfo)) {
            ToastUtils.showShortText(errorInfo);
        } else {
            errorInfo = String.format(AppUtils.getString2(R.string.request_failed_s), responseCode);
            ToastUtils.showShortText(errorInfo);
        }
        AnalyticsTracker.INSTANCE.trackUnderageClicked(this.userInfo.getUid(), false, errorInfo);
    }

    @Override
    public void showContentEmpty() {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        // Success is tracked with a null message, unlike the failure path, which passes the text
        // it showed.
        AnalyticsTracker.INSTANCE.trackUnderageClicked(this.userInfo.getUid(), true,null);
        ToastUtils.showShortText(AppUtils.getString2(R.string.mark_minors_success_s));
    }

    /**
     * A failed ban. The error code fills the request_failed_s format.
     */
    @Override
    public void showListCount(int errorCode) {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
    }

    @Override
    public void showListEmpty() {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        ToastUtils.showShortRes(R.string.room_operate_success);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenUserMoreMenuEvent event) {
        this.userInfo = event.userInfo;
        // Visibility is computed before show() so the panel never appears with the previous user's
        // items.
        refreshMenuVisibility();
        show();
    }



    private void refreshMenuVisibility() {
        // && binds tighter than ||, so kick is shown when the target is removable and the current
        // user is an admin, or when the current user owns the room regardless of the target; e.g.
        // the room owner sees kick even for a non-removable user.
        if (RoomAdminManager.isRemovable(userInfo) && RoomAdminManager.isSelfAdmin()
                || RoomController.getInstance().getRoom().getUid() ==
                UserSessionManager.getInstance().getUser().uid) {
            mMenuItem2.setVisibility(View.VISIBLE);
        } else {
            mMenuItem2.setVisibility(View.GONE);
        }
        // Mark-minor needs a target other than the current user and a logged-in user whose
        // canFlagUnderage is true.
        if (UserSessionManager.getInstance().getUid() != userInfo.getUid()
                && UserSessionManager.getInstance().getUser() != null
                && UserSessionManager.getInstance().getUser().canFlagUnderage) {
            mMarkMinors.setVisibility(View.VISIBLE);
        } else {
            mMarkMinors.setVisibility(View.GONE);
        }
        // Report and cancel are never hidden here; only kick, mark-minor and ban depend on the
        // target and the current user.
        if (AppUtils.canManageRole(userInfo.getRoleType())) {
            mRlUserMenuBan.setVisibility(View.VISIBLE);
        } else {
            mRlUserMenuBan.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event) {
        // A tap on the mask closes this menu too, because the mask posts ClickMaskEvent before
        // hiding itself.
        hide();
    }

}
