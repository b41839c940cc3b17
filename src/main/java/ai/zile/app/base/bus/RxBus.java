/*
 * One process-wide PublishSubject carries every posted event, wrapped with its code, and each
 * reader filters that same stream by code and type. The subject is serialized, so posts from
 * several threads reach subscribers one at a time. A subscriber sees only the events posted after
 * it subscribes.
 */
package ai.zile.app.base.bus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An event bus on RxJava: events are posted with a code and read by code and type.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Message> bus = PublishSubject.<Message>create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(int code, Object event) {
        bus.onNext(new Message(code, event));
    }

    public void send(int code, Object event) {
        post(code, event);
    }

    /** The events posted under this code that are of this type. */
    public <T> Observable<T> toObservable(int code, Class<T> type) {
        // post(1, "a") reaches toObservable(1, String.class) but not toObservable(2, String.class)
        // or toObservable(1, Integer.class); a null event never passes isInstance.
        return bus.filter(m -> m.code == code && type.isInstance(m.event)).map(m -> type.cast(m.event));
    }

    public <T> Observable<T> observe(int code, Class<T> type) {
        return toObservable(code, type);
    }

    public <T> Flowable<T> toFlowable(int code, Class<T> type) {
        // BUFFER keeps every event that a slow subscriber has not yet requested.
        return toObservable(code, type).toFlowable(BackpressureStrategy.BUFFER);
    }

    private static final class Message {
        final int code;
        final Object event;

        Message(int code, Object event) {
            this.code = code;
            this.event = event;
        }
    }
}
