/*
 * A top pop-up card announcing an uploaded music track, with its cover, a "title-singer" line and
 * its rank. The constructor inflates and binds the layout and attaches a swipe listener; a
 * finished swipe removes the card at once. Each attach to a window re-arms a slide-in that plays
 * on the next measure. dismiss() either removes the card immediately or slides it up for 500 ms
 * and then removes it.
 */
package com.jalvetor.mutter.ui.talk.view.recordtip;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.talk.view.chatTip.SwipeDismissTouchListener;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.view.RoundImageView;

public class RecordMusicUploadTipView extends FrameLayout implements SwipeDismissTouchListener.DragCallback {

    @BindView(R.id.id_fl_container_id)
    FrameLayout mFlContainer;
    @BindView(R.id.riv_upload_record_music_cover)
    RoundImageView mCover;
    @BindView(R.id.tv_upload_record_music_title)
    TextView tvTitle;
    @BindView(R.id.tv_upload_record_music_rank)
    TextView tvRank;

    /**
     * True once the slide-in for the current attachment has started.
     */
    private boolean mSlideInStarted;

    public RecordMusicUploadTipView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_upload_record_music_tip, this, false);
        ButterKnife.bind(this, view);
        addView(view);
        // A finished swipe ends in onDismiss, which removes the view with no exit animation.
        mFlContainer.setOnTouchListener(new SwipeDismissTouchListener(mFlContainer, this));
    }

    /**
     * 消失动画
     */
    public void dismiss(boolean immediately) {
        // Does nothing for a view that is already detached, so dismissing twice does not try to
        // remove it again.
        if (!isAttachedToWindow()) {
            return;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (immediately) {
            if (isAttachedToWindow()) {
                wm.removeViewImmediate(RecordMusicUploadTipView.this);
            }
            return;
        }
        mFlContainer.setClickable(false);
        // Slides up from 0 by the measured height. For example, a 200 px card ends at -200 px,
        // just above the top edge.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(mFlContainer, "translationY", 0, -getMeasuredHeight());
        outAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        outAnimator.setDuration(500);
        outAnimator.start();

        // Removal waits the same 500 ms as the animation, on the current thread's looper, and is
        // skipped if the view was removed in the meantime.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAttachedToWindow()) {
                    wm.removeViewImmediate(RecordMusicUploadTipView.this);
                }
            }
        }, 500);
    }

    @Override
    public void onDismiss(View v) {
        this.dismiss(true);
    }

    @Override
    public boolean canSwipe() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Slide-in from minus the measured height runs on the first measure pass after attaching.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mSlideInStarted) {
            return;
        }
        mSlideInStarted = true;

        ObjectAnimator animator = ObjectAnimator.ofFloat(mFlContainer, "translationY", -getMeasuredHeight(), 0);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arming here means a card that is removed and added again plays its slide-in again.
        mSlideInStarted = false;
    }

    @Override
    public void onDragStateChanged(View dragView, Boolean isDrag) {

    }

    public void setCover(String cover) {
        ImageUtils.loadProcessedImage(getContext(), mCover, UrlUtils.resolveImageUrl(cover));
    }

    @SuppressLint("SetTextI18n")
    public void setTitle(String title, String singer) {
        // Joins the two with a hyphen: title A and singer B give "A-B".
        tvTitle.setText(title + "-" + singer);
    }

    @SuppressLint("SetTextI18n")
    public void setRank(int rank) {
        // Rank 3 is shown as "第 3 名".
        tvRank.setText("第 " + rank + " 名");
    }
}
