/*
 * Owns the single voice engine for a karaoke room. It configures and creates the engine, sets up
 * the audio processing chain, joins and leaves rooms, and records captured microphone audio to an
 * AAC file. init must come first: the setters, preview and recording methods return early while
 * engine is null, and joinRoom logs in through it directly. The reverb preset, headphone monitor
 * volume and monitor on/off flag are mirrored in fields so callers can read them back. release
 * logs out, sets those fields back to their defaults and destroys the engine. Engine and recording
 * state changes are only written to the log.
 */
package app.rtc.zego;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.playback.callback.Notifier;
import app.playback.util.Logger;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.constants.ZegoAECMode;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioConfigPreset;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoDataRecordState;
import im.zego.zegoexpress.constants.ZegoDataRecordType;
import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoReverbPreset;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

/**
 * rtc引擎管理类
 */
public class RtcEngineManager {
    private final String TAG = RtcEngineManager.class.getSimpleName();
    /**
     * This field is volatile so the double-checked locking in getInstance never shares a partly
     * built instance.
     */
    private static volatile RtcEngineManager instance;//单例实例

    /**
     * Assigned only by init and cleared by release; almost every method checks it for null.
     */
    private ZegoExpressEngine engine;//rtc引擎对象

    /**
     * 默认混响预设类型：人声演唱会
     */
    private final int defaultReverbPreset = 7;
    /**
     * 默认采集音量
     */
    private final int defaultCaptureVolume = 100;
    /**
     * 默认耳返音量
     */
    private final int maxVolume = 100;
    /**
     * 当前所设置的混响预设类型
     */
    private int reverbPreset = defaultReverbPreset;
    /**
     * 当前所设置的耳返音量
     */
    private int headphoneVolume = maxVolume;
    /**
     * 耳返是否开启标识
     */
    private boolean headphoneMonitorEnabled = false;

    /**
     * 构造函数
     */
    private RtcEngineManager() {
    }

