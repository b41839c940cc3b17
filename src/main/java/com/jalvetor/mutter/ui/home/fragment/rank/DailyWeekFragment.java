/*
 * Shows a daily or weekly couple ranking. The first three pairs fill a podium section, later pairs
 * go into a list, and the viewer's own pair fills a bottom card. initViews builds the list,
 * subscribes to the ranking chosen by the page type, then starts an automatic refresh whose
 * callback asks the view model to reload. Each delivered ranking ends the refresh animation and is
 * split by showRankData across the podium, the bottom card and the adapter. Avatar views carry
 * their ranking entry as a view tag, which the click handler reads to open the left or right
 * user's personal center.
 */
package com.jalvetor.mutter.ui.home.fragment.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.ui.home.bean.LoversRankBean;
import com.jalvetor.mutter.ui.home.fragment.rank.adapter.DailyWeekRankAdapter;
import com.jalvetor.mutter.ui.home.viewmodel.RankViewModel;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NumberFormatter;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Consumer<View> so the fragment itself is the click callback handed to
 * ViewClickUtils.throttleClick for all eight avatars.
 */
public class DailyWeekFragment extends BaseFragment implements Consumer<View> {

    /**
     * Page type values stored in the arguments bundle under PAGE_TYPE_KEY. 0 selects the daily
     * ranking and 1 the weekly one.
     */
    private static int TYPE_DAILY = 0;
    private static int TYPE_WEEKLY = 1;
    private static String PAGE_TYPE_KEY = "PAGE_TYPE";

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Holds only the entries from the fourth onward, and its item count alone drives the empty
     * placeholder.
     */
    private DailyWeekRankAdapter adapter;
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;

    /**
     * Each avatar keeps the RankInfo it shows as a tag under R.id.cp_rank_info, and accept reads
     * that tag back on click.
     */
    @BindView(R.id.top1_left_avatar)
    RoundImageView top1_left_avatar;
    @BindView(R.id.top1_right_avatar)
    RoundImageView top1_right_avatar;
    @BindView(R.id.top2_left_avatar)
    RoundImageView top2_left_avatar;
    @BindView(R.id.top2_right_avatar)
    RoundImageView top2_right_avatar;
    @BindView(R.id.top3_left_avatar)
    RoundImageView top3_left_avatar;
    @BindView(R.id.top3_right_avatar)
    RoundImageView top3_right_avatar;

    @BindView(R.id.tv_top1_name1)
    TextView tv_top1_name1;
    @BindView(R.id.tv_top1_name2)
    TextView tv_top1_name2;
    @BindView(R.id.tv_top2_name1)
    TextView tv_top2_name1;
    @BindView(R.id.tv_top2_name2)
    TextView tv_top2_name2;
    @BindView(R.id.tv_top3_name1)
    TextView tv_top3_name1;
    @BindView(R.id.tv_top3_name2)
    TextView tv_top3_name2;

    /**
     * Heart marks between the two podium names. When a podium slot is unused they are hidden with
     * INVISIBLE rather than GONE.
     */
    @BindView(R.id.iv_top1_heart)
    View iv_top1_heart;
    @BindView(R.id.iv_top2_heart)
    View iv_top2_heart;
    @BindView(R.id.iv_top3_heart)
    View iv_top3_heart;

    @BindView(R.id.bottom_left_avatar)
    RoundImageView bottom_left_avatar;
    @BindView(R.id.bottom_right_avatar)
    RoundImageView bottom_right_avatar;
    @BindView(R.id.bottom_cp_names)
    TextView bottom_cp_names;
    @BindView(R.id.tv_bottom_cha)
    TextView tv_bottom_cha;
    @BindView(R.id.tv_intimacy_value)
    TextView tv_intimacy_value;// 亲密值

    @BindView(R.id.tv_top1_intimacy)
    TextView tv_top1_intimacy;
    @BindView(R.id.tv_top2_intimacy)
    TextView tv_top2_intimacy;
    @BindView(R.id.tv_top3_intimacy)
    TextView tv_top3_intimacy;
    @BindView(R.id.tv_self_rank)
    TextView tv_self_rank;

    /**
     * Created lazily by observeRankData or refreshData, whichever runs first, and then reused, so
     * the same instance is both observed and asked to reload.
     */
    private RankViewModel viewModel;
    /**
     * Read from the arguments in initViews, and stays 0, the daily page, until then.
     */
    private int pageType = 0;

