package ai.zile.app.base.viewmodel;

import ai.zile.app.base.retrofit.BaseResult;
import ai.zile.app.base.retrofit.ResultException;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a server call of a view model: on the io thread, results on the main thread, the envelope
 * unwrapped (the payload of a reply with code 0 goes to onSuccess; any other reply, and a reply
 * with code 0 but no payload, goes to onError as a {@link ResultException} with the reply's code),
 * and the subscription dropped when the view model is cleared.
 */
public class DataStreamFilter {

    private final CompositeDisposable disposables;

    public DataStreamFilter(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    static <T> T unwrap(BaseResult<T> result) {
        if (result == null) {
            throw new ResultException(-1, null);
        }
        if (result.code != 0 || result.dataInfo == null) {
            throw new ResultException(result.code, result.retMsg);
        }
        return result.dataInfo;
    }

    public <T> void subscribe(Flowable<BaseResult<T>> source, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        disposables.add(source.map(DataStreamFilter::unwrap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError));
    }

    public <T> void subscribe(Observable<BaseResult<T>> source, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        disposables.add(source.map(DataStreamFilter::unwrap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError));
    }

    public <T> void execute(Flowable<BaseResult<T>> source, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        subscribe(source, onSuccess, onError);
    }

    public <T> void execute(Observable<BaseResult<T>> source, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        subscribe(source, onSuccess, onError);
    }

    public <T> void filter(Flowable<BaseResult<T>> source, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        subscribe(source, onSuccess, onError);
    }

    public <T> void filter(Observable<BaseResult<T>> source, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        subscribe(source, onSuccess, onError);
    }

    public <T> void collect(Flowable<BaseResult<T>> source, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        subscribe(source, onSuccess, onError);
    }

    public <T> void collect(Observable<BaseResult<T>> source, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        subscribe(source, onSuccess, onError);
    }
}
