/*
 * Holds the UI state for opening and closing youth mode and changing its password: an open flag, a
 * loading flag and a message, all as LiveData. Each public call sets loading, sends a request
 * through HttpManager, maps the base response with BaseBeanMapper and hands the result to a
 * private success or error handler. Open and close results arrive on the main thread, update the
 * open flag and post a RefreshHealthyModelEvent. All subscriptions go into one CompositeDisposable
 * that is disposed when the ViewModel is cleared.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.home.event.RefreshHealthyModelEvent;
import com.jalvetor.mutter.utils.SpHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class HealthViewModel extends ViewModel {
    /**
     * Starts from the HEALTH_OPEN_STATUS value stored in SpHelper; in this class it changes only
     * after a successful open or close.
     */
    private MutableLiveData<Boolean> openStatus = new MutableLiveData<>(Boolean.valueOf(SpHelper.getInstance().getBoolean("HEALTH_OPEN_STATUS")));
    /**
     * Read-only view of openStatus for observers, so that only this class can change it.
     */
    public LiveData<Boolean> openStatusData = this.openStatus;
    /**
     * Set when each request finishes, to the server's message on success or to an error text on
     * failure.
     */
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Runs on the main thread because of observeOn, which is why setValue is allowed here; the
     * close call's message is shown through errorMessage.
     */
    private void onCloseSuccess(String message) throws Exception {
        this.errorMessage.setValue(message);
        this.openStatus.setValue(Boolean.valueOf(false));
        this.loading.setValue(Boolean.valueOf(false));
        EventBus.getDefault().post(new RefreshHealthyModelEvent());
    }

    private void onCloseError(Throwable e) throws Exception {
        String ex = "";
        // Uses the exception's data as the message only when it is an ApiException carrying a
        // non-empty string; every other error falls back to the fixed busy text.
        if ((e instanceof ApiException) && (((ApiException) e).getData() instanceof String) && !TextUtils.isEmpty((String) ((ApiException) e).getData())) {
            ex = (String) ((ApiException) e).getData();
        }
        if (TextUtils.isEmpty(ex)) {
            ex = "系统繁忙，请稍后再试";
        }
        this.loading.postValue(Boolean.valueOf(false));
        this.errorMessage.postValue(ex);
    }

    private void onPasswordSuccess(String message) throws Exception {
        // Unlike the open and close handlers, it leaves openStatus unchanged and posts no refresh
        // event.
        this.errorMessage.postValue(message);
        this.loading.postValue(Boolean.valueOf(false));
    }

    private void onPasswordError(Throwable e) throws Exception {
        String ex = "";
        if ((e instanceof ApiException) && (((ApiException) e).getData() instanceof String) && !TextUtils.isEmpty((String) ((ApiException) e).getData())) {
            ex = (String) ((ApiException) e).getData();
        }
        if (TextUtils.isEmpty(ex)) {
            ex = "系统繁忙，请稍后再试";
        }
        this.loading.postValue(Boolean.valueOf(false));
        this.errorMessage.postValue(ex);
    }

    private void onOpenSuccess(String message) throws Exception {
        this.errorMessage.setValue(message);
        this.openStatus.setValue(Boolean.valueOf(true));
        this.loading.setValue(Boolean.valueOf(false));
        EventBus.getDefault().post(new RefreshHealthyModelEvent());
    }

    private void onOpenError(Throwable e) throws Exception {
        String ex = "";
        if ((e instanceof ApiException) && (((ApiException) e).getData() instanceof String) && !TextUtils.isEmpty((String) ((ApiException) e).getData())) {
            ex = (String) ((ApiException) e).getData();
        }
        if (TextUtils.isEmpty(ex)) {
            ex = "系统繁忙，请稍后再试";
        }
        this.errorMessage.postValue(ex);
        this.loading.postValue(Boolean.valueOf(false));
    }

    public void openYouthMode(String password) {
        // postValue lets this be called from any thread.
        this.loading.postValue(Boolean.valueOf(true));
        String url = UrlUtils.getHostUrl("open_youth_model");
        // The disposable is added so that onCleared cancels the request if it is still in flight.
        Disposable disposable = HttpManager.getInstance().getApiService().openYouthMode(url, password).map(new HttpManager.BaseBeanMapper<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(message -> onOpenSuccess((String) message), e -> onOpenError(e));
        this.disposables.add(disposable);
    }

    public void closeYouthMode(String password) {
        this.loading.postValue(Boolean.valueOf(true));
        String url = UrlUtils.getHostUrl("close_youth_model");
        Disposable disposable = HttpManager.getInstance().getApiService().closeYouthMode(url, password).map(new HttpManager.BaseBeanMapper<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(message -> onCloseSuccess((String) message), e -> onCloseError(e));
        this.disposables.add(disposable);
    }

    public void modifyYouthPassword(String oldPassword, String newPassword) {
        this.loading.postValue(Boolean.valueOf(true));
        String url = UrlUtils.getHostUrl("modify_youth_model_password");
        // With no observeOn, results arrive on the io thread, so the password handlers must use
        // postValue rather than setValue, which throws off the main thread.
        Disposable disposable = HttpManager.getInstance().getApiService().modifyYouthPassword(url, oldPassword, newPassword).map(new HttpManager.BaseBeanMapper<>()).subscribeOn(Schedulers.io()).subscribe(message -> onPasswordSuccess((String) message), e -> onPasswordError(e));
        this.disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        this.disposables.dispose();
        super.onCleared();
    }
}
