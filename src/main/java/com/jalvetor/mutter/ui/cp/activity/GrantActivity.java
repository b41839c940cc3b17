/*
 * Lets the user give a friend a title of at most six characters, clear an existing one, draw a
 * random one, or pick one from a tag list. The friend comes from the "friend_info" route data, and
 * a RandomNamePresenter does the requests. It reports back through PlayerRoomView methods: onError
 * fills the title field, onMembersLoaded fills the tag list, onEnterRoom and onRefresh close the
 * screen, and onStatusChanged and onSeatChanged show failures. TitleManager titles are loaded in
 * initData and cleared in onDestroy.
 */
package com.jalvetor.mutter.ui.cp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.manager.TitleManager;
import com.jalvetor.mutter.mvp.view.GameView;
import com.jalvetor.mutter.mvp.view.PlayerRoomView;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.cp.presenter.RandomNamePresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GrantActivity extends BaseActivity implements Consumer<View>, PlayerRoomView {

    @BindView(R.id.tv_name_id)
    TextView mName;
    @BindView(R.id.et_title_id)
    EditText mTitle;
    @BindView(R.id.ivRandom)
    ImageView mRandom;
    @BindView(R.id.tag_layout_id)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_grant_title_id)
    TextView mGrantTitle;
    @BindView(R.id.tv_cancel_title_id)
    TextView mCancelTitle;

    @BindView(R.id.tvCount)
    TextView tvCount;

    UserInfo user;

    TagAdapter adapter;

    List<String> titleList;

    GameView presenter;

    /**
     * True only when the friend already has a title; refreshViews then shows the cancel button.
     */
    boolean hasDesignation = false;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        TitleManager.getInstance().loadTitles();
        // Clicks on these three views all go to accept(View), this activity being the Consumer.
        ViewClickUtils.throttleClick(mRandom, this);
        ViewClickUtils.throttleClick(mGrantTitle, this);
        ViewClickUtils.throttleClick(mCancelTitle, this);

        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Calling setText here runs this watcher again. For example, pasting "abcdefgh" cuts
            // it to "abcdef", puts the cursor at 6 and shows a toast. The second pass sees 6
            // characters and takes the else branch, so the counter still reads "6/6".
            @Override
            public void afterTextChanged(Editable s) {
                String text = mTitle.getText().toString();
                if (text.length() > 6) {
                    tvCount.setText("6/6");
                    mTitle.setText(text.substring(0, 6));
                    mTitle.setSelection(6);
                    ToastUtils.showShortRes(R.string.text_title_length_limit_s);
                } else {
                    tvCount.setText(text.length() + "/6");
                }
            }
        });

        // Without friend info the screen cannot work, so it toasts and finishes. The return keeps
        // user from being read while null below.
        FriendRelationshipInfo info = (FriendRelationshipInfo) router.getRouteData().getSerializable("friend_info");
        if (null == info) {
            ToastUtils.showShortRes(R.string.data_err);
            finish();
            return;
        }
        user = info.getUserInfo().toUserInfo();
        // A title the friend already has is shown for editing, with the cursor at its end.
        if (!TextUtils.isEmpty(info.getFromDesignation())) {
            hasDesignation = true;
            String designation = info.getFromDesignation();
            mTitle.setText(designation);
            mTitle.setSelection(designation.length());
        }
        refreshViews();
        presenter = new RandomNamePresenter(this);
        // Called once when the screen opens, after the friend and views are set up.
        presenter.onGameEnd();
    }

    private void refreshViews() {
        mName.setText(user.getUserName());
        if(hasDesignation){
            mCancelTitle.setVisibility(View.VISIBLE);
        } else {
            mCancelTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TitleManager.getInstance().clearTitles();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grant_title_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    public void accept(View v) throws Exception {
        int id = v.getId();
        if (id == R.id.ivRandom) {
            presenter.onGameStart();
        }else if (id == R.id.tv_grant_title_id) {
            // An empty title is refused here, before any loading dialog or request.
            if (TextUtils.isEmpty(mTitle.getText().toString())) {
                ToastUtils.showShortRes(R.string.text_title_empty_s);
                return;
            }
            FullScreenLoadingDialog.getInstance(this).show();
            presenter.onGameResult(user.getUid(), mTitle.getText().toString());
        }else if (id == R.id.tv_cancel_title_id) {
            // Clearing a title needs confirmation first. The request is sent only from
            // onItemClick, and cancelling does nothing.
            AppUtils.showSingleActionDialog(
                    this, AppUtils.getString2(R.string.cancel_title_confirm),
                    "确定",
                    new ListDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(ListDialog.ListItem item, int pos) {
                            FullScreenLoadingDialog.getInstance(GrantActivity.this).show();
                            presenter.onGameRound(user.getUid());
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onError(String name) {
        if (!TextUtils.isEmpty(name)){
            mTitle.setText(name);
            mTitle.setSelection(name.length());
        } else {
            mTitle.setText("");
        }
    }

    @Override
    public void onMembersLoaded(List<String> t) {
        // A null or empty list returns early, so the tag list already shown stays as it is.
        if (null == t || t.size() == 0) {
            return;
        }
        titleList = t;
        adapter = new TagAdapter(titleList);
        mFlowLayout.setAdapter(adapter);
    }

    @Override
    public void onEnterRoom() {
        finish();
    }

    @Override
    public void onLeaveRoom() {

    }

    @Override
    public void onRefresh() {
        finish();
    }

    @Override
    public void onStatusChanged(int code) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        int stringRes = R.string.request_failed_s;
        ToastUtils.showShortText(String.format(AppUtils.getString2(stringRes), code));
    }

    @Override
    public void onSeatChanged(int code) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        // Codes 30010 and 30016 each get their own message. Any other code falls back to the
        // generic formatted failure message.
        if (code == 30010) {
            ToastUtils.showShortText(getString(R.string.title_max_desc_s));
        } else if (code == 30016) {
            ToastUtils.showShortText(getString(R.string.title_contain_key_desc_s));
        } else {
            int stringRes = R.string.request_failed_s;
            ToastUtils.showShortText(String.format(AppUtils.getString2(stringRes), code));
        }

    }

    /**
     * Shows each title string as an inflated TextView tag. Selecting a tag copies its text into
     * the title field, where the six-character watcher still applies.
     */
    class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<String> {

        public TagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Inflated with a null parent, so the layout's own root layout params are not applied
            // here.
            TextView tv = (TextView) getLayoutInflater()
                    .inflate(R.layout.item_used_title_part,
                            null, false);
            tv.setText(s);
            return tv;
        }

        @Override
        public void onSelected(int position, View view) {
            String text = ((TextView) view).getText().toString();
            mTitle.setText(text);
            mTitle.setSelection(text.length());
        }
    }

}
