/*
 * Turns a DanmuItem into an inflated view and gives subclasses the timing checks and teardown they
 * use on each tick. createView wires up the avatar, the skin background, the SVGA layers and a
 * gesture detector, tags the view with the item, and then adds it through DmViewCallback. Later,
 * updateItem forwards each tick to layoutItem, which a subclass overrides, and recycleItem clears
 * the item's flags and removes the view. The view tag is the only link from a view back to its
 * item.
 */
package com.jalvetor.mutter.view.dm.item.layout;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.bean.DmSkinManager;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.view.CircleImageView;
import com.jalvetor.mutter.view.dm.DmViewCallback;
import com.jalvetor.mutter.view.dm.TapGestureListener;
import com.jalvetor.mutter.view.dm.animation.DmAnimations;
import com.jalvetor.mutter.view.dm.model.DanmuItem;
import com.jalvetor.mutter.view.dm.model.track.Lane;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

public class DmItemBinder extends DmItemBase {
    /**
     * True during the first 600 ms after startTime. With startTime 1000, now 1500 gives 500 and
     * true, now 1600 gives 600 and false, and any now before 1000 gives a negative value and
     * false.
     */
    protected boolean isInEnterWindow(long now, DanmuItem item) {
        long dtIn = now - item.startTime;
        return dtIn >= 0 && dtIn < 600;
    }

    /**
     * True during the last 600 ms up to and including endTime. With endTime 5000, now 4500 gives
     * 500 and true, now 5000 gives 0 and true, and now 4400 gives 600 and false.
     */
    protected boolean isInExitWindow(long now, DanmuItem item) {
        long dtOut = item.endTime - now;
        return dtOut >= 0 && dtOut < 600;
    }

