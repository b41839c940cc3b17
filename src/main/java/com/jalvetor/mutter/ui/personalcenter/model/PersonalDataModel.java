/*
 * Implements ActionApi by forwarding each request variant to a ServiceApi reporting call, with all
 * arguments passed unchanged and in the same order. The four methods differ only in payload: a
 * long or a string value, in two cases preceded by an extra int a before type.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.ActionApi;

public class PersonalDataModel implements ActionApi {
    @Override
    public void requestByLong(int type, long value, ApiObserver<Object> o) {
        ServiceApi.reportLongEvent(type, value, o);
    }

    @Override
    public void requestByIntLong(int a, int type, long value, ApiObserver<Object> o) {
        ServiceApi.reportEventTimed(a, type, value, o);
    }

    @Override
    public void requestByIntString(int a, int type, String value, ApiObserver<Object> o) {
        ServiceApi.reportTypeEleven(a, type, value, o);
    }

    @Override
    public void requestByString(int type, String value, ApiObserver<Object> o) {
        ServiceApi.reportTypeTen(type, value, o);
    }
}
