/*
 * Declares the native actions a web page can trigger through the bridge: voice rooms, routing and
 * page control, clipboard, soft keyboard, uploads, screenshots, sharing, picture handling, audio
 * playback, toasts and a generic callNative entry. Arguments arrive either as plain strings or as
 * beans such as BridgeTextBean and PicBean. Four methods hand a value straight back: userLoginInfo
 * and getWorldChatHistory return strings, getKeyBoardHeight returns an int and setVoiceConfig
 * returns a VoiceBean. uploadFile, uploadMedia and callNative report through a BridgeCallback
 * argument, and takeScreenShot through a WebCallback. Every other method returns nothing.
 */
package com.jalvetor.mutter.web.api;

import com.jalvetor.mutter.web.bridge.bean.BridgeDataBean;
import com.jalvetor.mutter.web.bridge.bean.BridgeInfoBean;
import com.jalvetor.mutter.web.bridge.bean.BridgeParamBean;
import com.jalvetor.mutter.web.bridge.bean.BridgeTextBean;
import com.jalvetor.mutter.web.bridge.callback.WebCallback;
import com.jalvetor.mutter.common.dsbridge.common.dsbridge.BridgeCallback;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.KeyBoardBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.MusicInfoBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.PicBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.ScreenShotBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.ShareBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.ShareLinkBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.SingleMediaBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.UploadBean;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.VoiceBean;

/**
 * js调用Android方法
 */
public interface GameBridgeApi {

    /**
     * 打开语音房间
     */
    void openVoiceById(String roomId);

    /**
     * 按id打开语音房间
     */
    void openVoiceOnlyById(String roomId);

    /**
     * 路由跳转
     */
    void router(String url);

    /**
     * 参数解析: BridgeDataBean
     */
    void setBridgeData(BridgeDataBean datas);

    /**
     * 设置title
     */
    void setTitle(String title);

    /**
     * 刷新页面
     */
    void refreshPage();

    /**
     * 参数解析: BridgeInfoBean
     */
    void setBridgeInfo(BridgeInfoBean bridgeReceiveBean);

    /**
     * 参数解析: BridgeParamBean
     */
    void setBridgeParam(BridgeParamBean bridgeParamBean);

    /**
     * 退出安卓端页面
     */
    void back();

    /**
     * 退出游戏
     */
    void exitGame();

    /**
     * 进入游戏世界
     */
    void startGameWorld();


    /**
     * Takes no arguments and returns nothing, so what it acts on is decided entirely by the
     * implementing class; closeMyHron below has the same empty signature.
     */
    void openMyHron();

    /**
     * Shares openMyHron's empty signature; it receives nothing from the page and returns nothing.
     */
    void closeMyHron();

    /**
     * 打开设置页面
     */
    void openSetView();

    /**
     * 获取用户登录信息
     */
    String userLoginInfo();

    /**
     * 参数解析: BridgeTextBean
     * 拷贝内容到用户粘帖板
     */
    void copyText(BridgeTextBean datasStr);

    /**
     * Takes the same BridgeTextBean type as copyText, whose only readable member is getText(), and
     * returns nothing to the caller.
     */
    void pasteText(BridgeTextBean datasStr);

    /**
     * 拉取礼物盒
     */
    void pullGiftBox();
    /**
     * 关闭所有音频播放
     */
    void closeAllPlayerVoice();

    /**
     * 选择用户头像
     */
    void selectedUserHeader();


    /**
     * 打开语音互动
     */
    void rtcOpenVoice(String data);


    /**
     * 关闭语音互动
     */
    void rtcCloseVoice(String data);

    /**
     * 调起软键盘
     */
    void showKeyBoard();

    /**
     * 关闭软键盘
     */
    void closeKeyBoard();

    /**
     * 获取软键盘高度
     */
    int getKeyBoardHeight(KeyBoardBean keyBoardBean);

    /**
     * 上传文件
     */
    void uploadFile(UploadBean uploadBean, BridgeCallback<Object> bridgeCallback);

    /**
     * 上传媒体，图片或者视频
     */
    void uploadMedia(SingleMediaBean singleMediaBean, BridgeCallback<Object> bridgeCallback);

    /**
     * 截屏
     */
    void takeScreenShot(ScreenShotBean.ScreenShotBeanChild screenShotBeanChild, WebCallback callback);

    /**
     * 分享给好友
     */
    void shareLinkToFriend(ShareLinkBean shareLinkBean);

    /**
     * 分享给群
     */
    void shareLinkToGroup(ShareLinkBean shareLinkBean);

    /**
     * 分享URL连接到微信好友
     */
    void shareLinkToWeChat(ShareLinkBean shareLinkBean);

    /**
     * 分享连接
     */
    void shareLink(ShareLinkBean shareLinkBean);

    /**
     * 分享给平台
     */
    void shareToPlatform(ShareBean shareBean);

    /**
     * 分享图片到好友
     */
    void sharePicToFriend(PicBean picBean);

    /**
     * 保存图片到手机
     */
    void savePic(PicBean picUrlBean);

    /**
     * 分享图片给平台其它用户
     */
    void sharePic(PicBean picUrlBean);


    /**
     * 播放语音
     */
    void playVoice(VoiceBean voiceBean);

    /**
     * 音量输出调整
     */
    void setVoiceVolume(String data);


    /**
     * 预览大图
     */
    void previewPic(PicBean picUrlBean);

    /**
     * 下载图片到本地
     */
    void downloadPic(PicBean picUrlBean);

    /**
     * 播放音乐
     */
    void playMusic(MusicInfoBean musicInfoBean);

    /**
     * 播放背景音乐
     */
    void playBackgroundMusic(MusicInfoBean musicInfoBean);

    /**
     * 暂停音乐
     */
    void pauseMusic(MusicInfoBean musicInfoBean);

    /**
     * 停止播放
     */
    void stopMusic();

    /**
     * 显示文本提示
     */
    void showToast(String data);

    /**
     * 直接调用Android端Handler方法
     */
    void callNative(String data, BridgeCallback<Object> bridgeCallback);


    /**
     * 获取世界频道历史消息列表
     */
    String getWorldChatHistory();

    /**
     * Despite the set prefix, it takes no argument and returns a VoiceBean, the same type that
     * playVoice accepts.
     */
    VoiceBean setVoiceConfig();
}
