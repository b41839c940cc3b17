/*
 * Runs the search screen: a keyword typed in the box, tapped in the history tags or passed in the
 * launching intent goes to the presenter through doSearch, and the result comes back to
 * showRoomInfo. showRoomInfo rebuilds the shared searchItems list for SearchAdapter as sections,
 * each a PopupState header followed by at most three entries for rooms, users, clans and songs. It
 * also saves the full room, user and song lists in SearUserManager. Past keywords are kept in a
 * local greenDAO store and drawn as tags by refreshHistory and addHistoryTags. Recommended rooms
 * and users load at start into their own adapters. initData must run before any callback, because
 * it creates the presenter, view models and adapters that the callbacks use.
 */
package com.jalvetor.mutter.ui.find.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.bean.GiftLableBean;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.home.state.PopupState;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.room.contract.RoomListPresenter;
import com.jalvetor.mutter.room.contract.RoomListView;
import com.jalvetor.mutter.room.presenter.RoomListPresenterImpl;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.ui.find.adapter.SearchAdapter;
import com.jalvetor.mutter.ui.find.adapter.SearchRecommendUsersAdapter;
import com.jalvetor.mutter.ui.find.bean.SearUserManager;
import com.jalvetor.mutter.ui.find.dialog.SearchSongDialogFragment;
import com.jalvetor.mutter.ui.find.model.FollowViewModel;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.home.holder.RoomHolder;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.viewmodel.RoomFamilyViewModel;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.LineFeedView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own listener in three roles: Consumer<View> receives the throttled button clicks in
 * accept, OnClickListener receives taps on history tags, and RoomListView receives the presenter's
 * results.
 */
public class SearchActivity extends BaseActivity implements Consumer<View>, RoomListView, View.OnClickListener {

    @BindView(R.id.id_status_bar)
    View mStatusBar;

    @BindView(R.id.tv_close)
    View mBack;

    @BindView(R.id.iv_right_search_id)
    ImageView mSearch;

    @BindView(R.id.et_input_top_id)
    EditText mSearchContent;

    @BindView(R.id.tv_id_historysearch_line)
    LineFeedView mIdHistorySearchLine;

    @BindView(R.id.tv_remove_history)
    TextView mRemoveHistory;


    @BindView(R.id.iv_deleta_input_id)
    ImageView mContentClear;

    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;

    @BindView(R.id.vw_loading_id)
    LottieAnimationView mViewLoading;

    @BindView(R.id.ll_labels)
    View mLlLabels;

    @BindView(R.id.fl_result)
    RelativeLayout mFlResult;

    @BindView(R.id.recyclerview_id)
    RecyclerView mRecyclerView;

    @BindView(R.id.recycler_view_room)
    RecyclerView mRecyclerViewRoom;

    @BindView(R.id.ll_history_tag)
    LinearLayout mHistoryTag;

    @BindView(R.id.tv_recommend_users_title)
    TextView tvRecommendUserTitle;

    @BindView(R.id.ivBanner)
    RoundImageView ivBanner;

    @BindView(R.id.ll_wheretag)
    View mWhereTag;

    @BindView(R.id.llSearchNoData)
    View llSearchNoData;

    @BindView(R.id.rv_recommend_users)
    RecyclerView rvRecommendUsers;

    @BindView(R.id.ivHistory)
    ImageView ivHistory;

    @BindView(R.id.clSong)
    View clSong;

    /**
     * Keyword from the intent extra "extra_search_key_word"; when it is non-empty, initData puts
     * it in the box and searches at once.
     */
    private String searchKeyWord;

    /**
     * Owned by the activity and handed to SearchAdapter at creation, so it is refilled in place
     * and never reassigned; the adapter sees changes only after notifyDataSetChanged.
     */
    private List<Object> searchItems = new ArrayList<>();

    private RoomListPresenter searchPresenter;

    private RecommendAdapter recommendAdapter;

    private SearchAdapter searchAdapter;

    private FollowViewModel followViewModel;

    private RoomFamilyViewModel roomFamilyViewModel;

    /**
     * Backing list of SearchRecommendUsersAdapter, refilled in place by showUsers.
     */
    private List<UserInfo> recommendUsers = new ArrayList<>();

