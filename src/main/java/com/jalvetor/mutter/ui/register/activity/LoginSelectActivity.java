/*
 * Lists the accounts passed in through the router and logs in with the one the user taps. initData
 * first puts the passed token into the session, then parses the JSON account list into users,
 * which the inner adapter reads by position. A tap calls select, which asks the server to pick
 * that account; on success it saves the token, logs the account in, opens home and closes this
 * screen. A failure only dismisses the loading dialog and shows a message, leaving the list in
 * place so the user can tap again.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServerApi;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Account choice after login (server status 20022: one phone number holds several accounts).
 * DATA_USER_LIST is the JSON list of the accounts and DATA_TOKEN the login token; picking one
 * selects it on the server (user_select) and logs in with it.
 */
public class LoginSelectActivity extends BaseActivity {
    /**
     * Filled once in initData before the adapter is set, and not changed after that, so the
     * adapter never needs to be notified.
     */
    private final List<User> users = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_select_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        // the login presenter hands these over in the router's bundle
        Bundle routeData = router.getRouteData();
        // Set before the list appears, so any later selectUser call happens after it; a missing or
        // empty token leaves the session's token as it was.
        String token = routeData != null ? routeData.getString("DATA_TOKEN") : null;
        if (!TextUtils.isEmpty(token)) {
            UserSessionManager.getInstance().setToken(token);
        }
        String json = routeData != null ? routeData.getString("DATA_USER_LIST") : null;
        if (!TextUtils.isEmpty(json)) {
            // A null parse result, or a missing or empty string, leaves the list empty, and the
            // screen shows no rows.
            List<User> list = JsonUtils.fromJsonArray(json, User.class);
            if (list != null) {
                users.addAll(list);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rvAccounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AccountAdapter());
    }

    private void select(User user) {
        // Shown here and dismissed in both callbacks, so each path must keep its dismiss or the
        // loading dialog stays on screen.
        FullScreenLoadingDialog.getInstance(this).show();
        ServerApi.selectUser(String.valueOf(user.uid), new ApiObserver<User>() {
            @Override
            public void onSuccess(User selected) {
                FullScreenLoadingDialog.getInstance(LoginSelectActivity.this).dismiss();
                // Reads back the session's current token, which is the one set in initData unless
                // something replaced it since, and hands it to saveToken.
                UserSessionManager.getInstance().saveToken(UserSessionManager.getInstance().getToken());
                // If the server returns no user, the tapped list entry is used instead.
                UserSessionManager.getInstance().login(selected != null ? selected : user, true);
                router.startActivity(HomeActivity.class);
                // Finishes after starting home, so pressing back does not return to the account
                // choice.
                finish();
            }

            @Override
            public void onError(ApiException e) {
                FullScreenLoadingDialog.getInstance(LoginSelectActivity.this).dismiss();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShortText(e.getMessage());
                } else {
                    // With no message, the error code is put into the request_failed_s format
                    // instead.
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), e.getCode()));
                }
            }
        });
    }

    private class AccountAdapter extends RecyclerView.Adapter<AccountHolder> {
        @NonNull
        @Override
        public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AccountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_select_account, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
            User user = users.get(position);
            holder.name.setText(user.userName);
            // For example, uid 1024 shows as "ID:1024".
            holder.uid.setText("ID:" + user.uid);
            ImageUtils.loadImageSized(LoginSelectActivity.this, holder.avatar, UrlUtils.resolveImageUrl(user.avatar), R.mipmap.ic_pic_default_oval);
            // The listener captures this row's user, so rebinding a recycled row replaces it with
            // the new row's user.
            holder.itemView.setOnClickListener(v -> select(user));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    /**
     * Static and holding only the three views, which are found once when a row is created rather
     * than on every bind.
     */
    private static class AccountHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView uid;

        AccountHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            name = itemView.findViewById(R.id.tvName);
            uid = itemView.findViewById(R.id.tvUid);
        }
    }
}
