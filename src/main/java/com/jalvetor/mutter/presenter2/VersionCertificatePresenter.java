/*
 * Loads version certificate info through VersionCertificateModel and shows it on each attached
 * view.
 */
package com.jalvetor.mutter.presenter2;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.callback.PemInfoListener;
import com.jalvetor.mutter.callback.PemInfoView;
import com.jalvetor.mutter.model.VersionCertificateModel;
import com.jalvetor.mutter.common.bean.PemInfo;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;

/**
 * Describe: 版本批准信息 实现类
 */

public class VersionCertificatePresenter extends BasePresenter<PemInfoView> {

    private PemInfoListener  certificateSource;

    public VersionCertificatePresenter(PemInfoView view) {
        super(view);
        certificateSource = new VersionCertificateModel();
    }

    public void loadCertificate(){
        // On success, each view's showPemInfo receives the PemInfo. Errors are ignored, so on
        // failure the views get no call at all.
        certificateSource.onPemInfo(new ApiObserver<PemInfo>() {
            @Override
            public void onSuccess(final PemInfo pemInfo) {
                eachView(view -> {
                    view.showPemInfo(pemInfo);
                });
            }

            @Override
            public void onError(ApiException error) {
            }
        });
    }
}
