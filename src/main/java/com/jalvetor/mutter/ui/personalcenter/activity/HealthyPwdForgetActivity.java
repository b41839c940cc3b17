/*
 * Shows a static page for a forgotten healthy-mode password whose only handled control is the back
 * image: initData sets the status bar style and adds a throttled click listener, and accept turns
 * a tap on ivBack into onBackPressed.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class HealthyPwdForgetActivity extends BaseActivity implements Consumer<View> {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);

        ViewClickUtils.throttleClick(ivBack, this);
    }

    @Override
    public void accept(View view) throws Exception {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_healthy_pwd_foeget;
    }
}
