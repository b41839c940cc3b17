/*
 * A top pop-up card for one paper aircraft, with a head picture, nickname, sex icon and a fetch
 * button whose label also shows the countdown. The constructor inflates the layout, binds the
 * child views, and lets a finished swipe on the container remove the card at once. The first
 * measure slides the card down from above its own height. dismiss() either removes the card
 * immediately or slides it up first. The key and the show time are only stored here for the
 * manager to read.
 */
package com.jalvetor.mutter.ui.talk.view.paperaircraft;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.talk.view.chatTip.SwipeDismissTouchListener;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.view.RoundImageView;

public class PaperAircraftTipView extends FrameLayout implements SwipeDismissTouchListener.DragCallback {

    /**
     * Package-private so the manager can attach click handlers to ivClose and tvGet, and so the
     * binding class can assign these fields.
     */
    @BindView(R.id.ivPaperAircraftClose)
    ImageView ivClose;
    @BindView(R.id.id_fl_container_id)
    FrameLayout mFlContainer;
    @BindView(R.id.rivPaperAircraftHeadPic)
    RoundImageView ivHeadPic;
    @BindView(R.id.tvPaperAircraftName)
    TextView tvName;
    @BindView(R.id.tvPaperAircraftDes)
    TextView tvDes;
    @BindView(R.id.ivPaperAircraftSex)
    ImageView ivSex;
    @BindView(R.id.tvPaperAircraftGet)
    TextView tvGet;
    /**
     * Countdown length in milliseconds; the manager reads it when it starts its timer.
     */
    private long showTime = 3000;
    private String key;
    /**
     * Set once and never cleared, so a view instance slides in only the first time it is measured,
     * even if it is added again.
     */
    private boolean mEnterAnimated;

    public PaperAircraftTipView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_paper_aircraft_tip, this, false);
        ButterKnife.bind(this, view);
        addView(view);
        // A completed swipe calls onDismiss, which removes the view without the exit animation.
        mFlContainer.setOnTouchListener(new SwipeDismissTouchListener(mFlContainer, this));
    }

    /**
     * 消失动画
     */
    public void dismiss(boolean immediately) {
        // A view that is already detached, whether by a swipe or an earlier dismiss, is left
        // alone, so a second call does not try to remove it again.
        if (!isAttachedToWindow()) {
            return;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (immediately) {
            if (isAttachedToWindow()) {
                wm.removeViewImmediate(PaperAircraftTipView.this);
            }
            return;
        }
        mFlContainer.setClickable(false);
        // Moves from 0 to minus the measured height. For example, a 240 px card goes from 0 to
        // -240 px, ending fully above the top edge.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(mFlContainer, "translationY", 0, -getMeasuredHeight());
        outAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        outAnimator.setDuration(500);
        outAnimator.start();

        // Removal waits as long as the 500 ms animation. The check inside skips it if the view was
        // already removed in the meantime.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAttachedToWindow()) {
                    wm.removeViewImmediate(PaperAircraftTipView.this);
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
        // Slide-in from minus the measured height runs on the first measure pass only.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mEnterAnimated) {
            return;
        }
        mEnterAnimated = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFlContainer, "translationY", -getMeasuredHeight(), 0);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void onDragStateChanged(View dragView, Boolean isDrag) {

    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        // Zero falls back to the 3000 ms default: setShowTime(0) keeps 3000 and setShowTime(5000)
        // stores 5000.
        this.showTime = showTime == 0 ? 3000 : showTime;
    }

    public void setCountDownText(String s) {
        tvGet.setText(s);
    }

    public void setHeadPic(String headPic) {
        ImageUtils.loadImageWithPlaceholder(getContext(), ivHeadPic, UrlUtils.resolveImageUrl(headPic), R.mipmap.ic_pic_default_oval);
    }

    public void setNickname(String name) {
        tvName.setText(name);
    }

    public void setSex(int sex) {
        // 2 picks the woman icon and any other value the man icon; 0 then hides the icon. For
        // example, 1 shows the man icon and 0 shows nothing.
        int res = sex == 2 ? R.mipmap.ic_paper_aircraft_woman : R.mipmap.ic_paper_aircraft_man;
        ivSex.setImageResource(res);
        if (sex == 0) {
            ivSex.setVisibility(GONE);
        } else {
            ivSex.setVisibility(VISIBLE);
        }
    }
}
