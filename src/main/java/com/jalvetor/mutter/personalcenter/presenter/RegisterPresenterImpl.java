/*
 * Uploads a file through IndexedFileUploadModel and relays the success URL, failure code and
 * progress to every attached ItemActionView, each tagged with the caller's id. The id also goes to
 * the model itself.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.FileRequest;
import com.jalvetor.mutter.personalcenter.contract.FileUploader;
import com.jalvetor.mutter.personalcenter.contract.ItemActionView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.model.IndexedFileUploadModel;

import java.io.File;

public class RegisterPresenterImpl extends BasePresenter<ItemActionView> implements FileRequest {
    private FileUploader avatarModel;

    public RegisterPresenterImpl(ItemActionView itemActionView) {
        super(itemActionView);
        avatarModel = new IndexedFileUploadModel();
    }

    /**
     * id is both sent to the model and captured by the observer, so each success, failure or
     * progress callback names the upload it belongs to and concurrent uploads stay distinct in the
     * view.
     */
    @Override
    public void submitFile(int id, File file) {
        avatarModel.uploadFile(id, file, new BaseObserver<String>() {
            @Override
            public void onSuccess(String url) {
                eachView(itemActionView -> itemActionView.onUploadSuccess(id, url));
            }

            @Override
            public void onError(ApiException e) {
                eachView(itemActionView -> itemActionView.onUploadFailed(id, e.getCode()));
            }

            @Override
            public void onLoading(int value) {
                eachView(itemActionView -> itemActionView.onUploadProgress(id, value));
            }
        });
    }
}
