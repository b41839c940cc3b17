/*
 * Declares the native operations a game web page can ask its host to perform: reading view, login
 * and chat-history state as strings, toasts, keyboard control, music and sound effects, vibration,
 * routing and going back, saving and sharing images and links to several social targets,
 * voice-chat permissions and volume, screenshots and capture sharing, profile cards, and joining
 * or leaving a multimedia engine room. Only gameView, userLoginInfo, getWorldChatHistory,
 * showKeyBoard(KeyBoardBean) and setVoiceConfig return a value. Every other method returns void.
 * For those, any result has to come back by another path.
 */
package com.jalvetor.game_module.webview;

import com.jalvetor.game_module.core.BaseJsListener;
import com.jalvetor.game_module.core.bean.GamePublishDynamicBean;
import com.jalvetor.game_module.core.bean.KeyBoardBean;
import com.jalvetor.game_module.core.bean.MusicInfoBean;
import com.jalvetor.game_module.core.bean.PicBean;
import com.jalvetor.game_module.core.bean.ScreenShotBean;
import com.jalvetor.game_module.core.bean.ShareLinkBean;
import com.jalvetor.game_module.core.bean.VoiceBean;
import com.jalvetor.game_module.core.model.EngineRoomBean;
import com.jalvetor.game_module.core.model.GameInfo;
import com.jalvetor.game_module.core.model.UserGameBean;
import com.jalvetor.game_module.core.model.UserMessageBean;
import com.jalvetor.game_module.core.model.UserVoiceStateBean;

/**
 * saveScreenShot is the only method that takes a BaseJsListener, so a screenshot result can be
 * handed back through that callback. Go by the signatures rather than the names: setVoiceConfig
 * takes nothing and returns a VoiceBean, while getVoiceConfig takes a VoiceBean and returns
 * nothing.
 */
public interface IWebFuncInterface {

    //获取当前WebView中界面
    String gameView();

    //获取登录信息
    String userLoginInfo();

    //显示toast (JsApi.JCNShowToast)
    void showToast(String msg);

    void errorCode();

    //去游戏邀请页面
    void inviteOther(GameInfo gameInfo);

    //获取世界频道聊天历史
    String getWorldChatHistory();

    void pullGiftBox();

    //路由跳转页面
    void router(String router);

    //唤起键盘
    int showKeyBoard(KeyBoardBean keyBoardBean);

    //唤起键盘，不带参数
    void showKeyBoard();

    //隐藏键盘
    void closeKeyBoard();

    void startGameWorld();

    //播放音乐
    void playMusic(MusicInfoBean musicInfoBean);

    //播放音效
    void playEffect(MusicInfoBean musicInfoBean);

    //停止背景音乐
    void stopMusic();

    //停止音效
    void stopEffect(MusicInfoBean musicInfoBean);

    //震动
    void vibrator(long time);

    //回退之前页面
    void back();

    //保存图片到本地
    void savePic(PicBean picBean);

    //微信分享链接
    void shareLinkToWeChat(ShareLinkBean shareBean);

    //微信分享图片
    void shareImageToWeChat(PicBean picBean);

    //QQ分享链接
    void shareLinkToQQ(ShareLinkBean shareBean);

    //QQ分享图片
    void shareImageToQQ(PicBean picBean);

    //QQ空间分享链接
    void shareLinkToQzone(ShareLinkBean shareBean);

    //QQ空间分享图片
    void shareImageToQzone(PicBean picBean);

    //微信朋友圈分享链接
    void shareLinkToFriendCircle(ShareLinkBean shareBean);

    //微信朋友圈分享图片
    void shareImageToFriendCircle(PicBean picBean);

    //开启语音
    void openVoiceById(String type);

    //只开启该id的语音
    void openVoiceOnlyById(String type);

    //关闭所有语音
    void closeAllPlayerVoice();

    //开麦权限修改
    void changeVoiceStateById(UserVoiceStateBean type);

    //发送聊天消息
    void sendChatMessage(UserMessageBean userMessageBean);

    //获取语音权限功能
    void getVoiceConfig(VoiceBean voiceBean);

    //设置各种声道的音量
    void setVoiceVolume(String volume);

    //获取当前语音
    VoiceBean setVoiceConfig();

    //截屏
    void saveScreenShot(ScreenShotBean.ScreenShotBeanChild screenShotBeanChild, BaseJsListener baseJsListener);

    //打开发送动态页面
    void publishDynamic(GamePublishDynamicBean gamePublishDynamicBean);

    //游戏截屏视频分享
    void gamesCapture(String cropData);

    //房间视频分享
    void roomGamesCapture(String cropData);

    //获取最新游戏侧边用户列表
    void selectedUserHeader();

    //打开语音设置
    void openSetView();

    //查看个人信息卡
    void openUserProfileCard(UserGameBean userGameBean);

    void closeMyHron();

    void openMyHron();

    void exitGame();

    // 加入多媒体引擎媒体房间
    void joinMultimediaEngine(EngineRoomBean engineRoomBean);

    // 离开多媒体媒体房间
    void exitMultimediaEngine(EngineRoomBean engineRoomBean);

    // 媒体房间 被关闭语音
    void rtcCloseVoice(String gameType);

    // 媒体房间 被打开语音
    void rtcOpenVoice(String gameType);

}
