/*
 * Wraps a set of server endpoints, keyed by strings such as "friend_agree" or "user_search", as
 * static calls that each build one request chain and pass its outcome to a caller-supplied
 * ApiObserver. Every method follows the same path: UrlUtils.getHostUrl turns a fixed key into the
 * URL, the service from HttpManager.getInstance() builds the call, a HttpManager.BaseBeanMapper
 * maps the response, ApiSchedulers.getIoMainTransformer() is composed in, and the observer is
 * subscribed last. The class keeps no state, so calls are independent and may come in any order.
 * Every method returns void, so results reach the caller only through the observer.
 */
package com.jalvetor.mutter.network.api;

import com.jalvetor.mutter.manage.api.bean.FriendsBean;
import com.jalvetor.mutter.manage.api.bean.PageInfoBean;
import com.jalvetor.mutter.manage.api.bean.PartnerTitleInfoBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendBean;
import com.jalvetor.mutter.manage.api.bean.UserFriendUsageBean;
import com.jalvetor.mutter.manage.api.bean.UserSimpleBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.ui.cp.bean.FriendRequests;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendActiveInfo;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendListInfoBean;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupTemporaryBean;
import com.jalvetor.mutter.ui.dynamic.bean.AtUserListBean;
import com.jalvetor.mutter.ui.home.bean.MatchingRecordInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

/**
 * Holds only static methods and no fields, so nothing has to be constructed or initialised before
 * calling it.
 */
public class FriendApi {

    /**
     * Always sends a fixed 0L as the second argument, so this list cannot be paged from here,
     * unlike getSentFriendRequests, which forwards its page.
     */
    public static void getFriendRequests(ApiObserver<FriendRequests> observer) {
        String url = UrlUtils.getHostUrl("friend_apply_list");
        // The mapper is applied before compose, so the transformer and then the observer see the
        // mapped value rather than the raw service response; the same order holds in every method
        // below.
        HttpManager.getInstance().getApiService().getFriendApplyList(url, 0L).map(new HttpManager.BaseBeanMapper<>())
            .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }

    /**
     * The caller's page value is forwarded unchanged; no bounds check is made here.
     */
    public static void getSentFriendRequests(long page, ApiObserver<FriendsBean<UserFriendUsageBean>> observer) {
        String url = UrlUtils.getHostUrl("friend_apply_to_list");
        HttpManager.getInstance().getApiService().getFriendApplyToList(url, page).map(new HttpManager.BaseBeanMapper<>())
            .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }

