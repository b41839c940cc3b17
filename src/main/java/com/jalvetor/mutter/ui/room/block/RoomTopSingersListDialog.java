/*
 * Shows a bottom-anchored dialog that fetches the current room's singer ranking, lists it in a
 * RecyclerView and fills a separate pinned row with the viewer's own rank. Every show() runs
 * loadData, which creates a TopSingerPresenter on first use and asks it for the ranking by the
 * room id and type held in RoomController. Pull-to-refresh calls the same path. The presenter
 * answers through showTopSinger on success or showTopSingerCount on failure, and both stop the
 * refresh spinner. The dialog and each list row handle their own throttled clicks, routed by view
 * id to the rules web page, a song-chooser event or a user's personal center.
 */
package com.jalvetor.mutter.ui.room.block;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.TopSingerView;
import com.jalvetor.mutter.room.presenter2.TopSingerPresenter;
import com.jalvetor.mutter.ui.home.bean.RoomTopSingerBean;
import com.jalvetor.mutter.ui.present.view.CornerWebDialog;
import com.jalvetor.mutter.ui.room.event.OpenChooseSongEvent;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom dialog listing the room's top singers above a pinned row with the user's own rank. It
 * handles its own clicks as the Consumer<View> and takes presenter results as TopSingerView.
 */
public class RoomTopSingersListDialog extends AnimatedBaseDialog implements Consumer<View>, TopSingerView {