    /**
     * Any type other than 0 is stored as weekly, so newInstance(2) gives the weekly page.
     * initViews reads getArguments() directly, so the fragment must be created here in order to
     * have its arguments.
     */
    public static DailyWeekFragment newInstance(int type) {
        DailyWeekFragment fragment = new DailyWeekFragment();
        Bundle bundle = new Bundle();
        if (type == 0) {
            bundle.putInt(PAGE_TYPE_KEY, TYPE_DAILY);
        } else {
            bundle.putInt(PAGE_TYPE_KEY, TYPE_WEEKLY);
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Decides from the adapter alone. A ranking with one to three entries fills only the podium,
     * so it still shows the empty placeholder.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            mFailedView.showEmpty();
        } else {
            mFailedView.hide();
        }
    }

    @Override
    protected void initViews() {
        // A missing key falls back to 0, the daily page.
        pageType = getArguments().getInt(PAGE_TYPE_KEY, 0);

        // The adapter must exist before any ranking arrives, since showRankData and
        // updateEmptyState use it. The observer is registered before autoRefresh in
        // initRefreshLayout asks for the first load.
        initRecyclerView();
        observeRankData();
        initRefreshLayout();

        bindAvatarClicks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_rank;
    }

    /**
     * Maps the clicked avatar to the entry stored on it. Left avatars open the first user of the
     * pair and right avatars the second. Ids not listed here are ignored.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.top1_left_avatar: {
                Object tag = top1_left_avatar.getTag(R.id.cp_rank_info);
                openUserProfile(tag, true);
                break;
            }
            case R.id.top1_right_avatar: {
                Object tag = top1_right_avatar.getTag(R.id.cp_rank_info);
                openUserProfile(tag, false);
                break;
            }
            case R.id.top2_left_avatar: {
                Object tag = top2_left_avatar.getTag(R.id.cp_rank_info);
                openUserProfile(tag, true);
                break;
            }
            case R.id.top2_right_avatar: {
                Object tag = top2_right_avatar.getTag(R.id.cp_rank_info);
                openUserProfile(tag, false);
                break;
            }
            case R.id.top3_left_avatar: {
                Object tag = top3_left_avatar.getTag(R.id.cp_rank_info);
                openUserProfile(tag, true);
                break;
            }
            case R.id.top3_right_avatar: {
                Object tag = top3_right_avatar.getTag(R.id.cp_rank_info);
                openUserProfile(tag, false);
                break;
            }
            case R.id.bottom_left_avatar: {
                Object tag = bottom_left_avatar.getTag(R.id.cp_rank_info);
                openUserProfile(tag, true);
                break;
            }
            case R.id.bottom_right_avatar: {
                Object tag = bottom_right_avatar.getTag(R.id.cp_rank_info);
                openUserProfile(tag, false);
                break;
            }
        }
    }

    /**
     * Routes all eight avatar clicks, podium and bottom card, through ViewClickUtils.throttleClick
     * with this fragment as the callback.
     */
    private void bindAvatarClicks() {
        ViewClickUtils.throttleClick(top1_left_avatar, this);
        ViewClickUtils.throttleClick(top1_right_avatar, this);
        ViewClickUtils.throttleClick(top2_left_avatar, this);
        ViewClickUtils.throttleClick(top2_right_avatar, this);
        ViewClickUtils.throttleClick(top3_left_avatar, this);
        ViewClickUtils.throttleClick(top3_right_avatar, this);
        ViewClickUtils.throttleClick(bottom_left_avatar, this);
        ViewClickUtils.throttleClick(bottom_right_avatar, this);
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new DailyWeekRankAdapter(getContext());
        recycler_view.setAdapter(adapter);
    }

    /**
     * Observers are added with the fragment as lifecycle owner. Each delivery stops the refresh
     * animation, even a null one, and a null ranking leaves the previous one on screen. A page
     * type other than 0 or 1 observes nothing.
     */
    private void observeRankData() {
        if (viewModel == null) {
            viewModel = new RankViewModel();
        }
        if (pageType == TYPE_DAILY) {
            viewModel.getDailyLoversRank().observe(this, new Observer<LoversRankBean>() {
                @Override
                public void onChanged(LoversRankBean loversRankBean) {
                    smartRefreshLayout.finishRefresh();
                    if (loversRankBean != null) {
                        showRankData(loversRankBean);
                    }
                }
            });
        } else if (pageType==TYPE_WEEKLY){
            viewModel.getWeeklyLoversRank().observe(this, new Observer<LoversRankBean>() {
                @Override
                public void onChanged(LoversRankBean loversRankBean) {
                    smartRefreshLayout.finishRefresh();
                    if (loversRankBean != null) {
                        showRankData(loversRankBean);
                    }
                }
            });
        }
    }

