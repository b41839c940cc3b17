/*
 * Wraps one WebViewContainerView that hosts a web game and carries messages between native code
 * and the page. The constructor creates the view, applies the cache mode and loads the URL. It
 * then attaches a client that reports page start, finish and main-frame errors through
 * LoadingCallBack. The caller attaches the view with showView and registers native methods for
 * JavaScript with setController. Native events reach the page through callHandler, using handler
 * names from NCJStaticVariable and passing a Gson JSON string, a plain string or an object;
 * replies are ignored. onDestroy releases the view at the end.
 */
package com.jalvetor.game_module;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvetor.game_module.core.audio.model.UserCaptureBean;
import com.jalvetor.game_module.core.audio.model.UserReceivedMessageBean;
import com.jalvetor.game_module.core.audio.model.UserStatus;
import com.jalvetor.game_module.core.bean.GameResultBean;
import com.jalvetor.game_module.core.bean.KeyBoardBean;
import com.jalvetor.game_module.core.bean.kickUserBean;
import com.jalvetor.game_module.dsweb.dsbridge.OnReturnValue;
import com.jalvetor.game_module.dsweb.dsbridge.run.JsApi;
import com.jalvetor.game_module.webview.IWebFuncInterface;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebViewHelper {
    protected WebViewContainerView webViewContainerView;
    String gameUrl;

    /**
     * Cache mode is applied before loadUrl so the first load already uses it; mode follows
     * WebViewContainerView's rule, where 1 means default caching and any other value means none.
     */
    public WebViewHelper(Context context, String url, LoadingCallBack loadingCallBack, int mode) {
        webViewContainerView = new WebViewContainerView(context);
        setDWebViewCacheMode(mode);
        this.gameUrl = url;
        webViewContainerView.loadUrl(url);
        webViewContainerView.setWebViewClient(new ProWebViewClient(loadingCallBack));
    }

    /**
     * Forwards page-loading events to the LoadingCallBack; a null callback turns every hook into a
     * no-op.
     */
    class ProWebViewClient extends WebViewClient {
        LoadingCallBack callBack;

        ProWebViewClient(LoadingCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (callBack != null) {
                callBack.finish();
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            if (callBack != null) {
                callBack.start();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures count, so a broken image or script inside a page that
            // otherwise loads does not report an error; a null request is ignored as well.
            if (callBack != null && request != null && request.isForMainFrame()) {
                callBack.error();
            }
        }
    }

    /**
     * Implemented by the caller to show loading state: start and finish follow the page's start
     * and finish, and error follows a failed main page.
     */
    public interface LoadingCallBack {
        void start();
        void finish();
        void error();
    }

    private void testLocal() {
        File file = new File("sdcard/game/web-mobile 2");
        String folderPath = "";
        if (file.exists()) {
            folderPath = file.getAbsolutePath() + "===1";
        }
        file = new File(file, "index.html");
        String indexPath = "";
        if (file.exists()) {
            indexPath = file.getAbsolutePath() + "===2";
        }

        Uri uri = Uri.fromFile(file);
    }

    /**
     * 通知游戏 房间内有人说话
     */
    public void whileUser(ArrayList<UserCaptureBean> data) {
        // Copies only userId, volume and status into fresh beans and serializes the list into one
        // JSON array string; an empty list sends "[]", and a null list throws.
        List<UserCaptureBean> temp = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            UserCaptureBean b = new UserCaptureBean();
            b.userId = data.get(i).userId;
            b.volume = data.get(i).volume;
            b.status = data.get(i).status;
            temp.add(b);
        }
        Gson gson = new Gson();
        String json = gson.toJson(temp);

        // As in the other event methods, the handler's reply goes to an empty callback and is
        // ignored.
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_SPEAKING_STATUS_CHANGE, new Object[]{json}, new OnReturnValue<String>() {
            @Override
            public void onValue(String s) {
            }
        });
    }

    /**
     * 有人加入或退出游戏
     */
    public void addOrLeaveGamePlayer(UserStatus userStatus) {
        // Unlike the JSON-based calls, the UserStatus object is passed as it is, not turned into a
        // Gson string first.
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_ADD_OR_LEAVE_GAME_PLAYER, new Object[]{userStatus}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer a) {}
        });
    }

    /**
     * 通知游戏 房间内有消息更新
     */
    public void receiveRoomChat(UserReceivedMessageBean userReceivedMessageBean) {
        Gson gson = new Gson();
        String json = gson.toJson(userReceivedMessageBean);
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_RECEIVE_ROOM_CHAT, new Object[]{json}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer a) {}
        });
    }

    /**
     * 显示游戏的view
     */
    public void showView(ViewGroup viewGroup) {
        // A view can have only one parent; adding it while it is still attached elsewhere makes
        // Android throw IllegalStateException, so detach it first when moving it.
        viewGroup.addView(webViewContainerView);
    }

    /**
     * 跑马灯
     */
    public void NCJReceiveWorldMessage(String content) {
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_RECEIVE_WORLD_MESSAGE, new Object[]{content},
                new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer value) {

                    }
                });
    }

    /**
     * 进入游戏
     */
    public void NCJHallJoinGame(String resultJson) {
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_HALL_JOIN_GAME, new Object[]{resultJson},
                new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer value) {

                    }
                });
    }

    /**
     * 切换主播/观众 通知游戏
     */
    public void NCJChangeMic(String url) {
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_CHANGE_VOICE_IMAGE, new Object[]{url},
                new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer value) {
                    }
                });
    }

    public void NCJKickPlayer(int fromUserId, int toUserId){
        // Returns without notifying the page when no view exists; NCJReleaseGameResult and
        // NCJSyncLifecycle use the same guard.
        if(webViewContainerView == null) {
            return;
        }
        kickUserBean kickUserBean = new kickUserBean();
        // fromUserId goes into userId and toUserId into toUserId, e.g. NCJKickPlayer(7, 9) sends a
        // bean with userId 7 and toUserId 9.
        kickUserBean.setToUserId(toUserId);
        kickUserBean.setUserId(fromUserId);
        Gson gson = new Gson();
        String info = gson.toJson(kickUserBean);
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_KICK_PLAYER, new Object[]{info},
                new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer value) {
                    }
                });
    }
    /** 通知游戏 结算了 */
    public void NCJReleaseGameResult(GameResultBean bean) {
        // A null result bean is dropped silently instead of being sent as null JSON.
        if(webViewContainerView == null || bean == null){
            return;
        }
        Gson gson = new Gson();
        String info = gson.toJson(bean);
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_RELEASE_GAME_RESULT, new Object[]{info},
                new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer value) {
                    }
                });
    }

    /**
     * 同步生命周期
     */
    public void NCJSyncLifecycle(String state) {
        if(webViewContainerView == null) {
            return;
        }
        // The state string is passed to JavaScript unchanged.
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_SYNC_LIFECYCLE, new Object[]{state},
                new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer value) {
                    }
                });
    }



    public WebViewContainerView getWebViewContainerView() {
        return webViewContainerView;
    }

    public void onDestroy() {
        // destroy() releases the view, but the field keeps pointing at it, so the null guards in
        // other methods do not stop calls made after this.
        if(webViewContainerView != null) {
            webViewContainerView.destroy();
        }

    }

    /**
     * 重新加载url
     */
    public void reload(String url) {
        if (webViewContainerView != null) {
            // gameUrl is updated only when a view exists, so it matches the URL that was last
            // loaded.
            this.gameUrl = url;
            webViewContainerView.loadUrl(url);
        }
    }

    /**
     * 更改 webview 缓存策略
     */
    public void setDWebViewCacheMode(int cacheMode) {
        // Delegates to WebViewContainerView, where 1 means default caching and any other value
        // disables caching.
        if (webViewContainerView != null) {
            webViewContainerView.setDWebViewCacheMode(cacheMode);
        }

    }

    /** 返回 Js */
    public void turnBack() {
        // Sends the turn-back event with an empty argument array.
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_TURN_BACK, new Object[]{}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
            }
        });
    }

    /**
     * 同步键盘高度
     */
    public void syncKeyBoard(int type) {
        KeyBoardBean keyBoardBean = new KeyBoardBean();
        // The int parameter is stored as the bean's height before Gson serialization, e.g.
        // syncKeyBoard(300) sends a bean with height 300.
        keyBoardBean.height = type;
        Gson gson = new Gson();
        String detail = gson.toJson(keyBoardBean);
        webViewContainerView.callHandler(NCJStaticVariable.NCJ_SYNC_KEY_BOARD_HEIGHT, new Object[]{detail}, new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer retValue) {
                    }
                });

    }

    public void setController(IWebFuncInterface iFragmentCallC) {
        // Sets up the reverse channel: page JavaScript calls into native code through a JsApi that
        // wraps the given interface.
        JsApi jsApi = new JsApi(iFragmentCallC);
        webViewContainerView.addJavascriptObject(jsApi, "");
    }
}