    private SearchRecommendUsersAdapter recommendUsersAdapter;

    /**
     * Source tag given to start(); it is passed to analytics with every search result.
     */
    private String searchFrom;


    /**
     * Sets only the source extra, so a screen opened this way starts with an empty box and no
     * search.
     */
    public static void start(Context context, String fromAction) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("extra_search_from", fromAction);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_lay;
    }

    /**
     * Both observers are bound to this activity's lifecycle. A follow result shows a toast only on
     * success; a failed one is silent. A family state whose first value is true shows a fixed
     * toast, and otherwise its second value is shown as the message.
     */
    void initViewModels() {
        followViewModel = new ViewModelProvider(this).get(FollowViewModel.class);
        followViewModel.getResultLiveData().observe(this, baseBean -> {
            if (baseBean != null && baseBean.requestSuccess()) {
                ToastUtils.showCenterToast("关注成功!");
            }

        });
        roomFamilyViewModel = new ViewModelProvider(this).get(RoomFamilyViewModel.class);
        roomFamilyViewModel.getFamilyState().observe(this, new Observer<Pair<Boolean, String>>() {
            @Override
            public void onChanged(Pair<Boolean, String> result) {
                if (result.getFirst().booleanValue()) {
                    ToastUtils.showShortText("申请已发送，等待管理员审核");
                } else {
                    ToastUtils.showShortText(result.getSecond());
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showUsers(List<UserInfo> users) {
        if (!users.isEmpty()) {
            tvRecommendUserTitle.setVisibility(View.VISIBLE);
            recommendUsers.clear();
            recommendUsers.addAll(users);
            recommendUsersAdapter.notifyDataSetChanged();
        } else {
            tvRecommendUserTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRoomInfo(RoomsInfo roomsInfo, String roomid) {
        // Tracks the search before anything else, so even an empty result is reported along with
        // the source tag.
        ContentReporter.INSTANCE.trackSearchClick(roomid, roomsInfo, searchFrom);
        // With room check enabled, rooms are dropped from the result, so only users, clans and
        // songs can appear; this matches the hint set in initData.
        if (AppConfigManager.Companion.getInstance().isRoomCheckEnabled() && roomsInfo != null) {
            roomsInfo.data = null;
        }
        mLlLabels.setVisibility(View.GONE);
        mFlResult.setVisibility(View.VISIBLE);
        mViewLoading.setVisibility(View.GONE);
        mViewLoading.cancelAnimation();
        // The banner appears only when ext.searchPic is non-empty, and a throttled tap opens
        // ext.targetUrl through openSearchBanner.
        if (roomsInfo != null && roomsInfo.ext != null && !TextUtils.isEmpty(roomsInfo.ext.searchPic)) {
            ivBanner.setVisibility(View.VISIBLE);
            ViewClickUtils.throttleClick(ivBanner, view -> openSearchBanner(roomsInfo, view));
            ImageUtils.loadDefaultImage(this, ivBanner, UrlUtils.resolveImageUrl(roomsInfo.ext.searchPic));
        }

        // All four lists are null or empty. If a banner is showing, the result area stays up so
        // the banner remains visible. Otherwise the screen returns to the labels panel with the
        // no-data view and without history. searchItems is left as it was, but doSearch has
        // already hidden the result list.
        if ((roomsInfo.data == null || roomsInfo.data.size() == 0) && (roomsInfo.userInfos == null || roomsInfo.userInfos.size() == 0)
                && (roomsInfo.songData == null || roomsInfo.songData.size() == 0) && (roomsInfo.clanInfos == null || roomsInfo.clanInfos.size() == 0)) {
            mFailedView.showEmpty();
            if (ivBanner.getVisibility() != View.VISIBLE) {
                mLlLabels.setVisibility(View.VISIBLE);
                mFlResult.setVisibility(View.GONE);
                mHistoryTag.setVisibility(View.GONE);
                llSearchNoData.setVisibility(View.VISIBLE);
            }
            return;
        }
        mFailedView.hide();
        mRecyclerView.setVisibility(View.VISIBLE);
        // Sections go in a fixed order: rooms, users, clans, songs. For example, 5 rooms and 2
        // users give a room header with flag true, 3 rooms, a user header with flag false, then 2
        // users, for 7 items.
        searchItems.clear();
        if (roomsInfo.data != null && roomsInfo.data.size() > 0) {
            PopupState popupState = new PopupState();
            popupState.setCount(1);
            // The flag records whether the preview below drops entries. The full list goes to
            // SearUserManager so other screens can show all of it.
            popupState.setFlag(roomsInfo.data.size() > 3);
            searchItems.add(popupState);
            SearUserManager.INSTANCE.setRoomInfos(roomsInfo.data);

            for (int i = 0; i < roomsInfo.data.size(); i++) {
                if (i >= 3) {
                    break;
                }
                searchItems.add(roomsInfo.data.get(i));
            }

        }
        if (roomsInfo.userInfos != null && roomsInfo.userInfos.size() > 0) {
            // The user header keeps PopupState's default count; only the room, clan and song
            // headers set one.
            PopupState popupState = new PopupState();
            popupState.setFlag(roomsInfo.userInfos.size() > 3);
            searchItems.add(popupState);
            SearUserManager.INSTANCE.setUserList(roomsInfo.userInfos);

            for (int i = 0; i < roomsInfo.userInfos.size(); i++) {
                if (i >= 3) {
                    break;
                }
                searchItems.add(roomsInfo.userInfos.get(i));
            }
        }
        if (roomsInfo.clanInfos != null && roomsInfo.clanInfos.size() > 0) {
            // Clan headers set no flag, and clans are not saved to SearUserManager.
            PopupState popupState = new PopupState();
            popupState.setCount(4);
            searchItems.add(popupState);
            for (int i = 0; i < roomsInfo.clanInfos.size(); i++) {
                if (i >= 3) {
                    break;
                }
                searchItems.add(roomsInfo.clanInfos.get(i));
            }
        }
        if (roomsInfo.songData != null && roomsInfo.songData.size() > 0) {
            PopupState popupState = new PopupState();
            popupState.setCount(3);
            popupState.setFlag(roomsInfo.songData.size() > 3);
            searchItems.add(popupState);
            SearUserManager.INSTANCE.setSongInfos(roomsInfo.songData);
            for (int i = 0; i < roomsInfo.songData.size(); i++) {
                if (i >= 3) {
                    break;
                }
                searchItems.add(roomsInfo.songData.get(i));
            }
        }
        // One full refresh after the whole list is rebuilt, since sections can move or vanish
        // between searches.
        searchAdapter.notifyDataSetChanged();

    }

    @Override
    public void showRoomInfoError(int errorCode) {
        mFailedView.showError();
        mViewLoading.setVisibility(View.GONE);
        mViewLoading.cancelAnimation();
    }

    @Override
    public void showRoomsError(int errorCode) {
        // Hides the recommended-rooms section when loading it fails.
        mWhereTag.setVisibility(View.GONE);
    }

    @Override
    public void showUsersError() {
        tvRecommendUserTitle.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Clears the user and room lists this screen stored in SearUserManager.
        super.onDestroy();
        SearUserManager.INSTANCE.setUserList(null);
        SearUserManager.INSTANCE.setRoomInfos(null);
    }

    @Override
    public void showAudioRooms(List<RoomsInfo.AudioRoomInfo> rooms) {
        if (rooms.size() > 0) {
            recommendAdapter.replaceRooms(rooms);
            mWhereTag.setVisibility(View.VISIBLE);
        } else {
            mWhereTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        mStatusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        if (getIntent() != null) {
            searchKeyWord = getIntent().getStringExtra("extra_search_key_word");
            searchFrom = getIntent().getStringExtra("extra_search_from");
        }
        searchPresenter = new RoomListPresenterImpl(this);
        initViewModels();
        // With room check enabled the hint changes, and the recommended rooms are not requested
        // (see the check before loadRooms).
        if (AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
            mSearchContent.setHint("搜索歌曲、用户");
        }
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear button is visible only while the box holds text.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    mContentClear.setVisibility(View.VISIBLE);
                } else {
                    mContentClear.setVisibility(View.GONE);
                }
            }
        });
        mSearchContent.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        // Tapping the box brings back the labels panel without clearing the text.
        mSearchContent.setOnClickListener(v -> showSearchLabels(v));
        mFailedView.setEmptyText("暂无搜索结果");
        mFailedView.hide();
        // Each of these buttons routes through the throttle to accept(View), which branches on the
        // view id.
        ViewClickUtils.throttleClick(mBack, this);
        ViewClickUtils.throttleClick(mSearch, this);
        ViewClickUtils.throttleClick(mContentClear, this);
        ViewClickUtils.throttleClick(mRemoveHistory, this);
        ViewClickUtils.throttleClick(clSong, this);
        // With true, the history is limited to two rows of tags, and the toggle shows only if more
        // tags remain.
        refreshHistory(true);

        searchAdapter = new SearchAdapter(searchItems);
        searchAdapter.setOnSongsMoreClick(new SearchActivitySongSearchAction(this));
        searchAdapter.setOnUsersMoreClick(new SearchActivityUserSearchAction(this));
        searchAdapter.setOnRoomsMoreClick(new SearchActivityRoomSearchAction(SearchActivity.this));
        searchAdapter.setOnUserClick(new SearchActivityUserInfoCallback(SearchActivity.this));
        searchAdapter.setOnPositionClick(new SearchActivityIntegerCallback(SearchActivity.this));
        mRecyclerView.setAdapter(searchAdapter);
        // The lookup returns 2 for every position, so each item fills both columns and the list
        // lays out as one column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (searchAdapter.getItemViewType(position) == 3) {
                    return 2;
                }
                return 2;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        recommendAdapter = new RecommendAdapter();
        mRecyclerViewRoom.setAdapter(recommendAdapter);
        recommendUsersAdapter = new SearchRecommendUsersAdapter(recommendUsers);
        rvRecommendUsers.setAdapter(recommendUsersAdapter);
        if (!AppConfigManager.Companion.getInstance().isRoomCheckEnabled()) {
            searchPresenter.loadRooms();
        }
        searchPresenter.loadUsers();
        if (!TextUtils.isEmpty(searchKeyWord)) {
            mSearchContent.setText(searchKeyWord);
            doSearch(searchKeyWord);
        }
    }

    /**
     * Hides the labels panel on any editor action, even one it does not handle. It searches on the
     * IME search action or Enter. With a key event, only ACTION_DOWN searches, so one key press
     * triggers one search, but true is returned for both down and up so the key is consumed.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        mLlLabels.setVisibility(View.GONE);
        String keyword = view.getText().toString().trim();
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) doSearch(keyword);
            return true;
        }
        return false;
    }

    /**
     * Sets the same visibility state as the clear button does, but keeps the typed text.
     */
    private void showSearchLabels(View v) {
        mLlLabels.setVisibility(View.VISIBLE);
        mFlResult.setVisibility(View.GONE);
        mHistoryTag.setVisibility(View.VISIBLE);
        llSearchNoData.setVisibility(View.GONE);
    }

    /**
     * Returns null as its Unit value; callers get nothing back.
     */
    private Unit openUserSearch() {
        router.startActivity(SearUserActivity.class);
        return null;
    }

    private Unit openSongSearch() {
        router.startActivity(SearSongActivity.class);
        return null;
    }

    private Unit openRoomSearch() {
        router.startActivity(SearRoomActivity.class);
        return null;
    }

    /**
     * Loads every stored entry and reverses the loadAll order, then shows at most the first 10.
     * For example, 12 stored keywords show the last 10 of the loaded order, in reverse. The
     * history block's visibility depends on the stored count, not on how many tags fit.
     */
    private void refreshHistory(boolean isZhankai) {
        List<String> labels = new ArrayList<>();
        List<GiftLableBean> datas = DatabaseManager.getInstance().getDaoSession().getSearchHistoryStore().loadAll();
        for (GiftLableBean t : datas) {
            labels.add(t.Name);
        }
        Collections.reverse(labels);
        List<String> ls;
        if (labels.size() > 10) {
            ls = labels.subList(0, 10);
            addHistoryTags(mIdHistorySearchLine, ls, SearchActivity.this, isZhankai);
        } else {
            addHistoryTags(mIdHistorySearchLine, labels, SearchActivity.this, isZhankai);
        }
        if (datas.size() == 0) {
            mHistoryTag.setVisibility(View.GONE);
        } else {
            mHistoryTag.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Set only on history tags in addHistoryTags, so the view is always a TextView. Searching its
     * text again moves that keyword to the front of the history.
     */
    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        mSearchContent.setText(tv.getText().toString());
        doSearch(tv.getText().toString());
    }

    /**
     * An empty keyword shows a toast and changes nothing else. Otherwise the result arrives later
     * in showRoomInfo or showRoomInfoError through the presenter's joinRoom.
     */
    private void doSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortText("请输入搜索内容");
            return;
        }
        KeyboardUtils2.hideSoftInput(mSearchContent);
        mRecyclerView.setVisibility(View.GONE);
        ivBanner.setVisibility(View.GONE);
        mFailedView.hide();
        mViewLoading.setVisibility(View.VISIBLE);
        mViewLoading.playAnimation();
        searchPresenter.joinRoom(keyword);
        mLlLabels.setVisibility(View.GONE);
        // Deleting by key before inserting means a repeated keyword is stored again as a new row
        // rather than kept in its old place. The history is then redrawn.
        org.greenrobot.greendao.AbstractDao historyStore = DatabaseManager.getInstance().getDaoSession().getSearchHistoryStore();
        historyStore.deleteByKey(keyword);
        historyStore.insert(new GiftLableBean(keyword));
        refreshHistory(true);
    }

    /**
     * Width is measured against a fixed 360dp budget, not the real display width, with 65dp
     * reserved on each row and 10dp added per tag. For example, with 100dp tags the running total
     * goes 165, 275, then 385, which is over budget, so row 2 starts at 175 and goes to 285. The
     * fifth tag reaches 395 on row 2, so the toggle shows and the loop stops, leaving 4 tags.
     */
    private void addHistoryTags(ViewGroup viewGroup, List<String> tags, View.OnClickListener onClickListener, boolean isZhankai) {
        viewGroup.removeAllViews();
        int screenWidth = DisplayUtils.dp2px(360.0F);
        int length = DisplayUtils.dp2px(65.0F);
        int line = 1;
        // The toggle starts hidden; it is shown again only when tags overflow, or always in the
        // expanded (false) mode.
        ivHistory.setVisibility(View.GONE);
        for (String tag : tags) {
            try {
                View item = getLayoutInflater().inflate(R.layout.search_item_text, viewGroup, false);
                TextView tvTag = item.findViewById(R.id.item_tv);
                // Skips a tag whose inflated layout has no item_tv, instead of failing.
                if (tvTag == null) continue;
                tvTag.setText(tag);
                tvTag.setOnClickListener(onClickListener);
                if (isZhankai) {
                    // Fit the tags into two lines and show the toggle once more remain
                    tvTag.measure(0, 0);
                    int tagWidth = tvTag.getMeasuredWidth();
                    length = length + tagWidth + DisplayUtils.dp2px(10.0F);
                    if (length <= screenWidth) {
                        viewGroup.addView(item);
                    } else {
                        if (line < 2) {
                            length = DisplayUtils.dp2px(65.0F);
                            length = length + tagWidth + DisplayUtils.dp2px(10.0F);
                            line++;
                            viewGroup.addView(item);
                        } else {
                            ivHistory.setVisibility(View.VISIBLE);
                            break;
                        }
                    }

                } else {
                    viewGroup.addView(item);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The icon tells which mode a tap will switch to.
        if (isZhankai) {
            ivHistory.setImageResource(R.mipmap.search_open);
        } else {
            ivHistory.setVisibility(View.VISIBLE);
            ivHistory.setImageResource(R.mipmap.search_close);
        }
        // The listener is set again on every redraw and captures the current mode, so each tap
        // redraws in the opposite mode.
        ViewClickUtils.throttleClick(ivHistory, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                if (isZhankai) {
                    refreshHistory(false);
                } else {
                    refreshHistory(true);
                }
            }
        });
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_close:
                onBackPressed();
                break;
            case R.id.iv_right_search_id:
                doSearch(mSearchContent.getText().toString().trim());
                break;
            // Empties the box, returns to the labels panel and drops focus; the typed keyword is
            // not saved.
            case R.id.iv_deleta_input_id:
                mSearchContent.setText("");
                mLlLabels.setVisibility(View.VISIBLE);
                mFlResult.setVisibility(View.GONE);
                mHistoryTag.setVisibility(View.VISIBLE);
                llSearchNoData.setVisibility(View.GONE);
                mSearchContent.clearFocus();
                break;
            case R.id.tv_remove_history:
                // History is cleared only after the dialog is confirmed, through clearHistory.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitle("清除历史记录");
                dialog.setConfirmText("确定");
                dialog.setOnConfirmListener(this::clearHistory);
                dialog.show();
                break;
            case R.id.clSong:
                // A new fragment is created on each tap. When dismissed, it removes itself if
                // still added, and commitAllowingStateLoss keeps that from throwing after the
                // activity state is saved.
                SearchSongDialogFragment fragment = new SearchSongDialogFragment();
                fragment.setDismissCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (fragment.isAdded()) {
                            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                        }
                        return null;
                    }
                });
                fragment.show(getSupportFragmentManager(), "SearchSongDialogFragment");
                break;
        }
    }

    /**
     * Does nothing unless ext.targetUrl is non-empty; the deep link is opened with a fixed source
     * label.
     */
    private void openSearchBanner(RoomsInfo roomsInfo, View it) throws Exception {
        if (roomsInfo != null && roomsInfo.ext != null && !TextUtils.isEmpty(roomsInfo.ext.targetUrl)) {
            RoomNavigator.openDeepLink(this, roomsInfo.ext.targetUrl, "老路由-搜索");
        }
    }

    /**
     * Deletes every entry and redraws; with the store empty, refreshHistory hides the history
     * block.
     */
    private void clearHistory(ConfirmDialog dialog) {
        DatabaseManager.getInstance().getDaoSession().getSearchHistoryStore().deleteAll();
        refreshHistory(true);
        ToastUtils.showShortText("删除成功");
    }

    /**
     * Public entry points that delegate to the private helpers and return null as their Unit
     * value.
     */
    public Unit openUserSearchAction() {
        openUserSearch();
        return null;
    }

    public Unit openSongSearchAction() {
        openSongSearch();
        return null;
    }

    public Unit openRoomSearchAction() {
        openRoomSearch();
        return null;
    }

    public Unit followUserAction(UserInfo userInfo) {
        followUser(userInfo);
        return null;
    }

    /**
     * Acts only when the follow status is 0. The status is set to 1 and shown before the request
     * is sent, so a second tap does nothing. The observer in initViewModels reports only a
     * successful result.
     */
    private Unit followUser(UserInfo userInfo) {
        if (userInfo.getFollowStatus() == 0) {
            userInfo.setFollowStatus(1);
            searchAdapter.notifyDataSetChanged();
            followViewModel.followUser(String.valueOf(userInfo.getUid()));
        }
        return null;
    }

    public Unit joinRoomFamilyAction(Integer uid) {
        joinRoomFamily(uid);
        return null;
    }

    /**
     * The outcome arrives through the family-state observer set up in initViewModels.
     */
    private Unit joinRoomFamily(Integer uid) {
        roomFamilyViewModel.submitApply(uid, 0);
        return null;
    }

    /**
     * Keeps its own list, which replaceRooms copies entries into, so later changes to the caller's
     * list do not reach it; a null list leaves it empty.
     */
    public class RecommendAdapter extends RecyclerView.Adapter<RoomHolder> {
        private List<RoomsInfo.AudioRoomInfo> rooms = new ArrayList<>();

        @Override
        @NonNull
        public RoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RoomHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.layout_home_sing_item, parent, false), 4);
        }

        @Override
        public void onBindViewHolder(@NonNull RoomHolder holder, int position) {
            holder.bind(rooms.get(position));
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }

        public void replaceRooms(List<RoomsInfo.AudioRoomInfo> rooms) {
            this.rooms.clear();
            if (rooms != null) {
                this.rooms.addAll(rooms);
            }
            this.notifyDataSetChanged();
        }
    }

}