    private void showRankData(LoversRankBean loversRankBean) {
        //前三名
        bindTopRanks(loversRankBean);

        bindSelfRank(loversRankBean);

        List<LoversRankBean.RankInfo> rankInfoList = loversRankBean.getRankInfoList();
        // Entries after the third go to the list. For example, 10 entries put indices 3 to 9,
        // seven rows, into the adapter. With 3 or fewer entries the adapter is emptied. The empty
        // state is recomputed in both cases.
        if (rankInfoList.size() <= 3) {
            adapter.replaceData(new ArrayList<LoversRankBean.RankInfo>());
        } else {
            // subList returns a view backed by the response list, not a copy.
            List<LoversRankBean.RankInfo> list = rankInfoList.subList(3, rankInfoList.size());
            adapter.replaceData(list);
        }
        updateEmptyState();
    }

    /**
     * Load more is turned off. Pull-to-refresh and the autoRefresh below both go through
     * refreshData.
     */
    private void initRefreshLayout() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        // Starts the first load when the page opens. The matching finishRefresh runs when an
        // observer receives a value.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Public, and creates the view model itself, so it works even if called before
     * observeRankData. It only requests the reload matching pageType and returns nothing. In this
     * class the screen is updated solely from the observer callbacks in observeRankData.
     */
    public void refreshData() {
        if (viewModel == null) {
            viewModel = new RankViewModel();
        }
        if (pageType == TYPE_DAILY) {
            viewModel.refreshDailyLovers();
        } else if(pageType == TYPE_WEEKLY){
            viewModel.refreshWeeklyLovers();
        }
    }

    /**
     * 榜单底部的自己的卡片数据
     */
    private void bindSelfRank(LoversRankBean loversRankBean) {
        // With no self entry, the bottom texts keep their previous values, but the tags below are
        // still set to null, so taps on the bottom avatars then do nothing.
        LoversRankBean.RankInfo rankInfo = loversRankBean.getSelfRankBean();
        if (rankInfo != null) {
            ImageUtils.loadImageWithPlaceholder(getContext(), bottom_left_avatar, UrlUtils.resolveImageUrl(rankInfo.getImg1()), R.mipmap.ic_pic_default_oval);
            ImageUtils.loadImageWithPlaceholder(getContext(), bottom_right_avatar, UrlUtils.resolveImageUrl(rankInfo.getImg2()), R.mipmap.ic_pic_default_oval);
            String cpName = rankInfo.getName2();
            // An empty or null second name is replaced by the no-CP placeholder, so first name A
            // with no partner displays A&暂无CP.
            if (TextUtils.isEmpty(cpName)) {
                cpName = "暂无CP";
            }
            bottom_cp_names.setText(rankInfo.getName1() + "&" + cpName);
            tv_bottom_cha.setText("距上一名" + rankInfo.getScoreGap());

            // The score is cast to int before NumberFormatter formats it, and the bottom card
            // shows the number without a label.
            String count = NumberFormatter.formatCount((int) rankInfo.getScore());
            tv_intimacy_value.setText(count);

            // A ranking of 0 shows "-" and values above 100 show "100+". Anything else shows its
            // own number, so 57 gives "57" and 101 gives "100+".
            int ranking = rankInfo.getRanking();
            String rankTx = "-";
            if (ranking == 0) {
                rankTx = "-";
            } else if (ranking > 100) {
                rankTx = "100+";
            } else {
                rankTx = ranking + "";
            }
            tv_self_rank.setText(rankTx);
        }


        bottom_left_avatar.setTag(R.id.cp_rank_info, rankInfo);
        bottom_right_avatar.setTag(R.id.cp_rank_info, rankInfo);
    }

