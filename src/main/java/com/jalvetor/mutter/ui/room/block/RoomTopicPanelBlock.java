/*
 * Shows a room's topics as a bottom panel: a horizontal strip of type tabs above a ViewPager whose
 * pages are two-column grids of that type's topics. The presenter reports results through the
 * TopicView callbacks, and these fill the shared fields topicTypes, topicsByType, selectedTopics
 * and selectedTypeIndex, which the nested adapters and view holders read when binding.
 * Pull-to-refresh on any page goes through one pending loadTopicGroups request, and
 * finishRefreshing ends every registered spinner when grouped data or a clear arrives. The panel
 * opens on OpenTopicPanelEvent and closes on a mask click or a close-button click.
 */
package com.jalvetor.mutter.ui.room.block;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.TopicView;
import com.jalvetor.mutter.room.presenter2.TalkTopicPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Topic;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.OpenTopicPanelEvent;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题
 */
public class RoomTopicPanelBlock extends BaseSlice implements Consumer<View>, TopicView {
    /**
     * Fetched from the application in initViews, so it is null until then; destroy checks for
     * that.
     */
    TalkTopicPresenter presenter;

    TopicPagerAdapter pagerAdapter;
    TopicTypeAdapter typeAdapter;

    /**
     * Tab order and page order both follow this list, and its entries are the keys into
     * topicsByType.
     */
    List<String> topicTypes = new ArrayList<>();
    Map<String, List<Topic>> topicsByType = new HashMap<>();
    /**
     * Topics drawn as selected in every grid, tested with contains on each bind.
     */
    List<Topic> selectedTopics = new ArrayList<>();
    /**
     * Index of the highlighted tab. Updated from onPageSelected, and reset to 0 when a new pager
     * adapter is set, so tab and page stay in step.
     */
    int selectedTypeIndex = 0;
    /**
     * Refresh layouts of the live pages that a pull has registered; destroyItem removes a page's
     * layout when the pager drops it.
     */
    List<RefreshLayout> refreshLayouts = new ArrayList<>();
    /**
     * True while a loadTopicGroups request is pending, so further pulls only register their layout
     * and don't start another request.
     */
    boolean topicsRequested;

