/*
 * Filters the current friend list by a typed keyword and shows the matches, with the keyword
 * highlighted in each name. initData wires the input field, the back, clear and search buttons,
 * and the list adapter. The keyboard search action and the search button both run performSearch.
 * performSearch sets keyword, filters FriendManager's friends into results, and refreshes the
 * list. The adapter then reads results, and each row reads keyword. Tapping a row either returns
 * the friend's uid to the caller, when started through startForResult, or opens a chat with that
 * friend.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.KeyboardUtils2;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.PagePlaceholderView;

import java.util.ArrayList;
import java.util.List;

public class SearchAroundActivity extends BaseActivity implements io.reactivex.functions.Consumer<View> {

    @BindView(R.id.et_input_top_id)
    EditText mSearchContent;

    @BindView(R.id.img_back_id)
    ImageView mBack;

    @BindView(R.id.iv_delete_id_id)
    ImageView mClear;

    @BindView(R.id.iv_right_search_id)
    ImageView mSearch;

    @BindView(R.id.recyclerview_id)
    RecyclerView mRecyclerView;

    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;

    private ResultAdapter adapter;
    /**
     * Stays null until a search finds at least one match; the adapter treats null as an empty
     * list.
     */
    private List<FriendRelationshipInfo> results;
    /**
     * Holds the last trimmed query. Rows use it to find the substring to highlight, so it must be
     * set before the adapter refreshes.
     */
    private String keyword;
    /**
     * True only when started through startForResult. It decides whether a row tap returns a result
     * or opens a chat.
     */
    private boolean forReturn = false;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The extra defaults to false, so a plain start opens chats on tap.
        forReturn = getIntent().getBooleanExtra("forReturn", false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResultAdapter();
        mRecyclerView.setAdapter(adapter);
        mSearchContent.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds any text, including plain
                // spaces.
                if(TextUtils.isEmpty(editable.toString())){
                    mClear.setVisibility(View.GONE);
                }else {
                    mClear.setVisibility(View.VISIBLE);
                }

            }
        });
        // All three buttons route to accept, with repeated taps throttled.
        ViewClickUtils.throttleClick(mBack, this);
        ViewClickUtils.throttleClick(mSearch, this);
        ViewClickUtils.throttleClick(mClear, this);
        // The empty-state view stays hidden until a search finds nothing.
        mFailedView.hide();
        mSearchContent.requestFocus();
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles both the keyboard's search action and a hardware Enter key. Enter sends a down
        // event and an up event. Only the down event, or a null event from the soft keyboard
        // action, starts a search, so one press searches once. Both events are consumed either
        // way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) performSearch();
            return true;
        }
        return false;
    }

    private void performSearch() {
        KeyboardUtils2.hideSoftInput(mSearchContent);
        // An empty field only shows a prompt, and the earlier results stay on screen.
        if (TextUtils.isEmpty(mSearchContent.getText())) {
            ToastUtils.showShortRes(R.string.please_input_search_content_s);
            return;
        }
        String text = mSearchContent.getText().toString().trim();
        // A query of only spaces, such as three blanks, trims to empty. The field is then cleared
        // and the prompt shown.
        if (TextUtils.isEmpty(text)) {
            mSearchContent.setText("");
            ToastUtils.showShortRes(R.string.please_input_search_content_s);
            return;
        }

        keyword = text;
        // results is cleared before filtering. A search with no matches therefore empties the list
        // instead of leaving the previous rows.
        results = null;

        List<FriendRelationshipInfo> friends = FriendManager.getInstance().getFriends();
        List<FriendRelationshipInfo> items;
        // With no friends loaded, the list is emptied and the empty-state view is shown.
        if (friends == null || friends.size() == 0) {
            adapter.notifyDataSetChanged();
            mFailedView.show();
        } else {
            items = new ArrayList<>();
            for (FriendRelationshipInfo info : friends) {
                // The tag is matched when one is set, otherwise the user name. bind makes the same
                // choice, so the text it highlights is the text that matched.
                String name = info.getTags();
                if (TextUtils.isEmpty(name)) {
                    name = info.getUserInfo().getUserName();
                }
                // This is a case-insensitive substring match: keyword "an" matches both "Annie"
                // and "Dan".
                if (name.toLowerCase().contains(keyword.toLowerCase())) {
                    items.add(info);
                }
            }
            if (items.size() == 0) {
                adapter.notifyDataSetChanged();
                mFailedView.show();
            } else {
                // results is assigned before notifyDataSetChanged so that the adapter reads the
                // new count.
                results = items;
                mFailedView.hide();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null activity is ignored. The caller later receives the picked friend's uid in the "uid"
     * extra, with RESULT_OK.
     */
    public static void startForResult(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SearchAroundActivity.class);
        intent.putExtra("forReturn", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void accept(View v) throws Exception {
        // Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.img_back_id:
                finish();
                break;
            case R.id.iv_delete_id_id:
                // Clearing the text also hides the clear button, through the text watcher.
                mSearchContent.setText("");
                break;
            case R.id.iv_right_search_id:
                performSearch();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friend_lay;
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
        @BindView(R.id.iv_head_id)
        AvatarView picture;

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

        private void onItemClick(FriendRelationshipInfo info, View v) throws Exception {
            // Returning a result finishes this screen. Otherwise the screen stays open under the
            // chat.
            if (forReturn) {
                Intent intent = new Intent();
                intent.putExtra("uid", info.getUid());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                TalkActivity.start(SearchAroundActivity.this, String.valueOf(info.getUid()), "搜索好友");
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(FriendRelationshipInfo info) {
            picture.loadAvatarWithBan(info.getUserInfo().getAvatar(), info.getUserInfo().getStatus(), info.getUserInfo().getHeadGearId());


            // The label is chosen the same way as in performSearch, so keyword is expected to
            // occur in it.
            String label = info.getTags();
            if (TextUtils.isEmpty(label)) {
                label = info.getUserInfo().getUserName();
            }

            // highlight the part of the name that matches the search keyword
            int index = label.toLowerCase().indexOf(keyword.toLowerCase());
            // Splits the label around its first case-insensitive match. For label "Annie" and
            // keyword "nn", index is 1, which gives head "A", mid "nn" and tail "ie". mid keeps
            // the label's own casing.
            String head = label.substring(0, index);
            String mid = label.substring(index, index + keyword.length());
            String tail = label.substring(index + keyword.length());

            SpannableStringBuilder sb = new SpannableStringBuilder(head + mid + tail);
            // Head and tail are drawn white and the match in the accent color. Together the three
            // spans cover the whole label from start to end.
            sb.setSpan(new ForegroundColorSpan(AppUtils.getColor2(R.color.colorWhite)), 0, head.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(AppUtils.getColor2(R.color.color_8862F5)), head.length(), head.length() + mid.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(AppUtils.getColor2(R.color.colorWhite)), head.length() + mid.length(), label.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            name.setText(sb);



            // Any sex value other than 1 shows the female icon.
            sex.setImageResource(info.getUserInfo().getSex() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female);
            String addr;
            // The second line is the age text and the constellation, plus the city when one is
            // set, joined by middle dots.
            String age = String.format(AppUtils.getString2(R.string.age), DateUtils2.getAge(info.getUserInfo().getBirthday()));
            String constellation = DateUtils2.getConstellationByMillis(info.getUserInfo().getBirthday());
            if (TextUtils.isEmpty(info.getUserInfo().getCity())) {
                addr = age + "·" + constellation;
            } else {
                addr = age + "·" + constellation + "·" + info.getUserInfo().getCity();
            }
            address.setText(addr);
            // A user hiding their online state shows a fixed label instead of the last-login time.
            if(info.getUserInfo().isOnlineHidden()){
                activeTime.setText("隐身中");
            }else {
                String relTime = DateUtils2.getRelativeTime(info.getUserInfo().getLastLoginTime());
                activeTime.setText(String.format(AppUtils.getString2(R.string.time_last_active_s), relTime));
            }
            // The listener is set again on each bind, so it captures the friend this recycled row
            // now shows.
            ViewClickUtils.throttleClick(itemView, v -> onItemClick(info, v));
        }
    }

}
