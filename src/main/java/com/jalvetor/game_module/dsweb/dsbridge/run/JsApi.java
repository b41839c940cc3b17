/*
 * Exposes methods to script running in an Android WebView; each is marked @JavascriptInterface so
 * the bridge can invoke it by name, and each hands its request on to the IWebFuncInterface held in
 * callBack. Incoming messages arrive as Object values. Most are read through toString() and, where
 * a typed request is needed, parsed with Gson into a bean before being passed on. Methods that
 * take a CompletionHandler reply to the script through it. Methods that return String answer
 * synchronously by echoing the message with a suffix. Most forwards are guarded by a null check on
 * callBack, so without a callback most calls only parse and reply.
 */
package com.jalvetor.game_module.dsweb.dsbridge.run;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jalvetor.game_module.core.BaseJsListener;
import com.jalvetor.game_module.core.bean.GamePublishDynamicBean;
import com.jalvetor.game_module.core.bean.KeyBoardBean;
import com.jalvetor.game_module.core.bean.MusicInfoBean;
import com.jalvetor.game_module.core.bean.PicBean;
import com.jalvetor.game_module.core.bean.ScreenShotBean;
import com.jalvetor.game_module.core.bean.ShareLinkBean;
import com.jalvetor.game_module.core.bean.VibratorBean;
import com.jalvetor.game_module.core.bean.VoiceBean;
import com.jalvetor.game_module.core.model.EngineRoomBean;
import com.jalvetor.game_module.core.model.GameInfo;
import com.jalvetor.game_module.core.model.UserGameBean;
import com.jalvetor.game_module.core.model.UserMessageBean;
import com.jalvetor.game_module.core.model.UserVoiceStateBean;
import com.jalvetor.game_module.dsweb.dsbridge.CompletionHandler;
import com.jalvetor.game_module.webview.IWebFuncInterface;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class JsApi {
    /**
     * Receiver of every forwarded request, set by the constructor; it may be null, and calls
     * guarded by a null check then skip the forward.
     */
    IWebFuncInterface callBack;

    public JsApi(IWebFuncInterface callBack){
        this.callBack = callBack;
    }

    /**
     * Synchronous call: it notifies callBack of a back action and returns the message text with
     * the marker suffix appended, so "x" comes back as "x［syn call］". A null msg comes back as
     * "null［syn call］" through string concatenation.
     */
    @JavascriptInterface
    public String JCNBack(Object msg) {
        if (callBack != null) {
            callBack.back();
        }
        return msg + "［syn call］";
    }

    /**
     * 更改用户语音状态
     */
    @JavascriptInterface
    public void JCNChageVoiceStateById(Object msg, CompletionHandler<String> handler) {
        // The message must be non-null, because toString() runs before any check. Gson turns the
        // JSON text into the bean, and malformed JSON makes fromJson throw out of this method.
        UserVoiceStateBean voiceStateBean = new Gson().fromJson(msg.toString(), UserVoiceStateBean.class);
        if (callBack != null) {
            callBack.changeVoiceStateById(voiceStateBean);
        }
        // Replies "1" whether or not a callback exists, so the reply alone does not show that the
        // change was applied.
        handler.complete("1");
    }

    /**
     * 关闭全部用户语音
     */
    @JavascriptInterface
    public void JCNCloseAllPlayerVoice() {
        if (callBack != null) {
            callBack.closeAllPlayerVoice();
        }
    }

    /**
     * 关闭键盘
     */
    @JavascriptInterface
    public void JCNCloseKeyBoard(Object msg, CompletionHandler<String> handler) {
        if (callBack != null) {
            callBack.closeKeyBoard();
        }
    }

    /**
     * 关闭Hron游戏
     */
    @JavascriptInterface
    public void JCNCloseMyHron(Object msg) {
        if (callBack != null) {
            callBack.closeMyHron();
        }
    }

    /**
     * s2c 关闭麦位语音
     */
    @JavascriptInterface
    public String JCNCloseVoice(Object msg) {
        // The raw message text is forwarded unparsed; the synchronous return echoes it with the
        // same suffix as the other synchronous methods.
        if (callBack != null) {
            callBack.rtcCloseVoice(msg.toString());
        }
        return msg + "［syn call］";
    }

    /**
     * 路由跳转
     */
    @JavascriptInterface
    public void JCNCustomRouter(Object msg) {
        // The route is passed as the raw message text; its format is decided by the receiver.
        if (callBack != null) {
            callBack.router(msg.toString());
        }
    }

    /**
     * S2C 报告游戏错误信息
     */
    @JavascriptInterface
    public void JCNErreoCode(Object msg) {
        if (callBack != null) {
            callBack.errorCode();
        }
    }

    /**
     * S2C 退出游戏
     */
    @JavascriptInterface
    public void JCNExitGame(Object msg) {
        if (callBack != null) {
            callBack.exitGame();
        }
    }

    /**
     * 离开语音频道
     */
    @JavascriptInterface
    public String JCNExitMultimediaEngine(Object msg) {
        // Parsing happens before the callBack check, so bad JSON fails here even when no callback
        // is set.
        EngineRoomBean engineRoomBean = new Gson().fromJson(msg.toString(), EngineRoomBean.class);
        if (callBack != null) {
            String logMessage = "engineRoomBean:" + engineRoomBean.getRoom_id();
            callBack.exitMultimediaEngine(engineRoomBean);
        }
        return msg + "［syn call］";
    }

    /**
     * 游戏客户端截屏，保存到房间感兴趣相册中
     */
    @JavascriptInterface
    public void JCNGameRoomCapture(Object msg) {
        if (callBack != null) {
            // Forwards the raw message text; the choice of album belongs to the receiver.
            // JCNGamesCapture below differs only in the callback method it calls.
            callBack.roomGamesCapture(msg.toString());
        }
    }

    /**
     * 游戏客户端截屏，保存到大世界我的相册中
     */
    @JavascriptInterface
    public void JCNGamesCapture(Object msg) {
        if (callBack != null) {
            callBack.gamesCapture(msg.toString());
        }
    }
    /**
     * C2S 获取顶部容器的view
     */
    @JavascriptInterface
    public void JCNGetGameView(Object msg, CompletionHandler<String> handler) {
        // Replies with the callback's value, or with null when callBack is missing; compare
        // JCNGetWorldChatHistory, which falls back to an empty string instead.
        handler.complete(callBack != null ? callBack.gameView():null);
    }

    /**
     * C2S 获取语音配置参数
     */
    @JavascriptInterface
    public void JCNGetVoiceConfig(Object msg, CompletionHandler<String> handler ) {
        // Any exception from fetching or serializing the config is printed and swallowed. In that
        // case, and when callBack is null, no reply is sent through handler.
        try{
            if (callBack != null) {
                // The callback method named setVoiceConfig supplies the current VoiceBean. Gson
                // serializes it to JSON, and that text is the reply.
                VoiceBean voiceBean =  callBack.setVoiceConfig();
                Gson gson=new Gson();
                String jsParam=gson.toJson(voiceBean);
                handler.complete(jsParam);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     *  C2S 获取大世界聊天记录
     */
    @JavascriptInterface
    public void JCNGetWorldChatHistory(Object msg, CompletionHandler<String> handler) {
        // With no callback the script receives "" rather than null.
        handler.complete(callBack != null ? callBack.getWorldChatHistory():"");
    }

    /**
     * S2C 从大世界邀请人联机
     */
    @JavascriptInterface
    public void JCNInviteOther(Object msg) {
        if (callBack != null) {
            // Unlike the voice-engine methods, parsing happens only once a callback is known to
            // exist.
            GameInfo gameInfo = new Gson().fromJson(msg.toString(), GameInfo.class);
            callBack.inviteOther(gameInfo);
        }
    }

    /**
     * 加入语音频道
     */
    @JavascriptInterface
    public String JCNJoinMultimediaEngine(Object msg) {
        String logMessage = "JCNJoinMultimediaEngine " + msg.toString();
        // As in the exit counterpart, the bean is parsed before the callBack check; the reply is
        // the synchronous echo.
        EngineRoomBean engineRoomBean = new Gson().fromJson(msg.toString(), EngineRoomBean.class);
        if (callBack != null) {
            callBack.joinMultimediaEngine(engineRoomBean);
        }
        return msg + "［syn call］";
    }

    /**
     * room调用,打开我玩过的游戏
     */
    @JavascriptInterface
    public void JCNOpenMyHron(Object msg) {
        if (callBack != null) {
            callBack.openMyHron();
        }
    }

    /**
     *  C2S 打开设置
     */
    @JavascriptInterface
    public void JCNOpenSetView(Object msg) {
        if (callBack != null) {
            callBack.openSetView();
        }
    }
    /**
     * room调用,打开用户卡片
     */
    @JavascriptInterface
    public void JCNOpenUserProfileCard(Object msg) {
        // Both the message and the parse result are checked for null before forwarding. Gson
        // returns null for empty JSON input, so an empty message forwards nothing.
        if (msg != null) {
            UserGameBean userBean = new Gson().fromJson(msg.toString(), UserGameBean.class);
            if (callBack != null) {
                if (userBean != null){
                    callBack.openUserProfileCard(userBean);
                }
            }

        }
    }

    /**
     * s2c 打开麦位语音
     */
    @JavascriptInterface
    public String JCNOpenVoice(Object msg, CompletionHandler<String> handler) {
        // Replies twice in effect: an empty completion through handler, then the synchronous echo
        // as the return value.
        if (callBack != null) {
            callBack.rtcOpenVoice(msg.toString());
        }
        handler.complete("");

        return msg + "［syn call］";
    }

    /**
     *  S2C 打开指定麦位的语音
     *
     */
    @JavascriptInterface
    public void JCNOpenVoiceById(Object msg) {
        // A null message is forwarded as null instead of failing on toString(), as it would in
        // most other methods.
        String msgString = msg == null ? null : msg.toString();
        if (callBack != null) {
            callBack.openVoiceById(msgString);
        }
    }

    /**
     *  S2C 只打开指定麦位的语音
     *
     */
    @JavascriptInterface
    public void JCNOpenVoiceOnlyById(Object msg) {
        // Same null handling as JCNOpenVoiceById, with a different callback method.
        String msgString = msg == null ? null : msg.toString();
        if (callBack != null) {
            callBack.openVoiceOnlyById(msgString);
        }
    }

    /**
     * S2C  播放游戏音效
     */
    @JavascriptInterface
    public void JCNPlayEffect(Object msgObject) {
        // Every failure, including a null message or bad JSON, is swallowed without logging, and
        // there is no reply channel.
        try {
            Gson gson=new Gson();
            MusicInfoBean musicInfo = gson.fromJson(msgObject.toString(), MusicInfoBean.class);
            if (callBack != null) {
                callBack.playEffect(musicInfo);
            }

        } catch (Exception ex) {

        }

    }

    /**
     *  C2S 播放音乐
     */
    @JavascriptInterface
    public void JCNPlayMusic(Object msgObject, CompletionHandler<String> handler) {
        // On success the reply echoes the original message text. On any exception the stack trace
        // is printed and complete() is called with no value, so the script still gets an answer.
        try {
            Gson gson=new Gson();
            MusicInfoBean musicInfo = gson.fromJson(msgObject.toString(), MusicInfoBean.class);
            if (callBack != null) {
                callBack.playMusic(musicInfo);
            }
            handler.complete(msgObject.toString());

        } catch (Exception ex) {
            ex.printStackTrace();
            handler.complete();
        }

    }

    /**
     * 拉取用户余额和多彩游戏礼物列表
     */
    @JavascriptInterface
    public void JCNPullGiftBox(Object msg) {
        if (callBack != null) {
            callBack.pullGiftBox();
        }
    }

    /**
     * 开始游戏，向游戏大世界发送聊天消息
     */
    @JavascriptInterface
    public void JCNPushGameWorldChat(Object msg) {
        if (callBack != null) {
            callBack.startGameWorld();
        }
    }

    /**
     * C2S 发布动态
     */
    @JavascriptInterface
    public void JCNReleaseGame(Object msg, CompletionHandler<String> handler) {
        try{
            // A null message becomes "", and an empty message is ignored. No reply is sent through
            // handler on any path.
            String picJson = msg!=null?msg.toString():"";
            if(picJson==null || picJson.isEmpty()){

            }else{
                GamePublishDynamicBean picBean = new Gson().fromJson(picJson, GamePublishDynamicBean.class);

                if (callBack != null) {
                    callBack.publishDynamic(picBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * C2S 保存图片
     */
    @JavascriptInterface
    public void JCNSavePic(Object msg, CompletionHandler<String> handler) {
        try{
            // Here a null message throws NullPointerException at toString(); the catch below
            // prints it and nothing is forwarded.
            String picJson = msg.toString();
            if(picJson.isEmpty()){

            }else{
                PicBean picBean = new Gson().fromJson(picJson, PicBean.class);

                if (callBack != null) {
                    callBack.savePic(picBean);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * C2S 保存截屏信息
     */
    @JavascriptInterface
    public void JCNScreenshot(Object msg, CompletionHandler<String> handler) {
        try{
            String picJson = msg.toString();
            if(picJson.isEmpty()){

            }else{
                // The JSON is parsed into the nested ScreenShotBeanChild type, not the outer
                // ScreenShotBean.
                ScreenShotBean.ScreenShotBeanChild screenBean = new Gson().fromJson(picJson, ScreenShotBean.ScreenShotBeanChild.class);
                if (callBack != null) {
                    // The reply waits until the callback reports back through the listener.
                    // Success passes its message on, and failure replies with the literal
                    // "failed". If callBack is null, no reply is made.
                    callBack.saveScreenShot(screenBean, new BaseJsListener() {
                        @Override
                        public void onSuccess(String message) {
                            handler.complete(message);
                        }

                        @Override
                        public void onFailed() {
                            handler.complete("failed");

                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * s2c
     */
    @JavascriptInterface
    public String JCNSelectUserHeader(Object msg, CompletionHandler<String> handler) {

        if (callBack != null) {
            callBack.selectedUserHeader();
        }
        // An empty completion is sent before returning the synchronous echo, whether or not a
        // callback ran.
        handler.complete();
        return msg + "［syn call］";
    }
    /**
     * 发送大世界消息
     */
    @JavascriptInterface
    public void JCNSendChatMessage(Object msg){
        try {
            // Expects the bridge to deliver a JSONObject. Any other type throws
            // ClassCastException, which escapes because only JSONException is caught. A missing
            // "msg" key throws JSONException, which is printed.
            JSONObject res = (JSONObject)msg;

            UserMessageBean message = new UserMessageBean();
            // Only the "msg" field is copied into the new bean; any other fields in the object are
            // not read.
            message.msg = (String) res.get("msg");
            callBack.sendChatMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * C2S 设置自身的语音配置
     */
    @JavascriptInterface
    public void JCNSetVoiceConfig(Object msg, CompletionHandler<String> handler ) {
        try{
            // A null message throws inside the try and is printed. An empty one is ignored. Either
            // way no reply goes through handler.
            String jsonParam = msg.toString();
            if(jsonParam.isEmpty()){

            }else{
                VoiceBean voiceBean = new Gson().fromJson(jsonParam, VoiceBean.class);
                if (callBack != null) {
                    // The parsed config is handed to the callback method named getVoiceConfig, the
                    // reverse of the pairing in JCNGetVoiceConfig.
                    callBack.getVoiceConfig(voiceBean);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * 设置游戏语音音量
     */
    @JavascriptInterface
    public void JCNSetVoiceVolume(Object msg) {
        if (callBack != null) {
            // The volume is forwarded as raw text, so its parsing and range are left to the
            // receiver.
            callBack.setVoiceVolume(msg.toString());
        }
    }


    /**
     * The four image-share methods share one pattern. A null or empty message is ignored,
     * non-empty text is parsed into a PicBean for the matching share callback, and exceptions are
     * printed. None of them replies through handler.
     */
    @JavascriptInterface
    public void JCNShareImageToQQ(Object msg, CompletionHandler<String> handler){
        try{
            String picJson = msg!=null?msg.toString():"";
            if(picJson==null || picJson.isEmpty()){

            }else{
                PicBean picBean = new Gson().fromJson(picJson, PicBean.class);
                if (callBack != null) {
                    callBack.shareImageToQQ(picBean);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as JCNShareImageToQQ, routed to the shareImageToQzone callback.
     */
    @JavascriptInterface
    public void JCNShareImageToQzone(Object msg, CompletionHandler<String> handler){
        try{
            String picJson = msg!=null?msg.toString():"";
            if(picJson==null || picJson.isEmpty()){

            }else{
                PicBean picBean = new Gson().fromJson(picJson, PicBean.class);
                if (callBack != null) {
                    callBack.shareImageToQzone(picBean);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as the other image shares, routed to the shareImageToWeChat callback.
     */
    @JavascriptInterface
    public void JCNShareImageToWeChat(Object msg, CompletionHandler<String> handler){
        try{
            String picJson = msg!=null?msg.toString():"";
            if(picJson==null || picJson.isEmpty()){

            }else{
                PicBean picBean = new Gson().fromJson(picJson, PicBean.class);
                //对话
                if (callBack != null) {
                    callBack.shareImageToWeChat(picBean);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as the other image shares, routed to the shareImageToFriendCircle callback.
     */
    @JavascriptInterface
    public void JCNShareImageToWeChatTimeline(Object msg, CompletionHandler<String> handler){
        try{
            String picJson = msg!=null?msg.toString():"";
            if(picJson==null || picJson.isEmpty()){

            }else{
                PicBean picBean = new Gson().fromJson(picJson, PicBean.class);
                //朋友圈
                if (callBack != null) {
                    callBack.shareImageToFriendCircle(picBean);

                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The four link-share methods mirror the image shares but parse a ShareLinkBean. Empty input
     * is ignored, exceptions are printed, and no reply is sent.
     */
    @JavascriptInterface
    public void JCNShareLinkToQQ(Object msg, CompletionHandler<String> handler){
        try{
            String linkJson = msg!=null?msg.toString():"";
            if(linkJson==null || linkJson.isEmpty()){

            }else{
                ShareLinkBean linkBean = new Gson().fromJson(linkJson, ShareLinkBean.class);
                //好友
                if (callBack != null) {
                    callBack.shareLinkToQQ(linkBean);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as JCNShareLinkToQQ, routed to the shareLinkToQzone callback.
     */
    @JavascriptInterface
    public void JCNShareLinkToQzone(Object msg, CompletionHandler<String> handler){
        try{
            String linkJson = msg!=null?msg.toString():"";
            if(linkJson==null || linkJson.isEmpty()){

            }else{
                //Qzone
                ShareLinkBean linkBean = new Gson().fromJson(linkJson, ShareLinkBean.class);
                if (callBack != null) {
                    callBack.shareLinkToQzone(linkBean);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void JCNShareLinkToWeChat(Object msg, CompletionHandler<String> handler){
        try{
            String linkJson = msg!=null?msg.toString():"";
            // A null message has already become "", so it takes this empty branch and is ignored.
            if(linkJson.isEmpty()){

            }else{
                ShareLinkBean linkBean = new Gson().fromJson(linkJson, ShareLinkBean.class);
                //好友
                if (callBack != null) {
                    callBack.shareLinkToWeChat(linkBean);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void JCNShareLinkToWeChatTimeline(Object msg, CompletionHandler<String> handler){
        try{
            String linkJson = msg!=null?msg.toString():"";
            // Same null-to-empty handling as JCNShareLinkToWeChat, routed to the
            // shareLinkToFriendCircle callback.
            if(linkJson.isEmpty()){

            }else{
                ShareLinkBean linkBean = new Gson().fromJson(linkJson, ShareLinkBean.class);
                //朋友圈
                if (callBack != null) {
                    callBack.shareLinkToFriendCircle(linkBean);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * C2S 显示键盘
     */
    @JavascriptInterface
    public void JCNShowKeyBoard(Object msg) {
        // Non-empty text is parsed into keyboard options for the one-argument showKeyBoard. A null
        // or empty message calls the no-argument overload instead, so the keyboard is still
        // requested.
        if(msg != null && !TextUtils.isEmpty(msg.toString())) {
            String param = msg.toString();
            KeyBoardBean keyboardBean = new Gson().fromJson(param, KeyBoardBean.class);
            if (callBack != null) {
                callBack.showKeyBoard(keyboardBean);
            }
        }else{
            if (callBack != null) {
                callBack.showKeyBoard();
            }
        }
    }

    /**
     * c2s 显示toast
     */
    @JavascriptInterface
    public void JCNShowToast(Object msg) {
        if (callBack != null) {
            // A null message throws NullPointerException here, because toString() runs inside the
            // callBack branch.
            callBack.showToast(msg.toString());
        }
    }

    /**
     * C2S 停止播放已加载音乐
     */
    @JavascriptInterface
    public void JCNStopAllEffect(Object msgObject, CompletionHandler<String> handler ) {
        // The message is not parsed as JSON; its raw text becomes the voice name of an otherwise
        // default bean.
        MusicInfoBean musicInfo = new MusicInfoBean();
        musicInfo.setVoiceName(msgObject.toString());
        if (callBack != null) {
            callBack.stopEffect(musicInfo);
        }
        // Replies with the message text whether or not a callback exists.
        handler.complete(msgObject.toString());

    }

    /**
     * 停止游戏音乐
     */
    @JavascriptInterface
    public void JCNStopMusic(Object msg, CompletionHandler<String> handler) {
        if (callBack != null) {
            callBack.stopMusic();
        }
        // The reply echoes the message, so a null msg throws here even after stopMusic has run.
        handler.complete(msg.toString());

    }

    /**
     *  C2S 获取用户登录信息
     */
    @JavascriptInterface
    public void JCNUsertLoginInfo( Object msg,CompletionHandler<String> handler) {
        // Replies with null when no callback is set, as JCNGetGameView does.
        handler.complete(callBack != null ? callBack.userLoginInfo():null);
    }
    /**
     * S2C 震动
     *
     */
    @JavascriptInterface
    public void JCNVibrator(Object msg) {
        // The bean stays null when the message is null, empty or unparsable; parse errors are
        // printed, and the method still goes on to vibrate.
        VibratorBean bean = null;
        try {
            if (msg != null && !TextUtils.isEmpty(msg.toString())) {
                String param = msg.toString();
                Gson gson = new Gson();
                bean = gson.fromJson(param, VibratorBean.class);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if (callBack != null) {
            // Only a positive parsed duration is used. A parsed 500 forwards 500, while a missing
            // bean or a duration of 0 or below falls back to 200.
            if (bean != null && bean.getDuration() > 0) {
                callBack.vibrator(bean.getDuration());
            } else {
                callBack.vibrator((long) 200);
            }
        }
    }

}
