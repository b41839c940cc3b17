/*
 * Builds a full-window dialog whose content view is animated in and out with view animations
 * rather than window animations. The constructor inflates a root container and asks the subclass
 * for its content view through createContentView. It then centres that view, binds views with
 * ButterKnife and calls initViews, so both hooks run before any subclass field initializer. show
 * starts the show animation after the window appears. dismiss plays the exit animation first and
 * only closes the window in the animation's end callback. A tap on the root container closes the
 * dialog unless dismissOnTouchOutside is false.
 */
package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;

public abstract class AnimatedBaseDialog extends Dialog {

    /**
     * Read by dismissOnClick; written by setDismissOnTouchOutside and setCanceledOnTouchOutside.
     */
    private boolean dismissOnTouchOutside = true;

    /**
     * 创建带有动画的自定义Dialog
     *
     * @param context context
     */
    public AnimatedBaseDialog(@NonNull Context context) {
        this(context, R.style.Dialog);
    }

    /**
     * 点击外部的, 消失监听, 默认不为空
     *
     * @param view 跟容器.
     */
    private void dismissOnClick(View view) {
        if (dismissOnTouchOutside) {
            dismiss();
        }
    }

    /**
     * 创建出栈动画.
     *
     * @return 消失动画, 不展示 null
     */
    protected Animation createDismissAnimation() {
        // A subclass may override this to return null, and dismiss then closes the window at once
        // with no animation.
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_dimiss_default);
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    /**
     * True only while an exit animation is running; it is reset when that animation ends or when
     * the window is closed directly.
     */
    boolean dismissing = false;

    @Override
    public void dismiss() {
        // The animation is loaded once here only to test for null, and again below for use. A call
        // made while dismissing is true takes the else branch and closes the window at once,
        // without waiting for the running animation.
        if (createDismissAnimation() != null && !dismissing) {
            dismissing = true;
            Animation animation = createDismissAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The real window closes only after the exit animation ends, so the content
                    // view stays visible while it plays.
                    AnimatedBaseDialog.super.dismiss();
                    dismissing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.startAnimation(animation);
        } else {
            super.dismiss();
            dismissing = false;
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // One flag drives both settings: with false, neither a tap on the root container nor the
        // back key closes the dialog.
        dismissOnTouchOutside = cancel;
        setCancelable(cancel);
    }

    @Override
    public void show() {
        try {
            super.show();
            // The content view is animated only after super.show has attached the window; a null
            // from createShowAnimation shows it without animation.
            if (createShowAnimation() != null) {
                contentView.startAnimation(createShowAnimation());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called once from the constructor, after ButterKnife binding, so bound fields are already
     * set.
     */
    protected abstract void initViews();

    /**
     * Called from the superclass constructor, before subclass fields are initialized. The caller
     * adds the returned view to container, so the view must not already have a parent.
     */
    protected abstract View createContentView(ViewGroup container);

    protected Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_show_default);
    }

    private ViewGroup rootContainer;
    private View contentView;

    /**
     * 创建自定义带有动画的Dialog.
     *
     * @param context   context
     * @param themeResId R.style.
     */
    public AnimatedBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        rootContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_common_lay, null);
        // Any click that reaches the full-window root container is passed to dismissOnClick.
        rootContainer.setOnClickListener(v -> dismissOnClick(v));

        contentView = createContentView(rootContainer);
        rootContainer.addView(contentView);
        // The cast needs the content view's layout params to be RelativeLayout params, as they are
        // when the container inflated from dialog_common_lay is a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentView.setLayoutParams(lp);
        setContentView(rootContainer);
        Window window = getWindow();
        if (window != null) {
            // This style replaces the window's own enter and exit animation; the visible motion
            // comes from the view animations in show and dismiss.
            window.setWindowAnimations(R.style.dialog_animation_null);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Because the window is full size, the root container covers the screen around the
            // centred content and can catch taps there.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setLayoutParams(attributes);
        }
        // Binding happens after setContentView so that ButterKnife can find views in the added
        // content.
        ButterKnife.bind(this);
        initViews();
    }
}