    /**
     * 绑定单个榜单项 (含昵称、亲密值)
     */
    private void bindRankItem(LoversRankBean.RankInfo rankInfo, RoundImageView leftAvatarView, RoundImageView rightAvatarView, TextView leftNameView, TextView rightNameView, TextView intimacyValueView) {
        ImageUtils.loadImageWithPlaceholder(getContext(), leftAvatarView, UrlUtils.resolveImageUrl(rankInfo.getImg1()), R.mipmap.ic_pic_default_oval);
        ImageUtils.loadImageWithPlaceholder(getContext(), rightAvatarView, UrlUtils.resolveImageUrl(rankInfo.getImg2()), R.mipmap.ic_pic_default_oval);

        leftNameView.setText(rankInfo.getName1());
        // Unlike the bottom card, an empty second name is shown as it is here, with no
        // placeholder.
        rightNameView.setText(rankInfo.getName2());
        // The podium intimacy text carries the 亲密值 label prefix before the formatted, int-cast
        // score.
        intimacyValueView.setText("亲密值: " + NumberFormatter.formatCount((int) rankInfo.getScore()));

        // Both avatars share the same entry. accept picks userId1 or userId2 by which side was
        // tapped.
        leftAvatarView.setTag(R.id.cp_rank_info, rankInfo);
        rightAvatarView.setTag(R.id.cp_rank_info, rankInfo);
    }

    /**
     * Exactly three entries and more than three both go to showTopThree, which uses only indices 0
     * to 2. For 0 to 2 entries, each unused slot hides its avatars with GONE and its names and
     * heart with INVISIBLE, and clears its intimacy text. This way values from an earlier, longer
     * ranking do not stay on screen. For example, 2 entries fill slots 1 and 2 and blank slot 3.
     */
    private void bindTopRanks(LoversRankBean loversRankBean) {
        List<LoversRankBean.RankInfo> rankInfoList = loversRankBean.getRankInfoList();
        if (rankInfoList.size() > 3) {
            showTopThree(rankInfoList);
        } else {
            switch (rankInfoList.size()) {
                case 0:
                    top1_left_avatar.setVisibility(View.GONE);
                    top1_right_avatar.setVisibility(View.GONE);
                    top2_left_avatar.setVisibility(View.GONE);
                    top2_right_avatar.setVisibility(View.GONE);
                    top3_left_avatar.setVisibility(View.GONE);
                    top3_right_avatar.setVisibility(View.GONE);
                    tv_top1_name1.setVisibility(View.INVISIBLE);
                    tv_top1_name2.setVisibility(View.INVISIBLE);
                    tv_top2_name1.setVisibility(View.INVISIBLE);
                    tv_top2_name2.setVisibility(View.INVISIBLE);
                    tv_top3_name1.setVisibility(View.INVISIBLE);
                    tv_top3_name2.setVisibility(View.INVISIBLE);
                    iv_top1_heart.setVisibility(View.INVISIBLE);
                    iv_top2_heart.setVisibility(View.INVISIBLE);
                    iv_top3_heart.setVisibility(View.INVISIBLE);
                    tv_top1_intimacy.setText("");
                    tv_top2_intimacy.setText("");
                    tv_top3_intimacy.setText("");
                    break;
                case 1:
                    //从列表中取
                    top1_left_avatar.setVisibility(View.VISIBLE);
                    top1_right_avatar.setVisibility(View.VISIBLE);
                    top2_left_avatar.setVisibility(View.GONE);
                    top2_right_avatar.setVisibility(View.GONE);
                    top3_left_avatar.setVisibility(View.GONE);
                    top3_right_avatar.setVisibility(View.GONE);
                    tv_top1_name1.setVisibility(View.VISIBLE);
                    tv_top1_name2.setVisibility(View.VISIBLE);
                    tv_top2_name1.setVisibility(View.INVISIBLE);
                    tv_top2_name2.setVisibility(View.INVISIBLE);
                    tv_top3_name1.setVisibility(View.INVISIBLE);
                    tv_top3_name2.setVisibility(View.INVISIBLE);
                    iv_top1_heart.setVisibility(View.VISIBLE);
                    iv_top2_heart.setVisibility(View.INVISIBLE);
                    iv_top3_heart.setVisibility(View.INVISIBLE);

                    bindRankItem(rankInfoList.get(0), top1_left_avatar, top1_right_avatar, tv_top1_name1, tv_top1_name2, tv_top1_intimacy);
                    tv_top2_intimacy.setText("");
                    tv_top3_intimacy.setText("");
                    break;
                case 2:
                    //从列表中取
                    top1_left_avatar.setVisibility(View.VISIBLE);
                    top1_right_avatar.setVisibility(View.VISIBLE);
                    top2_left_avatar.setVisibility(View.VISIBLE);
                    top2_right_avatar.setVisibility(View.VISIBLE);

                    top3_left_avatar.setVisibility(View.GONE);
                    top3_right_avatar.setVisibility(View.GONE);
                    tv_top1_name1.setVisibility(View.VISIBLE);
                    tv_top1_name2.setVisibility(View.VISIBLE);
                    tv_top2_name1.setVisibility(View.VISIBLE);
                    tv_top2_name2.setVisibility(View.VISIBLE);
                    tv_top3_name1.setVisibility(View.INVISIBLE);
                    tv_top3_name2.setVisibility(View.INVISIBLE);
                    iv_top1_heart.setVisibility(View.VISIBLE);
                    iv_top2_heart.setVisibility(View.VISIBLE);
                    iv_top3_heart.setVisibility(View.INVISIBLE);

                    bindRankItem(rankInfoList.get(0), top1_left_avatar, top1_right_avatar, tv_top1_name1, tv_top1_name2, tv_top1_intimacy);
                    bindRankItem(rankInfoList.get(1), top2_left_avatar, top2_right_avatar, tv_top2_name1, tv_top2_name2, tv_top2_intimacy);
                    tv_top3_intimacy.setText("");
                    break;
                case 3:
                    showTopThree(rankInfoList);
                    break;
            }
        }
    }

