/*
 * Attaches throttled click handling to views. Each call sets a new OnClickListener that pushes the
 * view into an RxJava Observable, and throttleFirst passes the first click of each interval (1000
 * ms unless given) to the consumer and drops the rest. Every view gets its own stream and window,
 * and the subscription is not disposed here.
 */
package com.jalvetor.mutter.utils;

import android.view.View;

import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ViewClickUtils {

    /**
     * v1 and v2 are throttled separately, so one quick click on each still reaches the consumer
     * twice.
     */
    public static void throttleTwoClicks(@NonNull View v1, @NonNull View v2, Consumer<View> clicker) {
        throttleClick(v1, clicker);
        throttleClick(v2, clicker);
    }

    public static void throttleThreeClicks(@NonNull View v1, @NonNull View v2, @NonNull View v3, Consumer<View> clicker) {
        throttleClickWithInterval(v1, clicker, 1_000);
        throttleClickWithInterval(v2, clicker, 1_000);
        throttleClickWithInterval(v3, clicker, 1_000);
    }

    public static void throttleClicksWithInterval(@NonNull View v1, @NonNull View v2, Consumer<View> clicker, int interval) {
        throttleClickWithInterval(v1, clicker, interval);
        throttleClickWithInterval(v2, clicker, interval);
    }

    public static void throttleClick(@NonNull View view, Consumer<View> clicker) {
        throttleClickWithInterval(view, clicker, 1_000);
    }

    /** throttleClick under the names several screens call it by. */
    public static void setOnClick(@NonNull View view, Consumer<View> clicker) {
        throttleClick(view, clicker);
    }

    public static void setOnClickListener(@NonNull View view, Consumer<View> clicker) {
        throttleClick(view, clicker);
    }

    public static void viewClick(@NonNull View view, Consumer<View> clicker) {
        throttleClick(view, clicker);
    }

    public static void setOnClickWithInterval(@NonNull View view, Consumer<View> clicker, int interval) {
        throttleClickWithInterval(view, clicker, interval);
    }

    /**
     * With a 1000 ms interval, clicks at 0, 400 and 1200 ms reach the consumer at 0 and 1200; the
     * click at 400 falls inside the first window and is dropped. The consumer runs on the thread
     * that delivered the click.
     */
    public static void throttleClickWithInterval(@NonNull View view, Consumer<View> clicker, int interval) {
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(final io.reactivex.ObservableEmitter<View> emitter) {
                final View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The emitted value is the bound view, which is the clicked view because
                        // the listener is set only on it.
                        if (!emitter.isDisposed()) emitter.onNext(view);
                    }
                };
                // This replaces any listener already on the view, and a later call on the same
                // view replaces this one, so the earlier stream receives no more clicks.
                view.setOnClickListener(listener);
            }
        }).throttleFirst(interval, TimeUnit.MILLISECONDS).subscribe(clicker);
    }

    public static void throttleClickWithMapper(@NonNull View view, Consumer<View> clicker, ConditionalConsumer.ConditionalAction<View> mapper) {
        // Throttling happens before the consumer built by ConditionalConsumer.of from clicker and
        // mapper sees a click.
        throttleClickWithInterval(view, ConditionalConsumer.of(clicker, mapper), 1_000);
    }

    public static void throttleAllClicks(Consumer<View> clicker, @NonNull View... views) {
        // An empty views array sets no listeners.
        for (View view : views) {
            throttleClickWithInterval(view, clicker, 1_000);
        }
    }
}
