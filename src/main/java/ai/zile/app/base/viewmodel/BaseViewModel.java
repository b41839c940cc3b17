package ai.zile.app.base.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;

import ai.zile.app.base.repository.ApiSource;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * View model of the ai.zile screens: its repository (from {@link #getRepository()}), the helper
 * that runs the repository's calls ({@code dataStreamFliter}), and {@link #error}, where the
 * subclasses post every failed call. It is also the AutoDispose scope of its requests
 * ({@code as(AutoDispose.autoDisposable(this))}): they are disposed when the view model is cleared.
 */
public abstract class BaseViewModel<R extends ApiSource> extends AndroidViewModel
        implements LifecycleScopeProvider<BaseViewModel.ViewModelEvent> {

    /** The two states of a view model's life. */
    public enum ViewModelEvent {
        CREATED, CLEARED
    }

    private static final CorrespondingEventsFunction<ViewModelEvent> CORRESPONDING_EVENTS = event -> {
        if (event == ViewModelEvent.CREATED) {
            return ViewModelEvent.CLEARED;
        }
        throw new LifecycleEndedException("Cannot bind to a view model that is cleared.");
    };

    private final BehaviorSubject<ViewModelEvent> lifecycleEvents = BehaviorSubject.createDefault(ViewModelEvent.CREATED);

    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final DataStreamFilter dataStreamFliter = new DataStreamFilter(disposables);
    public final MutableLiveData<Throwable> error = new MutableLiveData<>();
    protected R repository;
    /** The screen a dialog-held view model works for (set through initFliterAttribute). */
    protected FragmentActivity fragmentActivity;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        repository = getRepository();
    }

    protected abstract R getRepository();

    /** Tells a view model made outside a ViewModelProvider which screen it works for. */
    public void initFliterAttribute(FragmentActivity activity) {
        fragmentActivity = activity;
    }

    @Override
    public Observable<ViewModelEvent> lifecycle() {
        return lifecycleEvents.hide();
    }

    @Override
    public CorrespondingEventsFunction<ViewModelEvent> correspondingEvents() {
        return CORRESPONDING_EVENTS;
    }

    @Override
    public ViewModelEvent peekLifecycle() {
        return lifecycleEvents.getValue();
    }

    @Override
    protected void onCleared() {
        lifecycleEvents.onNext(ViewModelEvent.CLEARED);
        super.onCleared();
        disposables.clear();
    }
}
