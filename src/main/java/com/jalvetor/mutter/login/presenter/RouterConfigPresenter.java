/*
 * Loads the host router configuration and applies it, falling back to the next source when one
 * fails. loadRouters tries the network first and sends a bean from there to applyRouters, which
 * passes version and routers to updateHostUrls and reports onNavSuccess or onNavFailed. If the
 * network fails, routers are loaded from the database; if that also fails, a JSON string from
 * assets is parsed and applied. A database hit reports success directly, without going through
 * applyRouters.
 */
package com.jalvetor.mutter.login.presenter;

import com.jalvetor.mutter.base.db.bean.MyUrlBean;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.module.login.contract.ContentPresenter;
import com.jalvetor.mutter.module.login.contract.HostUrlApi;
import com.jalvetor.mutter.module.login.contract.RouterConfigView;
import com.jalvetor.mutter.login.impl.HostUrlApiImpl;
import com.jalvetor.mutter.utils.JsonUtils;

public class RouterConfigPresenter extends BasePresenter<RouterConfigView> implements ContentPresenter {
    private HostUrlApi hostUrlApi = new HostUrlApiImpl();

    public RouterConfigPresenter(RouterConfigView view) {
        super(view);
    }

    private void applyRouters(MyUrlBean urlBean) {
        // A raw ApiObserver, so onSuccess receives a plain Object, and that data is ignored.
        hostUrlApi.updateHostUrls(urlBean.ver, urlBean.routers, new ApiObserver() {
            @Override
            public void onSuccess(Object data) {
                eachView(RouterConfigView::onNavSuccess);
            }

            @Override
            public void onError(ApiException exception) {
                eachView(v -> v.onNavFailed(exception.getCode()));
            }
        });
    }

    @Override
    public void loadRouters() {
        hostUrlApi.getMyUrl(new ApiObserver<MyUrlBean>() {
            @Override
            public void onSuccess(MyUrlBean myUrlBean) {
                if (myUrlBean == null) {
                    // A null bean is passed to the observer's Throwable error entry instead of
                    // being applied.
                    onError(new Throwable());
                    return;
                }
                applyRouters(myUrlBean);
            }

            @Override
            public void onError(ApiException exception) {
                // Fall back to cached routers, then to the raw router JSON
                hostUrlApi.loadUrlsFromDb(new ApiObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        eachView(RouterConfigView::onNavSuccess);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        hostUrlApi.loadHostUrlsFromAssets(new ApiObserver<String>() {
                            @Override
                            public void onSuccess(String data) {
                                MyUrlBean myUrlBean1 = JsonUtils.fromJson(data, MyUrlBean.class);
                                if (myUrlBean1 == null) {
                                    // exception here is the database error captured from the
                                    // enclosing callback, so its code is what the view gets when
                                    // the asset JSON parses to null.
                                    eachView(v -> v.onNavFailed(exception.getCode()));
                                    return;
                                }
                                applyRouters(myUrlBean1);
                            }

                            @Override
                            public void onError(ApiException exception) {
                                // This exception shadows the database one and carries the
                                // asset-loading error code.
                                eachView(v -> v.onNavFailed(exception.getCode()));
                            }
                        });
                    }
                });
            }
        });
    }
}
