/*
 * Follows the same contract as ApiObserver and adds an onLoading hook for upload progress. Values
 * go to onSuccess, and parseException converts any error into an ApiException: code 0 goes to
 * onSuccess(null) and everything else to onError(ApiException).
 */
package com.jalvetor.mutter.net.callback;

import android.text.TextUtils;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.utils.DateUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        parseException(e);
    }

    @Override
    public void onComplete() {

    }

    /**
     * ProgressRequestBody calls this with the percentage of request bytes written so far; it is
     * empty by default.
     */
    public void onLoading(int progress) {
    }

    public abstract void onError(ApiException e);


    private void parseException(Throwable throwable) {
        ApiException apiException;
        if (throwable instanceof ApiException) {
            apiException = (ApiException) throwable;
            if (apiException.getCode() == 0) {
                onSuccess(null);
                return;
            }
        } else {
            // Any throwable that is not an ApiException, including null, is reported with code -9.
            BaseBean baseBean = new BaseBean();
            baseBean.code = -9;
            if(throwable != null && !TextUtils.isEmpty(throwable.getMessage())){
                baseBean.dataInfo = throwable.getMessage();
            }
            apiException = new ApiException(-9, DateUtils2.now());
        }
        onError(apiException);
    }

}
