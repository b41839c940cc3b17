/*
 * Drives account cancellation in two steps. fetchLoginInfo asks ServiceApi to send a logoff code
 * and returns the result in a fresh LiveData. cancelAccount submits the code and posts the outcome
 * to one shared resultLiveData. Both flows use postValue, so results can be delivered from any
 * thread.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.base.bean.ReturnInfo;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.register.bean.LoginBean;

public class CancellationConfirmViewModel extends ViewModel {
    /**
     * Shared by every cancelAccount call, so observers see only the latest outcome.
     */
    private MutableLiveData<BaseBean<Boolean>> resultLiveData = new MutableLiveData<>();

    public MutableLiveData<BaseBean<Boolean>> getResultLiveData() {
        return resultLiveData;
    }
    public void cancelAccount(String openId, int code) {
        ServiceApi.logoffAccount(openId, code, new ApiObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                BaseBean<Boolean> bean = new BaseBean<>();
                // Failure is marked false, with the server code and extra text copied from the
                // exception.
                bean.dataInfo = false;
                bean.code = e.getCode();
                bean.retMsg = e.getExtra();
                resultLiveData.postValue(bean);
            }
            @Override
            public void onSuccess(Object o) {
                BaseBean<Boolean> bean = new BaseBean<>();
                // Success carries only true; code and retMsg are left unset.
                bean.dataInfo = true;
                resultLiveData.postValue(bean);
            }

        });
    }

    public MutableLiveData<BaseBean<LoginBean>> fetchLoginInfo(int codeLength) {
        // Each call creates a new LiveData, so a caller must observe the instance returned and
        // will get no updates on one from an earlier call.
        MutableLiveData<BaseBean<LoginBean>> liveData = new MutableLiveData<>();
        ServiceApi.sendLogoffCode(codeLength, new ApiObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                liveData.postValue(ReturnInfo.success(loginBean));
            }
            @Override
            public void onError(ApiException e) {
                liveData.postValue(ReturnInfo.error(e.getCode(), e.getExtra()));
            }
        });
        return liveData;
    }
}
