package ai.zile.app.base.ext.rxweaver;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Binds a request of an ai.zile view model to the screen it works for: the stream ends once that
 * screen is destroyed, so no reply reaches a finished screen. Without a screen the stream is left
 * as it is.
 */
public final class RxBindHelper {

    private RxBindHelper() {
    }

    public static <T> FlowableTransformer<T, T> bind(@Nullable final FragmentActivity activity) {
        return upstream -> activity == null ? upstream : upstream.takeUntil(destroyed(activity));
    }

    /** Emits once when the screen is destroyed (at once if it already is). */
    private static Flowable<Object> destroyed(final FragmentActivity activity) {
        return Flowable.create(emitter -> {
            final Lifecycle lifecycle = activity.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                return;
            }
            final LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(observer)));
        }, BackpressureStrategy.LATEST).subscribeOn(AndroidSchedulers.mainThread());
    }
}
