/*
 * A pull-down refresh header for SmartRefreshLayout, built from layout_refresh_header2. Unlike
 * AppRefreshHeader, it shows the hint text while idle or pulling and shows the Lottie animation
 * only once refreshing starts. onReleased starts playback. onFinish schedules the stop 300 ms
 * later and asks the layout to hold for the same 300 ms, so the animation runs until the header
 * begins to retract. setLottieAnimation lets callers replace the animation asset.
 */
package com.jalvetor.mutter.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class AppRefreshHeader2 extends FrameLayout implements RefreshHeader {

    private LottieAnimationView animView;
    private TextView stateDescView;

    public AppRefreshHeader2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppRefreshHeader2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppRefreshHeader2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated without attaching so the XML root's layout params are generated, then added as
        // the single child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header2, this, false);
        addView(view);

        animView = (LottieAnimationView) view.findViewById(R.id.view_anim_refresh_id);
        stateDescView = view.findViewById(R.id.tv_view_state_desc_id);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

        // Playback begins at release, while the animation is still hidden; it becomes visible when
        // the state reaches Refreshing.
        animView.playAnimation();//播放动画

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The delay equals the hold returned below, so the animation stops as the header starts
        // springing back.
        animView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animView.cancelAnimation();//停止动画
            }
        }, 300);

        return 300;//延迟300毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // The idle and pulling states share one branch: text shown, animation hidden.
            case None://初始
            case PullDownToRefresh://下拉
                stateDescView.setVisibility(View.VISIBLE);
                animView.setVisibility(View.GONE);
                stateDescView.setText("继续下拉刷新");
                break;
            case Refreshing://刷新中
                stateDescView.setVisibility(View.GONE);
                animView.setVisibility(View.VISIBLE);
                break;
            // Only the text changes; its visibility stays VISIBLE from the preceding pull state.
            case ReleaseToRefresh://释放刷新
                stateDescView.setText("最好的爱是手放开");
                break;
        }

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    @NonNull
    @Override
    public View getView() {
        return AppRefreshHeader2.this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the dragged content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... primaryColors) {
    }

    public void setLottieAnimation(String assetName) {
        // The null check matters only before initView has run; the string names an asset that
        // Lottie loads.
        if (animView != null) {
            animView.setAnimation(assetName);
        }
    }

}
