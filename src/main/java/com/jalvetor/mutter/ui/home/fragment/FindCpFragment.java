/*
 * Shows a vertically scrolling stack of user cards in a RecyclerView placed along a straight path,
 * with a slide-down filter panel for choosing male or female. The presenter created in initViews
 * hands users back through showUserList. That method adds them to the shared userList, or holds
 * them in pendingUsers while a layout pass is running. showEmpty shows the failure placeholder
 * only when nothing is listed. The layout manager reports the centred card through onItemSelected,
 * which moves selectedIndex, rebinds the old and new cards and flushes any held users. The
 * fragment, its adapter and its view holders all share selectedIndex, lastPosition and
 * scrollingDown, which decide where new users are inserted and which card takes the like and gift
 * clicks.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.StringParams;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.home.contract.UserListPresenter;
import com.jalvetor.mutter.home.contract.UserListView;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.ui.home.dialog.FriendPrivacyTipsDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.resp.FindCpNumBean;
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog;
import com.jalvetor.mutter.ui.room.view.TextDrawableView;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.GenderView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;
import com.wuyr.pathlayoutmanager.PathLayoutManager;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the presenter's view and as the one throttled click consumer for the filter and gender
 * views, branching on view id in accept.
 */
public class FindCpFragment extends BaseFragment implements UserListView, Consumer<View> {
    @BindView(R.id.tv_male)
    TextView mMale;
    @BindView(R.id.tv_female)
    TextView mFemale;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.tvCpCount)
    TextView mCpCount;
    @BindView(R.id.error_layout)
    PagePlaceholderView mFailedView;
    @BindView(R.id.rv_discover)
    RecyclerView mRvDiscovers;
    @BindView(R.id.ll_top_id)
    LinearLayout topView;
    @BindView(R.id.fr_filter)
    View frFilter;
    @BindView(R.id.filter_bg)
    View filterBg;
    private PathScaleLayoutManager layoutManager;
    private FindCpAdapter adapter;
    private UserListPresenter presenter;
    /**
     * Backing list for the adapter. It may be padded with empty UserInfo entries up to ten items,
     * and the next append after a refresh replaces it.
     */
    private final List<UserInfo> userList = new ArrayList<>();
    /**
     * Users that arrived while the RecyclerView was computing layout; onItemSelected appends them
     * and then clears this list.
     */
    private List<UserInfo> pendingUsers = new ArrayList<>();
    /**
     * Adapter position of the centred card. Binds attach the like and gift handlers only at this
     * position, and appendUsers shifts it when users are inserted at or before it.
     */
    private int selectedIndex;
    /**
     * Pending one-second timer for the data-card report. Each selection replaces it, and onDestroy
     * disposes it.
     */
    private Disposable requestDisposable;
    /**
     * Remaining count; when it is non-null, showLoading decrements it and shows the new value.
     */
    private FindCpNumBean cpNumBean;
    /**
     * Once true, like clicks show the limit toast instead of reaching the presenter. It is set
     * when the remaining count reaches zero or on showError.
     */
    private boolean cpLimitReached = false;
    /**
     * True from a refresh request until the next appendUsers or showEmpty. While it is true,
     * appendUsers replaces the list instead of inserting into it.
     */
    private boolean refreshing = false;
    /**
     * Direction of the most recent bind, written by onBindViewHolder; appendUsers reads it to
     * choose the insert side.
     */
    private boolean scrollingDown = true;
    /**
     * Position of the most recent bind; -1 means nothing has been bound since the last refresh.
     */
    private int lastPosition = -1;
    private boolean firstShow = true;
    /**
     * When set, the next time the fragment becomes visible it shows the remind toast and clears
     * this flag.
     */
    private boolean pendingRemind = false;

    /**
     * Slides the filter panel up by 215dp over 200 ms, starting from where it sits. On API 23 and
     * above it replaces the system UI flags without the light-status-bar flag.
     */
    private Animation createHideFilterAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(getActivity()!=null)
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // dp2px of a negative value gives a negative pixel offset, so the end position is above
        // the panel's own top.
        int height = DisplayUtils.dp2px(-215);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(200);
        return animation;
    }

    /**
     * The path is null here; initViews supplies the real one through updatePath. The 113dp value
     * goes to the super constructor and is also kept as scaleRange for the scale and fade.
     */
    private PathScaleLayoutManager createPathLayoutManager() {
        PathScaleLayoutManager layoutManager = new PathScaleLayoutManager(null, DisplayUtils.dp2px(113), LinearLayout.VERTICAL);
        layoutManager.setScrollMode(2);
        layoutManager.setAutoSelect(true);
        layoutManager.setAutoSelectFraction(0.5F);
        return layoutManager;
    }

    /**
     * Mirror of the hide animation: the panel enters from 215dp above and ends in place. On API 23
     * and above it sets the light-status-bar flag, so the status bar draws dark icons over the
     * panel.
     */
    private Animation createShowFilterAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(getActivity()!=null)
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        int fromY = DisplayUtils.dp2px(-215);
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, 0);
        animation.setDuration(200);
        return animation;
    }

    /**
     * Subscriber for the one-second timer; the Long tick value it receives is ignored.
     */
    private void reportDataCard(Long aLong) throws Exception {
        EventTracker.report(getContext(), "cp_datacard", null, null);
    }

    /**
     * Runs from the layout manager's selection listener. Notifying the old and new positions with
     * payload 1 takes the payload branch of onBindViewHolder, which only moves the like and gift
     * wiring instead of rebinding the whole card.
     */
    private void onItemSelected(int index) {
        if (selectedIndex != index) {
            adapter.notifyItemChanged(selectedIndex, 1);
            selectedIndex = index;
            adapter.notifyItemChanged(selectedIndex, 1);
        }
        // Users held back by showUserList during a layout pass are appended here, outside that
        // pass.
        if (!pendingUsers.isEmpty()) {
            appendUsers(pendingUsers);
            pendingUsers.clear();
        }
        presenter.setLoading(false);
        // Only report the card once the selection has stayed for one second
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        requestDisposable = Single.timer(1L, TimeUnit.SECONDS)
                .subscribe(this::reportDataCard);
    }

    /**
     * Marks a refresh so that the next appendUsers replaces userList, then calls
     * presenter.setLoading(true) and shows the full-screen loading dialog. showUserList or
     * showEmpty later dismisses the dialog.
     */
    private void showLoadingAndRefresh() {
        refreshing = true;
        presenter.setLoading(true);
        FullScreenLoadingDialog.getInstance(getContext()).show();
    }

    /**
     * When showing, the backdrop and panel become visible before the slide-in starts. When hiding,
     * the backdrop goes at once, but the panel stays visible until the slide-out ends so the
     * motion can be seen.
     */
    private void toggleFilter(boolean show) {
        if (show) {
            filterBg.setVisibility(View.VISIBLE);
            frFilter.setVisibility(View.VISIBLE);
            frFilter.startAnimation(createShowFilterAnimation());
        } else {
            filterBg.setVisibility(View.GONE);
            Animation hideAnimation = createHideFilterAnimation();
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    frFilter.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frFilter.startAnimation(hideAnimation);
        }
    }

    /**
     * Called from showUserList and from onItemSelected for held-back users. It either fills an
     * empty list or inserts beside the last bound card.
     */
    private void appendUsers(List<UserInfo> users) {
        // After a refresh the list starts over: the bind position resets and the selection returns
        // to the first card.
        if (refreshing) {
            userList.clear();
            lastPosition = -1;
            selectedIndex = 0;
            refreshing = false;
        }
        if (userList.isEmpty()) {
            userList.addAll(users);
            // Fill up to 10 entries with empty placeholders
            if (users.size() < 10) {
                // With 3 users, indexes 3 to 9 receive seven empty UserInfo entries, so a freshly
                // filled list always holds at least ten items.
                for (int i = users.size(); i < 10; i++) {
                    userList.add(new UserInfo());
                }
            }
            // The first fill of the list dismisses the loading dialog, hides the failure view and
            // shows the cards.
            FullScreenLoadingDialog.getInstance(getContext()).dismiss();
            mRvDiscovers.setVisibility(View.VISIBLE);
            mFailedView.hide();
        } else {
            // Insert the new users next to the last bound position, in scroll direction
            if (scrollingDown) {
                // Example: lastPosition 4, selectedIndex 5, three users while scrolling down. The
                // users land at 5 to 7 and selectedIndex becomes 8, so the same user stays
                // centred.
                userList.addAll(lastPosition + 1, users);
                if (selectedIndex >= lastPosition+1) {
                    selectedIndex += users.size();
                }
            } else {
                // Scrolling up inserts at lastPosition, which pushes the last bound card and
                // everything after it down by the batch size.
                userList.addAll(lastPosition, users);
                if (selectedIndex >= lastPosition) {
                    selectedIndex += users.size();
                }
            }
        }
        // A full notify followed by scrollToPosition keeps the view on selectedIndex after the
        // indexes have shifted.
        adapter.notifyDataSetChanged();
        mRvDiscovers.scrollToPosition(selectedIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_discover;
    }

    /**
     * Moves the top bar below the status bar and builds the path layout, adapter, presenter and
     * click wiring. It then marks the gender tab that matches the presenter's stored value: 1 for
     * male, 2 for female.
     */
    @Override
    protected void initViews() {
        RelativeLayout.LayoutParams tlp = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        tlp.topMargin = StatusBarUtils.getStatusBarHeight();
        layoutManager = createPathLayoutManager();
        mRvDiscovers.setLayoutManager(layoutManager);
        // Gives every card a 10dp inset on its left and right.
        mRvDiscovers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left=DisplayUtils.dp2px(10);
                outRect.right=DisplayUtils.dp2px(10);
            }
        });
        // Height of the area below the 122dp header and the status bar; the path below spans this
        // length.
        int energyLayoutHead = DisplayUtils.dp2px(122) + StatusBarUtils.getStatusBarHeight();
        int bottomNavHeight = DisplayUtils.getScreenHeight() - energyLayoutHead;
        // Vertical path through the screen center, extended by half an item at both ends
        Path path = new Path();
        // Example: at density 3, 96dp is 288px, so the path runs from -144 to bottomNavHeight +
        // 144.
        float overscroll = DisplayUtils.dp2px(96) / 2f;
        path.moveTo(DisplayUtils.getScreenWidth() / 2, -overscroll);
        path.lineTo(DisplayUtils.getScreenWidth() / 2, bottomNavHeight + overscroll);
        layoutManager.updatePath(path);
        layoutManager.setOnItemSelectedListener(index -> FindCpFragment.this.onItemSelected(index));
        // The layout manager is set again once its path and selection listener are in place.
        mRvDiscovers.setLayoutManager(layoutManager);
        adapter = new FindCpAdapter();
        mRvDiscovers.setAdapter(adapter);
        presenter = new com.jalvetor.mutter.module.home.presenter.UserListPresenter(this);
        // A retry from the failure view runs a full refresh through showLoadingAndRefresh.
        mFailedView.setFailedCallback(() -> FindCpFragment.this.showLoadingAndRefresh());
        // All five views route to accept; the two gender tabs pass an explicit interval of 300 to
        // the throttle.
        ViewClickUtils.throttleClick(ivFilter, this);
        ViewClickUtils.throttleClick(frFilter, this);
        ViewClickUtils.throttleClick(filterBg, this);
        ViewClickUtils.throttleClickWithInterval(mFemale, this, 300);
        ViewClickUtils.throttleClickWithInterval(mMale, this, 300);
        int selectedUser = presenter.getSelectedCount();
        mFemale.setSelected(selectedUser == 2);
        mMale.setSelected(selectedUser == 1);
    }

    /**
     * Ends a refresh. The failure placeholder appears only when userList is empty, so an empty
     * reply while cards are already listed leaves them on screen.
     */
    @Override
    public void showEmpty() {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        refreshing = false;
        if (userList.isEmpty()) {
            mRvDiscovers.setVisibility(View.GONE);
            mFailedView.show();
            mFailedView.setTextColor(R.color.color_ffffff);
            mFailedView.showFailed();
        }
    }

    /**
     * Tapping the backdrop closes the panel. Tapping the gender tab that is already selected only
     * closes the panel; tapping the other one switches tabs and calls onGenderSelected first.
     * Clicks on frFilter fall to the default branch and do nothing.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.ivFilter:
                toggleFilter(true);
                break;
            case R.id.filter_bg:
                toggleFilter(false);
                break;
            case R.id.tv_female:
                if (!mFemale.isSelected()) {
                    mFemale.setSelected(true);
                    mMale.setSelected(false);
                    onGenderSelected(2);
                }
                toggleFilter(false);
                break;
            case R.id.tv_male:
                if (!mMale.isSelected()) {
                    mMale.setSelected(true);
                    mFemale.setSelected(false);
                    onGenderSelected(1);
                }
                toggleFilter(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sex 1 stores 1 in the presenter unless 1 is already stored. Every other case stores 2 unless
     * 2 is already stored. A refresh follows in all cases.
     */
    public void onGenderSelected(int sex) {
        if (presenter.getSelectedCount() != 1 && sex == 1) {
            presenter.setSelectedUser(1);
        } else {
            if (presenter.getSelectedCount() != 2) {
                presenter.setSelectedUser(2);
            }
        }
        FullScreenLoadingDialog.getInstance(getContext()).show();
        showLoadingAndRefresh();
    }

    /**
     * Shows the success toast and decrements the remaining count, clamped at zero. For example, 1
     * becomes 0 and sets cpLimitReached, and 0 stays 0.
     */
    @Override
    public void showLoading() {
        ToastUtils.showShortRes(R.string.apply_reach_success);
        if (cpNumBean != null) {
            int remaining = Math.max(0, cpNumBean.getRemainGetCpNum() - 1);
            cpLimitReached = remaining <= 0;
            cpNumBean.setRemainGetCpNum(remaining);
            mCpCount.setText(String.format(getString(R.string.find_cp_count), remaining));
        }
    }

    /**
     * Always dismisses the loading dialog, then keeps only the users AppUtils.filterAllowedUsers
     * returns. Nothing is added when the list view is null.
     */
    @Override
    public void showUserList(List<UserInfo> v) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        List<UserInfo> allowedUsers = AppUtils.filterAllowedUsers(v);
        if (mRvDiscovers != null) {
            // Defer the insert while the RecyclerView is in a layout pass
            if (mRvDiscovers.isComputingLayout()) {
                // Only the newest held-back batch is kept; a batch still waiting is replaced, not
                // merged.
                pendingUsers.clear();
                pendingUsers.addAll(allowedUsers);
            } else {
                appendUsers(allowedUsers);
            }
        }
    }

    /**
     * The first time the fragment is shown, it starts loading, shows the dialog and may show the
     * privacy tips. Later shows reload only when the list is empty and no loading dialog is
     * already up. Every show starts page tracking, which onPause ends.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (firstShow) {
                firstShow = false;
                presenter.setLoading(true);
                FullScreenLoadingDialog.getInstance(getContext()).show();
                FriendPrivacyTipsDialog.showIfNeeded(this);
            } else if (userList.isEmpty() && !FullScreenLoadingDialog.getInstance(getContext()).isShowing()) {
                FullScreenLoadingDialog.getInstance(getContext()).show();
                presenter.setLoading(true);
            }
            MobclickAgent.onPageStart("FindCpFragment");
        }
        // A remind toast that was set while the fragment was hidden is shown once, on its next
        // visible change.
        if (!hidden && pendingRemind) {
            ToastUtils.showShortRes(R.string.apply_reach_remind);
            pendingRemind = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindCpFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Disposes the pending report timer so it cannot fire after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Handles the error as the limit being reached: further likes are blocked, the limit toast is
     * shown and the count displays 0.
     */
    @Override
    public void showError() {
        cpLimitReached = true;
        ToastUtils.showShortRes(R.string.apply_reach_limit_s);
        mCpCount.setText(String.format(getString(R.string.find_cp_count), 0));
    }

    /**
     * Path layout manager that scales and fades each child after placing it, based on its distance
     * from the vertical centre.
     */
    static class PathScaleLayoutManager extends PathLayoutManager {
        /**
         * Distance from centre, in pixels, at which a card reaches 0.9 scale and 0.7 alpha.
         */
        private int scaleRange;

        PathScaleLayoutManager(Path path, int totalScroll, int orientation) {
            super(path, totalScroll, orientation);
            scaleRange = totalScroll;
        }

        @Override
        public void layoutDecorated(@NonNull View child, int left, int top, int right, int bottom) {
            super.layoutDecorated(child, left, top, right, bottom);
            // Shrink and fade items by their distance from the vertical center
            int centerY = top + child.getHeight() / 2;
            // Distance of the card's centre from the middle of the layout's own height.
            float focusY = Math.abs(centerY - getHeight() / 2);
            // Example: with scaleRange 339px and a card 339px off centre, scale is 0.9 and alpha
            // 0.7, while the centred card keeps 1.0. The values are not clamped, so at 678px they
            // fall to 0.8 and 0.4.
            float scale = 1f - focusY / scaleRange * 0.1f;
            child.setScaleX(scale);
            child.setScaleY(scale);
            float alpha = 1f - 0.3f * (focusY / scaleRange);
            child.setAlpha(alpha);
        }
    }

    /**
     * Inner adapter that reads the fragment's userList, selectedIndex and lastPosition directly.
     */
    class FindCpAdapter extends RecyclerView.Adapter<UserViewHolder> {
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_discover, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            // The item count equals the list size, so the modulo maps every bound position to
            // itself.
            UserInfo userInfo = userList.get(position % userList.size());
            holder.bindUser(userInfo, position);
            // Each bind records its direction relative to the previous one; appendUsers uses this
            // and lastPosition to place inserted users.
            scrollingDown = position > lastPosition;
            lastPosition = position;
        }

        @Override
        public int getItemCount() {
            return userList.size();
        }

        /**
         * Payloads come from onItemSelected and only switch the like and gift wiring. Binds with
         * no payload fall through to the full onBindViewHolder.
         */
        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateLikeState(position);
            }
        }
    }

    /**
     * Every holder reads the level badge ranges stored under LEVEL_BADGE_CONFIG when it is
     * created; a null result leaves the list empty.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
        RoundImageView avatarView;
        GenderView genderView;
        TextView nameView;
        TextView signView;
        TextView descView;
        TextDrawableView timeView;
        LottieAnimationView followAnim;
        ImageView giftView;
        FrameLayout onlineStateLayout;
        LottieAnimationView onlineAnim;
        TextView levelView;
        ImageView levelLabelView;

        UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            genderView = itemView.findViewById(R.id.iv_gender);
            nameView = itemView.findViewById(R.id.tv_name);
            signView = itemView.findViewById(R.id.tv_user_sign);
            descView = itemView.findViewById(R.id.tv_user_desc);
            timeView = itemView.findViewById(R.id.tv_time);
            followAnim = itemView.findViewById(R.id.laFollowed);
            onlineStateLayout = itemView.findViewById(R.id.fl_user_on_line_state_id);
            onlineAnim = itemView.findViewById(R.id.lottie_anim_online_id);
            giftView = itemView.findViewById(R.id.iv_give_gift);
            levelView=itemView.findViewById(R.id.tv_u_level);
            levelLabelView=itemView.findViewById(R.id.iv_level_label);
            List<LevelConfigBean> config= SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if(config!=null){
                levelConfigs.addAll(config);
            }
        }


        /**
         * Payload path. On the selected card it plays the like animation and attaches onLikeClick
         * and onGiftClickUnavailable. On other cards it resets the animation to frame 0 and
         * removes both listeners.
         */
        void updateLikeState(int position) {
            if (position == selectedIndex) {
                followAnim.playAnimation();
                followAnim.setVisibility(View.VISIBLE);
                followAnim.setOnClickListener(v -> onLikeClick(v));
                ViewClickUtils.throttleClick(giftView, v -> onGiftClickUnavailable(v));
            } else {
                followAnim.pauseAnimation();
                followAnim.setProgress(0f);
                followAnim.setOnClickListener(null);
                giftView.setOnClickListener(null);
            }
        }

        /**
         * Full bind. Its like and gift wiring matches updateLikeState, except that it attaches
         * onLikeButtonClick and checkGiftSend. The gift handler captures this userInfo rather than
         * reading userList at selectedIndex.
         */
        @SuppressLint("SetTextI18n")
        void bindUser(UserInfo userInfo, int position) {
            if (position == selectedIndex) {
                followAnim.playAnimation();
                followAnim.setVisibility(View.VISIBLE);
                followAnim.setOnClickListener(v -> onLikeButtonClick(v));
                ViewClickUtils.throttleClick(giftView, v -> checkGiftSend(userInfo, v));
            } else {
                followAnim.pauseAnimation();
                followAnim.setProgress(0f);
                followAnim.setOnClickListener(null);
                giftView.setOnClickListener(null);
            }

            // A non-null current room marks the user as in a room. The online animation plays only
            // in that case and is cancelled otherwise, so a reused holder stops it.
            if (userInfo.getCurrentRoomInfo() != null) {
                onlineStateLayout.setVisibility(View.VISIBLE);
                onlineAnim.playAnimation();
            } else {
                onlineStateLayout.setVisibility(View.GONE);
                onlineAnim.cancelAnimation();
            }
            showLevelBadge(userInfo.getUserLevel());
            nameView.setText(userInfo.getUserName());
            if (TextUtils.isEmpty(userInfo.getIntro())) {
                signView.setText("此人很懒，什么也没有写");
            } else {
                signView.setText(userInfo.getIntro());
            }
            ImageUtils.loadImageWithPlaceholder(getContext(), avatarView, UrlUtils.resolveImageUrl(userInfo.getAvatar()), R.mipmap.ic_pic_default_oval);
            genderView.setSex(userInfo.getSex());

            // Invisible status takes precedence over online. Otherwise the relative time of the
            // last login is shown, followed by the active suffix.
            if (userInfo.isInvisible()) {
                timeView.setText("隐身中");
            } else if (userInfo.isOnline()) {
                timeView.setText("刚刚");
            } else {
                timeView.setText(DateUtils2.getRelativeTime(userInfo.getLastLoginTime()) + FindCpFragment.this.getResources().getString(R.string.active_s));
            }
            String age = String.format(AppUtils.getString(R.string.age), DateUtils2.getAge(userInfo.getBirthday()));
            String star = DateUtils2.getConstellationByMillis(userInfo.getBirthday());
            // The city is appended to the age and constellation only when it is non-empty.
            if (TextUtils.isEmpty(userInfo.getCity())) {
                descView.setText(age + " " + star);
            } else {
                descView.setText(age + " " + star + " " + userInfo.getCity());
            }

            // Tapping anywhere on the card goes to onAvatarClick with this card's user.
            ViewClickUtils.throttleClick(itemView, v -> onAvatarClick(userInfo, v));
        }

        /**
         * Level 1 and above shows the number and loads the picture of the first config whose
         * min..max range contains the level. For example, level 12 with ranges 1-10 and 11-20
         * loads the second entry. When no entry matches, the label is still made visible, but no
         * new load is started.
         */
        private void showLevelBadge( int userLevel) {
            if (userLevel > 0) {
                levelView.setText(String.valueOf(userLevel));
                for (LevelConfigBean config : levelConfigs) {
                    if (config.getMaxLevel() >= userLevel && config.getMinLevel() <= userLevel) {
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                        GlideUtils.getRequestManager(itemView.getContext())
                                .load(config.getPicUrl())
                                .set(GifOptions.DECODE_FORMAT,DecodeFormat.PREFER_ARGB_8888)
                                .placeholder(R.mipmap.ic_main_default)
                                .apply(options)
                                .error(R.mipmap.ic_main_default)
                                .into(levelLabelView);
                        break;
                    }
                }
                levelView.setVisibility(View.VISIBLE);
                levelLabelView.setVisibility(View.VISIBLE);
            } else {
                levelView.setVisibility(View.GONE);
                levelLabelView.setVisibility(View.GONE);
            }
        }

        /**
         * Reports the click and requires a complete profile. If the limit is reached it shows a
         * toast. Otherwise, for an already-applied user it shows a toast, and for a restricted
         * account it shows a toast and stops. In the remaining case it calls presenter.removeUser
         * with the selected uid. Applied and removed users both advance the selection.
         */
        private void onLikeClick(View v) {
            EventTracker.report(getActivity(), "click_cp_likeman", null, null);
            if (!AppUtils.checkProfileCompleteOrPrompt(getActivity())) {
                return;
            }
            if (cpLimitReached) {
                ToastUtils.showShortRes(R.string.apply_reach_limit_s);
            } else {
                if (userList.isEmpty()) {
                    return;
                }
                if (selectedIndex >= 0 && selectedIndex < userList.size()) {
                    if(presenter.isSelected(userList.get(selectedIndex).getUid())){
                        ToastUtils.showShortRes(R.string.text_has_applied_s);
                    }else {
                        if(ConditionalConsumer.restrictedViewAction.isAllowed()){
                            ToastUtils.showShortText("巡视人员无法加好友");
                            return;
                        }else {
                            presenter.removeUser(userList.get(selectedIndex).getUid());
                        }
                    }
                    // Move on to the next card, wrapping around at the end
                    selectedIndex++;
                    // With 10 entries, index 9 advances to 10 and wraps back to 0.
                    if (selectedIndex >= userList.size()) {
                        selectedIndex = 0;
                    }
                    // Resets this holder's own like animation and listener, because its card is no
                    // longer the selected one.
                    followAnim.pauseAnimation();
                    followAnim.setProgress(0f);
                    followAnim.setOnClickListener(null);
                    layoutManager.smoothScrollToPosition(selectedIndex);
                    // A full rebind with no payload, so the new selected card gets its handlers
                    // through bindUser.
                    adapter.notifyItemChanged(selectedIndex);
                }
            }
            // Reached on every path except the early returns for an incomplete profile, an empty
            // list or a restricted account.
            AnalyticsManager.getInstance().reportEvent("home_cp_like");
        }

        /**
         * Runs the profile, already-applied and restricted-account checks for the bound user and
         * shows the matching toast; it makes no presenter call.
         */
        private void checkGiftSend(UserInfo userInfo, View view) throws Exception {
            if (!AppUtils.checkProfileCompleteOrPrompt(getActivity())) {
                return;
            }
            if(presenter.isSelected(userInfo.getUid())){
                ToastUtils.showShortRes(R.string.text_has_applied_s);
            }else {
                if(ConditionalConsumer.restrictedViewAction.isAllowed()){
                    ToastUtils.showShortText("巡视人员无法加好友");
                    return;
                }
            }
        }

        /**
         * Same steps as onLikeClick. bindUser attaches this handler, while onLikeClick comes from
         * the payload path.
         */
        private void onLikeButtonClick(View v) {
            EventTracker.report(getActivity(), "click_cp_likeman", null,null);
            if (!AppUtils.checkProfileCompleteOrPrompt(getActivity())) {
                return;
            }
            if (cpLimitReached) {
                ToastUtils.showShortRes(R.string.apply_reach_limit_s);
            } else {
                if (userList.isEmpty()) {
                    return;
                }
                if (selectedIndex >= 0 && selectedIndex < userList.size()) {
                    if(presenter.isSelected(userList.get(selectedIndex).getUid())){
                        ToastUtils.showShortRes(R.string.text_has_applied_s);
                    }else {
                        if(ConditionalConsumer.restrictedViewAction.isAllowed()){
                            ToastUtils.showShortText("巡视人员无法加好友");
                            return;
                        }else {
                            presenter.removeUser(userList.get(selectedIndex).getUid());
                        }

                    }
                    // Move on to the next card, wrapping around at the end
                    selectedIndex++;
                    if (selectedIndex >= userList.size()) {
                        selectedIndex = 0;
                    }
                    followAnim.pauseAnimation();
                    followAnim.setProgress(0f);
                    followAnim.setOnClickListener(null);
                    layoutManager.smoothScrollToPosition(selectedIndex);
                    adapter.notifyItemChanged(selectedIndex);
                }
            }
            AnalyticsManager.getInstance().reportEvent("home_cp_like");
        }

        /**
         * Payload-path gift handler. It checks the profile, the range of selectedIndex and the
         * already-applied and restricted-account conditions against the selected user, and only
         * shows toasts.
         */
        private void onGiftClickUnavailable(View v) throws Exception {
            if (!AppUtils.checkProfileCompleteOrPrompt(getActivity())) {
                return;
            }
            if (selectedIndex < 0 || selectedIndex >= userList.size()) {
                return;
            }
            if(presenter.isSelected(userList.get(selectedIndex).getUid())){
                ToastUtils.showShortRes(R.string.text_has_applied_s);
            }else {
                if(ConditionalConsumer.restrictedViewAction.isAllowed()){
                    ToastUtils.showShortText("巡视人员无法加好友");
                    return;
                }
            }
        }

        /**
         * A user in a room leads into that room; any other user leads to their personal page.
         * Entering a room needs a session user; without one, the session is logged out and the
         * expired toast is shown.
         */
        private void onAvatarClick(UserInfo userInfo, View view) throws Exception {
            if (FindCpFragment.this.getActivity() == null) {
                return;
            }
            if (userInfo.getCurrentRoomInfo() != null) {
                if (UserSessionManager.getInstance().getUser() == null) {
                    UserSessionManager.getInstance().logout(false);
                    ToastUtils.showShortRes(R.string.login_expired_desc_s);
                    return;
                }
                // pwStatus 1 on another user's room opens LockRoomDialog and joins with the text
                // the dialog returns. Any other case joins directly with an empty string and
                // records the entry source.
                if (userInfo.getCurrentRoomInfo().getPwStatus() == 1 && userInfo.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    new LockRoomDialog(FindCpFragment.this.getActivity())
                            .setListener(msg -> {
                                enterRoom(userInfo, msg);
                            })
                            .setConfirmText(R.string.confirm)
                            .show();
                } else {
                    RoomNavigator.lastPageFrom = "cp_head";
                    RoomNavigator.joinRoom(FindCpFragment.this.getActivity(), userInfo.getCurrentRoomInfo().getRoomNo(), userInfo.getCurrentRoomInfo().getRoomType(), "");
                }
            } else {
               // After opening the personal page, reports the profile entry with the target uid as
               // a parameter.
               RoomNavigator.openPersonalCenterInPageWithType(activityHelper, userInfo.getUid(), 5, 0);
                StringParams params = new StringParams();
                params.put("targetUserId", String.valueOf(userInfo.getUid()));
                EventTracker.reportWithParams(FindCpFragment.this.getActivity(), "enter_profile","page_from",
                        "cp_headphoto", params);
            }
        }

        /**
         * Joins the user's current room, passing the text from LockRoomDialog as the last
         * argument.
         */
        private void enterRoom(UserInfo userInfo, String msg) {
            RoomNavigator.joinRoom(FindCpFragment.this.getActivity(), userInfo.getCurrentRoomInfo().getRoomNo(), userInfo.getCurrentRoomInfo().getRoomType(), msg);
        }

    }
}
