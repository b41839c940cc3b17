/*
 * Runs client-side reminders in guild rooms, driven by EventBus events on the main thread and
 * timed through DelayedTaskScheduler. Audio playback and type 0 mic-info changes start a repeating
 * TypeOneRequestTask keyed by mic id. Gifts, batch gifts and luck-box messages for the local user
 * on a mic start a one-shot TypeTwoRequestTask, which a playing AudioPlayEvent or a type 1 mic
 * change cancels. init both registers for events and loads the thresholds from AppConfigManager;
 * before it runs, the numbers are zero and the type list is null.
 */
package com.jalvetor.mutter.i.m.blackmic;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.api.message.system.RoomLuckBoxMessage;
import com.jalvetor.mutter.i.m.e.TypeTwoRequestTask;
import com.jalvetor.mutter.i.m.e.TypeOneRequestTask;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuildMicBlackManager {

    private static GuildMicBlackManager instance;
    /**
     * Minimum mic-user count compared with getMicUsers().size(); with the default of 6, five users
     * on mic start nothing.
     */
    private long onMicBlackUserNum;
    private long blackMicFirstMs; // 重复提醒间隔毫秒，客户端兜底，实际由配置获取
    private long blackMicNoThanksMs; // 上麦礼物未致谢倒计时毫秒，客户端兜底，实际由配置获取
    private List<Integer> onMicBlackGiftTypes;

    public static GuildMicBlackManager getInstance() {
        if (instance == null) {
            instance = new GuildMicBlackManager();
        }
        return instance;
    }

    private GuildMicBlackManager() {
    }

    /**
     * cancelAll clears every task on the shared scheduler, not only the tasks this class posted.
     */
    public void destroy() {
        EventBusUtils.unregister(this);
        DelayedTaskScheduler.getInstance().cancelAll();
    }

    public void init() {
        EventBusUtils.register(this);

        ConfigBean config = AppConfigManager.Companion.getInstanceLazy().getConfig();
        // Without a config the fallbacks are 5*60*1000 = 300000 ms between repeats, 30*1000 =
        // 30000 ms for the thanks countdown, a threshold of 6, and an empty type list.
        blackMicFirstMs = config == null ? 5 * 60 * 1000 : config.getBlackMicFirst();
        blackMicNoThanksMs = config == null ? 30 * 1000 : config.getBlackMicNoThanks();
        onMicBlackUserNum = config == null ? 6 : config.getOnMicBlackUserNum();
        onMicBlackGiftTypes = config == null ? new ArrayList<>() : config.getOnMicBlackGiftTypes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        // A stop event or a non-guild room returns before the cancel below, so only a started
        // playback clears a pending thanks reminder.
        if (!event.playing || RoomController.getInstance().getRoom() == null || !RoomController.getInstance().getRoom().isGuildRoom()) {
            return;
        }

        // Repeats start only for the local user's own audio, while on mic with getMyMicId() of -1
        // and enough users on mic; because scheduleTask cancels the tag first, each new playback
        // restarts the 300000 ms default timer instead of stacking timers.
        if (UserSessionManager.getInstance().getUid() == event.userId && RoomController.getInstance().isSelfOnMic()
                && RoomController.getInstance().getMyMicId() == -1 && RoomController.getInstance().getMicUsers().size() >= onMicBlackUserNum) {
            // 定时重复提醒
            DelayedTaskScheduler.getInstance().scheduleTask(
                    DelayedTaskScheduler.getInstance().ownerToTalkKey(event.micId),
                    blackMicFirstMs,
                    true,
                    new TypeOneRequestTask(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), event.userId, event.micId));
        }

        // 已开口，取消礼物未致谢提醒
        DelayedTaskScheduler.getInstance().cancelTask(DelayedTaskScheduler.getInstance().giftThankKey(event.micId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftDrawMessage message) {
        // An unknown goods id or a message with no recipient is ignored.
        PresentInfo info = PresentManager.getInstance().findPresent(message.goodsId);
        if (info == null || message.getToUserInfo() == null) {
            return;
        }
        int micId = RoomController.getInstance().getMicIdOnUser(message.getToUserInfo().getUid());
        // A mic id of 0 from getMicIdOnUser is treated as the recipient holding no mic.
        if (micId == 0) {
            return;
        }
        // The recipient need not be the local user here; tryThankGift drops the gift unless that
        // mic's user has the local uid.
        tryThankGift(micId, info.getGoodsType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftBatchMessage message) {
        PresentInfo info = PresentManager.getInstance().findPresent(message.goodsId);
        if (info == null) {
            return;
        }
        // Unlike the single-gift path, only recipients with the local uid go on, each using the
        // present's own goods type.
        for (UserInfo userInfo : message.getToUserInfos()) {
            if (userInfo.getUid() == UserSessionManager.getInstance().getUid()) {
                int micId = RoomController.getInstance().getMicIdOnUser(userInfo.getUid());
                if (micId == 0) {
                    continue;
                }
                tryThankGift(micId, info.getGoodsType());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLuckBoxMessage message) {
        // Messages for another room, with a room id of 0 or below, or with no luckGoods are
        // ignored.
        if (message == null || message.roomId <= 0 || message.roomId != RoomController.getInstance().getRoomId()
                || message.luckGoods == null || message.luckGoods.isEmpty()) {
            return;
        }
        for (String key : message.luckGoods.keySet()) {
            List<BoxGiftBean> list = message.luckGoods.get(key);
            if (list == null || list.isEmpty()) {
                continue;
            }
            for (BoxGiftBean boxGiftBean : list) {
                // Boxes with an unknown goods id are skipped before the recipient check.
                PresentInfo presentInfo = PresentManager.getInstance().findPresent(boxGiftBean.getGoodsId());
                if (presentInfo == null) {
                    continue;
                }
                // 是否自己的盲盒
                if (boxGiftBean.getToUserId() == UserSessionManager.getInstance().getUid()) {
                    // The fixed goods type 7 replaces the present's own type, so with no
                    // configured list (where only 2 matches) this never schedules; 7 must be in
                    // the configured list.
                    int micId = RoomController.getInstance().getMicIdOnUser(boxGiftBean.getToUserId());
                    if (micId != 0) {
                        // 麦上盲盒礼物
                        tryThankGift(micId, 7);
                    }
                    // Stops scanning this key's list at the first box for the local user, whether
                    // or not anything was scheduled; other keys are still scanned.
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        // Type 1 only cancels timers, type 0 may schedule one, and every other type is ignored.
        if (event.type == 1) {
            if (RoomController.getInstance().getRoom() == null || !RoomController.getInstance().getRoom().isGuildRoom()) {
                return;
            }
            // Cancels the tag for mic id -1, the key the type 0 branch below schedules under, when
            // the changed mic is -1 or the mic count has dropped below the threshold.
            if (event.mic.getMicId() == -1 || RoomController.getInstance().getMicUsers().size() < onMicBlackUserNum) {
                // 取消定时提醒
                DelayedTaskScheduler.getInstance().cancelTask(DelayedTaskScheduler.getInstance().ownerToTalkKey(-1));
            }

            // 取消礼物未致谢提醒
            DelayedTaskScheduler.getInstance().cancelTask(DelayedTaskScheduler.getInstance().giftThankKey(event.mic.getMicId()));
            return;
        }

        if (event.type != 0) {
            return;
        }

        // Mirrors the audio path without an audio event, using the local uid and getMyMicId(),
        // which the condition fixes at -1, so the key equals ownerToTalkKey(-1); repeated type 0
        // events restart the timer.
        if (RoomController.getInstance().isSelfOnMic() && RoomController.getInstance().getMyMicId() == -1
                && RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().isGuildRoom()
                && RoomController.getInstance().getMicUsers().size() >= onMicBlackUserNum) {
            // 定时重复提醒
            DelayedTaskScheduler.getInstance().scheduleTask(
                    DelayedTaskScheduler.getInstance().ownerToTalkKey(RoomController.getInstance().getMyMicId()),
                    blackMicFirstMs,
                    true,
                    new TypeOneRequestTask(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), UserSessionManager.getInstance().getUid(), RoomController.getInstance().getMyMicId()));
        }
    }

    // 麦上收到礼物后，定时提醒致谢
    private void tryThankGift(int micId, int goodsType) {
        // Guards run in order: guild room, enough mic users, goods type accepted, and the mic's
        // user being the local uid; a failing guard leaves any running timer untouched.
        if (RoomController.getInstance().getRoom() == null || !RoomController.getInstance().getRoom().isGuildRoom()) {
            return;
        }
        // 麦上人数不足时不执行
        if (RoomController.getInstance().getMicUsers().size() < onMicBlackUserNum) {
            return;
        }

        // 麦上礼物类型是否属于配置列表
        if (!isBlackGiftType(goodsType)) {
            return;
        }

        // Relies on getMicById returning a mic for this id; only the mic's user is checked for
        // null.
        UserInfo userInfo = RoomController.getInstance().getMicById(micId).getMicUser();
        // postTask cancels by tag first, so a second qualifying gift restarts the countdown: with
        // the 30000 ms default, gifts at 0 s and 20 s give one reminder at 50 s.
        if (userInfo == null || UserSessionManager.getInstance().getUid() != userInfo.getUid()) {
            return;
        }
        // 只对自己的上麦礼物提示致谢
        DelayedTaskScheduler.getInstance().postTask(
                DelayedTaskScheduler.getInstance().giftThankKey(micId),
                blackMicNoThanksMs,
                new TypeTwoRequestTask(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType(), userInfo.getUid(), micId));
    }

    // 未配置类型列表时只认类型 2
    private boolean isBlackGiftType(int goodsType) {
        // With no list, goods type 2 yields true and 7 yields false; with a list of 3 and 5, only
        // 3 or 5 match.
        if (onMicBlackGiftTypes == null || onMicBlackGiftTypes.isEmpty()) {
            return goodsType == 2;
        }
        for (Integer type : onMicBlackGiftTypes) {
            // The Integer is unboxed for this comparison, so values match by number, not by
            // reference.
            if (goodsType == type) {
                return true;
            }
        }

        return false;
    }
}
