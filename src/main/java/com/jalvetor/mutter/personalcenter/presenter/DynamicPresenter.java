/*
 * Presenter that turns feed operations on UserDynamicModel2 into callbacks on every attached
 * DynamicView. Each public method makes one asynchronous model call, and its observer fans the
 * outcome out with eachView. Apart from the model, no state is kept, so nothing ties one call to
 * another. The view method called for each outcome is fixed per operation and is noted on each
 * method; check that mapping before changing either side.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.DynamicView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.UserDynamicBean;
import com.jalvetor.mutter.ui.personalcenter.model.UserDynamicModel2;

public class DynamicPresenter extends BasePresenter<DynamicView> {
    /**
     * Created in the constructor and shared by all three operations.
     */
    private final UserDynamicModel2 dynamicModel;

    public DynamicPresenter(DynamicView dynamicView) {
        super(dynamicView);
        dynamicModel = new UserDynamicModel2();
    }

    /**
     * Calls deleteFeed with the id. On success the view gets the same id back through
     * showCommentCount; on failure it gets the error code through showViewCount.
     */
    public void deleteDynamic(int dynamicId) {
        dynamicModel.deleteFeed(dynamicId, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                // dynamicId is captured from the call, so the view learns which item finished even
                // when several deletes are in flight.
                eachView(dynamicView -> dynamicView.showCommentCount(dynamicId));
            }

            @Override
            public void onError(ApiException e) {
                eachView(dynamicView -> dynamicView.showViewCount(e.getCode()));
            }
        });
    }

    /**
     * Loads one feed page; withDetail only chooses which view methods receive the outcome, and the
     * request is the same either way. For example, with withDetail=false success goes to
     * showDynamic and failure to showDynamicTag(code); with true they go to showDynamicDetail and
     * showShareCount(code).
     */
    public void loadUserDynamics(int page, int pageSize,boolean withDetail) {
        dynamicModel.loadFeedPage(page, pageSize, new ApiObserver<UserDynamicBean>() {
            @Override
            public void onSuccess(UserDynamicBean dynamics) {
                eachView(dynamicView -> {
                    if (!withDetail) dynamicView.showDynamic(dynamics);
                    else dynamicView.showDynamicDetail(dynamics);
                });
            }

            @Override
            public void onError(ApiException e) {
                // The error branch follows the success branch: the same withDetail flag decides
                // which view method receives the code.
                eachView(dynamicView -> {
                    if (!withDetail) dynamicView.showDynamicTag(e.getCode());
                    else dynamicView.showShareCount(e.getCode());
                });
            }
        });
    }

    /**
     * Sends the request through the model's addLike. Success calls showDynamicEmpty with no data,
     * and failure passes the error code to showLikeCount.
     */
    public void reportDynamic(int feedId, int tag, int whoId, int status, int position) {
        // All five arguments go to addLike unchanged; success carries no data.
        dynamicModel.addLike(feedId, tag, whoId, status, position, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                eachView(dynamicView -> dynamicView.showDynamicEmpty());
            }

            @Override
            public void onError(ApiException e) {
                eachView(dynamicView -> dynamicView.showLikeCount(e.getCode()));
            }
        });
    }
}
