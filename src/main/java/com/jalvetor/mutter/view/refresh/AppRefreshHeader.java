/*
 * A pull-down refresh header for SmartRefreshLayout, built from layout_refresh_header. Its Lottie
 * animation is driven entirely from onStateChanged: it starts while pulling down, stays visible
 * while refreshing, and is stopped and reset when the state returns to None. The hint text is
 * hidden in each of those three states. onFinish only asks the layout to hold for 300 ms before
 * retracting.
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

public class AppRefreshHeader extends FrameLayout implements RefreshHeader {

    private LottieAnimationView animView;
    private TextView stateDescView;

    /**
     * Each constructor runs initView, so animView and stateDescView are set before any callback
     * from the layout.
     */
    public AppRefreshHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated without attaching so the XML root's layout params are kept, then added as this
        // frame's child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this, false);
        addView(view);

        animView = view.findViewById(R.id.view_anim_refresh_id);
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
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The animation is not stopped here; that happens when the state later returns to None.
        return 300;//延迟300毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None is the resting state, so the animation is stopped here for the next pull.
            case None:// 无状态
                stateDescView.setVisibility(View.GONE);
                animView.setVisibility(View.VISIBLE);
                stateDescView.setText("继续下拉刷新");
                animView.cancelAnimation();//停止动画
                break;
            case PullDownToRefresh://下拉刷新
                // Checked so that re-entering this state, such as after dragging back from
                // ReleaseToRefresh, does not call playAnimation again while it is already running.
                if (!animView.isAnimating()) {  //是否正在播放动画
                    animView.playAnimation();//播放动画
                }
                stateDescView.setVisibility(View.GONE);
                animView.setVisibility(View.VISIBLE);
                stateDescView.setText("继续下拉刷新");
                break;
            case Refreshing://刷新中
                stateDescView.setVisibility(View.GONE);
                animView.setVisibility(View.VISIBLE);
                break;
            // Only the text changes here; its visibility stays as the previous state left it,
            // which the None, pull and refreshing branches set to GONE.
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
        return AppRefreshHeader.this;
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

    /**
     * Exposes the animation view so callers can change or control it.
     */
    public LottieAnimationView getIvRefreshIcon() {

        return animView;
    }


}
