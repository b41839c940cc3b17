package ai.zile.app.base.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ai.zile.app.base.repository.ApiSource;
import io.reactivex.disposables.CompositeDisposable;

/**
 * View model of the ai.zile screens: its repository (from {@link #getRepository()}), the helper
 * that runs the repository's calls ({@code dataStreamFliter}), and {@link #error}, where the
 * subclasses post every failed call.
 */
public abstract class BaseViewModel<R extends ApiSource> extends AndroidViewModel {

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
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