    /**
     * 展示前三名的榜单
     */
    private void showTopThree(List<LoversRankBean.RankInfo> threeList) {
        // Requires at least three entries, otherwise get(2) throws IndexOutOfBoundsException.
        // bindTopRanks calls it only for lists of size 3 or more. Every podium view is made
        // visible first, undoing any hiding left by a shorter earlier ranking.
        top1_left_avatar.setVisibility(View.VISIBLE);
        top1_right_avatar.setVisibility(View.VISIBLE);
        top2_left_avatar.setVisibility(View.VISIBLE);
        top2_right_avatar.setVisibility(View.VISIBLE);
        top3_left_avatar.setVisibility(View.VISIBLE);
        top3_right_avatar.setVisibility(View.VISIBLE);
        tv_top1_name1.setVisibility(View.VISIBLE);
        tv_top1_name2.setVisibility(View.VISIBLE);
        tv_top2_name1.setVisibility(View.VISIBLE);
        tv_top2_name2.setVisibility(View.VISIBLE);
        tv_top3_name1.setVisibility(View.VISIBLE);
        tv_top3_name2.setVisibility(View.VISIBLE);
        iv_top1_heart.setVisibility(View.VISIBLE);
        iv_top2_heart.setVisibility(View.VISIBLE);
        iv_top3_heart.setVisibility(View.VISIBLE);
        //从列表中取
        bindRankItem(threeList.get(0), top1_left_avatar, top1_right_avatar, tv_top1_name1, tv_top1_name2, tv_top1_intimacy);
        bindRankItem(threeList.get(1), top2_left_avatar, top2_right_avatar, tv_top2_name1, tv_top2_name2, tv_top2_intimacy);
        bindRankItem(threeList.get(2), top3_left_avatar, top3_right_avatar, tv_top3_name1, tv_top3_name2, tv_top3_intimacy);
    }

    /**
     * The instanceof test also rejects a null tag or a tag of another type. A user id of 0 opens
     * nothing, so tapping a right avatar whose entry has userId2 of 0 does nothing.
     */
    private void openUserProfile(Object tag, boolean isLeftCp) {
        if (tag != null && (tag instanceof LoversRankBean.RankInfo)) {
            LoversRankBean.RankInfo rankInfo = (LoversRankBean.RankInfo) tag;
            if (isLeftCp) {
                if (rankInfo.getUserId1() != 0) {
                    RoomNavigator.openPersonalCenter(getContext(), rankInfo.getUserId1());
                }
            } else {
                if (rankInfo.getUserId2() != 0) {
                    RoomNavigator.openPersonalCenter(getContext(), rankInfo.getUserId2());
                }
            }
        }
    }
}
