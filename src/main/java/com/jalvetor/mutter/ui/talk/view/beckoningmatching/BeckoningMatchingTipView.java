/*
 * Floating matching tip content with two avatars, a percentage in a custom font, up to four tag
 * chips, a close button and a talk button; the manager wires up the two buttons. init inflates the
 * layout and binds the fields, and the setters fill in content before the view is added to a
 * window. The first measure pass plays a slide-in. dismiss either removes the view from its window
 * at once, or slides it out first and removes it 500 ms later.
 */
package com.jalvetor.mutter.ui.talk.view.beckoningmatching;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.view.RoundImageView;

import java.util.List;

public class BeckoningMatchingTipView extends FrameLayout {

    /**
     * Package-private, so the binding class and the manager can reach these fields directly.
     */
    @BindView(R.id.iv_beckoning_matching_tip_left_head_pic)
    RoundImageView ivHeadPicLeft;
    @BindView(R.id.iv_beckoning_matching_tip_right_head_pic)
    RoundImageView ivHeadPicRight;
    @BindView(R.id.iv_beckoning_matching_tip_close)
    ImageView ivClose;
    @BindView(R.id.tv_beckoning_matching_tip_percent)
    TextView tvPercent;
    @BindView(R.id.ll_beckoning_matching_tags)
    LinearLayout llTags;
    @BindView(R.id.tv_beckoning_matching_tip_to_talk)
    TextView tvToTalk;
    @BindView(R.id.cl_beckoning_matching_bg)
    ConstraintLayout mClContainer;

    /**
     * Handed to TalkActivity when the talk button is tapped; stays 0 unless set.
     */
    private int toUserId;
    /**
     * Set on the first measure, so the slide-in plays only once for each instance.
     */
    private boolean mEntryAnimated;

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public BeckoningMatchingTipView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private Typeface loadTypeface(Context context, String path) {
        // Creates a new Typeface from the assets on each call; the path is relative to the assets
        // folder.
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    /**
     * Stored in milliseconds; the manager reads it through getShowTime as the auto-dismiss delay.
     */
    private long showTime = 3000;


    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        // Inflated with attachToRoot false so the layout keeps its own parameters, then added as
        // the single child once binding is done.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_beckoning_matching_tip, this, false);
        ButterKnife.bind(this, view);
        // Must come after bind, because bind is what fills in tvPercent.
        tvPercent.setTypeface(loadTypeface(context, "font/score_type.ttf"));

        addView(view);
    }

    private void addTag(String tag, LinearLayout ll) {
        TextView textView = new TextView(getContext());
        //设置字体大小
        textView.setTextSize(11);
        //设置字体颜色
        textView.setTextColor(AppUtils.getColor2(R.color.color_8083FF));
        //设置背景
        textView.setBackgroundResource(R.drawable.rectangle_ffffff_60_r10);
        //添加文字
        textView.setText(tag);
        //设置内边距
        textView.setPadding(DisplayUtils.dp2px(7),
                DisplayUtils.dp2px(2),
                DisplayUtils.dp2px(7),
                DisplayUtils.dp2px(2));
        ll.addView(textView);

    }

    public void dismiss(boolean immediately) {
        // Once the view has left its window there is nothing to do, so repeated calls have no
        // effect.
        if (!BeckoningMatchingTipView.this.isAttachedToWindow()) {
            return;
        }
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (immediately) {
            if (BeckoningMatchingTipView.this.isAttachedToWindow()) {
                wm.removeViewImmediate(BeckoningMatchingTipView.this);
            }
        } else {
            //取消点击事件接收
            mClContainer.setClickable(false);
            // Slides the container up by its whole measured height, so it ends just above the top
            // edge.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mClContainer, "translationY", 0, -getMeasuredHeight());
            animator.setInterpolator(new AnticipateOvershootInterpolator());
            animator.setDuration(500);
            animator.start();
            // Removal is scheduled for the same 500 ms as the slide. It rechecks attachment
            // because an immediate dismiss may have removed the view in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BeckoningMatchingTipView.this.isAttachedToWindow()) {
                        wm.removeViewImmediate(BeckoningMatchingTipView.this);
                    }
                }
            }, 500);
        }
    }

    public long getShowTime() {
        return showTime;
    }

    /**
     *
     * @param showTime 显示时间，单位秒
     */
    public void setShowTime(long showTime) {
        // Zero selects the 3000 ms default. Any other value is taken as seconds and converted to
        // milliseconds, so 5 becomes 5000.
        this.showTime = showTime == 0 ? 3000 : showTime * 1000;
    }



    public void setHeadPicLeft(String url) {
        ImageUtils.loadImageWithPlaceholder(getContext(), ivHeadPicLeft, UrlUtils.resolveImageUrl(url), R.mipmap.ic_pic_default_oval);

    }

    public void setHeadPicRight(String url) {
        ImageUtils.loadImageWithPlaceholder(getContext(), ivHeadPicRight, UrlUtils.resolveImageUrl(url), R.mipmap.ic_pic_default_oval);
    }

    public void setTags(List<String> tags) {
        // Only the first four tags are shown. Earlier chips are cleared first, so repeated calls
        // replace rather than append. Expects a non-null list.
        int count = Math.min(tags.size(), 4);
        llTags.removeAllViews();
        for (int i = 0; i < count; i++) {
            addTag(tags.get(i), llTags);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setPercent(float percent) {
        // Expects a fraction. Float concatenation keeps the decimal, so 0.5f is shown as "50.0%".
        tvPercent.setText(percent * 100 + "%");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The slide-in runs on the first measure pass only, from one measured height above the
        // resting position.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mEntryAnimated) {
            return;
        }
        mEntryAnimated = true;
        //出现动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(mClContainer, "translationY", -getMeasuredHeight(), 0);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(500);
        animator.start();
    }


}
