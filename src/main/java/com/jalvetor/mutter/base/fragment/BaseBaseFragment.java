/*
 * Builds a presenter for the fragment by reflection from the class's type argument and registers
 * the fragment as its view, each time the view is created.
 */
package com.jalvetor.mutter.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.personalcenter.presenter.ModelPresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseBaseFragment<T extends ModelPresenter> extends BaseFragment {

    public T presenter;

    private void initPresenter() {
        Type superclass = getClass().getGenericSuperclass();
        // This works only when the direct superclass is parameterized, as in class X extends
        // BaseBaseFragment<P>. A subclass of X sees a plain class here and gets no presenter.
        if (superclass instanceof ParameterizedType) {
            Type[] genType = ((ParameterizedType) superclass).getActualTypeArguments();
            Class clazz = (Class<T>) genType[0];
            try {
                // P needs a public no-arg constructor, and the fragment must implement BaseView.
                // Any exception is ignored. The presenter then stays null, or stays set but
                // unregistered if addView threw.
                presenter = (T) clazz.getConstructor().newInstance();
                presenter.addView((BaseView) this);
            } catch (Exception ignored) {
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the base builds the view, so the presenter exists once subclasses set up
        // views.
        initPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