    /**
     * 获取单例
     *
     * @return 单例实例
     */
    public static RtcEngineManager getInstance() {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads from each creating one.
        if (instance == null) {
            synchronized (RtcEngineManager.class) {
                if (instance == null) {
                    instance = new RtcEngineManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取手机品牌
     *
     * @return 手机品牌
     */
    private String getManufacturer() {
        // A null or empty brand becomes "unknown". The result is lowercased with Locale.ROOT, so
        // the substring tests below do not depend on case or the device locale.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null || manufacturer.length() <= 0) {
            manufacturer = "unknown";
        }
        return manufacturer.toLowerCase(Locale.ROOT);
    }

    /**
     * 是否为华为系列的设备
     *
     * @return true：是，false：不是
     */
    private boolean isHuaweiFamilyDevice() {
        String manufacturer = getManufacturer();
        // Any brand that contains one of these four fragments matches, for example "HONOR" once
        // lowercased, because the test looks for substrings rather than exact names.
        if (manufacturer.contains("huawei")
                || manufacturer.contains("oce")
                || manufacturer.contains("nova")
                || manufacturer.contains("honor")) {
            return true;
        }
        return false;
    }

    /**
     * 配置引擎，需在 createEngine 之前调用
     *
     * @param isTestEnv 是否为测试环境
     */
    private void configureEngine(boolean isTestEnv) {
        ZegoEngineConfig engineConfig = new ZegoEngineConfig();
        // A test environment keeps the SDK's default init domain; only production sets this key.
        if (!isTestEnv) {
            engineConfig.advancedConfig.put("init_domain_name", "rtc-config.example");//正式环境设置私有化域名
        }
        engineConfig.advancedConfig.put("ultra_low_latency", "true");//开启超低延迟
        engineConfig.advancedConfig.put("prep_high_pass_filter", "false");//关闭预处理的高通滤波器
        engineConfig.advancedConfig.put("bluetooth_capture_only_voip", "true");//蓝牙设备仅以 voip 方式采集
        engineConfig.advancedConfig.put("audio_loopback_after_prep", "true");//耳返使用预处理后的音频
        engineConfig.advancedConfig.put("auxiliary_delay_mode", "0");//伴奏延迟模式
        //系统KTV模式，仅华为系列设备开启
        if (isHuaweiFamilyDevice()) {
            engineConfig.advancedConfig.put("adapt_to_system_karaoke", "true");
        }
        // The config is set on the engine class rather than on an instance, so it takes effect for
        // the next createEngine call, which init makes straight after.
        ZegoExpressEngine.setEngineConfig(engineConfig);//传入引擎的配置信息
    }

    /**
     * 初始化rtc引擎
     *
     * @param context   上下文对象，这里使用Application
     * @param appId     应用id
     * @param appSign   应用密钥
     * @param isTestEnv 是否是测试环境
     */
    public void init(Context context, long appId, String appSign, boolean isTestEnv) {
        // Destroying any existing engine first makes init repeatable: an engine from an earlier
        // call is torn down before the new config is applied.
        ZegoExpressEngine.destroyEngine(null);//销毁先前初始化的 rtc 引擎

        configureEngine(isTestEnv);

        //创建引擎，音频场景：GENERAL
        engine = ZegoExpressEngine.createEngine(appId, appSign, isTestEnv,
                ZegoScenario.GENERAL,
                (Application) context.getApplicationContext(), eventHandler);
        // The recording handler is attached right after creation, so state updates caused by
        // startRecording reach dataRecordEventHandler.
        engine.setDataRecordEventHandler(dataRecordEventHandler);//设置数据录制回调

        //开启 ANS 降噪
        engine.enableANS(true);
        //ANS模式：MEDIUM
        engine.setANSMode(ZegoANSMode.MEDIUM);
        //开启AEC回声消除功能
        engine.enableAEC(true);
        //AEC模式：软件模式
        engine.setAECMode(ZegoAECMode.SOFT);
        //关闭AGC自动增益控制功能
        engine.enableAGC(false);

        //设置音频质量为高品质
        ZegoAudioConfig audioConfig = new ZegoAudioConfig(ZegoAudioConfigPreset.HIGH_QUALITY);
        // Noise suppression is configured twice in this method. Because setANSMode is called last
        // with AI, the mode in effect after init is AI, not the MEDIUM set above.
        engine.setAudioConfig(audioConfig);
        //设置音频设备模式
        engine.setAudioDeviceMode(ZegoAudioDeviceMode.GENERAL3);
        //混响预设类型：KTV
        setReverbPreset(8);
        // setReverbPreset(8) above has stored 8 (KTV) in reverbPreset, which differs from the
        // default 7 (vocal concert) that release restores. The public setters take effect here
        // only because engine was assigned a few lines earlier.
        engine.setCaptureVolume(defaultCaptureVolume);//设置采集音量

        //设置耳返音量
        setHeadphoneVolume(maxVolume);

        //开启 ANS 降噪
        engine.enableANS(true);
        //ANS模式：AI 模式
        engine.setANSMode(ZegoANSMode.AI);
    }

    /**
     * 释放rtc引擎
     */
    public void release() {
        //离开房间
        leaveRoom();

        // Mirrored settings go back to their defaults: monitor off, reverb 7 and monitor volume
        // 100. leaveRoom ran first, while engine was still set.
        headphoneMonitorEnabled = false;
        reverbPreset = defaultReverbPreset;
        headphoneVolume = maxVolume;

        ZegoExpressEngine.destroyEngine(null);//销毁先前初始化的 rtc 引擎
        // Clearing the field turns every null-guarded method into a no-op until init runs again.
        engine = null;
    }

    /**
     * 开启或关闭耳返功能
     *
     * @param enable true开启耳返功能，false关闭耳返功能
     */
    public void enableHeadphoneMonitor(boolean enable) {
        if (engine == null) {
            return;
        }
        // The flag changes only when an engine exists, so isHeadphoneMonitorEnabled reports the
        // last request that actually reached an engine.
        headphoneMonitorEnabled = enable;

        engine.enableHeadphoneMonitor(enable);
    }

    /**
     * 获取耳返音量
     *
     * @return 耳返音量
     */
    public int getHeadphoneVolume() {
        // Read from the field rather than the engine, so after release this returns the reset
        // value of 100.
        return headphoneVolume;
    }

    /**
     * 获取混响预设类型
     *
     * @return 混响预设类型
     */
    public int getReverbPreset() {
        // Returns 8 after init and 7 after release, unless setReverbPreset was called in between.
        return reverbPreset;
    }

    /**
     * 耳返是否开启
     *
     * @return true开启，false否
     */
    public boolean isHeadphoneMonitorEnabled() {
        return headphoneMonitorEnabled;
    }

    /**
     * 加入房间
     *
     * @param roomId   房间id
     * @param userName 用户名
     * @param token    进入房间所需的鉴权令牌
     * @param notifier 登录成功时的回调通知
     */
    public void joinRoom(int roomId, String userName, String token, final Notifier notifier) {
        // Cameras on both publish channels are switched off before login when an engine exists.
        if (engine != null) {
            //关闭主通道摄像头
            engine.enableCamera(false, ZegoPublishChannel.MAIN);
            //关闭辅通道摄像头
            engine.enableCamera(false, ZegoPublishChannel.AUX);
        }

        // The user object is built from userName alone.
        ZegoUser user = new ZegoUser(userName);

        //房间配置对象
        ZegoRoomConfig roomConfig = new ZegoRoomConfig();
        roomConfig.token = token;
        roomConfig.isUserStatusNotify = true;//开启用户状态通知

        //进入房间
        engine.loginRoom(String.valueOf(roomId), user, roomConfig, new IZegoRoomLoginCallback() {
            /**
             * 登录房间回调
             *
             * @param errorCode 错误码
             * @param json JSON 格式的扩展字段
             */
            @Override
            public void onRoomLoginResult(int errorCode, JSONObject json) {
                String info = "errorCode = " + errorCode + " json = " + json;
                Logger.log(TAG, "login room result: " + info);
                // notifier is called only when errorCode is 0. Failed logins are written to the
                // log and the caller gets no callback.
                if (errorCode == 0) {
                    notifier.onNotified();
                }
            }
        });
    }

    /**
     * 退出房间
     */
    public void leaveRoom() {
        // Returns without doing anything when there is no engine, so release can call this
        // unconditionally.
        if (engine == null) {
            return;
        }

        engine.logoutRoom();
    }

    /**
     * 设置耳返音量
     *
     * @param volume 耳返音量
     */
    public void setHeadphoneVolume(int volume) {
        if (engine == null) {
            return;
        }

        // The volume is not range-checked. It is stored and then passed straight to the engine.
        headphoneVolume = volume;
        engine.setHeadphoneMonitorVolume(headphoneVolume);
    }

    /**
     * 设置混响预设类型。
     *
     * @param preset 混响预设类型
     */
    public void setReverbPreset(int preset) {
        if (engine == null) {
            return;
        }

        // The number is stored before the switch. A value outside 0 to 8, for example 9, is
        // recorded and returned by getReverbPreset, but the engine's reverb stays unchanged.
        reverbPreset = preset;
        switch (preset) {
            // Each of the cases 0 to 8 maps to one engine preset. init selects 8, and release
            // restores 7.
            case 0:
                engine.setReverbPreset(ZegoReverbPreset.NONE);//关闭混响
                break;
            case 1:
                engine.setReverbPreset(ZegoReverbPreset.SOFT_ROOM);//柔和房间
                break;
            case 2:
                engine.setReverbPreset(ZegoReverbPreset.CONCERT_HALL);//音乐厅
                break;
            case 3:
                engine.setReverbPreset(ZegoReverbPreset.LARGE_ROOM);//大房间
                break;
            case 4:
                engine.setReverbPreset(ZegoReverbPreset.POPULAR);//流行
                break;
            case 5:
                engine.setReverbPreset(ZegoReverbPreset.ROCK);//摇滚
                break;
            case 6:
                engine.setReverbPreset(ZegoReverbPreset.RECORDING_STUDIO);//录音棚
                break;
            case 7:
                engine.setReverbPreset(ZegoReverbPreset.VOCAL_CONCERT);//人声演唱会
                break;
            case 8:
                engine.setReverbPreset(ZegoReverbPreset.KTV);//KTV
                break;
        }
    }

    /**
     * 开始预览
     */
    public void startPreview() {
        if (engine == null) {
            return;
        }

        engine.startPreview();
    }

    /**
     * 开启采集数据录制
     */
    public void startRecording(String musicId, String userName, String previewPath) {
        if (engine == null) {
            return;
        }
        //录制路径地址
        String previewName = musicId + "_" + userName + ".aac";//musicId_userName.aac
        // Example: musicId "42", userName "user1" and previewPath "/rec" give "/rec/42_user1.aac"
        // with a '/' separator. The directory is used as given.
        String capturePath = previewPath + File.separator + previewName;
        Logger.log(TAG, "record capture music path = " + capturePath);

        //录制参数配置：仅录制音频
        ZegoDataRecordConfig config = new ZegoDataRecordConfig();
        // Only the main channel's captured audio is recorded, and the outcome is reported to
        // dataRecordEventHandler.
        config.recordType = ZegoDataRecordType.ONLY_AUDIO;
        config.filePath = capturePath;
        //开启录制，数据写入 filePath 指定的路径
        engine.startRecordingCapturedData(config, ZegoPublishChannel.MAIN);
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        if (engine == null) {
            return;
        }

        engine.stopPreview();
    }

    /**
     * 停止采集数据录制
     */
    public void stopRecording() {
        if (engine == null) {
            return;
        }

        // Stops the main channel, which is the same channel startRecording records from.
        engine.stopRecordingCapturedData(ZegoPublishChannel.MAIN);
    }

    /**
     * rtc引擎事件回调
     */
    IZegoEventHandler eventHandler = new IZegoEventHandler() {

        /**
         * 引擎状态改变回调
         *
         * @param state 新的状态
         */
        @Override
        public void onEngineStateUpdate(ZegoEngineState state) {
            // Every state other than START is logged as stopped.
            if (state == ZegoEngineState.START) {
                Logger.log(TAG, "引擎启动工作");
            } else {
                Logger.log(TAG, "引擎停止工作");
            }
        }
    };

    /**
     * 数据录制回调
     */
    IZegoDataRecordEventHandler dataRecordEventHandler = new IZegoDataRecordEventHandler() {
        @Override
        public void onCapturedDataRecordStateUpdate(ZegoDataRecordState state, int errorCode,
                                                    ZegoDataRecordConfig config, ZegoPublishChannel channel) {
            // Only the log is affected. errorCode, config and channel are not read, and any other
            // state falls to the default branch without logging.
            switch (state) {
                case NO_RECORD://未录制
                    Logger.log(TAG, "未录制");
                    break;
                case RECORDING://录制中
                    Logger.log(TAG, "录制中");
                    break;
                case SUCCESS://录制成功
                    Logger.log(TAG, "录制成功");
                    break;
                default:
                    break;
            }
        }
    };
}
