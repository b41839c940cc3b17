/*
 * A slice is one piece of a DebrisActivity screen, built in a fixed order. The activity calls
 * setActivity, then createView, which inflates the layout, builds an ActivityRouter for that
 * activity and binds ButterKnife views. It then calls onViewAdded, which runs the subclass's
 * initViews. show and hide change rootView's visibility, using enter and exit animations only when
 * a subclass supplies them. destroy undoes the ButterKnife binding and the EventBus registration
 * that register adds.
 */
package com.jalvetor.mutter.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvetor.mutter.base.activity.ActivityRouter;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.utils.EventBusUtils;

public abstract class BaseSlice<T extends DebrisActivity> {

    private T activity;
    private Unbinder unbinder;
    protected ActivityRouter router;
    protected View rootView;
    /**
     * Changed only through setVisible and never synced with rootView; isShowing reads the view's
     * real visibility instead.
     */
    private boolean visible;

    protected abstract int getLayoutRes();

    protected abstract void initViews();

    protected ActivityRouter getRouter(){
        return router;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void hide(){
        hideWithAnimation(true);
    }

    public void destroy(){
        if (unbinder != null){
            unbinder.unbind();
        }
        // Before createView the unbinder is still null, so only the unregister call runs.
        EventBusUtils.unregister(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled(){
        return true;
    }

    public void show(){
        showWithAnimation(true);
    }

    public void register(){
        EventBusUtils.register(this);
    }

    public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup root){
        // attachToRoot is false, so root only supplies layout params; the caller must add the
        // returned view itself, as DebrisActivity.addSlice does.
        rootView = inflater.inflate(getLayoutRes(), root, false);
        // Reads the activity field, so setActivity must come before createView or the router wraps
        // null.
        router = new ActivityRouter(getActivity());
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    protected T getActivity() {
        return activity;
    }

    protected Animation getExitAnimation(){
        return null;
    }

    protected Animation getEnterAnimation(){
        return null;
    }

    /**
     * Does nothing when there is no view yet or it is already GONE. With an exit animation and
     * hasAnimation true, the view stays on screen until the animation ends and is then set to
     * GONE; otherwise it is hidden at once.
     */
    public void hideWithAnimation(boolean hasAnimation){
        if (rootView != null && rootView.getVisibility() != View.GONE) {
            if (getExitAnimation() != null && hasAnimation) {
                Animation animation = getExitAnimation();
                rootView.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rootView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    public void setActivity(T activity) {
        this.activity = activity;
    }

    public void showWithAnimation(boolean hasAnimation){
        // Both GONE and INVISIBLE count as hidden here. The view is made VISIBLE before the enter
        // animation starts, so the animation can be seen.
        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
            if (getEnterAnimation() != null && hasAnimation){
                rootView.startAnimation(getEnterAnimation());
            }
        }
    }

    public int getViewId(){
        return rootView.getId();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The view argument is ignored; by now createView has already bound the views that initViews
     * uses.
     */
    public void onViewAdded(View view){
        initViews();
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isShowing(){
        return (rootView != null && rootView.getVisibility() == View.VISIBLE);
    }
}
