/*
 * Presenter base that keeps its views through weak references and runs actions on each live one.
 * Views are added by the constructor or addView, visited by eachView, and dropped by removeView,
 * which also prunes cleared references.
 */
package com.jalvetor.mutter.presenter;

import com.jalvetor.mutter.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BasePresenter<T extends BaseView> {

    protected List<WeakReference<T>> viewList = new ArrayList<>();

    public BasePresenter() {
    }

    public BasePresenter(T view) {
        this();
        viewList.add(new WeakReference<>(view));
    }

    public void addView(T view) {
        viewList.add(new WeakReference<>(view));
    }

    /**
     * Cleared references are skipped. An exception from one view is logged, and the loop goes on
     * to the next. A view added twice runs the action twice.
     */
    protected void eachView(ViewAction<T> action) {
        for (WeakReference<T> viewWeakReference : viewList) {
            if (viewWeakReference.get() != null) {
                try {
                    action.apply(viewWeakReference.get());
                } catch (Exception e) {
                    LogUtils.log("Presenter异常：" + e.getMessage());
                }
            }
        }
    }

    public void removeView(T view) {
        // Matches are collected first and removed afterwards, so the list is not changed while it
        // is being iterated. Every copy of an equal view is removed.
        List<WeakReference<T>> removeList = new ArrayList<>();
        for (WeakReference<T> viewWeakReference : viewList) {
            if (viewWeakReference.get() == null || viewWeakReference.get().equals(view)) {
                removeList.add(viewWeakReference);
            }
        }
        viewList.removeAll(removeList);
    }


    public interface ViewAction<T> {
        void apply(T v);
    }
}
