/*
 * Exposes native actions to JavaScript in an Android WebView. Each @JavascriptInterface method
 * takes the page's argument as an Object, often parses its string form with Gson or org.json into
 * a bean, and forwards it to the GameBridgeApi host. Methods with a String return reply
 * synchronously by echoing the argument plus a fixed suffix. Methods with a BridgeCallback reply
 * asynchronously when they call complete, or hand the callback to the host to complete later. The
 * only shared state is the host reference, and every host call is guarded against it being null.
 */
package com.jalvetor.mutter.common.dsbridge.common.dsbridge.jsapi;

import android.webkit.JavascriptInterface;

import com.jalvetor.mutter.common.dsbridge.common.core.bean.KeyBoardBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.MusicInfoBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.PicBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.ScreenShotBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.ShareBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.ShareLinkBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.SingleMediaBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.UploadBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.VoiceBean;
import com.jalvetor.mutter.common.dsbridge.common.dsbridge.BridgeCallback;
import com.jalvetor.mutter.web.bridge.callback.WebCallback;
import com.jalvetor.mutter.web.bridge.bean.BridgeDataBean;
import com.jalvetor.mutter.web.bridge.bean.BridgeInfoBean;
import com.jalvetor.mutter.web.bridge.bean.BridgeParamBean;
import com.jalvetor.mutter.web.bridge.bean.BridgeTextBean;
import com.jalvetor.mutter.web.api.GameBridgeApi;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsApi2 {

    /**
     * Host that receives every forwarded call; set by the constructor and may be null, in which
     * case the bridge methods still run but skip the host call.
     */
    GameBridgeApi host;

    public JsApi2(GameBridgeApi host) {
        this.host = host;
    }

    /**
     * Parses msg as a BridgeTextBean and passes it to host.pasteText. msg must be non-null,
     * because toString runs before the host check. A JSON syntax error from Gson is not caught
     * here.
     */
    @JavascriptInterface
    public String JCNExitMultimediaEngine(Object msg) {

        Gson gson = new Gson();
        BridgeTextBean engineRoomBean = gson.fromJson(msg.toString(), BridgeTextBean.class);

        if (host != null) {
            String result = "engineRoomBean:" + engineRoomBean.getText();
            host.pasteText(engineRoomBean);
        }

        // Synchronous reply to the page: the argument's string form followed by "［syn call］", so
        // {"text":"a"} comes back as {"text":"a"}［syn call］.
        return msg + "［syn call］";
    }

    /**
     * Parses msg as a BridgeTextBean and passes it to host.copyText, then echoes msg with the same
     * suffix as above.
     */
    @JavascriptInterface
    public String JCNJoinMultimediaEngine(Object msg) {

        String result = "JCNJoinMultimediaEngine " + msg.toString();

        Gson gson = new Gson();
        BridgeTextBean text = gson.fromJson(msg.toString(), BridgeTextBean.class);


        if (host != null) {
            host.copyText(text);
        }

        return msg + "［syn call］";
    }

    /**
     * Forwards the raw string to host.rtcOpenVoice. It then completes the callback with an empty
     * string even when there is no host, so the page's async call always resolves.
     */
    @JavascriptInterface
    public String JCNOpenVoice(Object msg, BridgeCallback<String> callback) {
        if (host != null) {
            host.rtcOpenVoice(msg.toString());
        }
        callback.complete("");

        return msg + "［syn call］";
    }

    /**
     * Forwards the raw string to host.rtcCloseVoice and echoes it synchronously.
     */
    @JavascriptInterface
    public String JCNCloseVoice(Object msg) {

        if (host != null) {
            host.rtcCloseVoice(msg.toString());
        }

        return msg + "［syn call］";
    }

    /**
     * Asks the host to go back; msg is used only in the echoed reply.
     */
    @JavascriptInterface
    public String JCNBack(Object msg) {

        if (host != null) {
            host.back();
        }

        return msg + "［syn call］";
    }


    /**
     * Returns before anything else when there is no host. A null msg means a plain keyboard show.
     * Otherwise msg is parsed as a KeyBoardBean and handed to host.getKeyBoardHeight instead.
     */
    @JavascriptInterface
    public void JCNShowKeyBoard(Object msg) {

        if (host == null) {
            return;
        }
        if (msg == null) {
            host.showKeyBoard();
        } else {
            Gson gson = new Gson();
            KeyBoardBean keyBoardBean = gson.fromJson(msg.toString(), KeyBoardBean.class);
            host.getKeyBoardHeight(keyBoardBean);
        }

    }

    /**
     * Asks the host to close the keyboard; msg and callback are not read.
     */
    @JavascriptInterface
    public void JCNCloseKeyBoard(Object msg, BridgeCallback<String> callback) {

        if (host != null) {
            host.closeKeyBoard();
        }
    }

    @JavascriptInterface
    public void JCNExitGame(Object msg) {

        if (host != null) {
            host.exitGame();
        }
    }

    /**
     * Passes the raw request string and the callback to host.callNative, which must complete the
     * callback itself. When host or msg is null nothing is called, and the callback is left as is.
     */
    @JavascriptInterface
    public void JCNEventRequest(Object msg, BridgeCallback<Object> callback) {

        if (host != null && msg != null) {
            host.callNative(msg.toString(), callback);
        }
    }

    /**
     * Passes the raw string to host.setTitle.
     */
    @JavascriptInterface
    public void JCNEventCapture(Object msg) {
        if (host != null) {
            host.setTitle(msg.toString());
        }
    }

    /**
     * msg must be a JSON object holding a "msg" key, whose value is stringified with
     * String.valueOf, so {"msg":42} yields data "42". Invalid JSON or a missing key raises
     * JSONException, which is printed, and the host is not called.
     */
    @JavascriptInterface
    public void JCNSendChatMessage(Object msg) {

        try {
            BridgeDataBean bridgeDataBean = new BridgeDataBean();
            JSONObject jsonObject = new JSONObject(msg.toString());
            bridgeDataBean.data = String.valueOf(jsonObject.get("msg"));

            if (host != null) {
                host.setBridgeData(bridgeDataBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void JCNShowToast(Object msg) {
        if (host != null) {
            host.showToast(msg.toString());
        }
    }

    /**
     * Unlike most methods here, a null msg does not throw; it reaches host.openVoiceById as a null
     * uid.
     */
    @JavascriptInterface
    public void JCNOpenVoiceById(Object msg) {
        String uid = msg == null ? null : msg.toString();
        if (host != null) {
            host.openVoiceById(uid);
        }
    }

    /**
     * Takes no argument and asks the host to close every player's voice.
     */
    @JavascriptInterface
    public void JCNCloseAllPlayerVoice() {
        if (host != null) {
            host.closeAllPlayerVoice();
        }
    }

    /**
     * Parses a BridgeParamBean for host.setBridgeParam, then completes the callback with "1"
     * regardless of whether a host exists.
     */
    @JavascriptInterface
    public void JCNChageVoiceStateById(Object msg, BridgeCallback<String> callback) {
        Gson gson = new Gson();
        BridgeParamBean bridgeParamBean = gson.fromJson(msg.toString(), BridgeParamBean.class);
        if (host != null) {
            host.setBridgeParam(bridgeParamBean);
        }
        callback.complete("1");
    }

    /**
     * Asks the host for the user-header selection, completes the callback with no value, and
     * echoes msg synchronously.
     */
    @JavascriptInterface
    public String JCNSelectUserHeader(Object msg, BridgeCallback<String> callback) {
        if (host != null) {
            host.selectedUserHeader();
        }
        callback.complete();
        return msg + "［syn call］";
    }

    /**
     * Passes the raw string to host.router.
     */
    @JavascriptInterface
    public void JCNCustomRouter(Object msg) {
        if (host != null) {
            host.router(msg.toString());
        }
    }

    /**
     * msg is ignored; only host.startGameWorld is called.
     */
    @JavascriptInterface
    public void JCNPushGameWorldChat(Object msg) {
        if (host != null) {
            host.startGameWorld();
        }
    }

    /**
     * Makes the same host call as the previous method and ignores msg.
     */
    @JavascriptInterface
    public void JCNErreoCode(Object msg) {
        if (host != null) {
            host.startGameWorld();
        }
    }

    /**
     * Completes with the host's world chat history, or with an empty string when there is no host.
     */
    @JavascriptInterface
    public void JCNGetWorldChatHistory(Object msg, BridgeCallback<String> callback) {
        String worldChatHistory = "";
        if (host != null) {
            worldChatHistory = host.getWorldChatHistory();
        }
        callback.complete(worldChatHistory);

    }

    /**
     * Asks the host to open its settings view; msg is ignored.
     */
    @JavascriptInterface
    public void JCNOpenSetView(Object msg) {
        if (host != null) {
            host.openSetView();
        }
    }

    /**
     * The bare toString makes a null msg throw NullPointerException inside the try, where it is
     * caught and printed. An empty string skips parsing. Otherwise the VoiceBean goes to
     * host.playVoice.
     */
    @JavascriptInterface
    public void JCNSetVoiceConfig(Object msg, BridgeCallback<String> callback) {

        try {
            msg.toString();
            if (!msg.toString().isEmpty()) {

                Gson gson = new Gson();
                VoiceBean voiceBean = gson.fromJson(msg.toString(), VoiceBean.class);
                if (host != null) {
                    host.playVoice(voiceBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gets a VoiceBean from host.setVoiceConfig and completes the callback with its Gson JSON; a
     * null bean serialises as "null". With no host, nothing is sent back.
     */
    @JavascriptInterface
    public void JCNGetVoiceConfig(Object msg, BridgeCallback<String> callback) {

        VoiceBean voiceBean = null;
        try {

            if (host != null) {
                voiceBean = host.setVoiceConfig();
                callback.complete(new Gson().toJson(voiceBean));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The toString sits before the try, so a null msg throws out of the method instead of being
     * caught. Gson can return null for blank input, so the parsed bean is checked before the host
     * receives it with the callback to complete.
     */
    @JavascriptInterface
    public void JCNChooseSingleMedia(Object msg, BridgeCallback<Object> callback) {

        msg.toString();
        try {
            if (!msg.toString().isEmpty()) {
                Gson gson = new Gson();
                SingleMediaBean singleMediaBean = gson.fromJson(msg.toString(), SingleMediaBean.class);
                if (host != null && singleMediaBean!= null) {
                    host.uploadMedia(singleMediaBean,callback);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Completes with the host's login-info string, or with null when there is no host.
     */
    @JavascriptInterface
    public void JCNUsertLoginInfo(Object msg, BridgeCallback<String> callback) {

        String userInfoJson = null;
        if (host!= null) {
            userInfoJson = host.userLoginInfo();
        }
        callback.complete(userInfoJson);
    }

    /**
     * Guards null and empty msg, parses an UploadBean, and hands it to host.uploadFile together
     * with the callback; the host owns completion.
     */
    @JavascriptInterface
    public void JCNUploadFile(Object msg, BridgeCallback<Object> callback) {

        try {
            if (msg != null && !msg.toString().isEmpty()) {
                Gson gson = new Gson();
                UploadBean uploadBean = gson.fromJson(msg.toString(), UploadBean.class);
                if (host != null && uploadBean!= null) {
                    host.uploadFile(uploadBean,callback);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Parses a MusicInfoBean for host.playBackgroundMusic and then echoes msg through the
     * callback. Any exception, including a parse failure, is swallowed silently and skips the
     * callback.
     */
    @JavascriptInterface
    public void JCNPlayMusic(Object msg, BridgeCallback<String> callback) {

        try {
            Gson gson = new Gson();
            MusicInfoBean musicInfoBean = gson.fromJson(msg.toString(), MusicInfoBean.class);
            if (host != null) {
                host.playBackgroundMusic(musicInfoBean);
            }
            callback.complete(msg.toString());
        }catch (Exception e){

        }
    }

    /**
     * Parses a MusicInfoBean and passes it to host.playMusic; errors are swallowed without
     * logging.
     */
    @JavascriptInterface
    public void JCNPlayEffect(Object msg) {
        try {
            Gson gson = new Gson();
            MusicInfoBean musicInfoBean = gson.fromJson(msg.toString(), MusicInfoBean.class);
            if (host != null) {
                host.playMusic(musicInfoBean);
            }
        }catch (Exception e){

        }
    }

    /**
     * Passes the raw string to host.setVoiceVolume.
     */
    @JavascriptInterface
    public void JCNSetVoiceVolume(Object msg) {
        if (host!= null) {
            host.setVoiceVolume(msg.toString());
        }
    }

    /**
     * Builds a MusicInfoBean that has only its voice name set, to msg's text, for host.pauseMusic.
     * It then echoes msg through the callback even without a host.
     */
    @JavascriptInterface
    public void JCNStopAllEffect(Object msg, BridgeCallback<String> callback) {
        MusicInfoBean musicInfoBean = new MusicInfoBean();
        musicInfoBean.setVoiceName(msg.toString());
        if (host!= null) {
            host.pauseMusic(musicInfoBean);
        }
        callback.complete(msg.toString());
    }

    /**
     * Asks the host to pull the gift box; msg is ignored.
     */
    @JavascriptInterface
    public void JCNPullGiftBox(Object msg) {
        if (host!= null) {
            host.pullGiftBox();
        }
    }

    /**
     * Calls host.refreshPage; msg is ignored.
     */
    @JavascriptInterface
    public void JCNVibrator(Object msg) {
        if (host!= null) {
            host.refreshPage();
        }
    }

    /**
     * Calls host.openMyHron; msg is ignored.
     */
    @JavascriptInterface
    public void JCNOpenMyHron(Object msg) {
        if (host!= null) {
            host.openMyHron();
        }
    }

    /**
     * Calls host.closeMyHron; msg is ignored.
     */
    @JavascriptInterface
    public void JCNCloseMyHron(Object msg) {
        if (host!= null) {
            host.closeMyHron();
        }
    }

    /**
     * Stops the host's music, then completes with msg's text; a null msg throws at that point.
     */
    @JavascriptInterface
    public void JCNStopMusic(Object msg, BridgeCallback<String> callback) {
        if (host!= null) {
            host.stopMusic();
        }
        callback.complete(msg.toString());
    }

    /**
     * An empty msg is skipped; otherwise a PicBean is parsed and passed to host.sharePic. A null
     * msg throws NullPointerException inside the try and is only printed.
     */
    @JavascriptInterface
    public void JCNSavePic(Object msg, BridgeCallback<String> callback) {
        try {

            if (!msg.toString().isEmpty()) {
                Gson gson = new Gson();
                PicBean picBean = gson.fromJson(msg.toString(), PicBean.class);
                if (host != null) {
                    host.sharePic(picBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parses the nested ScreenShotBean.ScreenShotBeanChild type and passes it to
     * host.takeScreenShot along with an anonymous WebCallback that overrides nothing.
     */
    @JavascriptInterface
    public void JCNScreenshot(Object msg, BridgeCallback<String> callback) {
        try {

            if (!msg.toString().isEmpty()) {
                Gson gson = new Gson();
                ScreenShotBean.ScreenShotBeanChild screenShotBean = gson.fromJson(msg.toString(), ScreenShotBean.ScreenShotBeanChild.class);
                if (host != null) {
                    host.takeScreenShot(screenShotBean,new WebCallback(){});
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Guards null and empty msg and also checks the parsed ShareBean, since Gson may return null,
     * before host.shareToPlatform.
     */
    @JavascriptInterface
    public void JCNShare(Object msg) {
        try {

            if (msg != null && !msg.toString().isEmpty()) {
                Gson gson = new Gson();
                ShareBean shareBean = gson.fromJson(msg.toString(), ShareBean.class);
                if (shareBean != null && host != null) {
                    host.shareToPlatform(shareBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * msg is parsed only after the host check, so without a host it is never read. A null msg or
     * bad JSON throws out of the method.
     */
    @JavascriptInterface
    public void JCNInviteOther(Object msg) {
        if (host!= null) {
            Gson gson = new Gson();
            BridgeInfoBean bridgeInfoBean = gson.fromJson(msg.toString(), BridgeInfoBean.class);
            host.setBridgeInfo(bridgeInfoBean);
        }

    }

    /**
     * Guards null and empty msg, parses a PicBean, and passes it to host.downloadPic. Errors are
     * printed.
     */
    @JavascriptInterface
    public void JCNShareImageToWeChat(Object msg, BridgeCallback<String> callback) {

        try {

            if (msg != null && !msg.toString().isEmpty()) {
                Gson gson = new Gson();
                PicBean picBean = gson.fromJson(msg.toString(), PicBean.class);
                if (host != null) {
                    host.downloadPic(picBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same guards as above; the PicBean goes to host.savePic.
     */
    @JavascriptInterface
    public void JCNShareImageToWeChatTimeline(Object msg, BridgeCallback<String> callback) {

        try {

            if (msg != null && !msg.toString().isEmpty()) {
                Gson gson = new Gson();
                PicBean picBean = gson.fromJson(msg.toString(), PicBean.class);
                if (host != null) {
                    host.savePic(picBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same guards as above; the PicBean goes to host.previewPic.
     */
    @JavascriptInterface
    public void JCNShareImageToQQ(Object msg, BridgeCallback<String> callback) {

        try {

            if (msg != null && !msg.toString().isEmpty()) {
                Gson gson = new Gson();
                PicBean picBean = gson.fromJson(msg.toString(), PicBean.class);
                if (host != null) {
                    host.previewPic(picBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same guards as above; the PicBean goes to host.sharePicToFriend.
     */
    @JavascriptInterface
    public void JCNShareImageToQzone(Object msg, BridgeCallback<String> callback) {

        try {

            if (msg != null && !msg.toString().isEmpty()) {
                Gson gson = new Gson();
                PicBean picBean = gson.fromJson(msg.toString(), PicBean.class);
                if (host != null) {
                    host.sharePicToFriend(picBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Guards null and empty msg, parses a ShareLinkBean, and passes it to host.shareLink. Errors
     * are printed, and the callback is not read.
     */
    @JavascriptInterface
    public void JCNShareLinkToWeChat(Object msg, BridgeCallback<String> callback) {

        try {

            if (msg != null && !msg.toString().isEmpty()) {
                Gson gson = new Gson();
                ShareLinkBean shareLinkBean = gson.fromJson(msg.toString(), ShareLinkBean.class);
                if (host != null) {
                    host.shareLink(shareLinkBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same guards as above; the ShareLinkBean goes to host.shareLinkToGroup.
     */
    @JavascriptInterface
    public void JCNShareLinkToWeChatTimeline(Object msg, BridgeCallback<String> callback) {

        try {

            if (msg != null && !msg.toString().isEmpty()) {
                Gson gson = new Gson();
                ShareLinkBean shareLinkBean = gson.fromJson(msg.toString(), ShareLinkBean.class);
                if (host != null) {
                    host.shareLinkToGroup(shareLinkBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same guards as above; the ShareLinkBean goes to host.shareLinkToFriend.
     */
    @JavascriptInterface
    public void JCNShareLinkToQQ(Object msg, BridgeCallback<String> callback) {

        try {

            if (msg != null && !msg.toString().isEmpty()) {
                Gson gson = new Gson();
                ShareLinkBean shareLinkBean = gson.fromJson(msg.toString(), ShareLinkBean.class);
                if (host != null) {
                    host.shareLinkToFriend(shareLinkBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same guards as above; the ShareLinkBean goes to a further host link-sharing method.
     */
    @JavascriptInterface
    public void JCNShareLinkToQzone(Object msg, BridgeCallback<String> callback) {

        try {

            if (msg != null && !msg.toString().isEmpty()) {
                Gson gson = new Gson();
                ShareLinkBean shareLinkBean = gson.fromJson(msg.toString(), ShareLinkBean.class);
                if (host != null) {
                    host.shareLinkToWeChat(shareLinkBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Like the open-by-id method above, this maps a null msg to a null uid, here for
     * host.openVoiceOnlyById.
     */
    @JavascriptInterface
    public void JCNOpenVoiceOnlyById(Object msg) {
        String uid = msg == null ? null : msg.toString();
        if (host != null) {
            host.openVoiceOnlyById(uid);
        }
    }


}
