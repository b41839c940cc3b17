/*
 * Shows the user's friends in a RecyclerView with sticky headers grouped by pinyin index, with a
 * starred block of mutual friends first and a side bar that jumps to a letter. initData picks one
 * of two modes. With no goods info in the route data, the screen offers search, swipe menus to
 * report or delete a friend, and tapping a row to chat. With goods info, tapping or searching for
 * a friend opens a dialog to send that item, and a successful send closes the screen. relationList
 * is the one list that the adapter and all update methods share. It is rebuilt from FriendManager
 * on FriendListChangeEvent and patched in place by title and remark events. Most presenter
 * callbacks dismiss the full-screen loading dialog shown before a request.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.manage.event.CancelUserTitleEvent;
import com.jalvetor.mutter.manage.event.GrantUserTitleEvent;
import com.jalvetor.mutter.manage.event.UpdateRemarksEvent;
import com.jalvetor.mutter.mvp.view.GiftResultListener;
import com.jalvetor.mutter.mvp.view.MatchingView;
import com.jalvetor.mutter.mvp.view.MicView;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.event.DelFriendEvent;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.cp.presenter.DeleteFriendPresenter;
import com.jalvetor.mutter.ui.cp.presenter.MatchingPresenter;
import com.jalvetor.mutter.ui.home.bean.MatchingRecordInfo;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.purchase.dialog.SendGoodPurDialog;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing Consumer<View> lets the activity itself act as the throttled click handler for the
 * search field in accept.
 */
public class RelationWallActivity extends BaseActivity implements MicView, MatchingView, Consumer<View> {

