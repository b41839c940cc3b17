package com.jalvetor.mutter.base.activity;

import android.app.Activity;

import com.jalvetor.mutter.personalcenter.presenter.ModelPresenter;
import com.jalvetor.mutter.presenter.BaseView;

import java.lang.reflect.Field;

/**
 * Set-up the IBaseActivity$A.. classes run before their base onCreate: each ModelPresenter field of the
 * activity (the M, MM.. type arguments) that is still empty gets an instance, with the activity as its view.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    @SuppressWarnings("unchecked")
    public static void init(Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!ModelPresenter.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(activity) != null) {
                        continue;
                    }
                    ModelPresenter presenter = (ModelPresenter) field.getType().newInstance();
                    if (activity instanceof BaseView) {
                        presenter.addView((BaseView) activity);
                    }
                    field.set(activity, presenter);
                } catch (Exception ignored) {
                    // a presenter without a public no-arg constructor is left for the activity to create
                }
            }
        }
    }
}
