/*
 * A second SmartRefreshLayout load-more footer that behaves like AppRefreshFooter but inflates
 * layout_refresh_footer2. onFinish stops the animation at once rather than after a delay.
 * setLottieAnimation lets callers swap the animation asset. State flows the same way:
 * onStateChanged toggles between the hint text and the animation, onReleased starts playback, and
 * setNoMoreData switches to a bottom-line message. The noMoreData flag freezes later state-driven
 * updates.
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
import com.jalvetor.mutter.utils.AppUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class AppRefreshFooter2 extends FrameLayout implements RefreshFooter {

    /**
     * Resolved once at class load and shared by all instances.
     */
    private static final String refreshSuccessText = AppUtils.getString2(R.string.refresh_success_s);
    private static final String refreshFailedText = AppUtils.getString2(R.string.refresh_failed_s);
    private static final String bottomLineText = AppUtils.getString2(R.string.my_bottom_line);
    private static final String loadingText = AppUtils.getString2(R.string.loading);

    private TextView stateDescView;
    /**
     * Starts false; while true, onFinish returns 0 and onStateChanged changes nothing.
     */
    private boolean noMoreData;
    private LottieAnimationView animView;

    public AppRefreshFooter2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppRefreshFooter2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppRefreshFooter2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated without attaching so the XML root's layout params are generated, then added as
        // the only child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_footer2, this, false);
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

        // Starts playback on release; the Loading and LoadReleased branch below is what makes the
        // animation visible.
        animView.playAnimation();
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change updates the views, so repeated calls with the same value are no-ops.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                stateDescView.setText(bottomLineText);
                stateDescView.setVisibility(View.VISIBLE);
                animView.setVisibility(View.GONE);
            } else {
                stateDescView.setText(loadingText);
                // The text view's visibility is left as is; the next state change decides which
                // view shows.
                animView.setVisibility(View.VISIBLE);
            }

        }
        return true; //支持“没有更多数据”状态
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            // Stops immediately, so the animation is already halted during the 300 ms hold before
            // retraction.
            animView.cancelAnimation();
            // The layout waits this many milliseconds before springing the footer back.
            return 300;//延迟300毫秒之后再弹回
        }
        // With no more data there is no hold and the footer retracts at once.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!noMoreData) {
            // Unlisted states change nothing.
            switch (newState) {
                case None:
                case PullUpToLoad:
                    stateDescView.setVisibility(View.VISIBLE);
                    animView.setVisibility(View.GONE);
                    stateDescView.setText("上拉加载更多");
                    break;
                case Loading:
                case LoadReleased:
                    stateDescView.setVisibility(View.GONE);
                    animView.setVisibility(View.VISIBLE);
                    break;
                case ReleaseToLoad:
                    stateDescView.setVisibility(View.VISIBLE);
                    animView.setVisibility(View.GONE);
                    stateDescView.setText("是时候放手了");
                    break;


            }
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    @NonNull
    @Override
    public View getView() {
        return AppRefreshFooter2.this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the footer along with the dragged content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... primaryColors) {
    }

    /**
     * 设置加载的动画
     * @param assetName 动画资源名
     */
    public void setLottieAnimation(String assetName) {
        // The null check matters only if this is called before initView has run; the string is the
        // name of an asset that Lottie loads.
        if (animView != null) {
            animView.setAnimation(assetName);
        }
    }
}