    /**
     * Removes a single entry by userId; clearAllFriendRequests below uses its own key and takes no
     * id.
     */
    public static void clearFriendRequest(String userId, ApiObserver observer) {
        String url = UrlUtils.getHostUrl("friend_apply_clean");
        HttpManager.getInstance().getApiService().clearFriendApply(url,userId)
                .map(new HttpManager.BaseBeanMapper())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    public static void clearAllFriendRequests(ApiObserver observer) {
        String url = UrlUtils.getHostUrl("friend_apply_clean_all");
        HttpManager.getInstance().getApiService().clearAllFriendApply(url).map(new HttpManager.BaseBeanMapper())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    public static void getGroupList(ApiObserver<GroupListBean> observer) {
        String url = UrlUtils.getHostUrl("group_list");
        HttpManager.getInstance().getApiService().getGroupList(url).map(new HttpManager.BaseBeanMapper<>())
            .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }

    public static void getUserHeartIndex(ApiObserver<MatchingRecordInfo> observer) {
        String url = UrlUtils.getHostUrl("user_heart_index");
        HttpManager.getInstance().getApiService().getUserHeartIndex(url).map(new HttpManager.BaseBeanMapper<>())
            .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }

    /**
     * Sends only the target id; unlike addFollowApply, no serialized profile of the current user
     * is attached.
     */
    public static void addLikeApply(int toUid, ApiObserver observer) {
        final String url = UrlUtils.getHostUrl("like_apply_add");
        HttpManager.getInstance().getApiService().addLikeApply(url, toUid).map(new HttpManager.BaseBeanMapper())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    public static void addFollowApply(int toUid, int roomId, ApiObserver<Object> observer) {
        final String url = UrlUtils.getHostUrl("follow_apply_add");
        // The last argument is the current user's profile from UserInfo.BuildSelf(), serialized by
        // RoomApiRequests.toUserJsonString and evaluated each time this method runs.
        HttpManager.getInstance().getApiService().addFollowApply(url, toUid, roomId
            , RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
            .map(new HttpManager.BaseBeanMapper<>())
            .compose(ApiSchedulers.getIoMainTransformer())
            .subscribe(observer);
    }

    public static void cancelFollow(int approveUid, ApiObserver<Object> observer) {
        final String url = UrlUtils.getHostUrl("follow_cancel");
        // Sends the same serialized self profile as addFollowApply, but no room id.
        HttpManager.getInstance().getApiService().cancelFollow(url, approveUid, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * All filters go to the service in the order given, so age1 and age2 are forwarded as passed
     * with no check that age1 is not above age2.
     */
    public static void searchUsers(String keyWord, int sex, String city, int age1, int age2, int pageNum, int pageSize
        , ApiObserver<PageInfoBean<UserSimpleBean>> observer) {
        final String url = UrlUtils.getHostUrl("user_search");
        HttpManager.getInstance().getApiService().searchUser(url, keyWord, sex, city, age1, age2, pageNum, pageSize)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    public static void getVirtualClanInfo(ApiObserver<GroupTemporaryBean> observer) {
        final String url = UrlUtils.getHostUrl("virtual_clan_base_info");
        HttpManager.getInstance().getApiService().getVirtualClanBaseInfo(url)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * The option string is passed through unchanged; its accepted values are not checked here.
     */
    public static void handleClanInvite(String userId, String clanId,String option, ApiObserver<Object> observer) {
        final String url = UrlUtils.getHostUrl("clan_invite_opt");
        HttpManager.getInstance().getApiService().handleClanInvite(url,userId,clanId,option)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    public static void applyFriendLike(String friendId, ApiObserver observer) {
        final String url = UrlUtils.getHostUrl("friend_like_apply");
        HttpManager.getInstance().getApiService()
                .applyFriendLike(url, friendId, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BaseBeanMapper())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Uses the same service method as refuseFriendLike with the same arguments; only the URL key
     * differs, so swapping the two keys would invert the action.
     */
    public static void acceptFriendLike(String friendId, ApiObserver observer) {
        final String url = UrlUtils.getHostUrl("friend_like_agree");
        HttpManager.getInstance().getApiService()
                .postFriendOperation(url, friendId, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BaseBeanMapper())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Identical to acceptFriendLike except for the "friend_like_refuse" key.
     */
    public static void refuseFriendLike(String friendId, ApiObserver observer) {
        final String url = UrlUtils.getHostUrl("friend_like_refuse");
        HttpManager.getInstance().getApiService()
                .postFriendOperation(url, friendId, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BaseBeanMapper())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Shares postFriendOperation with the like operations, but its payload comes from
     * RoomApiRequests.buildApplyMessage, which also receives the caller's source string.
     */
    public static void acceptFriend(String friendId,String source, ApiObserver observer) {
        final String url = UrlUtils.getHostUrl("friend_agree");
        HttpManager.getInstance().getApiService().postFriendOperation(url,friendId
                        , RoomApiRequests.buildApplyMessage(UserInfo.BuildSelf(),source))
                .map(new HttpManager.BaseBeanMapper())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    public static void getFriendTitles(int userId, ApiObserver<PartnerTitleInfoBean> observer) {
        final String url = UrlUtils.getHostUrl("friend_titles");
        HttpManager.getInstance().getApiService().getFriendTitles(url,userId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * Both page and orderType are forwarded as given.
     */
    public static void getFriendList(long page, int orderType, ApiObserver<FriendListInfoBean> observer) {
        String url = UrlUtils.getHostUrl("friend_all_list");
        HttpManager.getInstance().getApiService().getFriendAllList(url,page,orderType).map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }

    /**
     * Takes the friend id as a long, while the title and remark updates below take an int.
     */
    public static void getFriendActiveTime(long friendId, ApiObserver<FriendActiveInfo> observer) {
        String url = UrlUtils.getHostUrl("friend_time");
        HttpManager.getInstance().getApiService().getFriendTime(url,friendId).map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }

    public static void getFriendSubList(ApiObserver<FriendsBean<UserFriendBean>> observer) {
        String url = UrlUtils.getHostUrl("friend_sub_list");
        // Like getFriendRequests, passes a fixed 0L, so only that one page is requested.
        HttpManager.getInstance().getApiService().getFriendSubList(url,0L).map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }

    // The remark argument is not sent with this request.
    public static void subscribeFriend(int friendId, String remark,ApiObserver observer) {
        // The int id is turned into text for this call, so 42 is sent as "42", whereas
        // updateFriendTitle passes its int id directly.
        String url = UrlUtils.getHostUrl("friend_sub");
        HttpManager.getInstance().getApiService().subscribeFriend(url,String.valueOf(friendId)
                        , RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }

    public static void updateFriendTitle(int friendId, String title,ApiObserver observer) {
        String url = UrlUtils.getHostUrl("friend_title");
        // The title is sent as given with the self profile; a null or empty title is not filtered
        // here.
        HttpManager.getInstance().getApiService().updateFriendTitle(url,friendId,title
                        ,RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }

    public static void updateFriendRemarks(int friendId, String remarks,ApiObserver observer) {
        String url = UrlUtils.getHostUrl("friend_remarks");
        // Same shape as updateFriendTitle, with remarks in place of the title.
        HttpManager.getInstance().getApiService().updateFriendRemarks(url,friendId,remarks
                        ,RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }

    /**
     * The room id is a String here, while addFollowApply takes an int room id; key is forwarded
     * unchanged as the search text.
     */
    public static void getAtUserList(String roomId, int roomType,String key, ApiObserver<AtUserListBean> observer) {
        String url = UrlUtils.getHostUrl("getContentAtUserList");
        HttpManager.getInstance().getApiService().getAtUserList(url,roomId,roomType,key).map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer()).subscribe(observer);
    }
}