    @BindView(R.id.recyclerview_id)
    SwipeRecyclerView mRecyclerView;
    // 工具条
    @BindView(R.id.id_toolbar_id)
    BaseToolBar mToolbar;
    @BindView(R.id.waside_bar_id)
    WaveSideBar mSideBar;
    @BindView(R.id.search_background)
    View mSearchFriend;
    @BindView(R.id.group_search)
    Group mSearchContainer;
    /**
     * Created in initData before any decoration or setAdapter call, because the sticky header
     * decoration takes it as its source.
     */
    private RelationWallAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list for the adapter. It is only cleared and refilled, never reassigned, so the
     * adapter and every lookup read the same object.
     */
    private List<FriendRelationshipInfo> relationList = new ArrayList<>();
    // 菜单
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) ->
            createSwipeMenu(leftMenu, rightMenu, viewType);

    /**
     * Created only in browse mode, the same mode that installs the swipe menu whose delete action
     * calls it.
     */
    private GiftResultListener presenter;

    /**
     * Item to send, read from route data in initData. Null means browse mode and non-null means
     * gift mode, and most branches on this screen test it.
     */
    private ShopInfoPurBean goodsInfo;
    /**
     * Created lazily on first use by onActivityResult or openChat and then reused. The sent
     * listener is attached only at creation.
     */
    private SendGoodPurDialog goodsDialog;

    /**
     * The uid is not used. The whole list is rebuilt by calling the FriendListChangeEvent handler
     * directly on this thread instead of posting to the bus.
     */
    private void postFriendListChange(int uid) {
        onEvent(new FriendListChangeEvent());
    }

    /**
     * The menu is closed first, so the row does not stay open even when the list is empty and the
     * method returns early.
     */
    private void onItemMenuClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        //关闭Item
        menuBridge.closeMenu();
        if (relationList == null || relationList.size() == 0) {
            return;
        }
        // A stale adapter position, such as 5 on a list that has shrunk to 3 entries, throws from
        // get and becomes a data error toast in the catch.
        try {
            final FriendRelationshipInfo info = relationList.get(adapterPosition);
            //0举报，1删除；
            int menuPosition = menuBridge.getPosition();
            switch (menuPosition) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA_ID", String.valueOf(info.getUid()));
                    bundle.putInt("DATA_TYPE", 1);
                    router.startActivityWithBundle(ReportPerActivity.class, bundle);
                    return;
                case 1:
                    // Nothing is deleted until the user picks the confirm item. The loading dialog
                    // shown then stays up until a presenter callback dismisses it.
                    AppUtils.showSingleActionDialog(this, getString(R.string.delete_friend_confirm_s), getString(R.string.confirm), new ListDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(ListDialog.ListItem item, int position) {
                            FullScreenLoadingDialog.getInstance(RelationWallActivity.this).show();
                            presenter.onGiftResult(info.getUid(), "");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    break;
            }
        } catch (IndexOutOfBoundsException e) {
            ToastUtils.showShortRes(R.string.data_err);
        }

    }

    /**
     * Failure path: hides the loading dialog and toasts the request-failed text formatted with the
     * returned code.
     */
    @Override
    public void onMicOn(int code) {
        FullScreenLoadingDialog.getInstance(RelationWallActivity.this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    /**
     * Success path: hides the loading dialog and rebuilds the list from FriendManager, so a
     * removed friend disappears only once FriendManager stops returning them.
     */
    @Override
    public void onMicOff(int uid) {
        FullScreenLoadingDialog.getInstance(RelationWallActivity.this).dismiss();
        postFriendListChange(uid);
    }

    /**
     * Scans in list order for the first entry whose index equals the side bar item and scrolls it
     * to the top with zero offset. "☆" reaches the starred block at the head of the list. A letter
     * with no entries, such as "Q" when no index is Q, leaves the list where it is.
     */
    private void scrollToPinYin(String pinYin) {
        if (relationList == null || relationList.size() == 0) {
            return;
        }
        for (int i = 0; i < relationList.size(); i++) {
            String pinYinIndex = relationList.get(i).getPinYinIndex();
            if (pinYinIndex != null && pinYinIndex.equals(pinYin)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * The order in which items are added fixes the positions read in onItemMenuClick: report at 0,
     * delete at 1. The third parameter receives the view type from swipeMenuCreator and is unused.
     * Each item is 80dp wide and fills the row height.
     */
    private void createSwipeMenu(SwipeMenu leftMenu,
                                 SwipeMenu rightMenu,
                                 int position) {
        SwipeMenuItem reportItem = new SwipeMenuItem(
                RelationWallActivity.this);
        reportItem.setWidth(DisplayUtils.dp2px(80.0F));
        reportItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        reportItem.setBackgroundColorResource(R.color.color_ffffff);
        reportItem.setTextColor(AppUtils.getColor2(R.color.color_242323));
        reportItem.setText(getString(R.string.report));
        rightMenu.addMenuItem(reportItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(
                RelationWallActivity.this);
        deleteItem.setWidth(DisplayUtils.dp2px(80.0F));
        deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        deleteItem.setBackgroundColorResource(R.color.color_e03520);
        deleteItem.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
        deleteItem.setText(getString(R.string.delete_s));
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * Listener for the send dialog. After a successful send the screen closes, and the result
     * value is ignored.
     */
    private void onGiveSuccess(int result) {
        ToastUtils.showShortText(getString(R.string.give_success_s));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_realtion_wall_lay;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001：从搜索页选中好友返回
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // A missing uid extra reads as 0.
            int uid = data.getIntExtra("uid", 0);
            FriendRelationshipInfo friendRelationshipInfo = null;
            // The first entry in list order with that uid is used. If none matches, nothing is
            // shown.
            for (FriendRelationshipInfo info : relationList) {
                if (uid == info.getUid()) {
                    friendRelationshipInfo = info;
                    break;
                }
            }
            if (friendRelationshipInfo == null) {
                return;
            }

            // Only gift mode sends anything. The dialog receives the friend's uid, name and
            // avatar, plus the item and its shop id.
            if (goodsInfo != null) {
                if (goodsDialog == null) {
                    goodsDialog = new SendGoodPurDialog(this);
                    goodsDialog.setOnGoodsSentListener(this::onGiveSuccess);
                }
                goodsDialog.setShopData(friendRelationshipInfo.getUid(),
                        friendRelationshipInfo.getUserInfo().getUserName(),
                        friendRelationshipInfo.getUserInfo().getAvatar(),
                        goodsInfo.getGoodsShopId(),
                        goodsInfo);
                goodsDialog.show();
            }
        }
    }

    /**
     * All bus handlers here run on the main thread, so relationList and the adapter are only
     * changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GrantUserTitleEvent event) {
        updateUserTitle(event.userId, event.title);
    }

    /**
     * Order matters: goodsInfo must be read before the mode branch, the adapter must exist before
     * the header decoration wraps it, and setAdapter comes after both.
     */
    @Override
    protected void initData(@Nullable Bundle args) {
        registerEvent();
        layoutManager = new TryLinearLayoutPerManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RelationWallAdapter();
        // Route data may be absent, which leaves goodsInfo null and the screen in browse mode.
        if (router.getRouteData() != null) {
            goodsInfo = (ShopInfoPurBean) router.getRouteData().
                    getSerializable("DATA_GOODS_INFO");
        }
        // Browse mode only: shows the search group, creates the delete presenter, and installs the
        // swipe menu and sticky headers. Gift mode gets a plain list without letter headers.
        if (goodsInfo == null) {
            mSearchContainer.setVisibility(View.VISIBLE);
            // 添加菜单
            presenter = new DeleteFriendPresenter(this);
            mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            mRecyclerView.setOnItemMenuClickListener((SwipeMenuBridge menuBridge, int adapterPosition) -> {
                onItemMenuClick(menuBridge, adapterPosition);
            });
            // 头部
            mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        }
        ViewClickUtils.throttleClick(mSearchFriend, this);
        mRecyclerView.setAdapter(adapter);
        // The side bar passes the selected item text, which is matched against each entry's pinyin
        // index.
        mSideBar.setOnSelectIndexItemListener(p -> {
            scrollToPinYin(p);
        });
        // These items only jump somewhere if getPinYinIndex returns the same strings. "☆" targets
        // the starred block.
        mSideBar.setIndexItems("☆", "A", "B", "C", "D", "E", "F", "G", "H", "I",
                "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
                "T", "U", "V", "W", "X", "Y", "Z", "#");

        // The list is not filled here. It appears only when the FriendListChangeEvent handler
        // rebuilds it, and the loading dialog waits for a MatchingView callback.
        FullScreenLoadingDialog.getInstance(RelationWallActivity.this).show();
        new MatchingPresenter(this).onMatchFound(0L, 0);
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    /**
     * Toolbar menu action in browse mode. It opens the user search screen with search_mode 0.
     */
    private void openUserSearch(View view) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("search_mode", 0);
        router.startActivityWithBundle(UserSearchResultActivity.class, bundle);
    }

    private void updateTitleCount() {
        // The count comes from getFriends, not relationList, so the ☆ entries are not counted
        // from the list.
        mToolbar.setTitle(String.format(getString(R.string.friend_num_d_s), FriendManager.getInstance().getFriends().size()));
    }

    /**
     * Gift mode gets no menu icon. The early return can only see gift mode once initData has read
     * goodsInfo.
     */
    @Override
    protected void toolBarSetting(BaseToolBar mRxToolBar) {
        if (goodsInfo != null) {
            return;
        }

        mRxToolBar.setMenuIcon(R.mipmap.ic_home_contract, (View view) -> {
            openUserSearch(view);
        });
        // Pads the menu icon by 13dp on every side.
        mRxToolBar.getToolBarMenuIcon().setPadding(
                DisplayUtils.dp2px(13.0F),
                DisplayUtils.dp2px(13.0F),
                DisplayUtils.dp2px(13.0F), DisplayUtils.dp2px(13.0F));
    }

    @Override
    public void onMatchRecord(MatchingRecordInfo matchingRecordInfo) {

    }

    /**
     * Failure path of the initial request: hides the loading dialog and toasts the request-failed
     * text with the returned value.
     */
    @Override
    public void onMatchProgress(int cancels) {
        FullScreenLoadingDialog.getInstance(RelationWallActivity.this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), cancels));
    }

    /**
     * Hides the loading dialog without any message.
     */
    @Override
    public void onMatchCancel() {
        FullScreenLoadingDialog.getInstance(RelationWallActivity.this).dismiss();
    }

    /**
     * Handles throttled clicks on the search field. Browse mode opens search directly. Gift mode
     * opens it for result with 1001, so the chosen uid comes back to onActivityResult.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.search_background:
                //跳转到搜索
                if (goodsInfo == null) {
                    router.startActivity(SearchAroundActivity.class);
                } else {
                    SearchAroundActivity.startForResult(this, 1001);
                }

                break;
        }
    }

    /**
     * Removing a title stores an empty designation, which bind shows as the add-title placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelUserTitleEvent event) {
        updateUserTitle(event.userId, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateRemarksEvent event) {
        updateRemarks(event.userId, event.remarks);
    }

    /**
     * A deletion reported elsewhere rebuilds the whole list rather than removing one entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelFriendEvent event) {
        postFriendListChange(event.userId);
    }

    /**
     * Builds a starred copy of each mutual friend first, then appends the pinyin-sorted friends.
     * For example, 2 mutual friends and 10 pinyin friends give 12 entries: two with index ☆, then
     * the lettered ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendListChangeEvent event) {
        // Once the activity is destroyed, all work is skipped and the list and views stay
        // untouched.
        if (ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        List<FriendRelationshipInfo> tempList = new ArrayList<>();
        // Iterates a copy of the mutual list and sets the ☆ index on each clone, not on the entry
        // FriendManager returned.
        for (FriendRelationshipInfo friendRelationshipInfo : new ArrayList<>(FriendManager.getInstance()
                .getMutualFriends())) {
            FriendRelationshipInfo temp = friendRelationshipInfo.clone();
            temp.setPinYinIndex("☆");
            tempList.add(temp);
        }
        tempList.addAll(FriendManager.getInstance().getFriendsByPinyin());
        // The new contents are built in tempList first, then swapped into relationList in place,
        // so the adapter keeps reading the same list.
        relationList.clear();
        relationList.addAll(tempList);
        adapter.notifyDataSetChanged();
        updateTitleCount();
    }

    /**
     * Changes every entry with that uid, not just the first, then redraws all rows. An empty list
     * returns without a redraw.
     */
    private void updateUserTitle(int uid, String title) {
        if (relationList == null || relationList.size() == 0) {
            return;
        }
        for (int i = 0; i < relationList.size(); i++) {
            if (relationList.get(i).getUid() == uid) {
                relationList.get(i).setFromDesignation(title);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Remarks are stored as tags, which bind shows in place of the user name. Like
     * updateUserTitle, it changes every entry with the uid.
     */
    private void updateRemarks(int uid, String remarks) {
        if (relationList == null || relationList.size() == 0) {
            return;
        }
        for (int i = 0; i < relationList.size(); i++) {
            if (relationList.get(i).getUid() == uid) {
                relationList.get(i).setTags(remarks);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Static holder for the sticky section headers drawn by the decoration.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_top_icon_id)
        ImageView icon;
        @BindView(R.id.tv_title_id)
        TextView title;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The starred group gets a fixed label and the icon. Other groups show their index text
         * and remove the icon from layout.
         */
        public void bind(FriendRelationshipInfo info) {
            if ("☆".equals(info.getPinYinIndex())) {
                title.setText(AppUtils.getString2(R.string.harem_s));
                icon.setVisibility(View.VISIBLE);
            } else {
                title.setText(info.getPinYinIndex());
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner rather than static because it reads goodsInfo, goodsDialog, router and getString from
     * the activity.
     */
    public class RelationItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_id)
        AvatarView picture;
        @BindView(R.id.tv_info_title_id)
        TextView userTitle;
        @BindView(R.id.tv_user_name_id)
        TextView userName;
        @BindView(R.id.tv_on_line_time_id)
        TextView activeTime;
        @BindView(R.id.tv_me_cp_num_id)
        TextView cpNum;

        public RelationItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Passes the whole entry to GrantActivity as a serializable extra.
         */
        private void openGrant(FriendRelationshipInfo friendRelationshipInfo, View view) throws Exception {
            Bundle bundle = new Bundle();
            bundle.putSerializable("friend_info", friendRelationshipInfo);
            router.startActivityWithBundle(GrantActivity.class, bundle);
        }

        /**
         * Row tap. Browse mode opens a chat with the uid as a string. Gift mode opens the same
         * send dialog as onActivityResult and creates it only once.
         */
        private void openChat(FriendRelationshipInfo friendRelationshipInfo, View view) throws Exception {
            if (goodsInfo == null) {
                TalkActivity.start(RelationWallActivity.this,
                        String.valueOf(friendRelationshipInfo.getUid()),
                        "关系谱");
            } else {
                if (goodsDialog == null) {
                    goodsDialog = new SendGoodPurDialog(RelationWallActivity.this);
                    goodsDialog.setOnGoodsSentListener(RelationWallActivity.this::onGiveSuccess);
                }
                goodsDialog.setShopData(friendRelationshipInfo.getUid(),
                        friendRelationshipInfo.getUserInfo().getUserName(),
                        friendRelationshipInfo.getUserInfo().getAvatar(),
                        goodsInfo.getGoodsShopId(),
                        goodsInfo);
                goodsDialog.show();
            }
        }

        /**
         * Holders are reused across rows, so each bind sets every view again and re-registers
         * click handlers to capture this row's info.
         */
        public void bind(FriendRelationshipInfo info) {
            picture.loadAvatarWithBan(info.getUserInfo().getAvatar(), info.getUserInfo().getStatus(),
                    info.getUserInfo().getHeadGearId());
            // Only a friend status of 4 shows the title badge, which opens GrantActivity on click.
            // An empty designation gets the placeholder text and style; otherwise the designation
            // is shown in the highlighted style.
            if (info.getFriendStatus() == 4) {
                userTitle.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(info.getFromDesignation())) {
                    userTitle.setText(getString(R.string.add_user_title_s));
                    userTitle.setTextColor(AppUtils.getColor2(R.color.color_999999));
                    userTitle.setBackgroundResource(R.drawable.rectangle_979797_40_r2_979797_w1);
                } else {
                    userTitle.setText(info.getFromDesignation());
                    userTitle.setTextColor(AppUtils.getColor2(R.color.color_7b62d7));
                    userTitle.setBackgroundResource(R.drawable.stroke_rectangle_7b62d7_r2_w1);
                }
                ViewClickUtils.throttleClick(userTitle, (View view) -> {
                    openGrant(info, view);
                });
            } else {
                userTitle.setVisibility(View.GONE);
            }
            // Remarks, stored as tags, take priority over the user name.
            if (TextUtils.isEmpty(info.getTags())) {
                userName.setText(info.getUserInfo().getUserName());
            } else {
                userName.setText(info.getTags());
            }
            cpNum.setText(NumberFormatter2.formatWithThousands(info.getIntegral(), 0));
            // A hidden online status shows a fixed label instead of the relative time since last
            // login.
            if (info.getUserInfo().isOnlineHidden()) {
                activeTime.setText("隐身中");
            } else {
                String ts = DateUtils2.getRelativeTime(info.getUserInfo().getLastLoginTime());
                activeTime.setText(String.format(getString(R.string.time_last_active_s), ts));
            }
            ViewClickUtils.throttleClick(itemView, (View view) -> {
                openChat(info, view);
            });
        }
    }

    /**
     * Rows and sticky headers both read relationList by position. The header id decides where one
     * header ends and the next one begins.
     */
    public class RelationWallAdapter extends RecyclerView.Adapter<RelationItemHolder> implements StickyRecyclerHeadersAdapter<HeaderHolder> {


        /**
         * Consecutive rows with the same id share one header. Out-of-range positions give -1, and
         * starred rows share 567. A row with an empty index takes the previous row's id, or 567 at
         * position 0. Other rows use the code of the first character, so "B" gives 66 and "#"
         * gives 35.
         */
        @Override
        public long getHeaderId(int position) {
            if (position < 0 || position > getItemCount() - 1) {
                return -1;
            }
            // 星标分组共用一个头部 id
            if ("☆".equals(relationList.get(position).getPinYinIndex())) {
                return 567;
            }
            String pinYinIndex = relationList.get(position).getPinYinIndex();
            // 无索引时沿用上一项的头部
            if (TextUtils.isEmpty(pinYinIndex)) {
                if (position > 0)
                    return getHeaderId(position - 1);
                else
                    return 567;
            }
            return pinYinIndex.charAt(0);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder headerHolder, int position) {
            // A header position past the list end leaves the holder unchanged.
            if (relationList != null && position < relationList.size()) {
                headerHolder.bind(relationList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return relationList == null ? 0 : relationList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RelationItemHolder holder, int position) {
            holder.bind(relationList.get(position));
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Inflated with the parent for its layout params but not attached; RecyclerView
            // attaches it itself.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation_top, parent, false);
            return new HeaderHolder(layoutView);
        }

        @NonNull
        @Override
        public RelationItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation_part, parent, false);
            return new RelationItemHolder(layoutView);
        }
    }
}
