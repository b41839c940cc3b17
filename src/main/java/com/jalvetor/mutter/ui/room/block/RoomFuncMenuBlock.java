/*
 * Shows the room's bottom function menu as a RecyclerView grid of icon-and-title entries, with
 * fixed task, shop and group shortcuts beside it. Each show() rebuilds the shared funcItems list
 * through one of two builders, chosen by whether the current user owns the room, and then
 * refreshes the adapter, which reads that list by position. Tapping an entry dispatches on its
 * numeric type: it posts an EventBus event, opens a dialog or starts an activity, and then the
 * menu hides. The background-music entry can send a kick request through the activity-scoped
 * RoomViewModel, and the result comes back through its loading LiveData to onKickResult.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.dialog.ConfirmDialog2;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebDailyTaskActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.MusicInfo;
import com.jalvetor.mutter.ui.room.dialog.CreateRedEnvelopesDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomFireSettingDialog;
import com.jalvetor.mutter.ui.room.dialog.TarotDialog;
import com.jalvetor.mutter.ui.room.event.ClickFuncButtonEvent;
import com.jalvetor.mutter.ui.room.event.ClickSendHotEvent;
import com.jalvetor.mutter.ui.room.event.CountDownEvent;
import com.jalvetor.mutter.ui.room.event.CreatePkEvent;
import com.jalvetor.mutter.ui.room.event.OpenPlayListEvent;
import com.jalvetor.mutter.ui.room.event.OpenTopicPanelEvent;
import com.jalvetor.mutter.ui.room.model.RoomViewModel;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * provide bottom menu for other object
 */
public class RoomFuncMenuBlock extends BaseSlice<RoomActivity> implements Consumer<View> {

    @BindView(R.id.recyclerview_id)
    RecyclerView mRecyclerView;

    /**
     * Backdrop frame; a tap on it reaches accept(), which closes the menu.
     */
    @BindView(R.id.id_slice_room_menu)
    FrameLayout mSliceRoomMenu;

    /**
     * Fixed shortcut icons outside the list; accept() handles their clicks by view id.
     */
    @BindView(R.id.task_id)
    ImageView task;

    @BindView(R.id.shop_id)
    ImageView shop;

    @BindView(R.id.group_id)
    ImageView group;

