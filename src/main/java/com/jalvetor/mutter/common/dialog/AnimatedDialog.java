/*
 * Bottom-anchored dialog base that slides its content view in and out instead of animating the
 * window. The constructor builds a full-screen root layout, gets the content view from the
 * subclass through createContentView, pins it to the bottom, binds ButterKnife fields and then
 * calls initContent. show starts the enter animation, and dismiss closes the window only when the
 * exit animation ends. Taps on the root dismiss only while canceledOnTouchOutside is true.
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

public abstract class AnimatedDialog extends Dialog {

    private View contentView;
    private ViewGroup rootLayout;
    private boolean canceledOnTouchOutside = true;
    /**
     * True from the start of the exit animation until the window is closed; a dismiss call while
     * it is true closes at once.
     */
    boolean animating = false;

    public AnimatedDialog(@NonNull Context context) {
        this(context,R.style.Dialog);
    }

    public AnimatedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        rootLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_common_lay, null);
        rootLayout.setOnClickListener(this::onRootClick);
        // This runs inside the superclass constructor, so subclass field initializers have not run
        // yet when createContentView and initContent are called.
        contentView = createContentView(rootLayout);
        rootLayout.addView(contentView);
        // The cast needs the content view's params to be RelativeLayout.LayoutParams, so the
        // inflated root layout must be a RelativeLayout.
        RelativeLayout.LayoutParams contentViewLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        contentViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        contentView.setLayoutParams(contentViewLayoutParams);
        setContentView(rootLayout);
        Window window = getWindow();
        if (window != null) {
            // Window animations are turned off so only the content view animates, and the window
            // is stretched to fill the screen so the root catches taps around the content.
            window.setWindowAnimations(R.style.dialog_animation_null);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setLayoutParams(layoutParams);
        }
        // Binding comes after setContentView so the bound views exist, and initContent runs after
        // it so subclasses can use the bound fields.
        ButterKnife.bind(this);
        initContent();
    }


    private void onRootClick(View view) {
        if (canceledOnTouchOutside) {
            dismiss();
        }
    }

    /**
     * 子类创建自身的内容View
     *
     * @param rootLayout 对话框的顶层Layout
     * @return 对话框的内容View
     */
    protected abstract View createContentView(ViewGroup rootLayout);

    protected abstract void initContent();


    protected Animation createExitAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_out_bottom);
    }

    protected Animation createEnterAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_in_bottom);
    }

    @Override
    public void dismiss() {
        // 退出动画正在进行时
        if (createExitAnimation() == null || animating) {
            super.dismiss();
            animating = false;
            return;
        }
        animating = true;
        Animation exitAnimation = createExitAnimation();
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The qualified super call closes the window without going back through this
                // class's dismiss.
                AnimatedDialog.super.dismiss();
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(exitAnimation);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        // Also sets the back-key cancelable flag to the same value.
        this.setCancelable(canceledOnTouchOutside);
    }

    @Override
    public void show() {
        // Any exception from showing is swallowed, and the enter animation is then skipped.
        try {
            super.show();
            if (createEnterAnimation() != null) {
                contentView.startAnimation(createEnterAnimation());
            }
        } catch (Exception e) {
            // 忽略显示失败
        }
    }
}
