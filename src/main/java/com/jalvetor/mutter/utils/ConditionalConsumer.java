/*
 * Routes each RxJava consumer call to one of two consumers. If the condition's isAllowed() returns
 * true, the condition consumes the value; otherwise the fallback does. The shared
 * restrictedViewAction grants access through AppUtils.isSpecialRole(), and its run() and accept()
 * both show a short restriction toast.
 */
package com.jalvetor.mutter.utils;

import android.view.View;

import io.reactivex.functions.Consumer;

public class ConditionalConsumer<T> implements Consumer<T> {

    public Consumer<T> fallback;
    public CheckedConsumer<T> condition;
    public static ConditionalAction<View> restrictedViewAction = new ConditionalAction<View>() {
        @Override
        public boolean isAllowed() {
            return AppUtils.isSpecialRole();
        }

        @Override
        public void run() {
            try {
                // run() has no view to pass, so it feeds null; the accept below ignores its
                // argument anyway.
                accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void accept(View view) throws Exception {
            ToastUtils.showShortText("巡查员此功能限制");
        }
    };

    private ConditionalConsumer(Consumer<T> fallback, CheckedConsumer<T> condition) {
        this.fallback = fallback;
        this.condition = condition;
    }

    public static <T> ConditionalConsumer<T> of(Consumer<T> fallback, CheckedConsumer<T> condition) {
        return new ConditionalConsumer<>(fallback, condition);
    }

    @Override
    public void accept(T t) throws Exception {
        // isAllowed() is checked on every call rather than once at construction, so a role change
        // applies from the next value on.
        if (condition.isAllowed()) {
            condition.accept(t);
        } else {
            fallback.accept(t);
        }
    }

    public interface CheckedConsumer<T> extends Consumer<T> {
        boolean isAllowed();
    }

    public static abstract class ConditionalAction<T> implements CheckedConsumer<T> {
        public abstract void run();
    }
}
