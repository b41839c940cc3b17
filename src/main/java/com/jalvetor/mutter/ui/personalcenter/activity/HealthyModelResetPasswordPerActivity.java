/*
 * Runs a two-page verification flow: page 0 holds PhonePerFragment and page 1 holds
 * BindByPhoneCodeFragment, both inside ResetPagerAdapter. sendCode and onResendCode ask
 * ExchangePresenter to submit; hideAction then moves to page 1 and passes the session user's phone
 * to the code fragment. onSubmitCode passes the entered code to the presenter, and the ActionView
 * callbacks either report a wrong code and clear the inputs, or show a toast and close the screen.
 * Each presenter request shows the full-screen loading dialog, and most callbacks dismiss it.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.BaseBaseActivity;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.personalcenter.contract.ActionView;
import com.jalvetor.mutter.personalcenter.presenter.ExchangePresenter;
import com.jalvetor.mutter.ui.personalcenter.fragment.PhonePerFragment;
import com.jalvetor.mutter.ui.register.fragment.BindByPhoneCodeFragment;
import com.jalvetor.mutter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthyModelResetPasswordPerActivity
        extends BaseBaseActivity<ExchangePresenter>
        implements BindByPhoneCodeFragment.CodeCallback
        , ActionView {

    /**
     * Kept as fields so that initView, sendCode and the callbacks reach the same instances the
     * adapter shows.
     */
    private PhonePerFragment phoneFragment;

    private BindByPhoneCodeFragment codeFragment;

    @BindView(R.id.viewpager_id)
    ViewPager viewPager;

    /**
     * Created once per activity instance; the order of its list fixes the page indices that
     * hideAction and onBackPressed use.
     */
    ResetPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        // New fragments are made first and then replaced by any that the fragment manager already
        // holds, so after recreation the adapter uses the restored instances.
        phoneFragment = PhonePerFragment.newInstance(this);
        codeFragment = BindByPhoneCodeFragment.newInstance(this, 0, false);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhonePerFragment) {
                phoneFragment = (PhonePerFragment) fragment;
            } else if (fragment instanceof BindByPhoneCodeFragment) {
                codeFragment = (BindByPhoneCodeFragment) fragment;
            }
        }
        if (pagerAdapter == null) {
            pagerAdapter = new ResetPagerAdapter(getSupportFragmentManager(), phoneFragment, codeFragment);
            viewPager.setAdapter(pagerAdapter);
        }

        // On every page change the soft keyboard is toggled after a 300 ms delay.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable can run after unbinding has cleared viewPager, so it
                        // returns early instead of using null.
                        if (null == viewPager) {
                            return;
                        }
                        InputMethodManager inputManager = (InputMethodManager) viewPager.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 300);

            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Refuses while the code fragment is still counting down, so repeated taps do not send new
     * requests; otherwise it shows loading and submits.
     */
    public void sendCode(String phone) {
        if (codeFragment.isCountingDown()) {       // 当前处于倒计时状态
            ToastUtils.showShortText("请在一分钟后重试");
        } else {
            FullScreenLoadingDialog.getInstance(this).show();
            presenter.submit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_healthy_model_reset_password_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    /**
     * Only dismisses the loading dialog; the type value is not used.
     */
    @Override
    public void showActionCount(int type) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onSubmitCode(String phone, String code, int voiceStatus) {
        presenter.submitCode(code);
        FullScreenLoadingDialog.getInstance(this).show();
    }

    @Override
    public void showActionEmpty() {
        ToastUtils.showShortRes(R.string.text_close_healthy_model_s);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (viewPager != null
                && viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0, true);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter.destroyFragments();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pagerAdapter != null && viewPager != null && pagerAdapter.getCount() > 0) {
            pagerAdapter.getItem(viewPager.getCurrentItem()).onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pagerAdapter != null && viewPager != null && pagerAdapter.getCount() > 0) {
            pagerAdapter.getItem(viewPager.getCurrentItem()).onResume();
        }
    }

    @Override
    public void showActionState(int state) {
        ToastUtils.showShortRes(R.string.input_verification_code_error);
        codeFragment.clearCodeInputs();
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onResendCode(String phone) {
        presenter.submit();
        FullScreenLoadingDialog.getInstance(this).show();
    }

    @Override
    public void hideAction() {
        ToastUtils.showShortText("验证码发送成功！");
        viewPager.setCurrentItem(1, true);
        codeFragment.sendCode(UserSessionManager.getInstance().getUser().phone);
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    /**
     * Holds exactly two fragments in a fixed order, the phone page at 0 and the code page at 1.
     */
    static class ResetPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments = new ArrayList<>();

        public ResetPagerAdapter(FragmentManager fm
                , PhonePerFragment phoneFragment
                , BindByPhoneCodeFragment codeFragment) {
            super(fm);
            fragments.add(phoneFragment);
            fragments.add(codeFragment);
        }

        public void destroyFragments() {
            if (fragments != null) {
                for (BaseFragment fragment : fragments) {
                    fragment.onDestroy();
                }
            }
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
