/*
 * Builds and runs the bottom room menu: a RecyclerView of MenuItem rows chosen by the user's role
 * (owner, admin, on mic), the room type, the session's role type and stored preferences. initViews
 * builds the first list and creates the adapter. OpenRoomMenuEvent shows the panel and rebuilds it
 * when the role or mic status has changed, then adds or removes the call-fans and welcome rows.
 * Other EventBus events change the state of rows already cached in itemMap. A tap on a row hides
 * the panel and the mask, then starts the row's action: a dialog, a RoomController call, an
 * EventBus post, a presenter request or a stored preference toggle. items is shared by reference
 * with the adapter, so every change is followed by notifyDataSetChanged.
 */
package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.ActivityRouter;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.common.dialog.CommonDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.bean.CallFansBean;
import com.jalvetor.mutter.manage.event.CloseGiftMessageEvent;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.personalcenter.contract.CommandApi;
import com.jalvetor.mutter.personalcenter.contract.ListActionView;
import com.jalvetor.mutter.personalcenter.presenter.ItemOperatePresenter;
import com.jalvetor.mutter.contract.RoomControlView;
import com.jalvetor.mutter.contract.RoomLifecycle;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.SeatApi;
import com.jalvetor.mutter.room.presenter2.RoomAdminPresenter;
import com.jalvetor.mutter.room.presenter2.RoomMessagePresenter;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WatchActivity;
import com.jalvetor.mutter.ui.room.bean.RelationSummonChangeEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomAccompanyMicSwitchInfo;
import com.jalvetor.mutter.ui.room.dialog.CallFansDialog2;
import com.jalvetor.mutter.ui.room.dialog.RelationSummonDialog;
import com.jalvetor.mutter.ui.room.dialog.SettingWelcomeDialog;
import com.jalvetor.mutter.ui.room.dialog.roomsetting.RoomSettingDialogFragment;
import com.jalvetor.mutter.ui.room.event.ChatControllerChangedEvent;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenInviteEvent;
import com.jalvetor.mutter.ui.room.event.OpenRoomMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenSoundAdjustEvent;
import com.jalvetor.mutter.ui.room.event.RoomCpMicNumEvent;
import com.jalvetor.mutter.ui.room.event.RoomMuteVideoEvent;
import com.jalvetor.mutter.ui.room.viewmodel.ContractRelationViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.PushKeys;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the presenter view callbacks so the presenters created in initViews can report back.
 * Most of these callbacks only show a success or failure toast, while showScene and hideScene set
 * the state of the type 2 row.
 */
