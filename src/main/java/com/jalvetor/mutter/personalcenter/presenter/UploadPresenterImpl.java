/*
 * Runs file uploads and relays their success URL, error code and progress values to every attached
 * DynamicView2. uploadFile and uploadFileWithType differ only in whether an int type goes to the
 * model; their observers are identical.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.DynamicView2;
import com.jalvetor.mutter.mvp.personalcenter.contract.FileUploadApi;
import com.jalvetor.mutter.personalcenter.contract.FileUploadView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.model.FileUploadModel;

import java.io.File;

/**
 * Wraps FileUploadModel and tags each callback with the caller's id, which the model never
 * sees.
 */
public class UploadPresenterImpl extends BasePresenter<DynamicView2> implements FileUploadView {
    /**
     * Declared as FileUploadApi and created as FileUploadModel from the ui model package, a class
     * distinct from the contract interface of the same name.
     */
    private FileUploadApi fileModel;

    public UploadPresenterImpl(DynamicView2 dynamicView) {
        super(dynamicView);
        fileModel = new FileUploadModel();
    }

    /**
     * fileType goes to the model unchanged, and the success, error and progress callbacks all
     * carry the same id.
     */
    @Override
    public void uploadFileWithType(int id, int fileType, File file) {
        fileModel.uploadFileWithType(fileType, file, new BaseObserver<String>() {
            @Override
            public void onSuccess(String url) {
                eachView(dynamicView -> dynamicView.showUploadSuccess(id, url));
            }

            @Override
            public void onError(ApiException e) {
                eachView(dynamicView -> dynamicView.showUploadError(id, e.getCode()));
            }

            @Override
            public void onLoading(int value) {
                // Each progress value is passed on as the model reports it.
                eachView(dynamicView -> dynamicView.showUploadLoading(id, value));
            }
        });
    }

    /**
     * Same flow as uploadFileWithType, without a type argument.
     */
    @Override
    public void uploadFile(int id, File file) {
        fileModel.uploadFile(file, new BaseObserver<String>() {
            @Override
            public void onSuccess(String url) {
                eachView(dynamicView -> dynamicView.showUploadSuccess(id, url));

            }

            @Override
            public void onError(ApiException e) {
                eachView(dynamicView -> dynamicView.showUploadError(id, e.getCode()));
            }

            @Override
            public void onLoading(int value) {
                eachView(dynamicView -> dynamicView.showUploadLoading(id, value));
            }
        });
    }
}
