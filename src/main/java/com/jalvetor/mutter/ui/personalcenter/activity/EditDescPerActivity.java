/*
 * Edits the profile description. initData fills the editor from the route data, and the toolbar
 * save menu stays enabled only while the trimmed text is non-empty. onSaveClick stores the cleaned
 * text in newDesc, shows a loader and hands the text to the presenter. The presenter answers
 * through the DialogView callbacks. hideDialog commits newDesc to the session user and closes the
 * screen, while showDialogText only dismisses the loader and shows a toast.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.personalcenter.contract.DialogView;
import com.jalvetor.mutter.personalcenter.contract.ViewHelper;
import com.jalvetor.mutter.personalcenter.presenter.UserInfoPresenter;
import com.jalvetor.mutter.ui.personalcenter.event.RefreshSelfUserInfoEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑简介: the profile editor passes the current text under DATA_USER_DESC; saving posts it
 * through UserInfoPresenter, stores it on the session user and refreshes the own profile.
 */
public class EditDescPerActivity extends BaseActivity implements DialogView {
    private EditText descEdit;
    private UserInfoPresenter presenter;
    /**
     * Set by onSaveClick before the request is sent; hideDialog writes this value to the session
     * user, so that callback is only meaningful after a save.
     */
    private String newDesc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_desc_lay;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        presenter = new UserInfoPresenter(this);
        descEdit = findViewById(R.id.desc);
        String original = null;
        // Both the router and its route data are checked, so opening the screen without them
        // leaves original null and the editor empty.
        if (router != null && router.getRouteData() != null) {
            original = router.getRouteData().getString("DATA_USER_DESC");
        }
        // The editor shows its hint text when the user has no description yet.
        if (original != null && !original.equals(getString(R.string.input_desc_tip_s))) {
            descEdit.setText(original);
            // Puts the cursor after the last character, e.g. at 5 for "hello".
            descEdit.setSelection(original.length());
        }
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BaseToolBar toolBar = findViewById(R.id.id_toolbar_id);
                if (toolBar != null) {
                    // Whitespace-only text such as "   " trims to length 0 and disables the save
                    // menu.
                    toolBar.setMenuEnable(s.toString().trim().length() > 0);
                }
            }
        });
    }

    @Override
    protected void toolBarSetting(BaseToolBar toolBar) {
        toolBar.setMenuText(getString(R.string.save_s), v -> onSaveClick());
        toolBar.setMenuColor(R.color.color_242626);
    }

    private void onSaveClick() {
        // Line breaks are dropped, so "a\nb" is saved as "ab"; text made only of line breaks
        // becomes empty and is rejected below.
        newDesc = descEdit.getText().toString().replace("\n", "");
        if (TextUtils.isEmpty(newDesc.trim())) {
            ToastUtils.showShortFormatted("请输入内容");
            return;
        }
        FullScreenLoadingDialog.getInstance(this).show();
        presenter.showText(newDesc);
    }

    @Override
    public void hideDialog() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        // The session user is updated only in this callback, so a request that ends in
        // showDialogText leaves the old description in place.
        UserSessionManager.getInstance().getUser().desc = newDesc;
        EventBus.getDefault().post(new RefreshSelfUserInfoEvent());
        onBackPressed();
    }

    @Override
    public void showDialogText(int code, String text) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (TextUtils.isEmpty(text)) {
            // With no server message, the toast shows the request_failed_s pattern with the
            // numeric code filled in.
            ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        } else {
            ToastUtils.showShortFormatted(text);
        }
    }

    @Override
    public void showDialog() {
        ViewHelper.bindView(this);
    }
}