public class RoomMenuBlock extends BaseSlice<RoomActivity>
        implements
        ListActionView,
        RoomSceneView,
        Consumer<View>,
        RoomControlView {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_slice_room_menu)
    FrameLayout mSliceRoomMenu;
    @BindView(R.id.fl_room_menu_container)
    LinearLayout mFlRoomMenuContainer;

    private RoomMenuAdapter adapter;
    /**
     * The rows currently shown. The adapter holds this same list object, so builders clear and
     * refill it in place, and every change must be followed by notifyDataSetChanged before the
     * screen reflects it.
     */
    private final List<MenuItem> items = new ArrayList<>();

    /**
     * Caches MenuItem objects by type so event handlers can find and change the same instance that
     * sits in items. Several types are created only when absent and then reused, so they keep
     * their state across rebuilds. Types 21, 22, 24, 25 and 26 are replaced with fresh objects on
     * each build.
     */
    private final Map<Short, MenuItem> itemMap = new HashMap<>();

    /**
     * 静音消息
     */
    private boolean muted;

    /**
     * 关闭礼物飘屏
     */
    private boolean giftNoticeOff;

    /**
     * Receives the room-management requests for entries 2 and 6 of showRoomManageDialog.
     */
    private CommandApi roomPresenter;

    /**
     * Receives the room-management requests for entries 3, 4 and 5 of showRoomManageDialog.
     */
    private SeatApi micPresenter;

    /**
     * isActive() gives the initial state of the type 2 row, and the type 2 click starts or stops
     * it. It must be set before the first build, because the builders call it.
     */
    private RoomLifecycle screenPresenter;

    /**
     * Created on the first type 19 click and reused afterwards.
     */
    private SettingWelcomeDialog welcomeDialog;

    /**
     * Sends the accompany-mic switch request for the type 24 row.
     */
    private ContractRelationViewModel contractViewModel;

    /** 菜单布局随身份 / 上麦状态变化而重建 */
    private int lastMenuMode = 0;

    /** 根据当前身份与上麦状态得到菜单模式 */
    private int computeMenuMode() {
        boolean admin = RoomAdminManager.isSelfAdmin();
        // The owner check runs first, so an owner who is also admin or on mic still gets mode 4.
        // Otherwise being on mic adds 2 and being admin adds 1. For example, an admin on mic gives
        // 3, and a plain listener gives 0.
        if (getActivity().isSelfRoomOwner()) return 4;
        if (RoomController.getInstance().isSelfOnMic()) return admin ? 3 : 2;
        return admin ? 1 : 0;
    }

    /** 按模式重建菜单，各模式各自有独立的构建方法 */
    private void refreshMenu(int mode) {
        // Every builder clears items first, so rows added outside the builders (types 15 and 19 in
        // OpenRoomMenuEvent) disappear on a rebuild and must be added again by the caller.
        if (mode == 4) {
            buildItemsMode4();
        } else if (mode == 2 || mode == 3) {
            buildItemsMode2Or3(mode);
        } else {
            buildItemsMode0Or1(mode);
        }
    }

    /**
     * Menu for a user on mic; mode 3 adds the admin-only rows. The order of the add calls is the
     * order of the rows on screen.
     */
    private void buildItemsMode2Or3 (int mode) {
        // Cleared in place rather than replaced, because the adapter keeps a reference to this
        // exact list.
        items.clear();

        boolean isAdmin = mode == 3;

        if (isAdmin) {
            // The settings row is cached even in room types 8 and 9, where it is not listed.
            if (itemMap.get((short) 1) == null) {
                MenuItem item = new MenuItem(1,  AppUtils.getString2(R.string.room_setting),  R.mipmap.ic_room_setting,  0);
                itemMap.put((short) 1, item);
            }
            if (RoomController.getInstance().getRoomType() != 8 && RoomController.getInstance().getRoomType() != 9) {
                items.add(itemMap.get((short) 1));
            }
        }


        // The sound console is offered in every room type except 11, 12, 14, 15 and 16. In this
        // builder its item is new each time and is not stored in itemMap.
        if (RoomController.getInstance().getRoomType() != 11 && RoomController.getInstance().getRoomType() != 12 && RoomController.getInstance().getRoomType() != 16
        &&  RoomController.getInstance().getRoomType() != 14  && RoomController.getInstance().getRoomType() != 15) {
            MenuItem soundConsoleItem = new MenuItem(16, AppUtils.getString2(R.string.sound_console_s), R.mipmap.ic_room_voice_console, 0);
            items.add(soundConsoleItem);
        }

        // In room type 15 the mute row shows its switch (state 1) when muted is true. This object
        // is not kept in itemMap, so only its own click updates it.
        if (15 == RoomController.getInstance().getRoomType()) {
            MenuItem item = new MenuItem(17, AppUtils.getString2(R.string.text_room_mute), R.mipmap.icon_room_silence, muted ? 1: 2);
            items.add(item);
        }

        // The type 2 state is read from screenPresenter only when the item is first created. After
        // that, showScene, hideScene and ChatControllerChangedEvent keep the cached item current.
        if (isAdmin && RoomController.getInstance().getRoomType() != 2) {
            if (itemMap.get((short) 2) == null) {
                MenuItem item = new MenuItem(2, AppUtils.getString2(R.string.open_message_s), R.mipmap.ic_room_open_message, screenPresenter.isActive() ? 1: 2);
                itemMap.put((short) 2, item);
            }
            items.add(itemMap.get((short) 2));
        }


        // With no logged-in user, rows 12, 13, 25, 20 and 21 are all left out in this mode,
        // because they are added only inside this check.
        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            if (user.roleType == 110 || user.roleType == 1) {
                if (itemMap.get((short) 12) == null) {
                    MenuItem inspectionItem = new MenuItem(12, AppUtils.getString2(R.string.inspection_list), R.mipmap.ic_room_inspectiions, 0);
                    itemMap.put((short) 12, inspectionItem);
                }
                items.add(itemMap.get((short) 12));
            }

            if (user.roleType == 1) {
                MenuItem systemPermissionItem = null;
                if (itemMap.get((short) 13) == null) {
                    systemPermissionItem = new MenuItem(13, AppUtils.getString2(R.string.system_permission_s), R.mipmap.ic_room_system_manager, 0);
                    itemMap.put((short) 13, systemPermissionItem);
                }
                items.add(itemMap.get((short) 13));
            }
            // Noise reduction is re-read from PrefStore on every build and a fresh item replaces
            // the cached one, so the row mirrors the last stored choice: stored true gives state
            // 1.
            boolean noiseReductionOn = PrefStore.INSTANCE.getBoolean(PushKeys.INSTANCE.openAnswerKey());
            MenuItem noiseReductionItem = new MenuItem(25, AppUtils.getString2(R.string.ans_open_s), R.mipmap.ic_ans_open, noiseReductionOn ? 1 : 2);
            itemMap.put((short) 25, noiseReductionItem);
            items.add(itemMap.get((short) 25));

            if (itemMap.get((short) 20) == null) {
                // State 1 means gift notices are off. The cached item then keeps whatever state
                // the type 20 click last set.
                MenuItem rollMessageItem = new MenuItem(20, AppUtils.getString2(R.string.open_roll_message_s), R.mipmap.ic_room_open_roll_message, giftNoticeOff ? 1 : 2);
                itemMap.put((short) 20, rollMessageItem);
            }
            items.add(itemMap.get((short) 20));

            // The key is per room id and defaults to true when nothing is stored. For example, no
            // stored value gives true, then state 2, so the switch icon is hidden.
            boolean isShowGiftAnimation = SpHelper.getInstance().getBooleanOrDefault(
                    "IS_SHOW_ROOM_GIFT_ANIMATION" + RoomController.getInstance().getRoomId(), true);
            MenuItem giftAnimationItem = new MenuItem(21, AppUtils.getString2(R.string.room_gift_animation_2), R.mipmap.room_gift_01, isShowGiftAnimation ? 2 : 1);
            itemMap.put((short) 21, giftAnimationItem);
            items.add(itemMap.get((short) 21));
        }

        // The hour statement row appears only for admins in room type 13.
        if (RoomController.getInstance().getRoomType() == 13 && isAdmin) {
            MenuItem hourStatementItem = new MenuItem(22, AppUtils.getString2(R.string.hour_statement_s), R.mipmap.ic_room_hour_statement, 0);
            itemMap.put((short) 22, hourStatementItem);
            items.add(itemMap.get((short) 22));
        }
    }

    /**
     * Room owner's menu. Unlike the other builders it lists the type 2 row outside room type 2
     * without an admin check, caches types 16 and 17, and can add the owner-only rows 23, 24 and
     * 26.
     */
    private void buildItemsMode4 () {
        items.clear();

        if (itemMap.get((short) 1) == null) {
            MenuItem item = new MenuItem(1,  AppUtils.getString2(R.string.room_setting),  R.mipmap.ic_room_setting,  0);
            itemMap.put((short) 1, item);
        }
        if (RoomController.getInstance().getRoomType() != 8 && RoomController.getInstance().getRoomType() != 9) {
            items.add(itemMap.get((short) 1));
        }

        if (RoomController.getInstance().getRoomType() != 2) {
            if (itemMap.get((short) 2) == null) {
                MenuItem item = new MenuItem(2, AppUtils.getString2(R.string.open_message_s), R.mipmap.ic_room_open_message, screenPresenter.isActive() ? 1 : 2);
                itemMap.put((short) 2, item);
            }
            items.add(itemMap.get((short) 2));
        }


        if (RoomController.getInstance().getRoomType() != 11 && RoomController.getInstance().getRoomType() != 12 && RoomController.getInstance().getRoomType() != 16
        &&  RoomController.getInstance().getRoomType() != 14  && RoomController.getInstance().getRoomType() != 15) {
            MenuItem soundConsoleItem = null;
            if (itemMap.get((short) 16) == null) {
                soundConsoleItem = new MenuItem(16, AppUtils.getString2(R.string.sound_console_s), R.mipmap.ic_room_voice_console, 0);
                itemMap.put((short) 16, soundConsoleItem);
            }
            items.add(itemMap.get((short) 16));
        }

        // Here the mute row is cached, so its state is fixed from muted when it is first created;
        // later changes come only from clicks on that same object.
        if (15 == RoomController.getInstance().getRoomType()) {
            MenuItem item = null;
            if (itemMap.get((short) 17) == null) {
                item = new MenuItem(17, AppUtils.getString2(R.string.text_room_mute), R.mipmap.icon_room_silence, muted ? 1 : 2);
                itemMap.put((short) 17, item);
            }
            items.add(itemMap.get((short) 17));
        }

        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            // Owners get the inspection row for role types 110 and 1 but never the type 13 row.
            if (user.roleType == 110 || user.roleType == 1) {
                if (itemMap.get((short) 12) == null) {
                    MenuItem inspectionItem = new MenuItem(12, AppUtils.getString2(R.string.inspection_list), R.mipmap.ic_room_inspectiions, 0);
                    itemMap.put((short) 12, inspectionItem);
                }
                items.add(itemMap.get((short) 12));
            }

        }

        // In this builder noise reduction sits outside the user check, so it is listed even
        // without a session.
        boolean noiseReductionOn = PrefStore.INSTANCE.getBoolean(PushKeys.INSTANCE.openAnswerKey());
        MenuItem noiseReductionItem = new MenuItem(25, AppUtils.getString2(R.string.ans_open_s), R.mipmap.ic_ans_open, noiseReductionOn ? 1 : 2);
        itemMap.put((short) 25, noiseReductionItem);
        items.add(itemMap.get((short) 25));

        if (RoomController.getInstance().getRoomType() == 13) {
            MenuItem hourStatementItem = new MenuItem(22, AppUtils.getString2(R.string.hour_statement_s), R.mipmap.ic_room_hour_statement, 0);
            itemMap.put((short) 22, hourStatementItem);
            items.add(itemMap.get((short) 22));
        }

        // Follows the RoomController flag at build time. RelationSummonChangeEvent adds or removes
        // the row later without a rebuild.
        if (RoomController.getInstance().isRelationCall()){
            MenuItem item = new MenuItem(23, AppUtils.getString2(R.string.relation_summon_s), R.mipmap.ic_room_relation_call, 0);
            itemMap.put((short) 23, item);
            items.add(itemMap.get((short) 23));
        }

        /**
         * 代唱功能
         */
        if(RoomController.getInstance().getRoomType() == 17 && RoomController.getInstance().isRoomOwner()){

            // Only accompany state 1 counts as on (state 1). Any other value gives state 2, so the
            // switch is hidden.
            boolean isOn = RoomController.getInstance().getAccompanyMicState() == 1;
            MenuItem item = new MenuItem(24, AppUtils.getString2(R.string.accompany_mic_open_s), R.mipmap.ic_room_accompany_mic_open, isOn ? 1 : 2);
            itemMap.put((short) 24, item);
            items.add(itemMap.get((short) 24));

        }

        if (itemMap.get((short) 20) == null) {
            MenuItem rollMessageItem = new MenuItem(20, AppUtils.getString2(R.string.open_roll_message_s), R.mipmap.ic_room_open_roll_message, giftNoticeOff ? 1 : 2);
            itemMap.put((short) 20, rollMessageItem);
        }
        items.add(itemMap.get((short) 20));

        boolean isShowGiftAnimation = SpHelper.getInstance().getBooleanOrDefault(
                "IS_SHOW_ROOM_GIFT_ANIMATION" + RoomController.getInstance().getRoomId(), true);
        MenuItem giftAnimationItem = new MenuItem(21, AppUtils.getString2(R.string.room_gift_animation_2), R.mipmap.room_gift_01, isShowGiftAnimation ? 2 : 1);
        itemMap.put((short) 21, giftAnimationItem);
        items.add(itemMap.get((short) 21));

        /**
         * 心动房间切换麦位人数
         */
        if(RoomController.getInstance().getRoomType() == 21 && RoomController.getInstance().isRoomOwner()){
            // The title shows the current mic count, and a null room falls back to the 7-mic
            // title. State is always 1 so the switch icon stays visible.
            boolean isOn = RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().isHeartbeatRoomMic9();
            MenuItem item = new MenuItem(26, isOn ? "9麦模式" : "7麦模式", R.mipmap.ic_room_cp_mic_switch, 1);
            itemMap.put((short) 26, item);
            items.add(itemMap.get((short) 26));
        }
    }

    /**
     * Menu for a user who is not on mic; mode 1 adds the admin-only rows.
     */
    private void buildItemsMode0Or1 (int mode) {
        items.clear();

        boolean isAdmin = mode == 1;

        if (isAdmin) {
            if (itemMap.get((short) 1) == null) {
                MenuItem item = new MenuItem(1,  AppUtils.getString2(R.string.room_setting),  R.mipmap.ic_room_setting,  0);
                itemMap.put((short) 1, item);
            }
            if (RoomController.getInstance().getRoomType() != 8 && RoomController.getInstance().getRoomType() != 9) {
                items.add(itemMap.get((short) 1));
            }
        }

        // The mute row is built fresh here too, not cached.
        if (15 == RoomController.getInstance().getRoomType()) {
            MenuItem item = new MenuItem(17, AppUtils.getString2(R.string.text_room_mute), R.mipmap.icon_room_silence, muted ? 1 : 2);
            items.add(item);
        }

        if (isAdmin && RoomController.getInstance().getRoomType() != 2) {
            if (itemMap.get((short) 2) == null) {
                MenuItem item = new MenuItem(2, AppUtils.getString2(R.string.open_message_s), R.mipmap.ic_room_open_message, screenPresenter.isActive() ? 1 : 2);
                itemMap.put((short) 2, item);
            }
            items.add(itemMap.get((short) 2));
        }

        // Rows 12 and 13 depend on a session, but rows 25, 20 and 21 below are added with or
        // without one.
        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            if (user.roleType == 110 || user.roleType == 1) {
                if (itemMap.get((short) 12) == null) {
                    MenuItem inspectionItem = new MenuItem(12, AppUtils.getString2(R.string.inspection_list), R.mipmap.ic_room_inspectiions, 0);
                    itemMap.put((short) 12, inspectionItem);
                }
                items.add(itemMap.get((short) 12));
            }

            if (user.roleType == 1) {
                MenuItem systemPermissionItem = null;
                if (itemMap.get((short) 13) == null) {
                    systemPermissionItem = new MenuItem(13, AppUtils.getString2(R.string.system_permission_s), R.mipmap.ic_room_system_manager, 0);
                    itemMap.put((short) 13, systemPermissionItem);
                }
                items.add(itemMap.get((short) 13));
            }

        }

        boolean noiseReductionOn = PrefStore.INSTANCE.getBoolean(PushKeys.INSTANCE.openAnswerKey());
        MenuItem noiseReductionItem = new MenuItem(25, AppUtils.getString2(R.string.ans_open_s), R.mipmap.ic_ans_open, noiseReductionOn ? 1 : 2);
        itemMap.put((short) 25, noiseReductionItem);
        items.add(itemMap.get((short) 25));

        // As in mode 3, hour statement needs both room type 13 and admin.
        if (RoomController.getInstance().getRoomType() == 13 && isAdmin) {
            MenuItem hourStatementItem = new MenuItem(22, AppUtils.getString2(R.string.hour_statement_s), R.mipmap.ic_room_hour_statement, 0);
            itemMap.put((short) 22, hourStatementItem);
            items.add(itemMap.get((short) 22));
        }

        if (itemMap.get((short) 20) == null) {
            MenuItem rollMessageItem = new MenuItem(20, AppUtils.getString2(R.string.open_roll_message_s), R.mipmap.ic_room_open_roll_message, giftNoticeOff ? 1 : 2);
            itemMap.put((short) 20, rollMessageItem);
        }
        items.add(itemMap.get((short) 20));

        boolean isShowGiftAnimation = SpHelper.getInstance().getBooleanOrDefault(
                "IS_SHOW_ROOM_GIFT_ANIMATION" + RoomController.getInstance().getRoomId(), true);
        MenuItem giftAnimationItem = new MenuItem(21, AppUtils.getString2(R.string.room_gift_animation_2), R.mipmap.room_gift_01, isShowGiftAnimation ? 2 : 1);
        itemMap.put((short) 21, giftAnimationItem);
        items.add(itemMap.get((short) 21));
    }


    /**
     * Order matters. muted, giftNoticeOff and screenPresenter are read by the builders, so they
     * are set before refreshMenu. items must be filled before the adapter is created, and the
     * adapter must exist before any event handler calls notifyDataSetChanged.
     */
    @Override
    protected void initViews() {
        register();
        // Also run on every onResume.
        closeVideoMute();
        contractViewModel = new ViewModelProvider(getActivity()).get(ContractRelationViewModel.class);
        muted = RoomController.getInstance().isSelfMuted();
        giftNoticeOff = RoomController.getInstance().isAccompanyOn();
        screenPresenter = (RoomLifecycle) getActivity().getPresenter(RoomMessagePresenter.class, this);
        roomPresenter = new ItemOperatePresenter(this);
        micPresenter = new RoomAdminPresenter(this);

        // Remembered so OpenRoomMenuEvent rebuilds only when the role or mic status has changed
        // since then.
        lastMenuMode = computeMenuMode();
        refreshMenu(lastMenuMode);

        adapter = new RoomMenuAdapter(items);
        mRecyclerView.setAdapter(adapter);

        // Both the outer slice and the inner container send taps to accept(View). Only the outer
        // id hides the menu, so a tap on the container does nothing there.
        ViewClickUtils.throttleClick(mSliceRoomMenu, this);
        ViewClickUtils.throttleClick(mFlRoomMenuContainer, this);
    }

    /**
     * showControls, hideControls, refreshControls and showListEmpty all show the same
     * operate-success toast.
     */
    @Override
    public void showControls() {
        ToastUtils.showShortRes(R.string.room_operate_success);
    }

    /**
     * Sets the type 2 row's switch on. Does nothing until a builder has created that item.
     */
    @Override
    public void showScene() {
        MenuItem menuItem = itemMap.get((short) 2);
        if (menuItem != null) {
            menuItem.state = 1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * showMode, showStatus, showLevel and showListCount all format the error code into the same
     * request-failed text.
     */
    @Override
    public void showMode(int errorCode) {
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
    }

    /**
     * Created when the delayed call-fans prompt is scheduled and never reset except in destroy.
     * Because OnMicInfoChangedEvent schedules only while this is null, at most one prompt is
     * scheduled per slice lifetime.
     */
    private Handler handler;

    /**
     * Drops any pending prompt so it cannot fire after the slice is torn down.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void showStatus(int errorCode) {
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
    }

    @Override
    public void showLevel(int errorCode) {
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
    }

    @Override
    public void hideControls() {
        ToastUtils.showShortRes(R.string.room_operate_success);
    }

    /**
     * Counterpart of showScene: state 2 hides the type 2 switch.
     */
    @Override
    public void hideScene() {
        MenuItem menuItem = itemMap.get((short) 2);
        if (menuItem != null) {
            menuItem.state = 2;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        closeVideoMute();
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    public void resetScene() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    /**
     * A mutable row model. Handlers change title and state in place, then refresh the adapter so
     * the holder rebinds.
     */
    public static class MenuItem {
        // 以下type的id用于标识操作类型
        public int type;
        public String title;
        public int iconRes;
        /**
         * Read by updateSwitch: 1 shows the open icon, 0 and 2 hide it. Any other value leaves the
         * icon as the recycled row last had it.
         */
        public int state;

        public MenuItem(int type, String title, int iconRes, int state) {
            this.type = type;
            this.title = title;
            this.iconRes = iconRes;
            this.state = state;
        }

    }

    /**
     * Only users who are neither admin nor owner can get the welcome row: in room type 4 when
     * getMyMicId is 5, and in types 5 and 6 when it is -1. Every other room type returns false.
     */
    boolean shouldShowWelcome() {
       boolean isRoomAdmin = RoomAdminManager.isSelfAdmin();
        if (isRoomAdmin || getActivity().isSelfRoomOwner()){
            return false;
        }

        boolean isShowWelcom = false;

        switch (RoomController.getInstance().getRoomType()) {
            case 4:
                if (RoomController.getInstance().getMyMicId() == 5)
                    isShowWelcom = true;
                break;
            case 5:
            case 6:
                if (RoomController.getInstance().getMyMicId() == -1)
                    isShowWelcom = true;
                break;
        }
        return isShowWelcom;
    }

    /**
     * Shows the panel first and then brings items up to date. The rows are rebuilt if the mode
     * changed, the call-fans (15) and welcome (19) rows are added or removed, and the adapter is
     * refreshed only when something changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenRoomMenuEvent event) {
        show();
        boolean changed = false;

        // 菜单布局需随身份变化而重建
        int mode = computeMenuMode();
        if (mode != lastMenuMode) {
            lastMenuMode = mode;
            refreshMenu(mode);
            changed = true;
        }
        // The total count is used when the stored time is from an earlier day, and the current
        // count when it is today or was never stored (0). If no config is stored, fansCount keeps
        // its previous value, which starts at 0.
        long storedTime = SpHelper.getInstance().getLong("DAY_JOIN_ROOM_CALL_FANS_SHOW_STATE_HAS");
        boolean today = DateUtils2.isToday(storedTime);
        CallFansBean callFansConfig = SpHelper.getInstance().getObject("CALL_FANS_CONFIG", CallFansBean.class);
        if (callFansConfig != null) {
            fansCount = (!today && storedTime != 0) ? callFansConfig.getTotal() : callFansConfig.getCurrent();
        }

        // The call-fans row needs the user on mic, a positive fans count and a room type other
        // than 2, 8, 9 or 16.
        if (RoomController.getInstance().isSelfOnMic() && RoomController.getInstance().getRoomType() != 2 && RoomController.getInstance().getRoomType() != 16
                && RoomController.getInstance().getRoomType() != 8 && RoomController.getInstance().getRoomType() != 9
                && fansCount > 0) {
            if (itemMap.get((short) 15) == null) {
                MenuItem item = new MenuItem(15, AppUtils.getString2(R.string.convene_fans_title), R.mipmap.ic_room_call_fans, 0);
                itemMap.put((short) 15, item);
            }
            boolean hasCallFansItem = false;
            for (MenuItem i : items) {
                if (i.type == 15) {
                    hasCallFansItem = true;
                    break;
                }
            }
            if (!hasCallFansItem) {
                items.add(itemMap.get((short) 15));
            }
            // Set even when the row already existed, so its badge is rebound with the new
            // fansCount.
            changed = true;
        } else {
            // Removes every type 15 row; changed is set only when one was really there.
            Iterator<MenuItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                MenuItem menuItem = iterator.next();
                if (menuItem.type == 15) {
                    iterator.remove();
                    changed = true;
                }
            }
        }

        if (shouldShowWelcome()) {
            boolean hasWelcomeItem = false;
            for (MenuItem i : items) {
                if (i.type == 19) {
                    hasWelcomeItem = true;
                    break;
                }
            }
            if (!hasWelcomeItem) {
                // A new welcome item is made each time it is missing; it is not cached in itemMap.
                MenuItem item = new MenuItem(19, "设置欢迎", R.mipmap.icon_seting_welcom, 0);
                if (items.size() == 0) {
                    items.add(item);
                } else {
                    // Inserts before the last type 20 row; with no type 20 row, index stays 0 and
                    // the item goes first. For example, types [1, 16, 20, 21] give index 2 and the
                    // result [1, 16, 19, 20, 21].
                    int index = 0;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).type == 20)
                            index = i;
                    }
                    items.add(index, item);
                }
                changed = true;
            }
        } else {
            Iterator<MenuItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                MenuItem menuItem = iterator.next();
                if (menuItem.type == 19) {
                    iterator.remove();
                    changed = true;
                }
            }
        }
        if (changed) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the block's items list by reference, so changes made to it show up once
     * notifyDataSetChanged runs.
     */
    public class RoomMenuAdapter extends RecyclerView.Adapter<RoomMenuItemHolder> {
        private List<MenuItem> items;

        public RoomMenuAdapter(List<MenuItem> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull RoomMenuItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RoomMenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            return new RoomMenuItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_room_menu_part, parent, false));
        }
    }

    /**
     * Each row is its own click consumer. item is the model last bound, so after recycling a click
     * acts on the row's current MenuItem.
     */
    public class RoomMenuItemHolder extends RecyclerView.ViewHolder implements Consumer<View> {
        @BindView(R.id.iv_head_id)
        ImageView mIvPic;

        @BindView(R.id.tv_title_id)
        TextView mTvTitle;

        @BindView(R.id.tv_red_num_tag)
        TextView mTvNumTag;

        @BindView(R.id.ivSwitch)
        ImageView mIvSwitch;

        MenuItem item;

        public RoomMenuItemHolder(@NonNull View v) {
            super(v);
            // Fills the four @BindView fields through the generated
            // RoomMenuBlock$RoomMenuItemHolder_ViewBinding.
            ButterKnife.bind(this, v);
        }

        public void bind(MenuItem item) {

            this.item = item;

            mTvTitle.setText(item.title);
            mIvPic.setImageResource(item.iconRes);

            // 召集粉丝显示角标
            if (item.type == 15) {
                // The badge reads the block's fansCount at bind time, so it changes only when the
                // adapter rebinds the row.
                if (fansCount > 0) {
                    mTvNumTag.setText(String.valueOf(fansCount));
                    mTvNumTag.setVisibility(View.VISIBLE);
                } else {
                    mTvNumTag.setVisibility(View.GONE);
                }
            } else {
                mTvNumTag.setVisibility(View.GONE);
            }

            updateSwitch(this.item);

            ViewClickUtils.throttleClick(itemView, this);

        }

        private void updateSwitch (MenuItem item) {
            switch (item.state) {
                case 1:
                    mIvSwitch.setVisibility(View.VISIBLE);
                    mIvSwitch.setImageResource(R.mipmap.icon_menu_switch_open);
                    break;

                case 2:
                case 0:
                    mIvSwitch.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        /**
         * Every tap first hides the panel and the mask, then dispatches on item.type. Types
         * without a case only close the menu.
         */
        @Override
        public void accept(View v) {
            if (item == null) {
                return;
            }
            hide();
            EventBus.getDefault().post(new HideMaskEvent());

            switch (item.type) {
                case 1:
                    EventTracker.report(getActivity(), "most_roomset", null, null);
                    Room roomInfo = RoomController.getInstance().getRoom();
                    // The settings dialog opens only once room info is loaded; otherwise the tap
                    // just closes the menu.
                    if (roomInfo != null) {
                        new RoomSettingDialogFragment().show(getActivity().getSupportFragmentManager(), "RoomSettingDialogFragment");
                    }

                    break;
                case 2:
                    // The row state is not changed here; showScene, hideScene or
                    // ChatControllerChangedEvent set it.
                    if (screenPresenter.isActive()) {
                        screenPresenter.onStop();
                        EventTracker.report(getActivity(), "most_screen", "mode", "open_screen");
                    } else {
                        screenPresenter.onStart();
                        EventTracker.report(getActivity(), "most_screen", "mode", "close_screen");
                    }
                    break;
                case 15:
                    EventTracker.report(getActivity(), "most_callfans", null, null);
                    new CallFansDialog2(getActivity(), false).show();
                    break;
                case 16:
                    EventBus.getDefault().post(new OpenSoundAdjustEvent());
                    EventTracker.report(getActivity(), "tools_voicechange", null, null);
                    break;
                case 17:
                    if (muted) {
                        RoomController.getInstance().stopRoomFeatures();
                        muted = false;
                        ToastUtils.showShortRes(R.string.room_unmute);
                        EventTracker.report(getActivity(), "tools_mute", "mode", "close_mute");
                    } else {
                        RoomController.getInstance().startRoomFeatures();
                        muted = true;
                        ToastUtils.showShortRes(R.string.room_mute);
                        EventTracker.report(getActivity(), "tools_mute", "mode", "open_mute");
                    }
                    // Kept in step with muted: muted gives state 1, switch shown.
                    item.state = muted ? 1 : 2;
                    updateSwitch(item);
                    break;
                case 12:
                    new ActivityRouter(getActivity())
                            .startActivity(WatchActivity.class);
                    break;

                case 13:
                    showRoomManageDialog();
                    break;

                case 18:
                    EventBus.getDefault().post(new OpenInviteEvent());
                    EventTracker.report(getActivity(), "room_invitefriends", null, null);
                    break;

                case 19:
                    if (welcomeDialog == null) {
                        welcomeDialog = new SettingWelcomeDialog(getActivity());
                    } else {
                        // An already showing dialog is dismissed before show, so the reused dialog
                        // is shown again rather than stacked.
                        if (welcomeDialog.isShowing()) welcomeDialog.dismiss();
                    }
                    welcomeDialog.show();
                    break;


                case 20:
                    // The new value is written both here and to RoomController, then sent in
                    // CloseGiftMessageEvent; giftNoticeOff true gives state 1.
                    giftNoticeOff = !giftNoticeOff;
                    item.state = giftNoticeOff ? 1 : 2;
                    RoomController.getInstance().setAccompanyOn(giftNoticeOff);
                    updateSwitch(item);

                    if (giftNoticeOff) {
                        ToastUtils.showShortText("礼物公告已关闭~");
                    } else {
                        ToastUtils.showShortText("礼物公告已打开~");
                    }
                    EventBus.getDefault().post(new CloseGiftMessageEvent(giftNoticeOff));

                    break;
                case 21:
                    // 礼物动画
                    boolean isShow = SpHelper.getInstance().getBooleanOrDefault("IS_SHOW_ROOM_GIFT_ANIMATION" +
                            RoomController.getInstance().getRoomId(), true);
                    // Stores the inverse of the value just read. For example, if effects were
                    // shown before the tap, false is stored, state becomes 1 and the toast says
                    // effects are off.
                    SpHelper.getInstance().putBoolean("IS_SHOW_ROOM_GIFT_ANIMATION" +
                            RoomController.getInstance().getRoomId(), !isShow);

                    // 2 打开 1 关闭
                    item.state = isShow ? 1 : 2;
                    updateSwitch(item);

                    if (isShow) {
                        ToastUtils.showShortText("礼物特效已关闭~");
                    } else {
                        ToastUtils.showShortText("礼物特效已打开~");
                    }

                    break;
                case 22:
                    RoomNavigator.openAuctionFlow(getActivity(), RoomController.getInstance().getRoomId());
                    break;

                case 23:
                    //召集我的cp
                    new RelationSummonDialog(getActivity()).show();

                    break;

                case 24:
                    //代唱
                    if (!RoomController.getInstance().isAccompanyMic()) {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.accompany_mic_tip_s));
                        return;
                    }

                    // Asks for the opposite of the current accompany state: 1 becomes 0, and any
                    // other value becomes 1.
                    int accompany = 0;
                    if (RoomController.getInstance().getAccompanyMicState() == 1) {
                        accompany = 0;
                    } else {
                        accompany = 1;
                    }

                    contractViewModel.accompanyMicSwitch(RoomController.getInstance().getRoomId(),RoomController.getInstance().getRoomType() ,accompany,9).observe(getActivity(), new Observer<BaseBean<Object>>() {
                        @Override
                        public void onChanged(BaseBean<Object> result) {
                            if (result != null) {
                                // The toast text uses the state read when the response arrives.
                                // The row's switch is changed in this class only by the
                                // RoomAccompanyMicSwitchInfo handler.
                                ToastUtils.showShortText(AppUtils.getString2(RoomController.getInstance().getAccompanyMicState() == 1 ? R.string.accompany_mic_close_s : R.string.accompany_mic_open_s));
                            }
                        }
                    });

                    break;

                case 25:
                    // Turning noise reduction on waits for confirmation in a dialog; turning it
                    // off applies at once.
                    boolean noiseReductionOn = PrefStore.INSTANCE.getBoolean(PushKeys.INSTANCE.openAnswerKey());
                    if(!noiseReductionOn){
                        CommonDialog commonDialog = new CommonDialog(getActivity());
                        commonDialog.setConfirmText("开启麦克风降噪，会无法收录环境音与伴奏音，是否开启？");
                        commonDialog.setOnSaveListener(new CommonDialog.OnSaveListener() {
                            @Override
                            public void onSave(CommonDialog dialog) {
                                toggleNoiseReduce(item, true);
                            }
                        });
                        commonDialog.show();
                    } else {
                        toggleNoiseReduce(item,false );
                    }

                    break;

                /**
                 * 心动房间切换麦位
                 */
                case 26:
                    // Requests the other mic count: 9 now asks for 7, otherwise 9. The row title
                    // changes only when RoomCpMicNumEvent arrives.
                    boolean isOn = RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().isHeartbeatRoomMic9();
                    setMicMode(isOn ? 7 : 9);
                    break;
            }
        }

    }

    @Override
    public void updateScene(int sceneType, int sceneState) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_menu;
    }

    @Override
    public void showSceneEmpty() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void showListCount(int errorCode) {
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
    }

    @Override
    public void refreshControls() {
        ToastUtils.showShortRes(R.string.room_operate_success);

    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    @Override
    public void showListEmpty() {
        ToastUtils.showShortRes(R.string.room_operate_success);
    }

    /**
     * Only the outer slice id closes the panel and the mask.
     */
    @Override
    public void accept(View view) throws Exception {
        if (view.getId() == R.id.id_slice_room_menu) {
            hide();
            EventBus.getDefault().post(new HideMaskEvent());
        }
    }

    /**
     * Latest call-fans count, set by OpenRoomMenuEvent and read by the row badge.
     */
    private int fansCount;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        // Only events with type 0 are handled, and room type 16 is skipped.
        if (RoomController.getInstance().getRoomType() == 16 || event.type != 0) return;
        // Skipped for the rest of the day once showCallFansDialog has stored today's time under
        // this key.
        if (!DateUtils2.isToday(SpHelper.getInstance().getLong("DAY_JOIN_ROOM_FIRST_RECHARGE_SHOW_STATE"))) {
            if (RoomController.getInstance().getRoomType() != 2 && handler == null) {
                // A null room passes this check; only a known room with no followers stops the
                // prompt.
                if (UserSessionManager.getInstance().getRoom() != null && UserSessionManager.getInstance().getRoom().getRoomFollowCount() <= 0) {
                    return;
                }
                // The counter is kept per uid, and at 3 or more recorded shows nothing is
                // scheduled.
                int showTimes = SpHelper.getInstance().getIntOrDefault(
                        "DAY_JOIN_ROOM_CALL_FANS_SHOW_NUM" + UserSessionManager.getInstance().getUid(),
                        0
                );
                // 召集粉丝弹窗最多展示3次
                if (showTimes >= 3) {
                    return;
                }
                if (handler != null) handler.removeCallbacksAndMessages(null);
                handler = new Handler();
                // The prompt fires 60 seconds later on the thread that created the Handler, the
                // main thread here.
                handler.postDelayed(() -> showCallFansDialog(), 60000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatControllerChangedEvent event) {
        MenuItem item = itemMap.get((short) 2);
        if (item != null && event != null) {
            // isClose true gives state 1, which shows the type 2 switch.
            item.state = event.isClose ? 1 : 2;
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAccompanyMicSwitchInfo accompanyMicSwitchInfo) {
        MenuItem item = itemMap.get((short) 24);
        if(RoomController.getInstance().getRoomType() == 17 && item != null && accompanyMicSwitchInfo != null){
            // Here any mic state other than 1 gives state 0, which also hides the switch.
            item.state = accompanyMicSwitchInfo.getMicState() == 1 ? 1 : 0;
            adapter.notifyDataSetChanged();;
        }

    }

    /**
     * 心动房sock消息：更新麦位切换文案
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomCpMicNumEvent event) {
        // Only room type 21 with an existing type 26 row is updated. The title is recomputed from
        // the room, not from the event, and state stays 1 so the icon remains visible.
        if (event == null || RoomController.getInstance().getRoomType() != 21) {
            return;
        }
        MenuItem item = itemMap.get((short) 26);
        if (item == null) {
            return;
        }
        boolean isOn = RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().isHeartbeatRoomMic9();
        item.title = isOn ? "9麦模式" : "7麦模式";
        item.state = 1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 召集cp开关变化时更新菜单
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelationSummonChangeEvent changeEvent) {
        if (changeEvent == null) {
            return;
        }

        // The same event flag sets both the relation-call flag and the accompany-mic flag.
        RoomController.getInstance().setRelationCall(changeEvent.getRelationCallFlag());

        RoomController.getInstance().setAccompanyMicFlag(changeEvent.getRelationCallFlag());

        // The row is added or removed whatever the current menu mode is.
        if(changeEvent.getRelationCallFlag()){
            // Appended at the end only when the cached type 23 entry is not already listed.
            if(itemMap.get((short) 23) == null){
                MenuItem item = new MenuItem(23, AppUtils.getString2(R.string.relation_summon_s), R.mipmap.ic_room_relation_call, 0);
                itemMap.put((short) 23, item);
            }
            if (!items.contains(itemMap.get((short) 23))) {
                items.add(itemMap.get((short) 23));
            }

        } else {
            // If the item was never created, remove(null) finds nothing and items stays unchanged.
            items.remove(itemMap.get((short) 23));
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Runs from the delayed handler, so the activity, on-mic status and fans count are checked
     * again when it fires. The fans count follows the same today/total rule as the menu badge.
     */
    private void showCallFansDialog() {
        if (ActivityUtils.isActivityFinished(getActivity())) {
            return;
        }

        long storedTime = SpHelper.getInstance().getLong("DAY_JOIN_ROOM_CALL_FANS_SHOW_STATE_HAS");
        boolean isShow = DateUtils2.isToday(storedTime);

        int myConveneFansNum = 0;
        CallFansBean callFansConfig = SpHelper.getInstance().getObject("CALL_FANS_CONFIG", CallFansBean.class);
        if (callFansConfig != null) {
            myConveneFansNum = (!isShow && storedTime != 0) ? callFansConfig.getTotal() : callFansConfig.getCurrent();
        }

        if (RoomController.getInstance().isSelfOnMic() && myConveneFansNum > 0) {
            if (ActivityUtils.isActivityFinished(getActivity())) {
                return;
            }
            new CallFansDialog2(getActivity(), true).show();
            // Writing today's time stops OnMicInfoChangedEvent from scheduling again that day, and
            // the per-uid counter moves one step toward its limit of 3.
            SpHelper.getInstance().putLong("DAY_JOIN_ROOM_FIRST_RECHARGE_SHOW_STATE", System.currentTimeMillis());

            int showNum = SpHelper.getInstance().getIntOrDefault("DAY_JOIN_ROOM_CALL_FANS_SHOW_NUM" + UserSessionManager.getInstance().getUid(), 0);
            showNum++;
            SpHelper.getInstance().putInt("DAY_JOIN_ROOM_CALL_FANS_SHOW_NUM" + UserSessionManager.getInstance().getUid(), showNum);
        }

    }


    /**
     * 心动房切换7麦/9麦接口
     */
    private void setMicMode(int micNum) {
        // JSONObject.put declares JSONException, which is why this block is wrapped in try.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("122", String.valueOf(micNum));
            RoomApiRequests.updateRoomCover(null, UserInfo.BuildSelf(), jsonObject, new BaseObserver<Object>() {

                @Override
                public void onError(ApiException exception) {
                    // The error toast appears only when the exception has non-empty extra text.
                    if (exception != null && !TextUtils.isEmpty(exception.getExtra())) {
                        ToastUtils.showShortText(exception.getExtra());
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    ToastUtils.showShortRes(R.string.room_operate_success);
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Acts only while isPkEnabled is true, and then broadcasts RoomMuteVideoEvent after stopping
     * features.
     */
    private void closeVideoMute() {
        if (RoomController.getInstance().isPkEnabled()) {
            RoomController.getInstance().setPkEnabled(false);
            RoomController.getInstance().stopRoomFeatures();
            EventBus.getDefault().post(new RoomMuteVideoEvent());
        }
    }

    /**
     * Lists five room-management actions. The long id of each entry, not its position, decides the
     * presenter call in onItemClick, and entries 5 and 6 are drawn in red.
     */
    private void showRoomManageDialog() {
        List<ListDialog.ListItem> list = new ArrayList<>();
        list.add(new ListDialog.ListItem(AppUtils.getString2(R.string.reset_room_bg_s), 2L));
        list.add(new ListDialog.ListItem(AppUtils.getString2(R.string.reset_mic_name_s), 3L));
        list.add(new ListDialog.ListItem(AppUtils.getString2(R.string.reset_mic_bg_s), 4L));
        list.add(new ListDialog.ListItem(AppUtils.getString2(R.string.ban_mic_custom_func_s), 5L, R.color.color_e03520));
        list.add(new ListDialog.ListItem(AppUtils.getString2(R.string.ban_room_s), 6L, R.color.color_e03520));


        ListDialog managerDialog = new ListDialog(
                getActivity(),
                AppUtils.getString2(R.string.cancel_s),
                list,
                new ListDialog.ItemClickListener() {

                    private void sendIntLong(long duration) {
                        roomPresenter.sendIntLong(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), duration);
                    }

                    private void inviteSeatById(long duration) {
                        micPresenter.inviteSeat(RoomController.getInstance().getRoomId(), duration);
                    }

                    @Override
                    public void onItemClick(ListDialog.ListItem item, int position) {
                        // Entry 2 needs loaded room info and sends that room's own number, type
                        // and background.
                        if (item.id == 2) {
                            Room roomInfo = RoomController.getInstance().getRoom();
                            if (roomInfo == null) {
                                ToastUtils.showShortRes(R.string.room_info_error_s);
                                return;
                            }
                            roomPresenter.sendIntText(roomInfo.getRoomNo(), roomInfo.getRoomType(), roomInfo.getRoomBg());

                        } else if (item.id == 3) {
                            micPresenter.lockSeat(RoomController.getInstance().getRoomId());

                        } else if (item.id == 4) {
                            micPresenter.unlockSeat(RoomController.getInstance().getRoomId());

                        } else if (item.id == 5) {

                            // Entries 5 and 6 first ask for a duration through selectBanTime, then
                            // pass it to the helper.
                            AppUtils.selectBanTime(getActivity(), duration -> {
                                inviteSeatById(duration);
                            });

                        } else if (item.id == 6) {
                            AppUtils.selectBanTime(getActivity(), duration -> {
                                sendIntLong(duration);
                            });


                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        managerDialog.show();
    }

    /**
     * Applies the choice to RoomController and persists it, so the next build reads the same
     * value. It then updates the row's switch and refreshes the list.
     */
    private void toggleNoiseReduce(MenuItem item, boolean isOpen){
        RoomController.getInstance().setStreamerMode(isOpen);
        PrefStore.INSTANCE.putBoolean(PushKeys.INSTANCE.openAnswerKey(), isOpen);
        item.state = isOpen ? 1 : 2;
        if (isOpen){
            ToastUtils.showShortText("麦克风降噪已打开~");
        }else{
            ToastUtils.showShortText("麦克风降噪已关闭~");
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent clickMaskEvent) {
        // Unlike the tap handlers, this hides the panel without posting HideMaskEvent.
        hide();
    }

}