    //房间功能菜单
    private RoomMenuAdapter adapter;
    //房间功能菜单数据
    private final List<FuncItem> funcItems = new ArrayList<>();
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance other
     * activity-scoped users of RoomViewModel get; here it sends music kicks and reports their
     * result.
     */
    private RoomViewModel roomViewModel;
    private boolean isOwnerMode;


    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_func_menu;
    }

    @Override
    protected void initViews() {
        // Read once, when the views are created; show() decides between the two menus with
        // getActivity().isSelfRoomOwner() instead.
        isOwnerMode = RoomController.getInstance().isRoomOwner();
        register();
        // The adapter holds no data of its own; it reads funcItems, which stays empty until the
        // first show() fills it.
        adapter = new RoomMenuAdapter();
        mRecyclerView.setAdapter(adapter);
        roomViewModel = new ViewModelProvider(getActivity()).get(RoomViewModel.class);
        // Each view passes this block as the Consumer<View>, so every click on these four views
        // lands in accept().
        ViewClickUtils.throttleClick(mSliceRoomMenu, this);
        ViewClickUtils.throttleClick(task, this);
        ViewClickUtils.throttleClick(shop, this);
        ViewClickUtils.throttleClick(group, this);
        // Observed with the activity as lifecycle owner, so results are delivered while the
        // activity is active even when this menu is hidden.
        roomViewModel.getLoading().observe(getActivity(), success -> onKickResult(success));
    }

    @Override
    public void show() {
        super.show();
        if (getActivity().isSelfRoomOwner()) {
            buildFullMenu();
        } else {
            buildLimitedMenu();
        }
        // Both builders refill funcItems in place; this notify is what makes the RecyclerView
        // redraw the new entries and count.
        adapter.notifyDataSetChanged();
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
     * Delivered on the main thread because show() touches views and the adapter; each event
     * rebuilds the menu from the current room state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickFuncButtonEvent event) {
        show();
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.id_slice_room_menu:
                hide();
                break;
            case R.id.task_id:
                // The daily-task page URL comes from UrlUtils for the "dailyTask" key.
                WebDailyTaskActivity.launch(getActivity(), UrlUtils.getHostUrl("dailyTask"), 0);
                break;
            case R.id.shop_id:

                RoomNavigator.openAppShop(getActivity());
                break;
            case R.id.group_id:

                // Navigation uses an ARouter path string, so it only resolves if a route with
                // exactly this path is registered.
                ARouter.getInstance().build("/home/fragment/seekfriend/groupsquare").navigation();
                break;
        }
        hide();
    }

    /**
     * Runs for each value the loading LiveData emits. The full-screen loading dialog shown by the
     * kick handlers is dismissed on every result, but only a true result shows the success toast
     * and posts OpenPlayListEvent to open the playlist.
     */
    private void onKickResult(Boolean success) {
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        if (success) {
            ToastUtils.showShortText("踢出成功");
            EventBus.getDefault().post(new OpenPlayListEvent());
        }
    }

    /**
     * One menu entry. type selects the action in onItemClick: 1 topic, 3 background music, 6 fire
     * value, 8 blind box, 11 PK, 12 countdown, 13 red packet, 14 noble popularity, 15 tarot, 16
     * fishing game, 17 fruit picking. title is shown as text and iconRes as the icon.
     */
    public static class FuncItem {
        public int type;
        public String title;
        int iconRes;

        FuncItem(int type, String title, int iconRes) {
            this.type = type;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    //组建房间的功能菜单
    private void buildLimitedMenu() {
        // Menu for anyone who is not the room owner. Most entries also require
        // RoomAdminManager.isSelfAdmin(). Insertion order is display order. The clear is needed
        // because this runs on every show; without it, entries would pile up.
        funcItems.clear();

        //所有场景都展示约Pk
        FuncItem combatItem = new FuncItem(16,
                AppUtils.getString2(R.string.combat), R.mipmap.icon_combat);
        // Example: a non-admin in room type 4, with room functions off and no noble info, gets
        // combat, blind box, topic and red packet, in that order.
        funcItems.add(combatItem);
        //情景游戏展示约PK
        boolean isPKShow = (RoomController.getInstance().getRoomType() == 4
                || RoomController.getInstance().getRoomType() == 5);
        // PK needs both admin status and room type 4 or 5, so a non-admin in such a room gets no
        // PK entry.
        if (RoomAdminManager.isSelfAdmin()) {
            if (isPKShow) {
                FuncItem pkItem = new FuncItem(11,
                        AppUtils.getString2(R.string.func_pk), R.mipmap.icon_func_pk);
                funcItems.add(pkItem);

            }
        }

        // Blind box, like combat and red packet, is added with no role or room-type check.
        FuncItem rollItem = new FuncItem(8,
                "抽盲盒", R.mipmap.icon_func_roll);
        funcItems.add(rollItem);


        // Type 2 is the only room type without topic; music is nested under the same flag below,
        // so it is hidden there too.
        boolean isTopicShow = (RoomController.getInstance().getRoomType() != 2);
        if (isTopicShow) {
            FuncItem topicItem = new FuncItem(1,
                    AppUtils.getString2(R.string.func_topic), R.mipmap.icon_topic_card);
            funcItems.add(topicItem);
        }

        boolean isDifficultShow = RoomController.getInstance().getRoomType() == 6;
        boolean isStarActiveShow = RoomController.getInstance().getRoomType() == 7;
        // Fire value covers room types 4, 5, 6 and 7 for admins only; in this menu it comes after
        // topic, while the owner menu puts it before.
        if (isPKShow || isDifficultShow || isStarActiveShow) {

            if (RoomAdminManager.isSelfAdmin()) {
                FuncItem fireItem = new FuncItem(6,
                        AppUtils.getString2(R.string.fire_value), R.mipmap.icon_fire);
                funcItems.add(fireItem);
            }
        }

        if (isTopicShow) {
            // Music needs a room type other than 2, admin status and the room function flag; for
            // example, an admin in type 2 sees no music even with functions enabled.
            if (RoomAdminManager.isSelfAdmin() && RoomController.getInstance().isFuncEnabled()) {
                FuncItem musicItem = new FuncItem(3,
                        AppUtils.getString2(R.string.bg_music), R.mipmap.icon_music);
                funcItems.add(musicItem);
            }
        }

        // Countdown covers types 4, 5 and 6 only, so type 7 gets fire value but no countdown.
        if (isPKShow || isDifficultShow) {
            if (RoomAdminManager.isSelfAdmin()) {
                FuncItem countDownItem = new FuncItem(12,
                        AppUtils.getString2(R.string.count_down), R.mipmap.icon_down);
                funcItems.add(countDownItem);
            }
        }

        FuncItem redPackageItem = new FuncItem(13,
                "红包", R.mipmap.icon_func_red_package);
        funcItems.add(redPackageItem);


        // With null noble info, or a nobleType below 15, there is no popularity entry.
        User.Noble noble = UserSessionManager.getInstance().getNobleInfo();

        if (noble != null) {
            if (noble.nobleType >= 15) {
                FuncItem hotItem = new FuncItem(14,
                        "贵族人气", R.mipmap.icon_func_send_hot);
                funcItems.add(hotItem);
            }
        }

        // A null config hides tarot, as do the function flag being off or tarotOpen being anything
        // other than 1.
        ConfigBean bean = AppConfigManager.Companion.getInstance().getConfig();
        if (RoomController.getInstance().isFuncEnabled() && bean != null && bean.getTarotOpen() == 1) {
            FuncItem tarotItem = new FuncItem(
                    15,
                    "塔罗牌",
                    R.mipmap.icon_tarot
            );
            funcItems.add(tarotItem);

            // The exposure event is reported on every rebuild that includes tarot, so each show of
            // the menu counts once.
            EventTracker.report(getActivity(), "expo_thallo", null, null);
        }
    }

    //组建房间的功能菜单
    private void buildFullMenu() {
        // Owner menu: the same room-type rules as the limited menu without any admin checks.
        // Example: room type 4, functions enabled, tarot open and no noble gives combat, PK, blind
        // box, fire value, topic, music, countdown, red packet, tarot.
        funcItems.clear();

        boolean isPKShow = (RoomController.getInstance().getRoomType() == 4
                || RoomController.getInstance().getRoomType() == 5);
        boolean isTopicShow = (RoomController.getInstance().getRoomType() != 2);
        boolean isDifficultShow = RoomController.getInstance().getRoomType() == 6;
        boolean isStarActiveShow = RoomController.getInstance().getRoomType() == 7;
        //所有场景都展示约Pk
        FuncItem combatItem = new FuncItem(16,
                AppUtils.getString2(R.string.combat), R.mipmap.icon_combat);
        funcItems.add(combatItem);
        //情景游戏展示约PK
        if (isPKShow) {
            FuncItem pkItem = new FuncItem(11,
                    AppUtils.getString2(R.string.func_pk), R.mipmap.icon_func_pk);
            funcItems.add(pkItem);
        }



        FuncItem rollItem = new FuncItem(8,
                "抽盲盒", R.mipmap.icon_func_roll);
        funcItems.add(rollItem);

        if (isPKShow || isDifficultShow || isStarActiveShow) {
            FuncItem fireItem = new FuncItem(6,
                    AppUtils.getString2(R.string.fire_value), R.mipmap.icon_fire);
            funcItems.add(fireItem);
        }

        if (isTopicShow) {
            FuncItem topicItem = new FuncItem(1,
                    AppUtils.getString2(R.string.func_topic), R.mipmap.icon_topic_card);
            funcItems.add(topicItem);
        }

        if (isTopicShow && RoomController.getInstance().isFuncEnabled()) {
            FuncItem musicItem = new FuncItem(3,
                    AppUtils.getString2(R.string.bg_music), R.mipmap.icon_music);
            funcItems.add(musicItem);
        }

        if (isPKShow || isDifficultShow) {
            FuncItem countDownItem = new FuncItem(12,
                    AppUtils.getString2(R.string.count_down), R.mipmap.icon_down);
            funcItems.add(countDownItem);
        }

        FuncItem redPackageItem = new FuncItem(13,
                "红包", R.mipmap.icon_func_red_package);
        funcItems.add(redPackageItem);


        User.Noble noble = UserSessionManager.getInstance().getNobleInfo();
        if (noble != null) {
            if (noble.nobleType >= 15) {
                FuncItem hotItem = new FuncItem(14,
                        "贵族人气", R.mipmap.icon_func_send_hot);
                funcItems.add(hotItem);
            }
        }
        ConfigBean bean = AppConfigManager.Companion.getInstance().getConfig();
        if (RoomController.getInstance().isFuncEnabled() && bean != null && bean.getTarotOpen() == 1) {
            FuncItem tarotItem = new FuncItem(
                    15,
                    "塔罗牌",
                    R.mipmap.icon_tarot
            );
            funcItems.add(tarotItem);

            EventTracker.report(getActivity(), "expo_thallo", null, null);
        }
    }

    /**
     * 房间功能菜单
     * */
    public class RoomMenuAdapter extends RecyclerView.Adapter<RoomMenuItemHolder> {

        @Override
        public void onBindViewHolder(@NonNull RoomMenuItemHolder holder, int position) {
            // position indexes funcItems directly, so any change to that list needs a notify call
            // before the next layout, or positions can run out of range.
            holder.bind(funcItems.get(position));
        }

        @Override
        public int getItemCount() {
            return funcItems.size();
        }

        @NonNull
        @Override
        public RoomMenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_func_menu_part, parent, false);
            return new RoomMenuItemHolder(view);
        }
    }

    public class RoomMenuItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_id)
        ImageView mIvPic;
        @BindView(R.id.tv_title_id)
        TextView mTvTitle;

        @BindView(R.id.ll_container_id)
        RelativeLayout mLlContainer;

        @BindView(R.id.llFunc)
        LinearLayout mLlFunc;

        public RoomMenuItemHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView through the matching binding class.
            ButterKnife.bind(this, itemView);
        }

        public void bind(FuncItem funcItem) {
            mTvTitle.setText(funcItem.title);
            mIvPic.setImageResource(funcItem.iconRes);

            // A new click handler capturing this row's current item is set on each bind, so a
            // recycled row acts on the entry it now shows.
            ViewClickUtils.throttleClick(mLlFunc, view -> onItemClick(funcItem, view));
        }

        /**
         * Dispatches on funcItem.type; after any branch, including a type with no case, hide()
         * closes the menu.
         */
        private void onItemClick(FuncItem funcItem, View view) throws Exception {
            switch (funcItem.type) {
                //话题
                case 1:
                    EventBus.getDefault().post(new OpenTopicPanelEvent());
                    EventTracker.report(getActivity(), "tools_realspeak", null, null);
                    break;
                //背景音乐
                case 3:
                    // The room's music field holds JSON describing who is playing. A null string
                    // or bad JSON makes parseMusicInfo return null, which leads to the playlist
                    // branch.
                    MusicInfo musicInfo = parseMusicInfo(RoomController.getInstance().getRoom().getMusic());
                    // The kick path runs only when someone else is playing, meaning userId is
                    // present, not 0 and not the current uid. No music, userId 0 or one's own
                    // playback opens the playlist instead.
                    if (RoomController.getInstance() != null
                            && RoomController.getInstance().getRoom() != null
                            && musicInfo != null
                            && musicInfo.getUserId() != 0
                            && musicInfo.getUserId() != UserSessionManager.getInstance().getUid()) {
                        // The owner may kick whoever is playing. A non-owner admin gets a toast
                        // when the player is the room owner (room uid equals music userId) and may
                        // kick any other admin. A non-admin gets only the tracking report and the
                        // hide.
                        if (RoomController.getInstance().isRoomOwner()) {
                            // Confirming leads to onConfirmKick; the dialog's own closing is left
                            // to ConfirmDialog2.
                            new ConfirmDialog2(getActivity())
                                    .setTitle("音乐正在被其他房管操作")
                                    .setContent("房管" + musicInfo.getUserName() + "正在播放" + musicInfo.getSongName() + "，确定踢出该房管嘛？")
                                    .setConfirmListener(confirmDialog -> {
                                        //踢出
                                        onConfirmKick(confirmDialog);
                                    })
                                    .show();
                        } else {
                            //判断自己本身是房管
                            if (RoomAdminManager.isSelfAdmin()) {
                                if (RoomController.getInstance().getRoom().getUid() == musicInfo.getUserId()) {
                                    //如果是房主在播放音乐
                                    ToastUtils.showShortText("音乐正在被房主操作,不可进入音乐操作");
                                } else {
                                    //如果是房管在播放音乐
                                    new ConfirmDialog2(getActivity())
                                            .setTitle("音乐正在被其他房管操作")
                                            .setContent("房管" + musicInfo.getUserName() + "正在播放" + musicInfo.getSongName() + "，确定踢出该房管嘛？")
                                            .setConfirmListener(confirmDialog -> {
                                                //踢出
                                                onKickRetry(confirmDialog);
                                            })
                                            .show();
                                }
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new OpenPlayListEvent());
                    }
                    EventTracker.report(getActivity(), "tools_music", null, null);
                    break;
                //倒计时
                case 12:
                    EventBus.getDefault().post(new CountDownEvent());
                    break;
                //红包
                case 13:
                    EventTracker.report(getActivity(), "tools_redbag", null, null);
                    new CreateRedEnvelopesDialog(getActivity()).show();
                    break;
                //火力值
                case 6:
                    new RoomFireSettingDialog(getActivity()).show();
                    EventTracker.report(getActivity(), "tools_starvalue", null, null);
                    break;
                //约PK
                case 11:
                    EventBus.getDefault().post(new CreatePkEvent());
                    break;
                //贵族人气
                case 14:
                    EventBus.getDefault().post(new ClickSendHotEvent());
                    break;
                //抽盲盒
                case 8:
                    getRouter().startActivity(RollMachinePurActivity.class);
                    break;
                //h5 钓鱼游戏
                case 16:
                    // Entry 16, titled with R.string.combat in both builders, opens the web page
                    // for the "h5_game_fishing" key.
                    WebLuckDrawActivity.startFromActivity(getActivity(),
                            UrlUtils.getHostUrl("h5_game_fishing"), 1);
                    break;
                //h5 摘水果
                case 17:
                    WebLuckDrawActivity.startFromActivity(getActivity(),
                            UrlUtils.getHostUrl("h5_pickingFruit"), 1);
                    break;
                //塔罗牌
                case 15:
                    EventTracker.report(getActivity(), "clik_thallo", null, null);
                    // The click event is reported before the dialog opens, so it is counted even
                    // if showing fails.
                    TarotDialog.Companion.newInstance(getActivity()).show();
                    break;
            }
            hide();
        }

        private void onConfirmKick(ConfirmDialog2 confirmDialog) {
            // Shows the blocking loading dialog before the request; onKickResult dismisses it when
            // the loading LiveData reports back. The request names only the room id and room type,
            // not the player's user id.
            FullScreenLoadingDialog.getInstance(getActivity()).show();
            roomViewModel.kickMusicUser(RoomController.getInstance().getRoomId(),
                    RoomController.getInstance().getRoomType());
        }

        /**
         * Sends the same request as onConfirmKick; the admin branch of the music case uses it.
         */
        private void onKickRetry(ConfirmDialog2 confirmDialog) {
            FullScreenLoadingDialog.getInstance(getActivity()).show();
            roomViewModel.kickMusicUser(RoomController.getInstance().getRoomId(),
                    RoomController.getInstance().getRoomType());
        }
    }

    /**
     * Turns the room's music JSON into MusicInfo. Each key is read only if present, so missing
     * keys leave MusicInfo's own values. Example: {"userName":"A","song_name":"S","userId":42}
     * gives name A, song S and id 42. Malformed JSON, or a userId that cannot be read as an int,
     * throws JSONException, which is logged and yields null; null input also yields null.
     */
    private MusicInfo parseMusicInfo(String musicStr) {
        try {
            if (musicStr != null) {
                JSONObject musicJson = new JSONObject(musicStr);
                MusicInfo info = new MusicInfo();
                if (musicJson.has("userName")) {
                    info.setUserName(musicJson.getString("userName"));
                }
                if (musicJson.has("song_name")) {
                    info.setSongName(musicJson.getString("song_name"));
                }
                if (musicJson.has("userId")) {
                    info.setUserId(musicJson.getInt("userId"));
                }
                return info;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
