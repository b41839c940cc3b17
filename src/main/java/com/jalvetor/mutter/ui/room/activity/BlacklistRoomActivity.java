/*
 * Shows a paged list of users for the current room, identified through RoomController, and lets
 * the user select rows and send their uids to the presenter in one request. UserListPresenter
 * reports back through the UserListView callbacks. showUsers replaces the list, appendUsers adds
 * the next page and advances page, and showEmpty is handled as the success of a removal, dropping
 * the selected rows locally before reloading page 1. Rows share two pieces of state, the users
 * list and the selectedUids strings, through the inner adapter and holder. Each selection change
 * sets the toolbar menu's enabled state from whether selectedUids is non-empty.
 */
package com.jalvetor.mutter.ui.room.activity;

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
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.contract.RoomEventApi;
import com.jalvetor.mutter.contract.UserListView;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.room.presenter2.UserListPresenter;
import com.jalvetor.mutter.manage.event.RefreshBlackEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlacklistRoomActivity extends BaseActivity implements UserListView {


    @BindView(R.id.id_toolbar_id)
    BaseToolBar mToolbar;
    @BindView(R.id.recyclerview_id)
    RecyclerView mRecyclerView;
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Reads users for its rows, so every change to that list here is followed by
     * notifyDataSetChanged.
     */
    BlackListAdapter blackListAdapter ;

    /**
     * Null until the first page arrives; the adapter counts null as zero rows and
     * updatePlaceholder shows the empty view.
     */
    private List<UserInfo> users;
    /**
     * Uids are kept as strings built with "" + uid, so every contains and remove here must use the
     * same form; remove with a String argument removes by value, not by index.
     */
    List<String> selectedUids = new ArrayList<>();
    /**
     * Last page loaded, starting at 1; load-more requests page + 1, and appendUsers advances the
     * counter only when that page arrives.
     */
    int page = 1;
    int pageSize = 100;
    private RoomEventApi presenter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list_in_room_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        setStatusBarStyle(104);
        BaseToolBar toolbars = findViewById(R.id.id_toolbar_id);
        toolbars.setTitleColorColor(AppUtils.getColor2(R.color.color_000000));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(blackListAdapter = new BlackListAdapter());
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh starts again from page 1, so a later load-more asks for page
                // 2.
                page = 1;
                presenter.loadUsers(RoomController.getInstance().getRoomId(), ""+RoomController.getInstance().getRoomType(),0L, page, pageSize);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page; the counter advances only once that page arrives.
                presenter.loadMoreUsers(RoomController.getInstance().getRoomId(), ""+RoomController.getInstance().getRoomType(),0L, page + 1, pageSize);
            }
        });
        presenter = new UserListPresenter(this);
        page = 1;
        presenter.loadUsers(RoomController.getInstance().getRoomId(), ""+RoomController.getInstance().getRoomType(),0L, page, pageSize);
        // users is still null at this point, so the empty placeholder shows until showUsers runs.
        updatePlaceholder();
    }

    @Override
    protected void toolBarSetting(BaseToolBar bar) {
        registerEvent();
        bar.setMenuEnableColor(R.color.state_enabled_ffffff_666666);
        // The remove menu starts disabled; toggleSelect and showEmpty later set it from whether
        // selectedUids holds at least one uid.
        bar.setMenuEnable(false);
        bar.setMenuText(getResources().getString(R.string.remove), this::removeSelected);
        bar.setMenuColor(R.color.color_6F6F6F);
    }
    /**
     * Runs on the main thread; reloads page 1 when the presenter exists and toasts the user name
     * and nid carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBlackEvent event) {
        if (presenter != null) {
            page = 1;
            presenter.loadUsers(RoomController.getInstance().getRoomId(), ""+RoomController.getInstance().getRoomType(),0L, page, pageSize);
        }
        ToastUtils.showShortText(event.userName+"("+event.userNid+")"+"进行了操作");
    }
    /**
     * Joins the selected uids with commas and no trailing comma, so ["12", "34", "56"] gives
     * "12,34,56", then sends them in a single request. The full-screen loading dialog shown here
     * is dismissed by whichever result callback runs next.
     */
    private void removeSelected(View v) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedUids.size(); i++) {
            sb.append(selectedUids.get(i));
            if (selectedUids.size() - 1 > i) {
                sb.append(",");
            }
        }
        presenter.sendUserRequest(RoomController.getInstance().getRoomId(), ""+RoomController.getInstance().getRoomType(), "" + sb.toString());
        FullScreenLoadingDialog.getInstance(this).show();
    }

    private void updatePlaceholder() {
        // The null check covers calls made when the placeholder view is not bound; a null or empty
        // list shows the empty state, otherwise the placeholder is hidden.
        if (mFailedView != null) {
            if (users != null && users.size() != 0) {
                mFailedView.dismiss();
            } else {
                mFailedView.showEmpty();
            }
        }
    }

    @Override
    public void showLoading() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        updatePlaceholder();
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void hideLoading() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        updatePlaceholder();
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    /**
     * Handled as the success result of removeSelected. Selected rows are dropped from the local
     * list and from the selection, the menu is disabled again, a success toast appears, and page 1
     * is reloaded. Example: rows with uids 1, 2 and 3 and selection ["2"] leave rows 1 and 3 and
     * an empty selection.
     */
    @Override
    public void showEmpty() {
        // delete item from users
        Iterator<UserInfo> iter = users.iterator();
        // Removal goes through the iterator because removing from users while looping over it
        // would throw ConcurrentModificationException; selectedUids is a separate list, so it is
        // changed directly.
        while (iter.hasNext()) {
            UserInfo user = iter.next();
            if (selectedUids.contains("" + user.getUid())) {
                iter.remove();
                selectedUids.remove("" + user.getUid());
            }
        }
        blackListAdapter.notifyDataSetChanged();
        updatePlaceholder();
        FullScreenLoadingDialog.getInstance(this).dismiss();
        mToolbar.setMenuEnable(selectedUids.size()>0);
        ToastUtils.showShortRes(R.string.remove_black_success_s);
        if (presenter != null) {
            page = 1;
            presenter.loadUsers(RoomController.getInstance().getRoomId(), ""+RoomController.getInstance().getRoomType(),0L, page, pageSize);
        }
    }

    @Override
    public void showUsers(List<UserInfo> users) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Replaces the list reference the adapter reads, so notifyDataSetChanged must follow.
        this.users = users;
        blackListAdapter.notifyDataSetChanged();
        updatePlaceholder();
        FullScreenLoadingDialog.getInstance(this).dismiss();

    }

    @Override
    public void appendUsers(List<UserInfo> users) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // page advances here rather than in onLoadMore, so a failed load-more leaves it unchanged
        // and the next attempt asks for the same page.
        page++;
        // If no page has arrived yet, this page becomes the list.
        if(this.users != null) {
            this.users.addAll(users);
        }else {
            this.users = users;
        }
        blackListAdapter.notifyDataSetChanged();
        updatePlaceholder();
        FullScreenLoadingDialog.getInstance(this).dismiss();

    }

    @Override
    public void showUserError(int result, String msg) {
        updatePlaceholder();
        // Prefers the message from the response; otherwise shows the request_failed_s text with
        // the numeric result.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortText(msg);
        } else {
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), result));
        }
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    /**
     * Inner rather than static, so each row can read selectedUids, blackListAdapter, mToolbar and
     * router from the activity.
     */
    public class BlackItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head_id)
        RoundImageView ivPic;
        @BindView(R.id.tv_user_name_id)
        TextView tvName;
        @BindView(R.id.tv_user_id_id)
        TextView tvUserSurfing;
        @BindView(R.id.tv_right_remove_id)
        TextView tvRemove;

        public BlackItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Click handlers are set again on every bind, so a recycled holder always acts on the item
         * it now shows; tvRemove's selected state mirrors whether the row's uid is in
         * selectedUids.
         */
        public void bindData(UserInfo item) {
            tvName.setText(item.getUserName());
            ImageUtils.loadImageWithPlaceholder(ivPic.getContext(), ivPic, UrlUtils.resolveImageUrl(item.getAvatar()), R.mipmap.ic_pic_default_oval);
            ViewClickUtils.throttleClick(ivPic, v -> onAvatarClick(item, v));
            tvUserSurfing.setText(String.format(AppUtils.getString2(R.string.id_d_s),item.getNid()));
            tvRemove.setSelected(selectedUids.contains(""+item.getUid()));
            ViewClickUtils.throttleClick(itemView,v->toggleSelect(item,v));
        }

        private void onAvatarClick(UserInfo item, View view) throws Exception {
            RoomNavigator.openPersonalCenterInPage(router, item.getUid(), 7);
        }
        /**
         * Flips the row's uid in or out of the selection, redraws every row so each tvRemove state
         * updates, and enables the remove menu while anything is selected.
         */
        private void toggleSelect(UserInfo item, View view) throws Exception {
            if(selectedUids.contains(""+item.getUid())) selectedUids.remove(""+item.getUid());
            else selectedUids.add(""+item.getUid());
            blackListAdapter.notifyDataSetChanged();
            mToolbar.setMenuEnable(selectedUids.size()>0);
        }
    }
    public class BlackListAdapter extends RecyclerView.Adapter<BlackItemHolder> {

        @Override
        public int getItemCount() {
            // A null users list means no rows yet.
            return users == null ? 0 : users.size();
        }

        @NonNull
        @Override
        public BlackItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return new BlackItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BlackItemHolder holder, int i) {
            holder.bindData(users.get(i));
        }


    }

}
