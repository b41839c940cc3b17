/*
 * Searches users either by a typed keyword or by filters passed in route data, and lists the
 * results with further pages loaded on demand. initData reads "search_mode": 0 shows the input
 * field. Any other value hides the field and asks the presenter at once for users by city, sex and
 * age range. A keyword search calls onInviteSent, and the load-more gesture calls
 * onInviteCancelled. The presenter answers through the UserListView callbacks, which hide the
 * loading animation, fill or extend results, and toggle the empty-state view. Tapping a row opens
 * that user's personal page.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.mvp.view.RoomInviteView;
import com.jalvetor.mutter.mvp.view.UserListView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.cp.presenter.UserSearchPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class UserSearchResultActivity extends BaseActivity implements io.reactivex.functions.Consumer<View>, UserListView {

    @BindView(R.id.img_back_id)
    ImageView mBack;

    @BindView(R.id.mResult)
    TextView mResult;

    @BindView(R.id.mSearchContent)
    EditText mSearchContent;

    @BindView(R.id.iv_deleta_input_id)
    ImageView mContentClear;

    @BindView(R.id.iv_right_search_id)
    ImageView mSearch;

    @BindView(R.id.mAvLoading)
    LottieAnimationView mAvLoading;

    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mFailedView)
    PagePlaceholderView mFailedView;

    private ResultAdapter adapter;
    /**
     * Null before the first non-empty page. onListLoaded replaces it, and onListMore appends to
     * it.
     */
    private List<UserInfo> results;

    /**
     * Created in initData as a UserSearchPresenter with this activity as its view. onDestroy
     * detaches the activity from it.
     */
    RoomInviteView presenter;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);

        presenter = new UserSearchPresenter(this);

        if (router.getRouteData().getInt("search_mode") == 0) {
            mResult.setVisibility(View.GONE);
            mSearchContent.setVisibility(View.VISIBLE);
            mSearch.setVisibility(View.VISIBLE);
            mAvLoading.setVisibility(View.GONE);
        } else {
            mResult.setVisibility(View.VISIBLE);
            mSearchContent.setVisibility(View.GONE);
            mSearch.setVisibility(View.GONE);
            String city = router.getRouteData().getString("search_city");
            // Missing filter values fall back to ages 0 to 100 and sex 0.
            int minAge = router.getRouteData().getInt("search_min_age", 0);
            int maxAge = router.getRouteData().getInt("search_max_age", 100);
            int sex = router.getRouteData().getInt("search_sex", 0);
            // The loading animation stays visible until one of the list callbacks hides it.
            mAvLoading.setVisibility(View.VISIBLE);
            presenter.onInviteUpdated(city, sex, minAge, maxAge);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResultAdapter();
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh stays off. Load-more is turned on only after a first page with data
        // arrives in onListLoaded.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // A load-more gesture asks the presenter for the next page through onRefresh.
        mRefreshLayout.setOnLoadMoreListener(this::onRefresh);
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds any text.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    mContentClear.setVisibility(View.GONE);
                } else {
                    mContentClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mSearchContent.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
        mFailedView.reset();
        mFailedView.setTextColor(R.color.color_ffffff);
        ViewClickUtils.throttleClick(mBack, this);
        ViewClickUtils.throttleClick(mSearch, this);
        ViewClickUtils.throttleClick(mContentClear, this);
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles the keyboard search action and the Enter key. Only the down event, or a null
        // event from the soft keyboard, searches, so one press sends one request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) performSearch();
            return true;
        }
        return false;
    }

    private void performSearch() {
        // Blank input only shows a prompt and sends no request.
        if (TextUtils.isEmpty(mSearchContent.getText())) {
            ToastUtils.showShortRes(R.string.please_input_search_content_s);
            return;
        }
        String text = mSearchContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            mSearchContent.setText("");
            ToastUtils.showShortRes(R.string.please_input_search_content_s);
            return;
        }
        mAvLoading.setVisibility(View.VISIBLE);
        // Old results are dropped and the list is refreshed before the request, so earlier rows do
        // not stay on screen while loading.
        results = null;
        adapter.notifyDataSetChanged();
        // The trimmed text is sent, and the answer arrives later through one of the UserListView
        // callbacks.
        presenter.onInviteSent(text);

    }

    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The next page comes back through onListMore or onListEmpty.
        presenter.onInviteCancelled();
    }

    @Override
    public void onListEmpty() {
        // Ends the load-more spinner as failed. results and the list stay as they were.
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onListRefresh() {
        // Only stops the loading animation and shows the empty-state view; it leaves results
        // untouched.
        mAvLoading.setVisibility(View.GONE);
        mFailedView.show();
    }

    @Override
    public void onListLoaded(List<UserInfo> data, boolean hasMore) {
        mAvLoading.setVisibility(View.GONE);
        // A null or empty first page shows the empty-state view. results keeps what it held, which
        // after performSearch is null.
        if (data == null || data.size() <= 0) {
            mFailedView.show();
        } else {
            results = data;
            mFailedView.hide();
            adapter.notifyDataSetChanged();
            // Load-more is enabled only once a page with data has arrived. hasMore is handed
            // straight to setNoMoreData.
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setNoMoreData(hasMore);
        }
    }

    @Override
    public void onListMore(List<UserInfo> data, boolean hasMore) {
        // Appends to the list set by onListLoaded, so that callback must have delivered data
        // first.
        results.addAll(data);
        adapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadMore(true);
        mRefreshLayout.setNoMoreData(hasMore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is stored as RoomInviteView, so it is cast to BasePresenter to detach this
        // view.
        if (presenter != null) {
            ((BasePresenter)presenter).removeView(this);
        }
    }

    @Override
    public void accept(View v) throws Exception {
        // Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.img_back_id:
                finish();
                break;
            case R.id.iv_right_search_id:
                performSearch();
                break;
            case R.id.iv_deleta_input_id:
                mSearchContent.setText("");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user_result_lay;
    }

    class ResultAdapter extends RecyclerView.Adapter<ResultViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
            // results is non-null here, because getItemCount returns 0 while it is null.
            holder.bind(results.get(position));
        }

        @Override
        public int getItemCount() {
            return results == null ? 0 : results.size();
        }

        @NonNull
        @Override
        public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ResultViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_user, parent, false));
        }
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headPic)
        AvatarView headPic;

        @BindView(R.id.iv_user_sex_id)
        ImageView sex;

        @BindView(R.id.tv_user_name_id)
        TextView name;

        @BindView(R.id.tv_user_address_id)
        TextView address;

        @BindView(R.id.tv_on_line_time_id)
        TextView activeTime;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(UserInfo info, View v) throws Exception {
            // Opens the tapped user's personal page through this activity's router, passing the
            // uid and the constant 2.
            RoomNavigator.openPersonalCenterInPage(UserSearchResultActivity.this.router, info.getUid(), 2);
        }

        @SuppressLint("SetTextI18n")
        public void bind(UserInfo userInfo) {
            headPic.loadAvatarWithBan(userInfo.getAvatar(), userInfo.getStatus(), userInfo.getHeadGearId());
            name.setText(userInfo.getUserName());
            // Any sex value other than 1 shows the female icon.
            sex.setImageResource(userInfo.getSex() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female);
            String addr;
            // The second line is the age text and the constellation, plus the city when set,
            // joined by middle dots.
            String age = String.format(AppUtils.getString2(R.string.age), DateUtils2.getAge(userInfo.getBirthday()));
            String constellation = DateUtils2.getConstellationByMillis(userInfo.getBirthday());
            if (TextUtils.isEmpty(userInfo.getCity())) {
                addr = age + "·" + constellation;
            } else {
                addr = age + "·" + constellation + "·" + userInfo.getCity();
            }
            address.setText(addr);
            // An invisible user shows a fixed label instead of the last-login time.
            if(userInfo.isInvisible()){
                activeTime.setText("隐身中");
            }else {
                String relTime = DateUtils2.getRelativeTime(userInfo.getLastLoginTime());
                activeTime.setText(String.format(AppUtils.getString2(R.string.time_last_active_s), relTime));
            }

            // The listener is set again on each bind, so a recycled row opens the user it now
            // shows.
            ViewClickUtils.throttleClick(itemView, v -> onItemClick(userInfo, v));
        }
    }
}
