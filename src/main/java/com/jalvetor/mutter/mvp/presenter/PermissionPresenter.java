/*
 * Implements PermissionHelper by handing each request to a PermissionRequestModel and turning the
 * RxJava outcome into LoadingView calls through eachView. Subscribe and complete events are
 * ignored, so only onNext and onError reach the view. The rationale hook only opens a
 * PermissionTipDialog on the given activity.
 */
package com.jalvetor.mutter.mvp.presenter;

import androidx.fragment.app.Fragment;

import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.callback.LoadingView;
import com.jalvetor.mutter.callback.PermissionHelper;
import com.jalvetor.mutter.callback.PermissionRequester;
import com.jalvetor.mutter.model.PermissionRequestModel;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.home.dialog.PermissionTipDialog;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Asks for runtime permissions through PermissionRequestModel and tells the view the outcome:
 * showLoading once all were granted, dismissLoading when they were refused.
 */
public class PermissionPresenter extends BasePresenter<LoadingView> implements PermissionHelper {

    /**
     * One model per presenter, and every request goes through it with a new observer.
     */
    private final PermissionRequester model = new PermissionRequestModel();

    public PermissionPresenter(LoadingView view) {
        super(view);
    }

    @Override
    public void requestPermission(Fragment fragment, String rationale, boolean isNeedAsk, String... permissions) {
        // The rationale, isNeedAsk and the permissions are passed to the model unchanged, after
        // the observer.
        model.requestPermissions(fragment, new Observer<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<String> granted) {
                // The granted list is never read; the view only learns of success through
                // showLoading.
                eachView(LoadingView::showLoading);
            }

            @Override
            public void onError(Throwable e) {
                eachView(LoadingView::dismissLoading);
            }

            @Override
            public void onComplete() {
            }
        }, rationale, isNeedAsk, permissions);
    }

    @Override
    public void showRationale(BaseActivity activity) {
        new PermissionTipDialog(activity).show();
    }
}