    @BindView(R.id.tv_tdebris_close_topic_id)
    TextView mTvTopicClose;
    @BindView(R.id.recycler_view_topic_id)
    RecyclerView mRvTopicType;
    @BindView(R.id.view_pager_topic_id)
    ViewPager mVpTopic;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_topic_panel;
    }

    @Override
    protected void initViews() {
        register();
        ViewClickUtils.throttleClick(mTvTopicClose, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRvTopicType.setLayoutManager(layoutManager);
        typeAdapter = new TopicTypeAdapter();
        mRvTopicType.setAdapter(typeAdapter);
        mRvTopicType.addItemDecoration(new TopicTypeDecoration());
        mVpTopic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebinding every tab lets bind recompute the highlight and the click listeners,
                // and the scroll keeps the new tab on screen.
                selectedTypeIndex = position;
                typeAdapter.notifyDataSetChanged();
                mRvTopicType.scrollToPosition(selectedTypeIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must come before addRefreshLayout, which calls the presenter.
        presenter = (TalkTopicPresenter) ((NanApplication) getActivity().getApplication()).getModel(TalkTopicPresenter.class, this);

        // A null layout only triggers the first load, since there is no spinner to finish yet.
        addRefreshLayout(null);
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (presenter != null) {
            presenter.removeView(this);
        }
    }

    private void removeRefreshLayout(RefreshLayout refreshLayout) {
        refreshLayouts.remove(refreshLayout);
    }

    /**
     * Example: pulling page 0 and then page 1 before any reply sends one request, and both layouts
     * are finished together when it completes.
     */
    private void addRefreshLayout(RefreshLayout refreshLayout) {
        if (!topicsRequested) {
            presenter.loadTopicGroups();
            topicsRequested = true;
        }
        if (refreshLayout != null) {
            refreshLayouts.add(refreshLayout);
        }
    }

    /**
     * The list is not emptied here, so the layouts stay registered until their pages are
     * destroyed.
     */
    private void finishRefreshing() {
        for (RefreshLayout refreshLayout : refreshLayouts) {
            refreshLayout.finishRefresh();
        }
        topicsRequested = false;
    }

    @Override
    public void onTopicUser(UserInfo userInfo) {

    }

    @Override
    public void onTopicsGrouped(List<Topic> topics, List<String> typeList, Map<String, List<Topic>> topicMap) {
        // Contents are replaced in place because the adapters read these same collections.
        topicTypes.clear();
        topicsByType.clear();
        selectedTopics.clear();
        topicTypes.addAll(typeList);
        topicsByType.putAll(topicMap);
        selectedTopics.addAll(topics);
        selectedTypeIndex = 0;
        // Tabs are refreshed first, then a new pager adapter builds one grid per type from the new
        // map, since TopicPagerAdapter fixes its page count when it is constructed.
        typeAdapter.notifyDataSetChanged();
        pagerAdapter = new TopicPagerAdapter();
        mVpTopic.setAdapter(pagerAdapter);
        // Ends all pull spinners and clears topicsRequested so the next pull can load again.
        finishRefreshing();
    }

    @Override
    public void onTopicsCleared() {
        // Only ends refreshing; the topics and tabs already shown are kept.
        finishRefreshing();
    }

    @Override
    public void onTopicsLoading() {

    }

    @Override
    public void onTopicsLoaded(List<Topic> topics) {
        // Replaces the whole selection; pagerAdapter is only created in onTopicsGrouped, so that
        // callback has to have run first.
        selectedTopics.clear();
        selectedTopics.addAll(topics);
        pagerAdapter.notifyDataSetChanged();
        // The close button is shown only to the room owner, only when it is hidden, and only when
        // at least one topic is selected.
        if (RoomController.getInstance().isRoomOwner() && mTvTopicClose.getVisibility() == View.GONE && topics.size() > 0) {
            mTvTopicClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTopicRefresh() {
        mTvTopicClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopicAdded(Topic topic) {
        // The topic was already marked as selected in onItemClicked, so only a toast is needed
        // here.
        ToastUtils.showShortRes(R.string.topic_select);
    }

    @Override
    public void onTopicRemoved(Topic topic) {
        // List.remove(Object) drops the first element equal to the topic, and the grids are then
        // rebound.
        selectedTopics.remove(topic);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTopicsEmpty() {

    }

    @Override
    public void onTopicError() {
        // On error every selection mark is cleared.
        selectedTopics.clear();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void accept(View view) throws Exception {
        // Only the close button is wired to this consumer, and clicking it opens a confirm dialog;
        // confirming quits the talk and hides the button again.
        if (view.getId() == R.id.tv_tdebris_close_topic_id) {
            new ConfirmDialog(getActivity()).setTitleRes(R.string.topic_close).setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog confirmDialog) {
                    presenter.quitTalk();
                    mTvTopicClose.setVisibility(View.GONE);
                }
            }).show();
        }
        // The mask and the panel are hidden as soon as the dialog is shown, without waiting for
        // the user to answer it.
        EventBus.getDefault().post(new HideMaskEvent());
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenTopicPanelEvent openTopicPanelEvent) {
        show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent clickMaskEvent) {
        hide();
    }

    /**
     * Adds a 20dp gap left of every tab except the first.
     */
    class TopicTypeDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
                parent, @NonNull RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = DisplayUtils.dp2px(20);
            }
        }
    }

    /**
     * Pads the two-column grid: even positions are the left column with 16dp outside and 8dp
     * inside, odd positions the right column. Example: position 3 gives left 8dp and right 16dp,
     * so neighbours are 16dp apart, the same as each outer edge.
     */
    class TopicGridDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
                parent, @NonNull RecyclerView.State state) {
            outRect.top = DisplayUtils.dp2px(15);
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = DisplayUtils.dp2px(16);
                outRect.right = DisplayUtils.dp2px(8);
            } else {
                outRect.left = DisplayUtils.dp2px(8);
                outRect.right = DisplayUtils.dp2px(16);
            }
        }
    }

    class TopicTypeAdapter extends RecyclerView.Adapter<TopicTypeViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull TopicTypeViewHolder holder, int position) {
            // The position is passed so the holder can compare it with selectedTypeIndex.
            holder.bind(topicTypes.get(position), position);
        }

        @Override
        public int getItemCount() {
            return topicTypes.size();
        }

        @NonNull
        @Override
        public TopicTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_topic_type_part, parent, false);
            return new TopicTypeViewHolder(view);
        }
    }

    class TopicTypeViewHolder extends RecyclerView.ViewHolder {

        TextView typeText;

        public TopicTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of item_topic_type_part has to be a TextView for this cast to work.
            typeText = (TextView) itemView;
        }

        public void bind(String type, final int position) {
            boolean selected = position == selectedTypeIndex;
            typeText.setText(type);
            typeText.setSelected(selected);
            // The selected tab has its click listener cleared. Tapping another tab moves the pager,
            // and onPageSelected then updates the highlight.
            if (!selected) {
                ViewClickUtils.throttleClick(typeText, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        // The highlight is not set here; the page change reaches onPageSelected,
                        // which rebinds the tabs.
                        mVpTopic.setCurrentItem(position, true);
                    }
                });
            } else {
                typeText.setOnClickListener(null);
            }
        }
    }

    /**
     * Builds one page per type, in topicTypes order, when it is constructed, so a change in the
     * types needs a new instance.
     */
    class TopicPagerAdapter extends PagerAdapter {

        List<TopicAdapter> adapters = new ArrayList<>();

        public TopicPagerAdapter() {
            for (int i = 0; i < topicTypes.size(); i++) {
                // The grid adapter holds the list taken from topicsByType as it is, not a copy.
                List<Topic> topics = topicsByType.get(topicTypes.get(i));
                TopicAdapter adapter = new TopicAdapter(topics);
                adapters.add(adapter);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated fresh, with its own grid and refresh layout.
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.layout_topics, container, false);
            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView_id);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.addItemDecoration(new TopicGridDecoration());
            recyclerView.setAdapter(adapters.get(position));
            RefreshLayout refreshLayout = (RefreshLayout) itemView.findViewById(R.id.smartRefreshLayout_id);
            // Only pull-down refresh is used on each page; load-more is disabled.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Registers this page's spinner and, if no load is pending, starts one.
                    addRefreshLayout(refreshLayout);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing the layout keeps finishRefreshing from touching pages the pager has
            // dropped.
            View itemView = (View) object;
            RefreshLayout refreshLayout = (RefreshLayout) itemView.findViewById(R.id.smartRefreshLayout_id);
            removeRefreshLayout(refreshLayout);
            container.removeView(itemView);
        }

        /**
         * Selection changes alter how items look but not how many pages there are, so every page's
         * grid is rebound as well.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (TopicAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public int getCount() {
            return adapters.size();
        }
    }

    class TopicAdapter extends RecyclerView.Adapter<TopicViewHolder> {

        private List<Topic> topics;

        public TopicAdapter(List<Topic> topics) {
            this.topics = topics;
        }

        @Override
        public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
            // The selected state is worked out again on each bind from the shared selectedTopics.
            holder.bind(topics.get(position), selectedTopics.contains(topics.get(position)));
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        @NonNull
        @Override
        public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_topic_part, parent, false);
            return new TopicViewHolder(view);
        }
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {

        ImageView bgImage;
        TextView nameText;
        View selectView;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.v_topic_bg_id);
            nameText = itemView.findViewById(R.id.tv_topic_id);
            selectView = itemView.findViewById(R.id.select);
        }

        public void bind(Topic topic, boolean selected) {
            ImageUtils.loadImageWithPlaceholder(getActivity(), bgImage, UrlUtils.resolveImageUrl(topic.getTopicBgUrl()), 0);
            nameText.setText(topic.getTopicName());
            // The text colour and the border drawable both switch between a selected and an
            // unselected resource.
            nameText.setTextColor(ContextCompat.getColor(getActivity(), selected ? R.color.color_ffffff : R.color.color_d2d3d5));
            selectView.setBackgroundResource(selected ? R.drawable.stroke_rectangle_7e3bfc_r8_w2 : R.drawable.stroke_rectangle_979797_r8_w1);
            // The selected value captured here stays valid because any change to the selection
            // rebinds the grids.
            ViewClickUtils.throttleClick(itemView, view -> {
                onItemClicked(selected, topic, view);
            });
        }

        /**
         * A selected topic only shows a toast. Otherwise joining is allowed when the room's isTalk
         * is true or the user owns the room, and the topic is marked selected right away, before
         * presenter.joinTopic returns.
         */
        private void onItemClicked(boolean selected, Topic topic, View view) throws Exception {
            if (selected) {
                ToastUtils.showShortRes(R.string.topic_be_selected);
            } else {
                if (RoomController.getInstance().getRoom().isTalk() || RoomController.getInstance().isRoomOwner()) {
                    selectedTopics.add(topic);
                    pagerAdapter.notifyDataSetChanged();
                    presenter.joinTopic(topic.getTopicId());
                } else {
                    ToastUtils.showShortRes(R.string.topic_be_closed);
                }
            }
        }
    }
}
