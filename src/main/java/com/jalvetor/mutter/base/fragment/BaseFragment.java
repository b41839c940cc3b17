/*
 * Base fragment that builds its root view once and hands the same tree back when the view is
 * recreated. In onCreateView it binds ButterKnife fields, applies AutoSize density and creates an
 * ActivityRouter. After the view exists, initData runs once per instance and initViews runs on
 * every view creation. lazyLoad runs on the first resume only. onDestroy undoes the binding, drops
 * the root view, detaches the router and unregisters from EventBus.
 */
package com.jalvetor.mutter.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvetor.mutter.base.activity.ActivityRouter;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.LogUtils;

import me.jessyan.autosize.AutoSize;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    /**
     * Cleared after the first onViewCreated, so initData is not repeated when the view is
     * recreated.
     */
    private boolean needInitData = true;
    /**
     * Kept across onCreateView calls until onDestroy, so a recreated view reuses the same tree.
     */
    protected View rootView;

    protected abstract void initViews();

    public ActivityRouter activityHelper;
    private Unbinder unbinder;

    /**
     * Cleared on the first onResume so that lazyLoad fires once per instance.
     */
    private boolean needFirstResume = true;

    protected androidx.fragment.app.FragmentActivity activity;
    protected BaseFragment fragment;

    protected void lazyLoad() {
    }

    /**
     * Not called here, so subclasses opt in. onDestroy still unregisters in every case.
     */
    protected void registerEventBus() {
        EventBusUtils.register(this);
    }

    /**
     * 需要动态创建View时重写此函数，返回创建的View。
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * 返回true代表该Fragment需要动态创建View
     * 默认返回false，通过加载xml构建view。
     */
    public boolean isViewCreatedManually() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!isViewCreatedManually()) {
            //如果已经创建过就不再重新进行创建了
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
            // A cached root may still sit in its old parent. A view that has a parent cannot be
            // added elsewhere, so that parent's children are cleared first.
            if (rootView.getParent() != null) {
                ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
                parentViewGroup.removeAllViewsInLayout();
            }


        } else {
            if (rootView == null) {
                // createView may return null. The null check below and the skipped ButterKnife
                // bind then cover a fragment without a view.
                rootView = createView(inflater, container);
            }
            if (rootView != null && rootView.getParent() != null) {
                ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
                parentViewGroup.removeAllViewsInLayout();
            }
        }
        // Sets density so that 360 dp spans the screen. The true flag picks width as the base.
        AutoSize.autoConvertDensity(getActivity(), 360, true);

        if (activityHelper == null) {
            // Requires the host to be an AppCompatActivity. The router is created once and kept
            // until onDestroy.
            activityHelper = new ActivityRouter((AppCompatActivity) getActivity());
        }
        if (!isViewCreatedManually()) {
            // Binds again on every view creation, and only the latest Unbinder is kept.
            unbinder = ButterKnife.bind(this, rootView);
        }
        activity = getActivity();
        fragment = this;
        return rootView;
    }

    protected void initData() {
    }

    @Override
    public void onDestroy() {
        LogUtils.log("lifecycle", " >>>" + this.getClass().getSimpleName() + "  onDestroy <<<");
        if (unbinder != null && rootView != null) {
            try {
                // A second unbind throws, as DebrisFragment_ViewBinding shows, so the error is
                // logged instead of ending onDestroy early.
                unbinder.unbind();
            } catch (Exception e) {
                LogUtils.log("UnBindException:" + e.getMessage());
            }
        }
        if (rootView != null) {
            rootView = null;
        }
        if (activityHelper != null) {
            activityHelper.detach();
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("lifecycle", " >>>" + this.getClass().getSimpleName() + "  onPause <<<");
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("lifecycle", " >>>" + this.getClass().getSimpleName() + "  onResume <<<");
        if (needFirstResume) {
            needFirstResume = false;
            lazyLoad();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needInitData) {
            needInitData = false;
            // On the first creation, initData runs before initViews.
            initData();
        }
        initViews();
        LogUtils.log("lifecycle", " >>>" + this.getClass().getSimpleName() + "  onViewCreated <<<");
    }
}
