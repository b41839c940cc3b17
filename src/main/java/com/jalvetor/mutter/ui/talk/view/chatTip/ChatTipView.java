/*
 * Chat notice banner with avatar, title, content and an extra section that one type value hides. A
 * SwipeDismissTouchListener on the container lets the user drag or fling the banner off
 * vertically. This class is the listener's callback, and a completed swipe removes the window view
 * immediately. Entry is a slide-in on the first measure after each attach, and dismiss(false)
 * slides the banner up and removes it 500 ms later.
 */
package com.jalvetor.mutter.ui.talk.view.chatTip;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * 飘窗ui
 */
public class ChatTipView extends FrameLayout implements SwipeDismissTouchListener.DragCallback {

    @BindView(R.id.iv_head_id)
    RoundImageView mIvPic;
    @BindView(R.id.tv_title_id)
    TextView mTvTitle;
    @BindView(R.id.tv_content_id)
    TextView mTvContent;
    @BindView(R.id.id_fl_container_id)
    FrameLayout mFlContainer;
    @BindView(R.id.ll_view_callback_id)
    LinearLayout mLlCallBack;

    /**
     * Passed unchanged to TalkActivity when the banner is tapped.
     */
    private String userId;
    private int type;
    /**
     * Reset on every attach, so a reused view plays the entry slide again.
     */
    private boolean mEntryAnimated;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ChatTipView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_top_tip, this, false);
        ButterKnife.bind(this, view);
        addView(view);
        // The listener returns false for touches it does not drag, so the click handler on
        // mFlContainer still receives taps.
        mFlContainer.setOnTouchListener(new SwipeDismissTouchListener(mFlContainer, this));
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setPic(String headPic) {
        ImageUtils.loadImageWithPlaceholder(getContext(), mIvPic, UrlUtils.resolveImageUrl(headPic), R.mipmap.ic_pic_default_oval);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void dismiss(boolean immediately) {
        if (!ChatTipView.this.isAttachedToWindow()) {
            return;
        }
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (immediately) {
            if (ChatTipView.this.isAttachedToWindow()) {
                wm.removeViewImmediate(ChatTipView.this);
            }
        } else {
            //取消点击事件接收
            mFlContainer.setClickable(false);
            // Slides the container up by its full measured height. Removal is scheduled for the
            // same 500 ms and rechecks attachment, in case an immediate dismiss already removed
            // the view.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mFlContainer, "translationY", 0, -getMeasuredHeight());
            animator.setInterpolator(new AnticipateOvershootInterpolator());
            animator.setDuration(500);
            animator.start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ChatTipView.this.isAttachedToWindow()) {
                        wm.removeViewImmediate(ChatTipView.this);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onDragStateChanged(View v, Boolean state) {

    }

    @Override
    public boolean canSwipe() {
        return true;
    }

    @Override
    public void onDismiss(View v) {
        // The swipe already animated the container away and collapsed it, so the window view is
        // removed without a second slide.
        dismiss(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mEntryAnimated = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mEntryAnimated) {
            return;
        }
        mEntryAnimated = true;
        //出现动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFlContainer, "translationY", -getMeasuredHeight(), 0);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    public void setType(int type) {
        this.type = type;
        // Only type 6 hides the extra section; every other value shows it.
        if (type != 6) {
            mLlCallBack.setVisibility(View.VISIBLE);
        } else {
            mLlCallBack.setVisibility(View.GONE);
        }
    }
}
