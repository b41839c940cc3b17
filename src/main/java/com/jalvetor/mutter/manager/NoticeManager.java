/*
 * Turns real-time gift, lucky box, purchase, noble-subscription and system broadcast events into
 * NoticeMessage entries in a newest-first list, and asks the current screen to start showing them.
 * It also builds colored horn text and supplies lamp display durations. The single shared instance
 * needs loadLampSpeed called first, because that call registers it with EventBus and reads the
 * cached LampSpeed through SpHelper; refreshLampSpeed rereads that cache later. Each onEvent
 * handler runs on the main thread, filters the message, fills a NoticeMessage with a numeric type
 * code and image URLs resolved through UrlUtils, prepends it with addNotice, then calls starNotice
 * on the current BaseActivity. The public notices and roomJoinMessages lists are the state that
 * other code reads and that clearNotices empties.
 */
package com.jalvetor.mutter.manager;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.ActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.LampSpeed;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
import com.jalvetor.mutter.manage.api.message.system.GlobalGoodsMessage;
import com.jalvetor.mutter.manage.api.message.system.RoomLuckBoxMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.SystemAllGiftNoticeMessage;
import com.jalvetor.mutter.manage.bean.SystemGoodsNoticeMessage;
import com.jalvetor.mutter.manage.bean.SystemHornNoticeMessage;
import com.jalvetor.mutter.ui.personalcenter.activity.NobleSubscribeActivity;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.room.bean.FontInfo;
import com.jalvetor.mutter.ui.room.bean.NoticeMessage;
import com.jalvetor.mutter.ui.room.bean.RoomJoinMessage;
import com.jalvetor.mutter.ui.room.event.RoomCPNotifyEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same lists and lamp speed.
     */
    private static NoticeManager instance = new NoticeManager();
    public long timestamp;
    /**
     * Stays null until loadLampSpeed or refreshLampSpeed finds a cached LampSpeed with non-null
     * data; while it is null, both lamp speed getters return their 3000 default.
     */
    private LampSpeed lampSpeed;
    /**
     * Nothing in this class adds to this list; here it is only emptied by clearNotices.
     */
    public ArrayList<RoomJoinMessage> roomJoinMessages = new ArrayList<>();
    /**
     * The newest notice sits at index 0 because addNotice inserts at the front. Entries are
     * removed here only by clearNotices, and all writes in this class come from main-thread
     * EventBus handlers.
     */
    public ArrayList<NoticeMessage> notices = new ArrayList<>();

    /**
     * Null input is ignored. Stamps localCreationTime with the current wall-clock millis before
     * prepending, so readers of notices can tell how old each queued entry is.
     */
    private void addNotice(NoticeMessage noticeMessage) {
        if (noticeMessage != null) {
            noticeMessage.localCreationTime = System.currentTimeMillis();
            notices.add(0, noticeMessage);
        }
    }

    public static NoticeManager getInstance() {
        return instance;
    }


    /**
     * Builds the noble-opening horn line from one of four templates. openPlace == 1 adds the room
     * name and benefit == 1 adds the beneficiary's name, then each piece is colored by character
     * offsets. A null name becomes the text "null" through the + "" concatenation, and an unknown
     * type gives an empty title whose span has zero width. The offsets rely on the fixed literals'
     * lengths: 在 is 1, 开通了 is 3, 受益用户 is 4 and the closing !速度查看>> is 7 chars. Changing any
     * literal means changing the matching constants.
     */
    public SpannableStringBuilder buildHornText(SystemHornNoticeMessage message) {
        SpannableStringBuilder spannableStringBuilder;
        if (message.getOpenPlace() == 1) {
            if (message.getBenefit() == 1) {
                String userName = message.getUserName() + "";
                String roomName = message.getRoomName() + "";
                String levelText = getNobleTitle(message.getType());
                String toUserName = message.getToUserName() + "";
                String content = userName + "在" + roomName + "开通了" + levelText + "受益用户" + toUserName + "!速度查看>>";
                spannableStringBuilder = new SpannableStringBuilder(content);
                int xuanQingColor = AppUtils.getColor2(R.color.color_ffcc45);
                int whiteColor = AppUtils.getColor2(R.color.color_ffffff);
                // Spans alternate color_ffcc45 for the variable parts and color_ffffff for the
                // fixed joining words. Example with userName "Ann", roomName "R1" and levelText
                // "子爵": name 0–3, 在 3–4, room 4–6, 开通了 6–9, title 9–11, 受益用户 11–15, then
                // toUserName from 15 and the final 7 chars in color_7e3bfc.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(whiteColor), userName.length(), userName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), userName.length() + 1, userName.length() + 1 + roomName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(whiteColor), userName.length() + 1 + roomName.length(), userName.length() + 1 + roomName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), userName.length() + 1 + roomName.length() + 3, userName.length() + 1 + roomName.length() + 3 + levelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(whiteColor), userName.length() + 1 + roomName.length() + 3 + levelText.length(), userName.length() + 1 + roomName.length() + 3 + levelText.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), userName.length() + 1 + roomName.length() + 3 + levelText.length() + 4, userName.length() + 1 + roomName.length() + 3 + levelText.length() + 4 + toUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColor2(R.color.color_7e3bfc)), userName.length() + 1 + roomName.length() + 3 + levelText.length() + 4 + toUserName.length(), userName.length() + 1 + roomName.length() + 3 + levelText.length() + 4 + toUserName.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            } else {
                String userName = message.getUserName() + "";
                String roomName = message.getRoomName() + "";
                String levelText = getNobleTitle(message.getType());
                String content = userName + "在" + roomName + "开通了" + levelText + "!速度查看>>";
                spannableStringBuilder = new SpannableStringBuilder(content);
                int xuanQingColor = AppUtils.getColor2(R.color.color_ffcc45);
                int whiteColor = AppUtils.getColor2(R.color.color_ffffff);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(whiteColor), userName.length(), userName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), userName.length() + 1, userName.length() + 1 + roomName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(whiteColor), userName.length() + 1 + roomName.length(), userName.length() + 1 + roomName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), userName.length() + 1 + roomName.length() + 3, userName.length() + 1 + roomName.length() + 3 + levelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The title ends at userName + 1 + roomName + 3 + title length, and the last 7
                // chars, the whole of !速度查看>>, take color_7e3bfc. With "Ann", "R1" and "子爵" that
                // range is 11 to 18, which equals the content length.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColor2(R.color.color_7e3bfc)), userName.length() + 1 + roomName.length() + 3 + levelText.length(), userName.length() + 1 + roomName.length() + 3 + levelText.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }
        } else {
            if (message.getBenefit() == 1) {
                String userName = message.getUserName() + "";
                String levelText = getNobleTitle(message.getType());
                String toUserName = message.getToUserName() + "";
                String content = userName + "开通了" + levelText + "受益用户" + toUserName + "!速度查看>>";
                spannableStringBuilder = new SpannableStringBuilder(content);
                int xuanQingColor = AppUtils.getColor2(R.color.color_ffcc45);
                int whiteColor = AppUtils.getColor2(R.color.color_ffffff);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Without a room name, 开通了 starts right after the user name, so its span runs from
                // userName.length() to +3 instead of using the +1 offset for 在 seen in the room
                // templates.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(whiteColor), userName.length(), userName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), userName.length() + 3, userName.length() + 3 + levelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(whiteColor), userName.length() + 3 + levelText.length(), userName.length() + 3 + levelText.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), userName.length() + 3 + levelText.length() + 4, userName.length() + 3 + levelText.length() + 4 + toUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColor2(R.color.color_7e3bfc)), userName.length() + 3 + levelText.length() + 4 + toUserName.length(), userName.length() + 3 + levelText.length() + 4 + toUserName.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            } else {
                String userName = message.getUserName() + "";
                String levelText = getNobleTitle(message.getType());
                String content = userName + "开通了" + levelText + "!速度查看>>";
                spannableStringBuilder = new SpannableStringBuilder(content);
                int xuanQingColor = AppUtils.getColor2(R.color.color_ffcc45);
                int whiteColor = AppUtils.getColor2(R.color.color_ffffff);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(whiteColor), userName.length(), userName.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(xuanQingColor), userName.length() + 3, userName.length() + 3 + levelText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Shortest template: for userName "Ann" and title "子爵" the content is 15 chars,
                // colored 0–3, 3–6, 6–8 and 8–15.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColor2(R.color.color_7e3bfc)), userName.length() + 3 + levelText.length(), userName.length() + 3 + levelText.length() + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }
        }
        return spannableStringBuilder;
    }

    /**
     * Reads key "2" from the cached speed map and multiplies it by 1000, so a stored 5 yields
     * 5000.0. A missing map, a missing key, or a value of zero or below falls back to 3000. The
     * long result is widened to double.
     */
    public double getLampSpeedTwo() {
        if (lampSpeed != null && lampSpeed.getData() != null) {
            Map<String, Integer> speedMap = lampSpeed.getSpeedMap();
            if (speedMap != null) {
                Integer integer = speedMap.get("2");
                if (integer != null && integer > 0) {
                    return 1000L * integer;
                }
            }
        }
        return 3000L;
    }

    /**
     * Same lookup as getLampSpeedTwo but for key "1": a stored 4 gives 4000.0, and anything
     * unusable gives 3000.
     */
    public double getLampSpeedOne() {
        if (lampSpeed != null && lampSpeed.getData() != null) {
            Map<String, Integer> speedMap = lampSpeed.getSpeedMap();
            if (speedMap != null) {
                Integer integer = speedMap.get("1");
                if (integer != null && integer > 0) {
                    return 1000L * integer;
                }
            }
        }
        return 3000L;
    }

    /**
     * Must run before any onEvent handler can receive messages, since it is the only place that
     * registers this instance with EventBus. A cached LampSpeed without data is ignored, which
     * leaves any earlier value in place.
     */
    public void loadLampSpeed() {
        EventBusUtils.register(this);
        LampSpeed lampSpeed = SpHelper.getInstance().getObject("STATIC_RESOURCE_LAMP_SPEED", LampSpeed.class);
        if (lampSpeed != null && lampSpeed.getData() != null) {
            this.lampSpeed = lampSpeed;
        }
    }

    /**
     * Empties both shared lists in place, so any view or adapter holding the same list references
     * sees them empty. Exceptions are caught and printed rather than thrown.
     */
    public void clearNotices(){
        try {
            if (roomJoinMessages!=null){
                roomJoinMessages.clear();
            }

            if (notices!=null){
                notices.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Rereads the same SpHelper key as loadLampSpeed without registering again. It replaces the
     * current speeds only when the cached object and its data are non-null.
     */
    public void refreshLampSpeed(){
        LampSpeed change = SpHelper.getInstance().getObject("STATIC_RESOURCE_LAMP_SPEED", LampSpeed.class);
        if (change != null && change.getData() != null) {
            lampSpeed = change;
        }
    }

    /**
     * Queues one notice per BoxGiftBean whose messageType is 2 or 3 across all luckGoods lists;
     * type 2 marks the notice as room-scoped with isRoom = 1. Like the other server-message
     * handlers, it proceeds only while ImManager.INSTANCE.isHeartbeatExpired() returns true and
     * the app is in the foreground. An expireShowTime of 0 means no expiry, and any other value
     * earlier than now drops the message. A roomId of 0 or below, or a null or empty luckGoods
     * map, also drops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLuckBoxMessage message) {
        if (!ImManager.INSTANCE.isHeartbeatExpired()) {
            return;
        }

        if (!ActivityTracker.getInstance().isForeground()) {
            return;
        }
        if (message == null) {
            return;
        }
        if (message.roomId <= 0) {
            return;
        }
        if (message.luckGoods == null) {
            return;
        }
        if (message.luckGoods.isEmpty()) {
            return;
        }
        // 过期显示不显示
        if (message.expireShowTime != 0 && message.expireShowTime < System.currentTimeMillis()) {
            return;
        }
        boolean isFoot = false;

        // Keys are used only to fetch each list. Null or empty lists are skipped, and null beans
        // inside a list are ignored.
        for (String key : message.luckGoods.keySet()) {
            List<BoxGiftBean> luckBox = message.luckGoods.get(key);
            if (luckBox == null || luckBox.isEmpty()) {
                continue;
            }
            for (BoxGiftBean bean : luckBox) {
                if (bean != null) {
                    if (bean.getMessageType() != 3 && bean.getMessageType() != 2) {
                        continue;
                    }
                    NoticeMessage noticeMessage = new NoticeMessage();
                    noticeMessage.type = 1;
                    if (bean.getMessageType() == 2) {
                        noticeMessage.isRoom = 1;
                    }
                    // The icon comes from the gift catalog first and falls back to the agreement
                    // lookup by the same goodsId. If neither knows the id, icon keeps its default
                    // and the notice is still queued.
                    PresentInfo presentInfo = PresentManager.getInstance().findPresent(bean.getGoodsId());

                    if (presentInfo != null) {
                        noticeMessage.icon = UrlUtils.resolveImageUrl(presentInfo.getGiftIcon());
                    } else {
                        AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(bean.getGoodsId());
                        if (agreementInfo != null) {
                            noticeMessage.icon = UrlUtils.resolveImageUrl(agreementInfo.getIcon());
                        }
                    }
                    noticeMessage.userAvatar = UrlUtils.resolveImageUrl(bean.getUserPic());
                    noticeMessage.toUserAvatar = UrlUtils.resolveImageUrl(bean.getToUserPic());
                    noticeMessage.roomId = message.roomId;
                    addNotice(noticeMessage);
                    isFoot = true;
                }
            }

            // isFoot is declared outside the key loop while this check runs inside it. Once any
            // bean has queued a notice, starNotice is requested after the current key and again
            // after each later key.
            if (isFoot) {
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (!ActivityUtils.isActivityInvalid(activity)) {
                    // On the splash or noble-subscribe screen nothing is started and the notice
                    // simply stays queued in notices. Any other valid BaseActivity gets
                    // starNotice; an Activity that is not a BaseActivity gets no call.
                    if (activity instanceof SplashActivity) {

                    } else if (activity instanceof NobleSubscribeActivity) {

                    } else {
                        if (activity instanceof BaseActivity) {
                            BaseActivity activity1 = (BaseActivity) activity;
                            activity1.starNotice();
                        }
                    }

                }
            }
        }
    }

    /**
     * Queues a gift notice only for globalType 3, or for globalType 2 when arrowGoods is 1;
     * globalType 2 also sets isRoom = 1. Any other combination passes the opening checks and
     * returns without queuing. A null user or toUser just leaves the matching avatar unset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GlobalGoodsMessage message) {
        if (!ImManager.INSTANCE.isHeartbeatExpired()) {
            return;
        }

        if (!ActivityTracker.getInstance().isForeground()) {
            return;
        }
        if (message == null) {
            return;
        }
        // 过期显示不显示
        if (message.expireShowTime != 0 && message.expireShowTime < System.currentTimeMillis()) {
            return;
        }

        if (message.globalType == 3 || (message.globalType == 2 && message.arrowGoods == 1)) {
            NoticeMessage noticeMessage = new NoticeMessage();
            noticeMessage.type = 1;
            if (message.globalType == 2) {
                noticeMessage.isRoom = 1;
            }
            PresentInfo presentInfo = PresentManager.getInstance().findPresent(message.goodsId);

            if (presentInfo != null) {
                noticeMessage.icon = UrlUtils.resolveImageUrl(presentInfo.getGiftIcon());
            } else {
                AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(message.goodsId);
                if (agreementInfo != null) {
                    noticeMessage.icon = UrlUtils.resolveImageUrl(agreementInfo.getIcon());
                }
            }
            if (message.user != null) {
                noticeMessage.userAvatar = UrlUtils.resolveImageUrl(message.user.getAvatar());
            }
            if (message.toUser != null) {
                noticeMessage.toUserAvatar = UrlUtils.resolveImageUrl(message.toUser.getAvatar());
            }
            noticeMessage.roomId = message.roomId;
            addNotice(noticeMessage);

            // Same screen dispatch as the lucky box handler: no call on the splash or
            // noble-subscribe screen, and starNotice for any other valid BaseActivity.
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (!ActivityUtils.isActivityInvalid(activity)) {
                if (activity instanceof SplashActivity) {

                } else if (activity instanceof NobleSubscribeActivity) {

                } else {
                    if (activity instanceof BaseActivity) {
                        BaseActivity activity1 = (BaseActivity) activity;
                        activity1.starNotice();
                    }
                }
            }
        }
    }


    /**
     * Handles purchase broadcasts only when showType is 1, queuing a type 2 notice that is always
     * room-scoped. It carries both avatars and the room id but no icon, so no gift or agreement
     * lookup is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomBuyMessage message) {
        if (!ImManager.INSTANCE.isHeartbeatExpired()) {
            return;
        }

        if (!ActivityTracker.getInstance().isForeground()) {
            return;
        }
        if (message == null) {
            return;
        }
        // 过期显示不显示
        if (message.expireShowTime != 0 && message.expireShowTime < System.currentTimeMillis()) {
            return;
        }

        if (message.showType == 1) {
            NoticeMessage noticeMessage = new NoticeMessage();
            noticeMessage.type = 2;
            noticeMessage.isRoom = 1;
            noticeMessage.userAvatar = UrlUtils.resolveImageUrl(message.userPic);
            noticeMessage.toUserAvatar = UrlUtils.resolveImageUrl(message.toUserPic);
            noticeMessage.roomId = message.roomId;
            addNotice(noticeMessage);

            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (!ActivityUtils.isActivityInvalid(activity)) {
                if (activity instanceof SplashActivity) {

                } else if (activity instanceof NobleSubscribeActivity) {

                } else {
                    if (activity instanceof BaseActivity) {
                        BaseActivity activity1 = (BaseActivity) activity;
                        activity1.starNotice();
                    }
                }
            }
        }
    }


    /**
     * 开通贵族消息提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemHornNoticeMessage message) {
        // Unlike the other server-message handlers, this one has no null check on the message
        // before reading it. getExpireShowTime follows the same rule that 0 means no expiry.
        if (!ImManager.INSTANCE.isHeartbeatExpired()) {
            return;
        }

        if (!ActivityTracker.getInstance().isForeground()) {
            return;
        }
        // 过期显示不显示
        if (message.getExpireShowTime() != 0 && message.getExpireShowTime() < System.currentTimeMillis()) {
            return;
        }

        // Only types 66 to 71 and 73 produce a notice. Types 65 and 72 have titles in
        // getNobleTitle but land in the empty default here, as do all other values. Type 73 also
        // sets superEmperor on the notice.
        switch (message.getType()) {
            case 66:     // 子爵
            case 67:     // 伯爵
            case 68:     // 侯爵
            case 69:     // 公爵
            case 70:     // 国王
            case 71:     // 皇帝
            case 73:     // 超皇
                try{
                    NoticeMessage noticeMessage = new NoticeMessage();
                    noticeMessage.type = 3;
                    if (message.getType()==73){
                        noticeMessage.superEmperor = true;
                    }

                    noticeMessage.userAvatar = UrlUtils.resolveImageUrl(message.getUserHeadPic());//用户头像
                    noticeMessage.icon = UrlUtils.resolveImageUrl(message.getNoblePic());//标识
                    noticeMessage.str1 = message.getUserName();//用户名
                    // For type 68 the announcement reads 开通了"侯爵"贵族特权, with the title wrapped in
                    // escaped double quotes. str1 carries the user name unchanged.
                    noticeMessage.str2 = "开通了\"" + getNobleTitle(message.getType()) + "\"贵族特权";//公告语
                    noticeMessage.roomId = message.getRoomId();
                    addNotice(noticeMessage);

                    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                    if (!ActivityUtils.isActivityInvalid(activity)) {
                        if (activity instanceof SplashActivity) {

                        } else if (activity instanceof NobleSubscribeActivity) {

                        } else {
                            if (activity instanceof BaseActivity) {
                                BaseActivity activity1 = (BaseActivity) activity;
                                activity1.starNotice();
                            }
                        }
                    }
                }catch (Exception e){
                    // A failure while building or dispatching is printed and swallowed. A notice
                    // that was added before the failure stays queued even if starNotice was never
                    // reached.
                    e.printStackTrace();
                }
                break;
                default:

                    break;
        }

    }

    /**
     * Builds a type 4 notice whose text is assembled from the message's FontInfo fragments; isRoom
     * and route are copied as given rather than derived. A null desc list throws inside the try,
     * which is caught and printed, and no notice is queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemGoodsNoticeMessage message) {
        if (!ImManager.INSTANCE.isHeartbeatExpired()) {
            return;
        }

        if (!ActivityTracker.getInstance().isForeground()) {
            return;
        }

        if(message==null){
            return;
        }
        try{
            NoticeMessage noticeMessage = new NoticeMessage();
            noticeMessage.type = 4;

            noticeMessage.isRoom = message.getIsRoom();
            noticeMessage.route = message.getRoute();

            noticeMessage.icon = UrlUtils.resolveImageUrl(message.getGoodsPic());//礼物标识

            SpannableStringBuilder sp = new SpannableStringBuilder();
            // Each fragment is appended and its spans cover just the new chars from x to y:
            // fragments "A" then "Bc" get spans 0–1 and 1–3. EXCLUSIVE_EXCLUSIVE keeps a span from
            // spreading onto text appended after it.
            for (FontInfo fontInfo : message.getDesc()) {
                int x = sp.length();
                sp.append(fontInfo.getValue());
                int y = sp.length();
                // A null color, or one that Color.parseColor rejects, falls back to color_ffffff,
                // so a malformed color value does not stop the notice from being built.
                if (fontInfo.getColor() != null) {
                    try {
                        sp.setSpan(new ForegroundColorSpan(Color.parseColor(fontInfo.getColor())), x, y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(NanApplication.appContext, R.color.color_ffffff)), x, y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } else {
                    sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(NanApplication.appContext, R.color.color_ffffff)), x, y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Sizes are in dp because the second argument is true. A size of 0 or below
                // becomes 13dp.
                sp.setSpan(new AbsoluteSizeSpan(fontInfo.getFontSize() > 0 ? fontInfo.getFontSize() : 13, true), x, y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            noticeMessage.contentSpan = sp;
            addNotice(noticeMessage);

            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (!ActivityUtils.isActivityInvalid(activity)) {
                if (activity instanceof SplashActivity) {

                } else if (activity instanceof NobleSubscribeActivity) {

                } else {
                    if (activity instanceof BaseActivity) {
                        BaseActivity activity1 = (BaseActivity) activity;
                        activity1.starNotice();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same fragment-to-span build as the goods handler, but for type 5. It sets the user avatar
     * instead of an icon and applies colors only, so every fragment keeps the view's own text
     * size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemAllGiftNoticeMessage message) {
        if (!ImManager.INSTANCE.isHeartbeatExpired()) {
            return;
        }

        if (!ActivityTracker.getInstance().isForeground()) {
            return;
        }

        if(message==null){
            return;
        }
        try{
            NoticeMessage noticeMessage = new NoticeMessage();
            noticeMessage.type = 5;

            noticeMessage.isRoom = message.getIsRoom();
            noticeMessage.route = message.getRoute();

            noticeMessage.userAvatar = UrlUtils.resolveImageUrl(message.getAvatar());

            SpannableStringBuilder sp = new SpannableStringBuilder();
            for (FontInfo fontInfo : message.getDesc()) {
                int x = sp.length();
                sp.append(fontInfo.getValue());
                int y = sp.length();
                if (fontInfo.getColor() != null) {
                    try {
                        sp.setSpan(new ForegroundColorSpan(Color.parseColor(fontInfo.getColor())), x, y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(NanApplication.appContext, R.color.color_ffffff)), x, y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(NanApplication.appContext, R.color.color_ffffff)), x, y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            noticeMessage.contentSpan = sp;
            addNotice(noticeMessage);

            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (!ActivityUtils.isActivityInvalid(activity)) {
                if (activity instanceof SplashActivity) {

                } else if (activity instanceof NobleSubscribeActivity) {

                } else {
                    if (activity instanceof BaseActivity) {
                        BaseActivity activity1 = (BaseActivity) activity;
                        activity1.starNotice();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * None of the heartbeat, foreground or expiry checks apply here, so every event queues a
     * notice. The type 1 notice carries an icon and both avatars, but roomId and isRoom are left
     * unset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomCPNotifyEvent message) {
        NoticeMessage noticeMessage = new NoticeMessage();
        noticeMessage.type = 1;
        noticeMessage.icon = UrlUtils.resolveImageUrl(message.getIcon());
        noticeMessage.userAvatar = UrlUtils.resolveImageUrl(message.getAvatar());
        noticeMessage.toUserAvatar = UrlUtils.resolveImageUrl(message.getToAvatar());
        addNotice(noticeMessage);

        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (!ActivityUtils.isActivityInvalid(activity)) {
            if (activity instanceof SplashActivity) {

            } else if (activity instanceof NobleSubscribeActivity) {

            } else {
                if (activity instanceof BaseActivity) {
                    BaseActivity activity1 = (BaseActivity) activity;
                    activity1.starNotice();
                }
            }
        }
    }



    /**
     * Package-private mapping from a noble type code to its display title. Codes 65 to 73 each
     * have one; anything else returns the empty string, which callers embed as-is.
     */
    String getNobleTitle(int type) {
        String typeString = "";
        switch (type) {
            case 65:     // 骑士
                typeString = "骑士";
                break;
            case 66:     // 子爵
                typeString = "子爵";
                break;
            case 67:     // 伯爵
                typeString = "伯爵";
                break;
            case 68:     // 侯爵
                typeString = "侯爵";
                break;
            case 69:     // 公爵
                typeString = "公爵";
                break;
            case 70:     // 国王
                typeString = "国王";
                break;
            case 71:     // 皇帝
                typeString = "皇帝";
                break;
            case 72:     // 游侠
                typeString = "游侠\ufe0f";
                break;
            case 73:     //超皇
                typeString = "超皇";
                break;
        }
        return typeString;
    }
}
