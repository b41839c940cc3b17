/*
 * Drives a content detail screen: it loads the detail bean and its comments, sends likes and
 * comments, and deletes content, publishing results through LiveData fields and EventBus events.
 * The detail must be loaded first, by setting detailId and calling loadDynamicDetail, because
 * comment paging and comment-count updates read dynamicInfo and do nothing while it is null.
 * Sending a comment may first upload a local picture; it then reaches the API through
 * dispatchComment, whose callbacks update counts, parent reply lists, toasts and reporting.
 * Network results arrive in observer callbacks, so every LiveData write uses postValue.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.jzvd.Jzvd;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.dynamic.bean.CommentInput;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNotifyAtWorkEvent;
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent;
import com.jalvetor.mutter.ui.dynamic.event.PraiseDynamicEvent;
import com.jalvetor.mutter.ui.dynamic.event.SendCommentsSuccessEvent;
import com.jalvetor.mutter.ui.dynamic.event.UpdateDynamicEvent;
import com.jalvetor.mutter.ui.talk.view.audio.DynamicAudioPlayer;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one detail screen and is shared by the screen's views through the ViewModel
 * lifecycle.
 */
public class DetailViewModel extends ViewModel {

    /**
     * Holds the loaded detail. Because postValue is applied later on the main thread, reading this
     * right after a load may still return the old value.
     */
    public MutableLiveData<DynamicInfoBean> dynamicInfo = new MutableLiveData<>();
    /**
     * Must hold a positive id before loadDynamicDetail is called, or no request is made.
     */
    public MutableLiveData<Integer> detailId = new MutableLiveData<>();
    /**
     * Starts false; set to true on a failed detail load and back to false on a successful one.
     */
    public MutableLiveData<Boolean> loadFailed = new MutableLiveData<>(false);

    /**
     * Receives only the first page of comments; later pages go to moreComments. It is exposed
     * read-only as comments.
     */
    private MutableLiveData<List<DynamicCommentBean>> commentListData = new MutableLiveData<>();
    public LiveData<List<DynamicCommentBean>> comments = commentListData;
    public MutableLiveData<List<DynamicCommentBean>> moreComments = new MutableLiveData<>();

    /**
     * Receives each newly posted top-level comment, whose parentCommentBean points to itself.
     */
    public MutableLiveData<DynamicCommentBean> newReply = new MutableLiveData<>();

    /**
     * Receives each reply just inserted into a parent comment's second-level list.
     */
    public MutableLiveData<DynamicCommentBean> newSecondLevelComment = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();

    /**
     * One-based comment page counter. It is incremented before a load-more request and rolled back
     * when no request is made or the request fails, so a retry asks for the same page.
     */
    private int page = 1;

    /**
     * Forwards the comment id with a fixed 0 to FriendApi.addFollowApply; the outcome reaches the
     * caller only through apiObserver.
     */
    public void praiseComment(int commentId,ApiObserver<Object> apiObserver) {
        FriendApi.addFollowApply(commentId,0,apiObserver);
    }

