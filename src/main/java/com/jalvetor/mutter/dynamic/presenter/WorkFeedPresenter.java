/*
 * Pages through work posts and keeps the paging state for the session: the next page number, a
 * fixed page size of 15, the posts loaded so far and a comma-joined list of their content ids. A
 * refresh resets that state. A load-more call appends the known ids to the caller's ids before
 * requesting. Successful pages also update the feed strategy cache. Two further methods send a
 * work id to the model and act only on errors.
 */
package com.jalvetor.mutter.dynamic.presenter;

import android.text.TextUtils;

import cn.jzvd.Jzvd;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.i.dynamic.view.DynamicApi;
import com.jalvetor.mutter.i.dynamic.view.DynamicListView;
import com.jalvetor.mutter.manager.AppSettings;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.WorkClientStrategy;
import com.jalvetor.mutter.ui.dynamic.bean.WorkDynamicInfo;
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent;
import com.jalvetor.mutter.ui.dynamic.helper.FeedStrategyCache;
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager;
import com.jalvetor.mutter.ui.dynamic.model.FollowAndDynamicModel;
import com.jalvetor.mutter.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 获取动态数据
 */
public class WorkFeedPresenter extends BasePresenter<DynamicListView> {
    /**
     * Starts at 1 and advances only inside the success callback, so a failed load asks for the
     * same page again.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Comma-joined content ids of every post loaded since the last refresh, not just the latest
     * page.
     */
    private String lastIds = "";
    /**
     * Cleared on refresh and extended by each non-empty page. It is used only to rebuild lastIds.
     */
    private List<DynamicInfoBean> feeds = new ArrayList<>();
    private DynamicApi model;

    public WorkFeedPresenter(DynamicListView iView) {
        super(iView);
        model = new FollowAndDynamicModel();
    }

    /**
     * Sends the work id to the model's deleteDynamic request. Success does nothing here, and an
     * error shows its message as a list error.
     */
    public void fetchWorkState(int workId) {
        model.deleteDynamic(workId, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(ApiException e) {
                eachView(dynamicListView -> dynamicListView.showListError(e.getMessage()));
            }
        });
    }

    public void loadFeeds(boolean refresh, String dynamicIds) {
        //refresh the first page data
        if (refresh) {
            lastIds = "";
            pageNo = 1;
            feeds.clear();
        } else {
            //load more
            if (!TextUtils.isEmpty(dynamicIds) && !TextUtils.isEmpty(lastIds)) {
                // Both strings must be non-empty. For example, dynamicIds "7" with lastIds "3,5"
                // becomes "7,3,5". If dynamicIds is empty, lastIds is not sent at all.
                dynamicIds += ","+lastIds;
            }
        }
        String idsDesc = "ids = "+dynamicIds;
        model.loadWorkDynamic(dynamicIds, pageNo, pageSize, new ApiObserver<WorkDynamicInfo>() {
            @Override
            public void onSuccess(WorkDynamicInfo workDynamicInfo) {
                // Incremented before the body is checked, so even an empty or null response moves
                // on to the next page.
                pageNo++;
                List<DynamicInfoBean> temp = null;
                if (workDynamicInfo != null) {
                    temp = workDynamicInfo.getFeeds();
                    WorkClientStrategy cs = workDynamicInfo.getClientStrategy();
                    if (cs != null) {
                        // Strategy values are saved whenever a client strategy is present. A set
                        // clear flag then empties the cache right after the save.
                        FeedStrategyCache.Companion.getInstance().saveStrategy(cs.getMaxStorageReaded(), cs.getItemStartTime(), cs.getItemEndTime());
                        if (cs.getClearFlag()) {
                            //清理缓存
                            FeedStrategyCache.Companion.getInstance().clearAll();
                        }
                    }
                }
                final List<DynamicInfoBean> tmp = temp;
                if (tmp != null && !tmp.isEmpty()) {
                    feeds.addAll(tmp);
                    List<String> idList = new ArrayList<>();
                    // Rebuilt over all accumulated posts, skipping entries without content, so
                    // lastIds always matches the feeds list.
                    for (DynamicInfoBean bean : feeds) {
                        if (bean != null && bean.getContent() != null) {
                            idList.add(String.valueOf(bean.getContent().getId()));
                        }
                    }
                    lastIds = String.join(",", idList);

                    // A pending feed notice is cleared by the first non-empty page after it is
                    // set, which then requests the room number once.
                    if (AppSettings.getInstance().isFeedNoticePending()) {
                        AppSettings.getInstance().clearFeedNoticePending();
                        FeedRoomManager.INSTANCE.getRoomNo();
                    }
                    // The view receives only this page, not the accumulated list, together with
                    // the refresh flag.
                    eachView(dynamicListView -> dynamicListView.showDynamicList(tmp, refresh));
                } else {
                    // An empty or missing page sends null to the view with the same refresh flag.
                    eachView(dynamicListView -> dynamicListView.showDynamicList(null, refresh));
                }
            }

            @Override
            public void onError(ApiException e) {
                // On failure the view's load-more setting is set to the refresh flag: true after a
                // failed refresh, false after a failed load-more.
                eachView(dynamicListView -> dynamicListView.setLoadMoreEnabled(refresh));
            }
        });
    }

    /**
     * Passes its arguments to the model's queryDynamicList. Success does nothing, and all handling
     * is on the error path.
     */
    public void deleteWork(int workId,int page,int pageSize,int dynamicId, int uid) {
        model.queryDynamicList(workId, page ,pageSize, dynamicId, uid, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(ApiException e) {
                //如果workid有传值，但是接口返回的是该wordid不存在，则需要刷新并更新ui
                if (workId > 0) {
                    // Only this code, together with a positive work id, shows the server's text or
                    // a default message, releases all video players and posts a DynamicDeleteEvent
                    // with the id. The refresh error below is shown for every error.
                    if (e.getCode() == 250028) {
                        if (!TextUtils.isEmpty(e.getExtra())) {
                            ToastUtils.showShortText(e.getExtra());
                        } else {
                            ToastUtils.showShortText("作品不存在");
                        }

                        //若开启了，则需要立即关掉它
                        Jzvd.releaseAllVideos();
                        //刷新列表
                        EventBus.getDefault().post(new DynamicDeleteEvent(workId));
                    }
                }
                eachView(dynamicListView -> dynamicListView.showRefreshError(e.getMessage()));
            }
        });
    }
}
