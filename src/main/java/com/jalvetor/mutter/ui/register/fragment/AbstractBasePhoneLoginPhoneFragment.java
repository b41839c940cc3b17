/*
 * Abstract base for a phone-entry screen: keeps phone and activity fields for subclasses, takes
 * view clicks as a Consumer<View> whose accept subclasses write, and reports analytics page start
 * and end from onResume and onPause.
 */
package com.jalvetor.mutter.ui.register.fragment;

import android.view.View;

import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.ui.register.activity.AbstractBasePhoneLoginActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

/**
 * 手机号输入页面
 */
public abstract class AbstractBasePhoneLoginPhoneFragment extends BaseFragment implements Consumer<View> {
    String phone;

    AbstractBasePhoneLoginActivity activity;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindByPhoneInputFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindByPhoneInputFragment");
    }
}
