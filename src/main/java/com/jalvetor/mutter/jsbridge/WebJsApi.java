/*
 * Gives web pages in a WebView a set of native operations, one per JCN-prefixed JavaScript
 * interface method. Most entry points check the host activity, move onto its UI thread, and hand
 * off to a private helper. A helper either forwards to the page's WebJsCallback, opens native or
 * web pages through LinkRouter or RoomNavigator, finishes activities listed by ActivityTracker, or
 * reacts to a notice by refreshing data and posting events. The WebConfigCache singleton carries
 * data between pages: navigation stores the raw request as the loading object and its preParams as
 * the bridge object, and the next page reads that bridge object once through JCNPreParams. The
 * pageCallback-based calls do nothing until setPageCallback has run.
 */
package com.jalvetor.mutter.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import ai.zile.app.base.bus.RxBus;
import com.alibaba.fastjson.JSON;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.WebPlayerBean;
import com.jalvetor.mutter.common.dsbridge.common.dsbridge.BridgeCallback;
import com.jalvetor.mutter.common.dsbridge.common.dsbridge.jsapi.JsApi2;
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebAppPageInfo;
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebBackBean;
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebClanEditBean;
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebConfigBean;
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebNoticeBean;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.router.LinkRouter;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.cp.event.ClearCpEvent;
import com.jalvetor.mutter.ui.cp.event.FriendListChangeEvent;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.activity.WebViewActivity;
import com.jalvetor.mutter.ui.home.event.GroupAllReadEvent;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.event.NewGroupMessageEvent;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.web.api.GameBridgeApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebJsApi extends JsApi2 {
    /**
     * Passes the GameBridgeApi delegate up to JsApi2 and keeps the host activity for thread hops,
     * routing and finishing.
     */
    public WebJsApi(GameBridgeApi delegate, Activity activity) {
        //这里把自己需要用的参数传递给下层
        super(delegate);
        this.activity = activity;
    }

    /**
     * The private helpers use this without a null check, so they rely on the entry points having
     * checked it before posting.
     */
    @Nullable
    Activity activity;
    /**
     * Stays null until setPageCallback runs, and each helper that forwards to it does nothing
     * while it is null.
     */
    @Nullable
    private WebJsCallback pageCallback;
    //页面分发 发送给h5
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNDispatchMessage(Object message) {
        // JavaScript interface methods are called on a WebView background thread, so the work is
        // posted to the UI thread. A null message is dropped here because dispatchMessage calls
        // toString on it.
        if (activity != null && message != null) {
            activity.runOnUiThread(() -> dispatchMessage(message));
        }
    }

    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNGetPublicQuery(Object o, BridgeCallback<Object> callback) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // Collects the shared query fields for the page: user id, device id, OS version
                // and model, network type name, channel, token and status bar height. The fixed
                // fields are sent exactly as written.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", "" + UserSessionManager.getInstance().getUid());
                params.put("_imei", DeviceInfo.getAndroidId());
                params.put("_t", "200");
                params.put("_v", "143000");
                params.put("_app", "3");
                params.put("_s_v", DeviceInfo.getOsVersion());
                params.put("_s_n", DeviceInfo.getDeviceModel());
                params.put("_net", NetworkUtils.getNetworkType().name());
                params.put("_c", ChannelUtils.getChannel());
                params.put("_at", "2");
                params.put("_token", UserSessionManager.getInstance().getToken());
                // The status bar height is converted from pixels to dp before being turned into a
                // string.
                params.put("_sb_h", DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight()) + "");
                // The map goes back as a single JSON string. With no callback, the map is built
                // and then discarded.
                if (callback != null) {
                    callback.complete(JsonUtils.toJson(params));
                }
            });
        }
    }

    /**
     * Replaces any earlier callback. Passing null detaches it, which turns the forwarding helpers
     * into no-ops.
     */
    public void setPageCallback(WebJsCallback callback) {
        this.pageCallback = callback;
    }

    //回到下一层页面
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNGoBack(Object message) {
        if (activity != null) {
            // The message content is ignored; going back only finishes the host activity.
            activity.runOnUiThread(() -> goBack());
        }
    }

    //跳转到原生（新的页面）
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNNavigateToApp(Object object) {
        // A null object is dropped here because navigateToApp uses its string form as the route
        // link.
        if (activity != null && object != null) {
            activity.runOnUiThread(() -> navigateToApp(object));
        }
    }

    //跳转到新web 会自动保留当前页面
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNNavigateToWeb(Object object) {
        if (activity != null) {
            // A null object is allowed here because navigateToWeb checks it itself.
            activity.runOnUiThread(() -> navigateToWeb(object));
        }
    }

    //关闭播放器
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNClosePlayer(Object message) {
        if (activity != null && message != null) {
            // A message is required even though closePlayer ignores its content.
            activity.runOnUiThread(() -> closePlayer());
        }
    }

    //打开播放器
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNOpenPlayer(Object message) {
        if (activity != null && message != null) {
            activity.runOnUiThread(() -> openPlayer(message));
        }
    }

    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNNotice(Object message) {
        if (activity != null) {
            // A null message is passed through because notice checks it itself.
            activity.runOnUiThread(() -> notice(message));
        }
    }

    //跳转到原生 相当于redirectTo
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNRedirectToApp(Object object){
        if (activity != null && object != null) {
            // A null object is dropped here because redirectToApp uses its string form as the
            // route link.
            activity.runOnUiThread(() -> redirectToApp(object));
        }
    }

    //当前页面锁定返回
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNCurrentLockBack(Object object){
        if (activity != null) {
            // The argument is ignored; the lock is left to the page callback.
            activity.runOnUiThread(() -> lockBack());
        }
    }

    //获取当前路径
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNCurrentPages(Object object, BridgeCallback<Object> callback){
        // Runs on the calling thread without a UI hop. It reports one entry per tracked activity,
        // in the order ActivityTracker returns them: "web" for a WebViewActivity and "app" for
        // anything else. For example, a HomeActivity plus two web pages gives one app entry and
        // two web entries.
        List<Activity> activities =  ActivityTracker.getActivities();
        List<WebAppPageInfo> webAppPageInfoList = new ArrayList<>();
        if(activities !=null){
            for(int i =0; i<activities.size(); i++){
                WebAppPageInfo info = new WebAppPageInfo();
                if(activities.get(i) instanceof WebViewActivity){
                    info.setPageType("web");
                }else{
                    info.setPageType("app");
                }
                webAppPageInfoList.add(info);
            }
        }
        // When ActivityTracker returns null, the reply is an empty JSON array.
        callback.complete(JsonUtils.toJson(webAppPageInfoList));
    }

    //关闭当前页面后跳转到新的web
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNRedirectToWeb(Object object){
        if (activity != null) {
            activity.runOnUiThread(() -> redirectToWeb(object));
        }
    }

    //关闭原有界面后打开新的web
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNReLaunch(Object object){
        // The try only covers posting the work; reLaunch runs later on the UI thread, outside this
        // catch.
        try{
            if (activity != null) {
                activity.runOnUiThread(() -> reLaunch(object));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //显示h5loading
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNShowLoading(Object object){
        if (activity != null) {
            // Forwarded only when a page callback is attached; the argument is ignored.
            // JCNHideLoading works the same way.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(pageCallback!=null){
                        pageCallback.showLoading();
                    }
                }
            });
        }
    }

    //隐藏h5loading
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNHideLoading(Object object){
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(pageCallback!=null){
                        pageCallback.hideLoading();
                    }
                }
            });
        }
    }

    //取出并清除上个页面传入的参数
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNPreParams(Object o, BridgeCallback<Object> callback){
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // Reading and then clearing makes the parameters one-shot. The first call after a
                // navigation gets the preParams stored by navigateToWeb, redirectToWeb or
                // reLaunch, and later calls get null until a new navigation stores fresh ones.
                Object obj = WebConfigCache.INSTANCE.getBridgeObject();
                if(callback!=null){
                    callback.complete(obj);
                }
                WebConfigCache.INSTANCE.setBridgeObject(null);
            });
        }
    }

    //返回指定层数的页面
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNNavigateBack(Object object){
        if (activity != null && object != null) {
            activity.runOnUiThread(() -> {
                WebBackBean webBackBean = JsonUtils.fromJson(object.toString(), WebBackBean.class);
                // A null bean, or a delta of zero or less, leaves every page open.
                if(webBackBean!=null && webBackBean.getDelta()>0){
                    List<Activity> activities =  ActivityTracker.getActivities();
                    // Reverses the tracked list so that index 0 is its last entry, which the loop
                    // below treats as the top of the stack.
                    List<Activity> elements = new ArrayList<>();
                    if(activities!=null){
                        for (int i = activities.size() - 1; i >= 0; i--) {
                            elements.add(activities.get(i));
                        }
                    }
                    int navNumber = webBackBean.getDelta();
                    // When delta exceeds the number of tracked activities, nothing is closed.
                    // Otherwise closing stops at the first HomeActivity, which is never finished.
                    // For example, with a list of Home, WebA and WebB and a delta of 3, WebB and
                    // WebA finish and Home stays.
                    if (elements.size() >= navNumber) {
                        // Iterate from top of the stack
                        for (int i = 0; i < navNumber; i++) {
                            Activity a = elements.get(i);
                            if (a instanceof HomeActivity) {
                                break;
                            }
                            a.finish();
                        }
                    }
                }
            });

        }
    }

    //调起支付
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void JCNPayment(Object object){
        if (activity != null && object != null) {
            // A null object is dropped here because payment calls toString on it.
            activity.runOnUiThread(() -> payment(object));
        }
    }

    private void goBack() {
        activity.finish();
    }

    private void navigateToApp(Object object) {
        // The raw request is stored before routing so the opened page can read it from
        // WebConfigCache. The object's whole string form is the link handed to LinkRouter.
        WebConfigCache.INSTANCE.setLoadingObject(object);
        LinkRouter.INSTANCE.route(activity, object.toString());
    }

    private void navigateToWeb(Object object) {
        try {
            // Empty input and a null parse result are ignored. Exceptions from parsing or opening
            // the page are printed, not rethrown.
            if(object!=null && !object.toString().isEmpty()){
                WebConfigBean configBean = JsonUtils.fromJson(object.toString(), WebConfigBean.class);
                if (configBean != null) {
                    WebConfigCache.INSTANCE.setLoadingObject(object);
                    // preParams becomes the one-shot value the next page collects through
                    // JCNPreParams. The current activity stays open beneath the new transparent
                    // web page.
                    WebConfigCache.INSTANCE.setBridgeObject(configBean.getPreParams());
                    RoomNavigator.openTransparentWebWithInfo(activity, configBean.getUrl(),  configBean.getConfig());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notice(Object object) {
        if(object!=null && !object.toString().isEmpty()) {
            WebNoticeBean webNoticeBean = null;
            try {
                // A parse failure leaves the bean null, so the notice is ignored without any
                // error.
                webNoticeBean = JSON.parseObject(object.toString(), WebNoticeBean.class);
            } catch (Exception e) {
            }
            if (webNoticeBean != null) {
                // Each known type triggers one native side effect. Unknown types reach the default
                // branch and do nothing.
                switch (webNoticeBean.type) {
                    case "deleteGroup":
                        // For a deleteGroup notice, both RxBus and EventBus listeners are told,
                        // the second through a GroupAllReadEvent.
                        RxBus.getInstance().send(3, "1");
                        EventBus.getDefault().post(new GroupAllReadEvent(true));
                        break;
                    case "updateClan":
                        //更新家族数据
                        FriendManager.getInstance().refreshGroupList(new FriendManager.GroupListCallback() {
                            @Override
                            public void onGroupList(GroupListBean data) {
                                if(data!=null) {
                                    EventBus.getDefault().post(new FriendListChangeEvent());
                                }
                            }
                        });
                        break;
                    case "refresh_user_info":
                        UserSessionManager instance = UserSessionManager.getInstance();
                        instance.refreshSelfUserInfo(false);
                        break;
                    case "clanEdit":
                        if (webNoticeBean.dataInfo != null) {
                            // dataInfo is a nested JSON object holding userName, userId and type.
                            // From it, a group notice is built with the edited user as target and
                            // the current user as actor.
                            WebClanEditBean clanEditBean = JsonUtils.fromJson(webNoticeBean.dataInfo.toString(), WebClanEditBean.class);
                            if (clanEditBean != null) {
                                try {
                                    String userName = clanEditBean.userName;
                                    int targetUserId = clanEditBean.userId;
                                    String type = clanEditBean.type;
                                    GroupTalkHistoryBean historyBean = new GroupTalkHistoryBean();
                                    historyBean.commandId = 402;
                                    historyBean.messageItemType = 3;
                                    historyBean.messageState = 1;
                                    // type must be a decimal integer string. Otherwise parseInt
                                    // throws, and the catch below drops the whole notice.
                                    int clanType = Integer.parseInt(type);
                                    historyBean.clanType = clanType;
                                    GroupChatNoticeUserInfoBean targetUserInfo = new GroupChatNoticeUserInfoBean();
                                    targetUserInfo.setNickName(userName);
                                    targetUserInfo.setUserId(targetUserId);
                                    historyBean.targetUserInfo = targetUserInfo;
                                    GroupChatNoticeUserInfoBean userInfo = new GroupChatNoticeUserInfoBean();
                                    userInfo.setNickName(UserSessionManager.getInstance().getUser().userName);
                                    historyBean.userInfo = userInfo;
                                    // Without a loaded group list there is no clan chat id, so the
                                    // notice is built but never sent or posted.
                                    if (FriendManager.getInstance().groupList == null) {
                                        return;
                                    }

                                    // The message goes to the clan chat with RECEIVED status.
                                    // Success and failure are handled alike: both post the history
                                    // bean and a NewGroupMessageEvent for that chat.
                                    ImManager.INSTANCE.sendGroupMessage(FriendManager.getInstance().groupList.getClanChatId(),
                                            MessageSendStatus.RECEIVED,
                                            historyBean.toGroupNoticeMessage(),
                                            new ResultCallback<BaseMessageBean>() {
                                                @Override
                                                public void onSuccess(@Nullable BaseMessageBean obj) {
                                                    EventBus.getDefault().post(historyBean);
                                                    EventBus.getDefault().post(new NewGroupMessageEvent(FriendManager.getInstance().groupList.getClanChatId()));
                                                }
                                                @Override
                                                public void onFailure(int code, String message) {
                                                    EventBus.getDefault().post(historyBean);
                                                    EventBus.getDefault().post(new NewGroupMessageEvent(FriendManager.getInstance().groupList.getClanChatId()));
                                                }
                                            });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "createClan":
                        //更新家族数据
                        FriendManager.getInstance().fetchGroupList(new FriendManager.GroupListCallback() {
                            @Override
                            public void onGroupList(GroupListBean data) {
                                if(data!=null) {
                                    EventBus.getDefault().post(new FriendListChangeEvent());
                                }
                            }
                        });
                        break;
                    case "refresh_currency":
                        //更新货币数据
                        GoodsNumCache.getInstance().fetchGoodsNums();
                        break;
                    case "clear_cp":
                        if (webNoticeBean.dataInfo != null) {
                            // The clear_cp payload is parsed straight into a ClearCpEvent and
                            // posted as it stands.
                            ClearCpEvent event = JsonUtils.fromJson(webNoticeBean.dataInfo.toString(), ClearCpEvent.class);
                            if (event != null) {
                                EventBus.getDefault().post(event);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void dispatchMessage(Object message) {
        if (pageCallback != null) {
            // The message is forwarded as its string form.
            pageCallback.dispatchMessage(message.toString());
        }
    }

    private void closePlayer() {
        if (pageCallback != null) {
            pageCallback.closePlayer();
        }
    }

    private void openPlayer(Object message) {
        if (pageCallback != null) {
            // A null parse result is dropped, so the player only opens for a message that parses
            // into a WebPlayerBean.
            WebPlayerBean webPlayerBean = JsonUtils.fromJson(message.toString(), WebPlayerBean.class);
            if (webPlayerBean != null) {
                pageCallback.openPlayer(webPlayerBean);
            }
        }
    }

    //支付
    private void payment(Object message) {
        if (pageCallback != null) {
            // The raw request string is handed on unparsed; the page callback decides how to pay.
            pageCallback.payment(message.toString());
        }
    }

    private void lockBack(){
        if(pageCallback !=null){
            pageCallback.lockBack();
        }
    }

    //跳转H5重新构建
    private void redirectToWeb(Object object){
        try{
            // Works the same way as navigateToWeb, but afterwards finishes this activity so that
            // the new page takes its place.
            if(object!=null && !object.toString().isEmpty()){
                WebConfigBean configBean = JsonUtils.fromJson(object.toString(), WebConfigBean.class);
                if (configBean != null) {
                    WebConfigCache.INSTANCE.setLoadingObject(object);
                    WebConfigCache.INSTANCE.setBridgeObject(configBean.getPreParams());
                    RoomNavigator.openTransparentWebWithInfo(activity, configBean.getUrl(),  configBean.getConfig());
                    // The new page is launched before this activity finishes, so the stack never
                    // has neither page.
                    activity.finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    private void redirectToApp(Object object){
        // Works the same way as navigateToApp, but afterwards finishes this activity.
        WebConfigCache.INSTANCE.setLoadingObject(object);
        LinkRouter.INSTANCE.route(activity, object.toString());
        activity.finish();
    }

    private void reLaunch(Object object){
        if(object!=null && !object.toString().isEmpty()){
            // count decides what is closed after the new page opens. A positive count closes that
            // many of the topmost tracked activities, stopping at HomeActivity. Zero or less
            // closes every tracked WebViewActivity.
            WebConfigBean configBean = JsonUtils.fromJson(object.toString(), WebConfigBean.class);
            if (configBean != null) {
                // The list is captured before the new page opens, so the new page is never among
                // the activities closed.
                List<Activity> activities =  ActivityTracker.getActivities();
                List<Activity> elements = new ArrayList<>();
                if(activities!=null){
                    for (int i = activities.size() - 1; i >= 0; i--) {
                        elements.add(activities.get(i));
                    }
                }
                int navNumber = configBean.getCount();
                // The loading object is stored only for a positive count, but preParams is stored
                // either way.
                if(navNumber>0){
                    WebConfigCache.INSTANCE.setLoadingObject(object);
                }
                WebConfigCache.INSTANCE.setBridgeObject(configBean.getPreParams());
                RoomNavigator.openTransparentWebWithInfo(activity, configBean.getUrl(),  configBean.getConfig());
                if(navNumber>0){
                    // As in JCNNavigateBack, a count larger than the tracked list closes nothing.
                    // For example, with Home, Web1 and Web2 tracked, a count of 5 closes nothing,
                    // while a count of 0 finishes Web1 and Web2 and keeps Home.
                    if (elements.size() >= navNumber) {
                        // Iterate from top of the stack
                        for (int i = 0; i < navNumber; i++) {
                            Activity a = elements.get(i);
                            if (a instanceof HomeActivity) {
                                break;
                            }
                            a.finish();
                        }
                    }
                }else{
                    for (int i = 0; i < elements.size(); i++) {
                        Activity a = elements.get(i);
                        if (a instanceof WebViewActivity) {
                            a.finish();
                        }
                    }
                }
            }
        }
    }
}