    /**
     * Sends a like. On success, events are posted only when praiseType is 10. On error, only code
     * 250028 with a positive dynamicId is handled; every other failure is silent.
     */
    public void praiseDynamic(int dynamicId, int contentId, int objectType,int praiseType, int activityType) {
        DynamicApi.addLike(dynamicId, contentId, objectType,praiseType, activityType, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (10 == praiseType) {
                    PraiseDynamicEvent event = new PraiseDynamicEvent();
                    event.contentId = contentId;
                    event.activeType = activityType;
                    EventBus.getDefault().post(event);

                    DynamicNotifyAtWorkEvent notifyAtWorkEvent = new DynamicNotifyAtWorkEvent(contentId, activityType, -1);
                    EventBus.getDefault().post(notifyAtWorkEvent);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (dynamicId > 0 && e.getCode() == 250028) {//作品/动态不存在
                    if (!TextUtils.isEmpty(e.getExtra())) {
                        ToastUtils.showShortText(e.getExtra());
                    } else {
                        ToastUtils.showShortText("作品不存在");
                    }
                    // Stops every Jzvd player before the delete event removes the content from
                    // subscribers.
                    Jzvd.releaseAllVideos();
                    EventBus.getDefault().post(new DynamicDeleteEvent(dynamicId));
                }
            }
        });
    }

    /**
     * 加载评论
     */
    public void loadComments(boolean isRefresh) {
        // Uses the default list: not the hot list, and no picture, sort or status filter.
        requestCommentPage(isRefresh, false, null, null, null);
    }

    public void requestCommentPage(boolean isRefresh, boolean isHotList,Integer hasPic ,Integer sort,Integer status) {
        // Example: with page at 3, a load-more moves it to 4, and an early return or an error
        // takes it back to 3. A refresh always resets it to 1.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        DynamicInfoBean dynamicInfo = this.dynamicInfo.getValue();
        if (dynamicInfo == null) {
            if (!isRefresh) {
                page--;
            }
            return;
        }
        DynamicInfoBean.DynamicContentBean content = dynamicInfo.getContent();
        // If the detail has no content bean, both ids stay 0 and the request is still sent.
        int contentId = 0;
        int userId = 0;
        if (content != null) {
            contentId = content.getId();
            userId = content.getUserId();
        }
        // isHotList sends 1 for both hot-list arguments, otherwise 0. The nullable filters pass
        // through unchanged.
        DynamicApi.getCommentList(contentId, userId, page,isHotList?1:0, isHotList?1:0,hasPic,sort,status, new ApiObserver<DynamicCommentInfo>() {
            @Override
            public void onSuccess(DynamicCommentInfo info) {
                // A refresh replaces the list through commentListData, and a load-more goes to
                // moreComments. A null result still posts null, so every callback emits exactly
                // one value to its target.
                if (isRefresh) {
                    if (info == null) {
                        commentListData.postValue(null);
                    } else {
                        commentListData.postValue(info.getData());
                    }
                } else {
                    if (info == null) {
                        moreComments.postValue(null);
                    } else {
                        moreComments.postValue(info.getData());
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                if (isRefresh) {
                    commentListData.postValue(null);
                } else {
                    // Undoes the increment made before the request, so the failed page can be
                    // asked for again.
                    page--;
                    moreComments.postValue(null);
                }
            }
        });
    }

    public void loadDynamicDetail() {
        final Integer dynamicId = this.detailId.getValue();
        if (dynamicId == null || dynamicId <= 0) {
            return;
        }
        DynamicApi.getSquareContentDetail(dynamicId, new ApiObserver<DynamicInfoBean>() {
            @Override
            public void onSuccess(DynamicInfoBean info) {
                // Posts the bean even when it is null, and clears the failure flag either way.
                dynamicInfo.postValue(info);
                loadFailed.postValue(false);
                if (info != null && info.getContent() != null) {
                    DynamicInfoBean.DynamicContentBean content = info.getContent();
                    //通知动态数据已更新
                    UpdateDynamicEvent event = new UpdateDynamicEvent();
                    event.contentId = content.getId();
                    event.isLike = info.isLiked();
                    event.likeCount = content.getLikeCount();
                    event.commentCount = content.getCommentCount();
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onError(ApiException e) {
                loadFailed.postValue(true);
            }
        });
    }

    /**
     * 加载指定评论的二级评论
     */
    public void loadCommentPage(int contentPlatId, int categoryObjId, int rows, int replyCount, int i, ApiObserver<DynamicCommentInfo> apiObserver) {
        // Forwards the second-level comment query as it is; results go only to apiObserver and are
        // not stored in this ViewModel.
        DynamicApi.getCommentReplyList(contentPlatId, categoryObjId, rows, replyCount, i, apiObserver);
    }

    public void deleteDynamic(DynamicInfoBean dynamicInfo) {
        if (dynamicInfo == null || dynamicInfo.getContent() == null) {
            return;
        }
        // The id is captured before the asynchronous call, so the callbacks use the deleted
        // content's id even if the LiveData changes.
        final int id = dynamicInfo.getContent().getId();
        ServiceApi.deleteContent(id, new ApiObserver<Object>() {

            @Override
            public void onError(ApiException e) {
                // Prefers the server's extra message. Otherwise it formats request_failed_s with
                // the error code.
                if (e != null && e.getExtra() != null && !TextUtils.isEmpty(e.getExtra())) { //系统错误处理
                    ToastUtils.showShortText(e.getExtra());
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), e.getCode()));
                }
                deleteResult.postValue(false);
            }

            @Override
            public void onSuccess(Object data) {
                deleteResult.postValue(true);
                ToastUtils.showShortText("删除成功");
                // Releases the shared audio player only when it is playing this content id;
                // playback of other content is left running.
                if (DynamicAudioPlayer.Companion.getInstance().matchesContentId(id)) {
                    DynamicAudioPlayer.Companion.getInstance().release();
                }
                Jzvd.releaseAllVideos();
                EventBus.getDefault().post(new DynamicDeleteEvent(id));
                //删除上报
                ContentReporter.instance.trackStatusChange(dynamicInfo);
            }
        });
    }


    /**
     * 发送评论
     */
    public void dispatchComment(CommentInput commentInput, DynamicCommentBean replyToComment, DynamicInfoBean dynamicInfo, boolean needNotifyDynamicUpdate, String commentChannel) {
        // Any channel other than "notify", including null, is reported as the detail channel. The
        // label is used only in reporting and its toasts.
        final String channelStr = "notify".equals(commentChannel) ? "互动通知" : "作品详情";
        // The reply path is chosen only when commentId, commentUserId and replyUserId are all
        // positive. Example: commentId 12, commentUserId 5 and replyUserId 0 fall through to a
        // top-level comment on commentObjId.
        if (commentInput.commentId > 0 && commentInput.commentUserId > 0 && commentInput.replyUserId > 0) {
            // replyCommentId is null when no specific comment object is being replied to.
            String replyCommentId = replyToComment == null ? null : replyToComment.getId();
            DynamicApi.addCommentReply(replyCommentId, commentInput.commentId, commentInput.commentUserId, commentInput.commentObjId, commentInput.commentObjUserId, commentInput.replyUserId, commentInput.commentContent, commentInput.atInfo, commentInput.resourceType, commentInput.resourceUrl, new ApiObserver<DynamicCommentBean>() {
                @Override
                public void onSuccess(DynamicCommentBean data) {
                    SendCommentsSuccessEvent event = new SendCommentsSuccessEvent();
                    event.setComment(data);
                    EventBus.getDefault().post(event);
                    if ("notify".equals(commentChannel)) {
                        ToastUtils.showShortText("评论成功");
                    }
                    // On the reply path, the content's comment count is bumped only when the
                    // caller asks for it; the top-level path always bumps it.
                    if (needNotifyDynamicUpdate) {
                        notifyDynamicUpdated();
                    }
                    // Updates the parent comment in place: the reply is inserted at index 0, the
                    // parent's count rises by one (for example from 3 to 4), and the reply is
                    // linked back to the parent before it is posted.
                    if (data != null && replyToComment != null && replyToComment.parentCommentBean != null) {
                        List<DynamicCommentBean> secondList = replyToComment.parentCommentBean.getSecondLevelCommentList();
                        if (secondList == null) {
                            secondList = new ArrayList<>();
                            replyToComment.parentCommentBean.setSecondLevelCommentList(secondList);
                        }
                        secondList.add(0, data);
                        replyToComment.parentCommentBean.setSecondLevelCommentCount(replyToComment.parentCommentBean.getSecondLevelCommentCount() + 1);
                        data.parentCommentBean = replyToComment.parentCommentBean;
                        newSecondLevelComment.postValue(data);
                    }
                    //回复评论子评论上报
                    ContentReporter.instance.trackComment(commentInput.commentObjId + "", commentInput.commentObjUserId + "", commentInput.commentId + "", commentInput.commentUserId + "", "评论", true, null, channelStr, dynamicInfo);
                }

                @Override
                public void onError(ApiException e) {
                    // rertyError shows its own toast for the content-missing case, so isTip
                    // suppresses a second toast. tipStr is still filled for the report.
                    boolean isTip = false;
                    if (rertyError(commentInput, e)) {
                        isTip = true;
                    }
                    String tipStr = null;
                    if (e != null && !TextUtils.isEmpty(e.getExtra())) { //系统错误处理
                        tipStr = e.getExtra();
                        if (!isTip) {
                            ToastUtils.showShortText(e.getExtra());
                        }
                    } else {
                        // When there is no extra message, the report gets the formatted code while
                        // the user sees a generic network message.
                        tipStr = String.format(AppUtils.getString2(R.string.request_failed_s), e.getCode());
                        if (!isTip) {
                            ToastUtils.showShortText("啊~网络开小差了，一会再试试");
                        }
                    }
                    //回复评论子评论上报
                    ContentReporter.instance.trackComment(commentInput.commentObjId + "", commentInput.commentObjUserId + "", commentInput.commentId + "", commentInput.commentUserId + "", "评论", false, tipStr, channelStr, dynamicInfo);
                }
            });
        } else {
            // Maps the content category 1 to 5 to a report label. Any other category, or a missing
            // content bean, leaves the label empty.
            String contentTypeString = "";
            if (dynamicInfo != null && dynamicInfo.getContent() != null) {
                int contentType = dynamicInfo.getContent().getCategory();
                if (contentType == 1) {
                    contentTypeString = "文字";
                } else if (contentType == 2) {
                    contentTypeString = "图片";
                } else if (contentType == 3) {
                    contentTypeString = "语音";
                } else if (contentType == 4) {
                    contentTypeString = "音频";
                } else if (contentType == 5) {
                    contentTypeString = "视频";
                }
            }
            // A final copy is needed because contentTypeString is reassigned and so cannot be
            // captured by the anonymous observer.
            final String contentTypeStringf = contentTypeString;
            DynamicApi.addComment(commentInput.commentObjId, commentInput.commentObjUserId, commentInput.commentContent, commentInput.atInfo, commentInput.resourceType, commentInput.resourceUrl, null, null, null, null, new ApiObserver<DynamicCommentBean>() {

                @Override
                public void onSuccess(DynamicCommentBean data) {
                    if ("notify".equals(commentChannel)) {
                        ToastUtils.showShortText("评论成功");
                    }
                    SendCommentsSuccessEvent event = new SendCommentsSuccessEvent();
                    event.setComment(data);
                    EventBus.getDefault().post(event);
                    // Unlike the reply path, a top-level comment always bumps the comment count.
                    notifyDynamicUpdated();
                    if (data != null) {
                        // A top-level comment is its own parent, so a later reply to it takes the
                        // parentCommentBean branch of the reply path and lands in its second-level
                        // list.
                        data.parentCommentBean = data;
                        newReply.postValue(data);
                    }
                    //上报首次评论数据
                    ContentReporter.instance.trackComment(commentInput.commentObjId + "", commentInput.commentObjUserId + "", null, null, contentTypeStringf, true, null, channelStr, dynamicInfo);
                }

                @Override
                public void onError(ApiException e) {
                    boolean isTip = false;
                    if (rertyError(commentInput, e)) {
                        isTip = true;
                    }
                    String tipStr = null;
                    if (e != null && !TextUtils.isEmpty(e.getExtra())) { //系统错误处理
                        tipStr = e.getExtra();
                        if (!isTip) {
                            ToastUtils.showShortText(e.getExtra());
                        }
                    } else {
                        tipStr = String.format(AppUtils.getString2(R.string.request_failed_s), e.getCode());
                        if (!isTip) {
                            ToastUtils.showShortText("啊~网络开小差了，一会再试试");
                        }
                    }
                    //首次评论上报
                    ContentReporter.instance.trackComment(commentInput.commentObjId + "", commentInput.commentObjUserId + "", null, null, contentTypeStringf, false, tipStr, channelStr, dynamicInfo);
                }
            });
        }
    }

    /**
     * Returns true only for a positive commentObjId together with code 250028. In that case it
     * toasts, stops all videos and posts a delete event for commentObjId.
     */
    private boolean rertyError(CommentInput input, ApiException e) {
        if (input.commentObjId > 0 && e.getCode() == 250028) {//作品/动态不存在
            if (!TextUtils.isEmpty(e.getExtra())) {
                ToastUtils.showShortText(e.getExtra());
            } else {
                ToastUtils.showShortText("作品不存在");
            }
            Jzvd.releaseAllVideos();
            EventBus.getDefault().post(new DynamicDeleteEvent(input.commentObjId));
            return true;
        }
        return false;
    }

    /**
     * Reads the LiveData value, not the bean passed to dispatchComment. It changes the count in
     * place without postValue, so observers of dynamicInfo are not notified; only the broadcast
     * event carries the new count. Example: a count of 7 becomes 8.
     */
    private void notifyDynamicUpdated() {
        DynamicInfoBean dynamicInfo = this.dynamicInfo.getValue();
        if (dynamicInfo != null && dynamicInfo.getContent() != null) {//动态评论数字+1
            DynamicInfoBean.DynamicContentBean content = dynamicInfo.getContent();
            content.setCommentCount(content.getCommentCount() + 1);

            UpdateDynamicEvent event = new UpdateDynamicEvent();
            event.contentId = content.getId();
            event.isLike = dynamicInfo.isLiked();
            event.likeCount = content.getLikeCount();
            event.commentCount = content.getCommentCount();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 发送评论，并更新动态评论数
     */
    public void sendComment(CommentInput commentInput, DynamicCommentBean replyToComment, DynamicInfoBean dynamicInfo, String resourceUrl, String resourceUrlAll, String commentChannel) {
        // Always asks for the comment count to be bumped, and passes resourceUrl as the local
        // picture path.
        sendCommentWithMedia(commentInput, replyToComment, dynamicInfo, resourceUrl, resourceUrlAll, true, commentChannel);
    }

    /**
     * 发送评论，可附带资源链接或本地图片（先上传）
     */
    public void sendCommentWithMedia(CommentInput commentInput, DynamicCommentBean replyToComment, DynamicInfoBean dynamicInfo, String screenSrcUrl, String resourceUrlAll, boolean needNotifyDynamicUpdate, String commentChannel) {
        // Mutates commentInput. A full resource URL wins and is sent with type 30 without any
        // upload. Otherwise a local picture path is uploaded first and sent with type 20 and the
        // returned URL. Otherwise the comment is sent with type 10 and resourceUrl is left as it
        // was.
        if (!TextUtils.isEmpty(resourceUrlAll)) {
            commentInput.resourceType = 30;
            commentInput.resourceUrl = resourceUrlAll;
            dispatchComment(commentInput, replyToComment, dynamicInfo, needNotifyDynamicUpdate, commentChannel);
        } else if (!TextUtils.isEmpty(screenSrcUrl)) {
            DynamicApi.uploadContentPic(new File(screenSrcUrl), new BaseObserver<String>() {
                @Override
                public void onSuccess(String url) {
                    commentInput.resourceType = 20;
                    commentInput.resourceUrl = url;
                    dispatchComment(commentInput, replyToComment, dynamicInfo, needNotifyDynamicUpdate, commentChannel);
                }

                @Override
                public void onError(ApiException e) {
                    // If the upload fails, the comment is never dispatched or reported; only a
                    // toast is shown.
                    ToastUtils.showShortText(NanApplication.appContext.getString(R.string.publish_update_failed));
                }
            });
        } else {
            commentInput.resourceType = 10;
            dispatchComment(commentInput, replyToComment, dynamicInfo, needNotifyDynamicUpdate, commentChannel);
        }
    }

    public void queryDynamicStatus(int firstId, int username, int userId, int needTop,int pageNum,ApiObserver<Object> submitDanmu) {
        // Forwards all five ints to DynamicApi.setTopDanMu; the result reaches the caller only
        // through submitDanmu.
        DynamicApi.setTopDanMu(firstId, username, userId,needTop,pageNum,submitDanmu);
    }
}
