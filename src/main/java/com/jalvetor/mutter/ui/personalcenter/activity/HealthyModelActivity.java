/*
 * Runs the settings screen for a restricted "healthy" mode: it shows either the open or the closed
 * controls, sends taps on to dialogs or other screens, and reacts to the shared HealthViewModel.
 * initData wires everything up; each value from the view model's openStatusData goes to
 * onOpenStatusChanged, which stores the flag under HEALTH_OPEN_STATUS, marks HealthyHelper for
 * re-initialisation and calls refreshViews. The flag read at startup (wasOpen) is compared with
 * each new status, and any mismatch restarts the app through HealthyHelper. Loading and error
 * messages from the same view model become a full-screen dialog and toasts.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthCloseDialog;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthPwModifyDialog;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthPwSetDialog;
import com.jalvetor.mutter.ui.personalcenter.model.HealthViewModel;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class HealthyModelActivity extends BaseActivity implements Consumer<View> {
    @BindView(R.id.tv_model_status)
    TextView tvModelStatus;
    @BindView(R.id.tv_pw_forget)
    TextView tvPwForget;
    @BindView(R.id.tv_pw_reset)
    TextView tvPwReset;
    @BindView(R.id.tv_healthy_close)
    TextView tvHealthyClose;
    @BindView(R.id.tv_healthy_open)
    TextView tvHealthyOpen;
    @BindView(R.id.group_status_open)
    Group groupStatusOpen;
    @BindView(R.id.tv_healthy_hit)
    TextView tvHealthyHit;
    @BindView(R.id.ly_healthy_open)
    LinearLayout lyHealthyOpen;
    @BindView(R.id.ivCheckbox)
    ImageView ivCheckbox;
    @BindView(R.id.id_toolbar_id)
    BaseToolBar toolbar;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_agreement2)
    TextView tvAgreement2;
    @BindView(R.id.clHealthyMinority)
    ConstraintLayout clHealthyMinority;
    @BindView(R.id.clHealthy)
    ConstraintLayout clHealthy;


    /**
     * Each dialog is built on its first tap in accept, is reused afterwards, and is given the same
     * view model.
     */
    private HealthPwSetDialog pwSetDialog;
    private HealthPwModifyDialog pwModifyDialog;
    private HealthCloseDialog closeDialog;
    private HealthViewModel viewModel;

    /**
     * Current mode as last reported by openStatusData; it stays false until the view model emits a
     * value.
     */
    private boolean isOpen = false;
    /**
     * Mode that was stored when the screen started; it is set once in initData and is the baseline
     * that refreshViews compares against.
     */
    private boolean wasOpen;

    /**
     * Takes a Boolean from LiveData, so a null value would throw when it is unboxed. The flag is
     * stored before refreshViews runs, so it is already saved if refreshViews restarts the app.
     */
    private void onOpenStatusChanged(Boolean isOpen) {
        this.isOpen = isOpen;
        SpHelper.getInstance().putBoolean("HEALTH_OPEN_STATUS", this.isOpen);
        HealthyHelper.instance().setNeedInit();
        refreshViews();
    }

    /**
     * Same unboxing rule as above; it shows or hides the single dialog that getInstance(this)
     * returns for each emitted value.
     */
    private void showLoading(Boolean loading){
        if (loading) {
            FullScreenLoadingDialog.getInstance(this).show();
        } else {
            FullScreenLoadingDialog.getInstance(this).hide();
        }
    }

    /**
     * Open mode hides the opening form and the open button and shows the open-status group; closed
     * mode does the reverse, and the status text is set to match.
     */
    private void refreshViews() {
        if (this.isOpen) {
            lyHealthyOpen.setVisibility(View.GONE);
            groupStatusOpen.setVisibility(View.VISIBLE);
            tvHealthyOpen.setVisibility(View.GONE);
            tvModelStatus.setText(R.string.healthy_model_status_open);
        } else {
            lyHealthyOpen.setVisibility(View.VISIBLE);
            groupStatusOpen.setVisibility(View.GONE);
            tvHealthyOpen.setVisibility(View.VISIBLE);
            tvModelStatus.setText(R.string.healthy_model_status_close);
        }
        // Restart when the mode differs from the state the screen was opened with
        if (this.isOpen != wasOpen){
            HealthyHelper.instance().restartApp();
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Moves the toolbar below the status bar, but only when its parent is a ConstraintLayout;
        // other parents keep their margin.
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).topMargin = StatusBarUtils.getStatusBarHeight();
        }
        // Read before the observers are attached, so refreshViews compares against the state that
        // was stored when the screen was entered.
        wasOpen = SpHelper.getInstance().getBoolean("HEALTH_OPEN_STATUS");
        boolean healthModelIsMinority = HealthyHelper.instance().isHealthModelIsMinority();
        // The minority layout replaces the normal one only when the mode was already on and
        // HealthyHelper reports the minority case; otherwise the layout's default visibility
        // stays.
        if (wasOpen && healthModelIsMinority){
            clHealthy.setVisibility(View.GONE);
            clHealthyMinority.setVisibility(View.VISIBLE);
        }
        viewModel = new ViewModelProvider(this).get(HealthViewModel.class);
        setStatusBarStyle(104);

        // Every clickable view goes to accept through a throttle, with interval 500 for the
        // controls that open screens or dialogs and 100 for the checkbox and agreement links.
        ViewClickUtils.throttleClickWithInterval(tvPwForget, this, 500);
        ViewClickUtils.throttleClickWithInterval(tvPwReset, this, 500);
        ViewClickUtils.throttleClickWithInterval(tvHealthyClose, this, 500);
        ViewClickUtils.throttleClickWithInterval(tvHealthyOpen, this, 500);
        ViewClickUtils.throttleClickWithInterval(ivCheckbox, this, 100);
        ViewClickUtils.throttleClickWithInterval(tvAgreement, this, 100);
        ViewClickUtils.throttleClickWithInterval(tvAgreement2, this, 100);

        viewModel.errorMessage.observe(this,  msg -> {
            // Empty or null messages are dropped, so no blank toast appears.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShortText(msg);
            }
        });

        viewModel.openStatusData.observe(this, openStatus -> onOpenStatusChanged(openStatus));
        viewModel.loading.observe(this, loading -> showLoading(loading));

        // The hint is plain text followed by a span coloured color_7F5CFF across its whole length.
        tvHealthyHit.setText("根据国家相关法律规定,年龄小于18周岁的用户将默认进入青少年模式,并且暂不支持退出,如有疑问请关注微信公众号：");
        SpannableString ss=new SpannableString("示例应用");
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(ContextCompat
                .getColor(this,R.color.color_7F5CFF));
        ss.setSpan(colorSpan,0,ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHealthyHit.append(ss);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.ivCheckbox:
                // The checkbox's selected state is the agreement acceptance that the open button
                // checks.
                ivCheckbox.setSelected(!ivCheckbox.isSelected());
                break;
            case R.id.tv_agreement:
            case R.id.tv_agreement2:
                RoomNavigator.openWebPage(this, UrlUtils.getHostUrl("children_agreement"), null);
                break;
            case R.id.tv_pw_forget:
                router.startActivity(HealthyPwdForgetActivity.class);
                break;
            case R.id.tv_pw_reset:
                if (pwModifyDialog == null) {
                    pwModifyDialog = HealthPwModifyDialog.create(this, viewModel);
                }
                pwModifyDialog.show();
                break;
            case R.id.tv_healthy_close:
                if (closeDialog == null) {
                    closeDialog = HealthCloseDialog.create(this, viewModel);
                }
                closeDialog.show();
                break;
            case R.id.tv_healthy_open:
                // Opening requires the agreement box to be selected; otherwise a toast asks the
                // user to read and tick it, and no dialog is shown.
                if (!ivCheckbox.isSelected()) {
                    ToastUtils.showShortText("请阅读并勾选协议");
                } else {
                    if (pwSetDialog == null) {
                        pwSetDialog = HealthPwSetDialog.create(this, viewModel);
                    }
                    pwSetDialog.show();
                }
                break;

            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_healthy_model;
    }
}