    public void createView(DmViewCallback dmCallback, DanmuItem item, Lane track) {
        // Marks the item as having a view before anything else runs.
        item.rendered = true;

        // The view is inflated without a parent, so the layout params are built by hand below,
        // with the lane's offset as the top margin.
        View v = LayoutInflater.from(dmCallback.getDmContext())
                .inflate(R.layout.item_dm_layout, null);

        //弹幕皮肤
        SVGAImageView svgaSkin = v.findViewById(R.id.svgaItemDmSkin);
        //弹幕背景
        View vBackgroundDm = v.findViewById(R.id.vItemDmBackground);

        //头像boundary
        FrameLayout flItemDmHeader = v.findViewById(R.id.flItemDmHeader);
        SVGAImageView svgaItemDmHeader = v.findViewById(R.id.svgaItemDmHeader);
        //头像
        CircleImageView civHeader = v.findViewById(R.id.civItemDmHeader);
        //特殊弹幕图标
        ImageView ivItemDmPick = v.findViewById(R.id.ivItemDmPick);
        SVGAImageView svgaItemDmVoice = v.findViewById(R.id.svgaItemDmVoice);
        ImageUtils.loadImageSized(dmCallback.getDmContext(), civHeader, UrlUtils.resolveImageUrl(item.getComment().getCommentUserHeadPic()), R.mipmap.ic_pic_default_oval);
        FrameLayout.LayoutParams lpRoot = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpRoot.topMargin = track.offset;
        v.setLayoutParams(lpRoot);

        //头像抖动

        DmAnimations.shakeLayout(flItemDmHeader);

        //头像svga
        SvgaUtils.playAssetSvgaWithLoop(svgaItemDmHeader, item.getHeaderSvgaPath(), true);

        //apply skin#id

        int skinId = item.getComment().getBarrageSkinId();

        // This applies when the skin is not stored locally. Type 0 uses the item's own background
        // only when the item is picked and has a skin URL, and otherwise the fixed rounded
        // drawable. Other types use the item's background only when there is no skin URL. A local
        // skin, or a skin URL on a non-zero type, leaves no background, so the SVGA layer shows
        // alone.
        if (!DmSkinManager.isDmSkinLocalExists(skinId)) {
            if (item.getType() == 0) {
                if (item.isPicked() && !TextUtils.isEmpty(item.getComment().getSkinUrl())) {
                    vBackgroundDm.setBackgroundResource(item.getBackgroundRes());
                } else {
                    vBackgroundDm.setBackgroundResource(R.drawable.rectangle_7f5cff_r20);
                }
            } else {
                if (TextUtils.isEmpty(item.getComment().getSkinUrl())) {
                    vBackgroundDm.setBackgroundResource(item.getBackgroundRes());
                } else {
                    vBackgroundDm.setBackground(null);
                }
            }
        } else {
            vBackgroundDm.setBackground(null);
        }

        //apply pick or not
        ivItemDmPick.setVisibility(View.GONE);
        // The icon, hidden just above, is shown only for a picked item that has neither a local
        // skin nor a skin URL.
        if (item.isPicked()) {
            if (!DmSkinManager.isDmSkinLocalExists(skinId) && TextUtils.isEmpty(item.getComment().getSkinUrl()))
                ivItemDmPick.setVisibility(View.VISIBLE);
        }

        //弹幕皮肤svga
        //弹幕语音svga

        if (DmSkinManager.isDmSkinLocalExists(skinId)) {
            // With a local skin, both animations come from files under the goods directory. Picked
            // items get the picked variant, and a null path leaves that layer unplayed.
            String skinPickPath, voicePath;

            if (item.isPicked()) {
                skinPickPath = DmSkinManager.getDmSkinPickResource(skinId);
            } else {
                skinPickPath = DmSkinManager.getDmSkinResource(skinId);
            }
            voicePath = DmSkinManager.getDmAudioResource(skinId);
            if (skinPickPath != null) {
                SvgaUtils.playSvgaFile(svgaSkin, new File(AppDirs.getGoodsDir(), skinPickPath));
            }
            if (voicePath != null) {
                SvgaUtils.playSvgaFile(svgaItemDmVoice, new File(AppDirs.getGoodsDir(), voicePath));
            }
        } else {
            // Without a local skin, the skin animation loads from the comment's skin URL and the
            // voice layer loops the item's asset animation.
            SvgaUtils.showLocalSvga(svgaSkin, UrlUtils.resolveImageUrl(item.getComment().getSkinUrl()));
            SvgaUtils.playAssetSvgaWithLoop(svgaItemDmVoice, item.getSvgaPath(), true);
        }

        // DmItemPositioner reads the item back from this tag on every layout pass.
        v.setTag(item);

        TapGestureListener listener = new TapGestureListener();
        // A double tap reports onItemClick and a single tap reports onItemLike.
        listener.setCallback(new TapGestureListener.TapCallback() {
            @Override
            public void onDoubleTap() {
                dmCallback.onItemClick(item);
            }

            @Override
            public void onSingleTap() {
                dmCallback.onItemLike(item);
            }
        });
        GestureDetector gestureDetector = new GestureDetector(dmCallback.getDmContext(), listener);
        // The touch is consumed only when the detector handles it.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        dmCallback.addDanmakuView(v);
    }

    /**
     * Ignores a null view; otherwise hands the per-tick work to layoutItem.
     */
    public void updateItem(long now, DmViewCallback dmCallback, View v, Lane track) {
        if (v == null) return;
        layoutItem(now, dmCallback, v, track);
    }

    /**
     * Clears active and locked before removing the view. It is called both when the item's time
     * range has passed and when an exit animation finishes.
     */
    public void recycleItem(DmViewCallback dmCallback, View v, DanmuItem item) {
        item.setActive(false);
        item.setLocked(false);
        dmCallback.removeDanmakuView(v);
    }

    /**
     * DmItemPositioner overrides this with the per-tick position and alpha logic.
     */
    protected void layoutItem(long now, DmViewCallback dmCallback, View v, Lane track) {
        throw new NullPointerException();
    }
}