    /**
     * Outer layout. It is registered for throttled clicks, but accept has no branch for its id, so
     * a click on it falls through the switch.
     */
    @BindView(R.id.ll_debris_top_singers_id)
    View rootView;
    @BindView(R.id.iv_rule)
    ImageView iv_rule;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * The views from tv_rank to tv_score form the pinned self-rank row that showSelfRank fills.
     * They are separate from the same-named views inside each TopSingersHolder.
     */
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.iv_rank)
    ImageView iv_rank;
    @BindView(R.id.avatar_boder)
    ImageView avatar_boder;
    @BindView(cn.smssdk.gui.R.id.iv_avatar)
    RoundImageView iv_avatar;
    @BindView(cn.smssdk.gui.R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_song_name)
    TextView tv_song_name;
    @BindView(R.id.tv_score_level)
    TextView tv_score_level;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_to_sing)
    TextView tv_to_sing;
    /**
     * Placeholder that showTopSinger shows when the list has no rows after a response.
     */
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;
    private RankAdapter adapter;
    /**
     * Ranking rows read by RankAdapter and TopSingersHolder. showTopSinger replaces this reference
     * with the presenter's list instead of copying into it, so readers must always go through this
     * field.
     */
    private List<RoomTopSingerBean.RankInfo> rankList = new ArrayList<>();
    /**
     * Created on the first rules click and reused afterwards, so the rules page is loaded only
     * once.
     */
    private CornerWebDialog rulesDialog;
    /**
     * Viewer's own entry from the last response. It stays null until a response with self info
     * arrives, and while null an avatar click in the pinned row does nothing.
     */
    private RoomTopSingerBean.RankInfo rankInfo;

    /**
     * Created by loadData on the first show or refresh, then reused.
     */
    private TopSingerPresenter topSingersPresenter;

    public RoomTopSingersListDialog(@NonNull Context context) {
        super(context);
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(),  RecyclerView.VERTICAL, false));
        adapter = new RankAdapter();
        recycler_view.setAdapter(adapter);
    }

    private void bindClickListeners() {
        ViewClickUtils.throttleClick(rootView, this);
        ViewClickUtils.throttleClick(iv_rule, this);
        ViewClickUtils.throttleClick(tv_to_sing, this);
        ViewClickUtils.throttleClick(iv_avatar, this);
    }

    /**
     * Load-more is disabled and a pull only runs loadData again. The spinner stops when either
     * presenter callback calls finishRefresh.
     */
    private void initRefreshLayout() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    @Override
    protected void initViews() {
        // The window gets the dialog_animation style, bottom gravity and full width and height.
        // This setup is skipped if there is no window.
        Window mWindow = getWindow();

        if (mWindow != null) {
            mWindow.setWindowAnimations(R.style.dialog_animation);
            WindowManager.LayoutParams mParams = mWindow.getAttributes();
            mParams.gravity = Gravity.BOTTOM;
            mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.getDecorView().setLayoutParams(mParams);
        }

        // bindViews dereferences the bound view fields, so the @BindView fields must already be
        // filled at this point.
        bindViews();
    }

    @Override
    public void accept(View view) throws Exception {
        // Routes clicks from the throttled views by id. An id without a case falls through and
        // nothing happens.
        switch (view.getId()) {
            case R.id.iv_rule:
                if (rulesDialog == null) {
                    rulesDialog = new CornerWebDialog(getContext(), 332, 296);
                    // The rules page URL is built by UrlUtils from the key mic_rank_rules.
                    String playing_rules = UrlUtils.getHostUrl("mic_rank_rules");
                    rulesDialog.loadUrl(playing_rules);
                }
                rulesDialog.show();
                break;
            case R.id.tv_to_sing:
                // Closes this dialog, then posts an OpenChooseSongEvent on the default EventBus
                // for its subscribers.
                dismiss();
                EventBus.getDefault().post(new OpenChooseSongEvent());
                break;
            case cn.smssdk.gui.R.id.iv_avatar:
                // Before any self info arrives, rankInfo is null and the click is ignored. The
                // user id is cast to int for RoomNavigator.
                if (rankInfo == null) return;
                RoomNavigator.openPersonalCenter(getContext(), (int) rankInfo.getUserId());
                break;
        }
    }

    /**
     * Adapter over rankList. It fills each row's texts and picks a rank badge and avatar border
     * from the row's rank number.
     */
    class RankAdapter extends RecyclerView.Adapter<TopSingersHolder> {

        @Override
        public void onBindViewHolder(@NonNull TopSingersHolder holder, int position) {
            RoomTopSingerBean.RankInfo item = rankList.get(position);
            holder.tv_rank.setText(String.valueOf(item.getRankNum()));
            holder.tv_nickname.setText(item.getUserName());
            holder.tv_song_name.setText(item.getSongName());
            holder.tv_score.setText("平均分:" + item.getSongAverageScore());
            holder.tv_score_level.setText(item.getSongLevel());
            // The border is hidden first because a recycled holder may still show it from a rank-1
            // row. Only case 1 below makes it visible again.
            holder.avatar_boder.setVisibility(View.INVISIBLE);

            ImageUtils.loadImageWithPlaceholder(getContext(), holder.iv_avatar, UrlUtils.resolveImageUrl(item.getHeadPic()), R.mipmap.ic_pic_default_oval);

            // Ranks 1 to 3 get their own badge, and any other number gets the generic badge. For
            // example, rank 2 gets the rank2 badge and its border stays invisible.
            switch (item.getRankNum()) {
                case 1:
                    holder.iv_rank.setImageResource(R.mipmap.icon_topsingers_rank1_bg);
                    holder.avatar_boder.setVisibility(View.VISIBLE);
                    holder.avatar_boder.setImageResource(R.mipmap.icon_topsinger_avatar_border);
                    break;
                case 2:
                    holder.iv_rank.setImageResource(R.mipmap.icon_topsingers_rank2_bg);
                    break;
                case 3:
                    holder.iv_rank.setImageResource(R.mipmap.icon_topsingers_rank3_bg);
                    break;
                default:
                    holder.iv_rank.setImageResource(R.mipmap.icon_topsingers_rank_bg);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return rankList.size();
        }

        @NonNull
        @Override
        public TopSingersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent's layout params but not attached, because RecyclerView
            // attaches rows itself.
            return new TopSingersHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_top_singers, parent, false));
        }
    }

    /**
     * Row holder that also listens to its own avatar, so a click opens the profile of the user in
     * that row.
     */
    class TopSingersHolder extends RecyclerView.ViewHolder implements Consumer<View> {
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.iv_rank)
        ImageView iv_rank;
        @BindView(R.id.avatar_boder)
        ImageView avatar_boder;
        @BindView(cn.smssdk.gui.R.id.iv_avatar)
        RoundImageView iv_avatar;
        @BindView(cn.smssdk.gui.R.id.tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_song_name)
        TextView tv_song_name;
        @BindView(R.id.tv_score_level)
        TextView tv_score_level;
        @BindView(R.id.tv_score)
        TextView tv_score;

        public TopSingersHolder(@NonNull View itemView) {
            super(itemView);
            // The fields must be bound before throttleClick reads iv_avatar, so this order
            // matters.
            ButterKnife.bind(this, itemView);
            ViewClickUtils.throttleClick(iv_avatar, this);
        }

        @Override
        public void accept(View view) throws Exception {
            // getAdapterPosition is negative while the row's position is not known, for example
            // during a data reload. Such clicks are dropped.
            int position = getAdapterPosition();
            if (position < 0 || position > rankList.size()) return;

            switch (view.getId()) {
                case cn.smssdk.gui.R.id.iv_avatar:
                    RoomNavigator.openPersonalCenter(getContext(), (int) rankList.get(position).getUserId());
                    break;
            }
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        // Inflated against the parent without attaching, and returned to AnimatedBaseDialog as the
        // content view.
        return getLayoutInflater().inflate(R.layout.block_room_top_singers, parent, false);
    }

    /**
     * initRecyclerView creates the adapter. showTopSinger returns early while the adapter is null,
     * so a response that arrives before this runs is dropped.
     */
    protected void bindViews() {
        initRefreshLayout();
        initRecyclerView();
        bindClickListeners();
    }

    //设置弹窗进出动画
    @Override
    protected Animation createShowAnimation() {
        // Returns no Animation. initViews sets a window animation style instead.
        return null;
    }

    //设置弹窗进出动画
    @Override
    protected Animation createDismissAnimation() {
        return null;
    }

    /**
     * Fills the pinned row. Rank 0 means not ranked: the rank shows "-", score and level are
     * hidden and the sing button is shown. Other ranks are shown and capped, so 7 shows "7" and
     * 150 shows "100+", with score and level visible and the sing button hidden.
     */
    public void showSelfRank(RoomTopSingerBean.RankInfo rankInfo) {
        this.rankInfo = rankInfo;
        int rankNum = rankInfo.getRankNum();
        if (rankNum == 0) {
            tv_rank.setText("-");
            tv_score.setVisibility(View.GONE);
            tv_score_level.setVisibility(View.GONE);
            tv_to_sing.setVisibility(View.VISIBLE);
        }else{
            tv_rank.setText(rankNum > 100 ? "100+" : String.valueOf(rankNum));
            tv_score.setText("平均分:" + rankInfo.getSongAverageScore());
            tv_score_level.setText(rankInfo.getSongLevel());
            tv_score.setVisibility(View.VISIBLE);
            tv_score_level.setVisibility(View.VISIBLE);
            tv_to_sing.setVisibility(View.GONE);
        }

        tv_nickname.setText(rankInfo.getUserName());
        // A null or empty song name shows fixed placeholder text instead.
        tv_song_name.setText(TextUtils.isEmpty(rankInfo.getSongName()) ? "暂未演唱" : rankInfo.getSongName());
        // The border is reset here, just as the adapter does for its rows.
        avatar_boder.setVisibility(View.INVISIBLE);

        ImageUtils.loadImageWithPlaceholder(getContext(), iv_avatar, UrlUtils.resolveImageUrl(rankInfo.getHeadPic()), R.mipmap.ic_pic_default_oval);

        // Same badge rules as the list. Rank 0 and anything above 3 get the generic badge.
        switch (rankInfo.getRankNum()) {
            case 1:
                iv_rank.setImageResource(R.mipmap.icon_topsingers_rank1_bg);
                avatar_boder.setVisibility(View.VISIBLE);
                avatar_boder.setImageResource(R.mipmap.icon_topsinger_avatar_border);
                break;
            case 2:
                iv_rank.setImageResource(R.mipmap.icon_topsingers_rank2_bg);
                break;
            case 3:
                iv_rank.setImageResource(R.mipmap.icon_topsingers_rank3_bg);
                break;
            default:
                iv_rank.setImageResource(R.mipmap.icon_topsingers_rank_bg);
                break;
        }
    }

    @Override
    public void showTopSinger(RoomTopSingerBean topSingerBean) {
        // Returns before finishRefresh if the adapter has not been created yet.
        if (adapter == null) return;
        smartRefreshLayout.finishRefresh();

        // A null bean, or a null rank list, keeps the previous rows. The placeholder check below
        // still runs on whatever rankList holds.
        if (topSingerBean != null) {
            if (topSingerBean.getSelfInfo() != null) {
                showSelfRank(topSingerBean.getSelfInfo());
            }
            if (topSingerBean.getRankInfo() != null) {
                rankList = topSingerBean.getRankInfo();
                adapter.notifyDataSetChanged();
            }
        }

        // For example, a refresh that returns a null rank list after 5 rows were shown keeps those
        // 5 rows and hides the placeholder.
        if (adapter.getItemCount() == 0) {
            mFailedView.showPlaceholder();
        }else{
            mFailedView.hidePlaceholder();
        }
    }

    @Override
    public void showTopSingerCount(int errorCode) {
        // Failure callback. The rows already shown stay, the spinner stops and a short toast
        // appears.
        smartRefreshLayout.finishRefresh();
        ToastUtils.showShortText("列表获取失败");
    }

    private void loadData() {
        if (topSingersPresenter == null) {
            topSingersPresenter = new TopSingerPresenter(this);
        }
        // Room id and type are read from RoomController at call time, so each fetch targets the
        // current room.
        topSingersPresenter.fetchTopSingers(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType());
    }

    @Override
    public void show() {
        // Every call to show, not only the first, fetches the ranking again.
        super.show();
        loadData();
    }
}
