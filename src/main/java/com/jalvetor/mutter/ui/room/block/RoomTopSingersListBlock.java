/*
 * Runs an animated room panel that ranks the room's top singers and shows the current user's own
 * rank above the list. An OpenTopSingersListEvent shows the panel and asks a TopSingerPresenter
 * for the ranking of the room id and type held by RoomController, and pull-to-refresh repeats that
 * request. showTopSinger and showTopSingerCount, the TopSingerView methods of the view handed to
 * the presenter, fill the self row and swap the shared rankList that TopSingersAdapter reads, or
 * end the refresh with a failure toast. Clicks on the rule icon, the sing button and avatars are
 * throttled and routed to accept, which opens the rules page, the song picker or a personal
 * center.
 */
package com.jalvetor.mutter.ui.room.block;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.TopSingerView;
import com.jalvetor.mutter.room.presenter2.TopSingerPresenter;
import com.jalvetor.mutter.ui.home.bean.RoomTopSingerBean;
import com.jalvetor.mutter.ui.present.view.CornerWebDialog;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.OpenChooseSongEvent;
import com.jalvetor.mutter.ui.room.event.OpenTopSingersListEvent;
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomTopSingersListBlock extends BaseSlice<RoomActivity> implements Consumer<View>,
        TopSingerView {

    @BindView(R.id.ll_debris_top_singers_id)
    View rootView;
    @BindView(R.id.iv_rule)
    ImageView iv_rule;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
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
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;

    /**
     * Created in initRecyclerView; showTopSinger checks it for null, so a result arriving before
     * the views are set up is dropped.
     */
    private TopSingersAdapter adapter;
    /**
     * Built on the first rule click and kept, so the rules page is loaded once and later clicks
     * only show it again.
     */
    private CornerWebDialog rulesDialog;
    /**
     * Shared with the adapter and holders, which read this field on every call; showTopSinger
     * replaces the reference rather than copying into it, and starting empty makes getItemCount 0
     * before any data arrives.
     */
    private List<RoomTopSingerBean.RankInfo> rankList = new ArrayList<>();
    private TopSingerPresenter presenter;
    /**
     * The current user's own entry, set by showSelfRank; it stays null until a result with self
     * info arrives, and the self avatar click does nothing while it is null.
     */
    private RoomTopSingerBean.RankInfo rankInfo;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_top_singers;
    }

    @Override
    protected void initViews() {

        // Only listeners and the adapter are set up here; no data is requested until the open
        // event or a pull-down.
        register();

        initRefresh();

        initRecyclerView();

        bindClickListeners();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new TopSingersAdapter();
        recycler_view.setAdapter(adapter);
    }

    private void initRefresh() {

        // With load-more off, the only gesture is pull-down, which reissues the full request
        // through loadData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData();
            }
        });
    }

    private void loadData() {
        // The presenter is created on first use and then reused, with this block as its
        // TopSingerView.
        if (presenter == null){
            presenter = new TopSingerPresenter(this);
        }
        // Room id and type are read at each call, so a refresh asks for whichever room
        // RoomController holds at that moment.
        presenter.fetchTopSingers(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType());
    }

    private void bindClickListeners() {
        // rootView is routed to accept too, but no case matches its id, so a click on the panel
        // body ends there.
        ViewClickUtils.throttleClick(rootView, this);
        ViewClickUtils.throttleClick(iv_rule, this);
        ViewClickUtils.throttleClick(tv_to_sing, this);
        ViewClickUtils.throttleClick(iv_avatar, this);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()){
            case R.id.iv_rule://规则
                if (rulesDialog == null){
                    rulesDialog = new CornerWebDialog(getActivity(), 332, 296);
                    String url = UrlUtils.getHostUrl("mic_rank_rules");
                    rulesDialog.loadUrl(url);
                }
                rulesDialog.show();
                break;
            case R.id.tv_to_sing://唱歌
                // The panel hides itself first, then the mask and the song picker are told through
                // EventBus, in that order.
                hide();
                EventBus.getDefault().post(new HideMaskEvent());
                EventBus.getDefault().post(new OpenChooseSongEvent());
                break;
            case cn.smssdk.gui.R.id.iv_avatar://查看我的主页
                if (rankInfo == null){ return; }
                RoomNavigator.openPersonalCenter(getActivity(), (int) rankInfo.getUserId());
                break;
        }
    }

    /**
     * Fills the self-rank row from one RankInfo. Rank 0 counts as unranked: the rank shows "-",
     * score and level are hidden and the sing button appears instead. Higher ranks are capped in
     * the text, e.g. 150 shows "100+" while 37 shows "37", and both paths set the visibility of
     * the same three views so nothing from an earlier call survives.
     */
    public void showSelfRank(RoomTopSingerBean.RankInfo rankInfo){
        this.rankInfo = rankInfo;

        int rankNum = rankInfo.getRankNum();
        if (rankNum == 0){
            tv_rank.setText("-");
            tv_score.setVisibility(View.GONE);
            tv_score_level.setVisibility(View.GONE);
            tv_to_sing.setVisibility(View.VISIBLE);
        }else {
            tv_rank.setText(rankNum > 100 ? "100+" : String.valueOf(rankNum));
            tv_score.setText("平均分:"+rankInfo.getSongAverageScore());
            tv_score_level.setText(rankInfo.getSongLevel());
            tv_score.setVisibility(View.VISIBLE);
            tv_score_level.setVisibility(View.VISIBLE);
            tv_to_sing.setVisibility(View.GONE);
        }
        tv_nickname.setText(rankInfo.getUserName());
        String songName = rankInfo.getSongName();
        // A null or empty song name shows a fixed placeholder text instead.
        tv_song_name.setText(TextUtils.isEmpty(songName) ? "暂未演唱" : rankInfo.getSongName());
        // The border is hidden first and only rank 1 turns it back on, so dropping from first
        // place does not leave it showing.
        avatar_boder.setVisibility(View.INVISIBLE);
        ImageUtils.loadImageWithPlaceholder(getActivity(), iv_avatar, UrlUtils.resolveImageUrl(rankInfo.getHeadPic()),
                R.mipmap.ic_pic_default_oval);
        // The first three ranks get their own badge; every other value, including 0 and 150, falls
        // to the default badge.
        switch (rankInfo.getRankNum()){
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
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    /**
     * MAIN thread mode delivers these handlers on the UI thread, so they may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent clickMaskEvent) {
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenTopSingersListEvent openTopSingersEvent) {
        // Every open refetches, so the ranking is reloaded each time the panel appears.
        show();

        loadData();
    }

    @Override
    public void showTopSingerCount(int count) {
        smartRefreshLayout.finishRefresh();
        ToastUtils.showShortText("列表获取失败");
    }

    @Override
    public void showTopSinger(RoomTopSingerBean topSingerBean) {

        // Returns before initRecyclerView has run; in that case the spinner is not stopped either.
        if (adapter == null) { return; }

        smartRefreshLayout.finishRefresh();

        if (topSingerBean != null){

            if (topSingerBean.getSelfInfo() != null){
                showSelfRank(topSingerBean.getSelfInfo());
            }

            // A null list keeps the previous rankList, and the placeholder check below then judges
            // that old list.
            if (topSingerBean.getRankInfo() != null){
                // Swapping the reference is enough because the adapter reads rankList on each
                // call; notifyDataSetChanged then rebinds every row.
                rankList = topSingerBean.getRankInfo();
                adapter.notifyDataSetChanged();
            }
        }

        // The placeholder shows for an empty list even when self info arrived, e.g. a room with no
        // ranked singers yet.
        if (adapter.getItemCount() == 0) {
            mFailedView.showPlaceholder();
        } else {
            mFailedView.hidePlaceholder();
        }
    }

    /**
     * Non-static inner adapter: it reads the outer rankList and getActivity directly, so it is
     * tied to this block instance.
     */
    class TopSingersAdapter extends RecyclerView.Adapter<TopSingersHolder>{
        @Override
        public int getItemCount() {
            return rankList.size();
        }

        @NonNull
        @Override
        public TopSingersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TopSingersHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_top_singers, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TopSingersHolder holder, int position) {

            RoomTopSingerBean.RankInfo rankInfo = rankList.get(position);

            // Unlike the self row, list rows print the raw rank, with no 100+ cap and no special
            // case for 0.
            holder.tv_rank.setText(String.valueOf(rankInfo.getRankNum()));
            holder.tv_nickname.setText(rankInfo.getUserName());
            holder.tv_song_name.setText(rankInfo.getSongName());
            holder.tv_score.setText("平均分:"+rankInfo.getSongAverageScore());
            holder.tv_score_level.setText(rankInfo.getSongLevel());
            // Holders are recycled, so the border is reset on every bind and only a rank 1 row
            // shows it; without this a reused first-place row would keep its border.
            holder.avatar_boder.setVisibility(View.INVISIBLE);
            ImageUtils.loadImageWithPlaceholder(getActivity(), holder.iv_avatar, UrlUtils.resolveImageUrl(rankInfo.getHeadPic()),
                    R.mipmap.ic_pic_default_oval);
            switch (rankInfo.getRankNum()){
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
    }

    /**
     * Row holder bound by ButterKnife from item_top_singers; as an inner class it reads the
     * current rankList to map an avatar click to a user.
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
            ButterKnife.bind(this, itemView);

            ViewClickUtils.throttleClick(iv_avatar, this);
        }

        @Override
        public void accept(View view) throws Exception {

            // The position is read at click time, not bind time, so a list swapped after binding
            // still maps to its current entry.
            int adapterPosition = getAdapterPosition();

            // RecyclerView reports NO_POSITION, which is -1, while a row is detached or awaiting
            // layout; such clicks are ignored.
            if (adapterPosition < 0 || adapterPosition > rankList.size()){
                return;
            }

            switch (view.getId()){
                case cn.smssdk.gui.R.id.iv_avatar://查看主页
                    RoomNavigator.openPersonalCenter(getActivity(), (int)rankList.get(adapterPosition).getUserId());
                    break;
            }
        }
    }
}
