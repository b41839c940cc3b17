/*
 * Builds a DanmuItem only when the play position lies within the comment's window, start to start
 * plus audio duration, and the view assigns it a slot. Otherwise it returns null and the comment
 * stays in PendingQueue. The slot decides the background drawable, the animation path, the
 * vertical offset and the scale. The factory also records ownership, the pick flag and whether the
 * comment's skin is on hand, and asks ZipAnimManager to prepare a skin that is missing.
 */
package com.jalvetor.mutter.view.dm.presenter.factory;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manage.bean.DmSkinManager;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.utils.ZipAnimManager;
import com.jalvetor.mutter.view.dm.DmDimens;
import com.jalvetor.mutter.view.dm.DmViewCallback;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.jalvetor.mutter.view.dm.model.track.Lane;

/**
 * 弹幕Item创建器
 */
public class DanmuItemFactory implements DanmuItemCreator {

    private String resolveSvgaPath(int index) {
        // For non-negative slots this is slot/2 rounded up, matching the lane pairing. Slot 0 maps
        // to 0 and uses the fallback; 1-2 map to case 1, 3-4 to case 2 and 5-6 to case 3. Example:
        // slot 4 gives 2+0 = 2. Slot 7 or above also falls to the fallback.
        switch (index / 2 + index % 2) {
            case 1:
                return "dm/dm_audio_colors_bar.svga";
            case 2:
                return "dm/dm_audio_colors_wave.svga";
            case 3:
                return "dm/dm_audio_siri.svga";
            default:
                return "dm/dm_audio_white.svga";
        }
    }

    private int resolveBackgroundRes(int assignedType) {
        // Uses the same rounding-up mapping as resolveSvgaPath, so slots 1-2, 3-4 and 5-6 share a
        // background.
        switch (assignedType / 2 + assignedType % 2) {
            case 1:
                return R.drawable.rectangle_gradient_46bbff_30_ff63e0_30_r18;
            case 2:
                return R.drawable.rectangle_gradient_45fffc_30_ffc684_30_r18;
            case 3:
                return R.drawable.rectangle_gradient_ff8eec_30_8455ff_30_r18;
            default:
                return R.drawable.rectangle_ffffff_14_r22;
        }
    }

    private void applyLayout(DanmuItem danmuItem, int slot) {
        int yOffset;
        float scale;
        // Even slots step down from longSize by gap: slot 0 gives longSize-3*gap, slot 2
        // longSize-2*gap, slot 4 longSize-gap and slot 6 longSize.
        if (slot % 2 == 0) {
            yOffset = (DmDimens.longSize -
                    ((3 - slot / 2) * DmDimens.gap));
            scale = 0.765f;
        } else {
            // Odd slots step from half of longSize, using integer division: slot 1 gives
            // longSize/2-2*gap, slot 3 longSize/2-gap, slot 5 longSize/2 and slot 7
            // longSize/2+gap.
            yOffset = (DmDimens.longSize / 2 -
                    ((5 - slot) / 2) * DmDimens.gap);
            scale = 0.785f;
        }
        danmuItem.scale = scale;
        danmuItem.top = yOffset;
    }

    @Override
    public DanmuItem createItem(long position, DynamicCommentBean info, Lane[] tracks, DmViewCallback view) {
        long startTime = info.getAligningDanMuStartTime();
        long duration = info.getAudioDuration();
        long endTime = startTime + duration;
        boolean own = (info.getCommentUserId() == UserSessionManager.getInstance().getUid());

        DanmuItem danmuItem = null;
        // 播放进度处于弹幕时间段内
        if (position >= startTime && position <= endTime) {
            // 为每个弹幕分配槽位并创建数据
            int slot = view.assignSlot(info);
            // -1 means the view gave no slot; returning null leaves the comment pending for the
            // next poll.
            if (slot == -1) {
                return null;
            }
            danmuItem = new DanmuItem();
            danmuItem.setBackgroundRes(resolveBackgroundRes(slot));
            danmuItem.setSvgaPath(resolveSvgaPath(slot));
            danmuItem.setHeaderSvgaPath("dm/dm_header_bg.svga");

            danmuItem.startTime = startTime;
            danmuItem.duration = duration;
            danmuItem.endTime = endTime;
            danmuItem.setOwn(own);
            danmuItem.setType(slot);
            danmuItem.setPicked(info.getPick() == 1);
            applyLayout(danmuItem, slot);
            // A positive skin id with a local copy counts as loaded. A positive id without one
            // triggers prepareAnimation and counts as not loaded. An id of 0 or less is not loaded
            // and triggers nothing.
            if (info.getBarrageSkinId() > 0 && DmSkinManager.isDmSkinLocalExists(info.getBarrageSkinId())) {
                danmuItem.setSkinLoaded(true);
            } else {
                if (info.getBarrageSkinId() > 0) {
                    ZipAnimManager.getInstance().prepareAnimation(info.getBarrageSkinId(), ZipAnimManager.DM_TYPE);
                }
                danmuItem.setSkinLoaded(false);
            }

            danmuItem.setComment(info);
        }
        return danmuItem;
    }
}
