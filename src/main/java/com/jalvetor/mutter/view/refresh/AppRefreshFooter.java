/*
 * A pull-up "load more" footer for SmartRefreshLayout that shows either a text hint or a Lottie
 * animation. The view comes from layout_refresh_footer. onStateChanged swaps between the text and
 * the animation depending on the state. onReleased starts playback, and onFinish stops it after a
 * delay and asks the layout to wait 300 ms before retracting. setNoMoreData switches to a
 * bottom-line message with the animation hidden; while that flag is set, state changes leave both
 * views untouched.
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

public class AppRefreshFooter extends FrameLayout implements RefreshFooter {

    /**
     * Resolved once when the class loads and shared by every instance, so these texts are fixed
     * from then on.
     */
    private static final String refreshSuccessText = AppUtils.getString2(R.string.refresh_success_s);
    private static final String refreshFailedText = AppUtils.getString2(R.string.refresh_failed_s);
    private static final String bottomLineText = AppUtils.getString2(R.string.my_bottom_line);
    private static final String loadingText = AppUtils.getString2(R.string.loading);

    private TextView stateDescView;
    /**
     * Starts false; it gates both onFinish and onStateChanged, so the no-more-data message is not
     * overwritten by pull states.
     */
    private boolean noMoreData;
    private LottieAnimationView animView;

    public AppRefreshFooter(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AppRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppRefreshFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflating with this as parent but attachToRoot false keeps the XML root's layout params,
        // and addView then attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_refresh_footer, this, false);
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
        // Playback starts on release; onStateChanged has already made the animation visible for
        // LoadReleased and Loading.
        animView.playAnimation();//播放动画
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on an actual change, so repeated calls with the same value do not reset the
        // text or visibility.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                stateDescView.setText(bottomLineText);
                stateDescView.setVisibility(View.VISIBLE);
                animView.setVisibility(View.GONE);
            } else {
                stateDescView.setText(loadingText);
                // stateDescView's visibility is not changed here; the next onStateChanged sets it
                // for the current state.
                animView.setVisibility(View.VISIBLE);
            }

        }
        // Returning true tells the layout that this footer handles the no-more-data state itself.
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            // The cancel runs 400 ms later, after the 300 ms hold returned below, so the animation
            // keeps playing while the footer retracts; the null check guards the delayed call.
            animView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (animView != null) {
                        animView.cancelAnimation();//停止动画
                    }
                }
            }, 400);

            // The returned value is how many milliseconds the layout waits before the footer
            // springs back.
            return 300;//延迟300毫秒之后再弹回
        }
        // In the no-more-data state there is no animation to stop and the footer retracts without
        // delay.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!noMoreData) {
            // States not listed here leave the views as they are.
            switch (newState) {
                case None://初始化
                case PullUpToLoad://上拉
                    stateDescView.setVisibility(View.VISIBLE);
                    animView.setVisibility(View.GONE);
                    stateDescView.setText("上拉加载更多");
                    break;
                case Loading://正在加载
                case LoadReleased://释放跳出
                    stateDescView.setVisibility(View.GONE);
                    animView.setVisibility(View.VISIBLE);
                    break;
                case ReleaseToLoad://释放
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
        return AppRefreshFooter.this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... primaryColors) {
    }

    /**
     * Gives callers direct access to the animation view, for example to change its animation or
     * playback.
     */
    public LottieAnimationView getIvRefreshIcon() {
        return animView;
    }

}
