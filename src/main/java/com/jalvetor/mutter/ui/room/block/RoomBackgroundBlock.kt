/*
 * Picks and loads the room background image from the room type, the room's background URL and the
 * PK state, and reacts to events for background changes, room info changes, KTV support-value
 * backgrounds and PK state. updateBackground is the main path. For rooms that are neither 8-mic
 * nor fixed-image types, it compares the URL with currentBgUrl to skip repeated loads. It then
 * calls applyPkBg, which paints the PK image on top while PK is ongoing or a reload is pending.
 * pkMode records that the PK image replaced the room background, so leaving PK can force the room
 * image to load again.
 */
package com.jalvetor.mutter.ui.room.block

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.base.activity.DebrisActivity
import com.jalvetor.mutter.base.glide.GlideUtils
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.event.ChangeRoomBgEvent
import com.jalvetor.mutter.ui.room.event.KtvSupportValueBg
import com.jalvetor.mutter.ui.room.event.PkStateEvent
import com.jalvetor.mutter.ui.room.event.RoomInfoChangedEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomBackgroundBlock : BaseSlice<DebrisActivity>() {
    /**
     * Loaded only when a room exists at init. Played on background changes after the first one.
     */
    private var bgAnimation: Animation? = null
    private var pkMode = false
    // Non-empty placeholder so the first real background is never treated as unchanged
    private var currentBgUrl: String? = "A"
    /**
     * Keeps the first real background load from animating.
     */
    private var firstBg = true
    override fun getLayoutRes(): Int = R.layout.block_room_bg

    override fun initViews() {
        register()
        // With no room, init stops before loading the animation. Later updates then run without
        // animation.
        val room = RoomController.getInstance().room ?: return
        bgAnimation = AnimationUtils.loadAnimation(activity, R.anim.room_background_default)
        updateBackground(room.roomBg)
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onEvent(e: ChangeRoomBgEvent) {
        updateBackground(e.bgUrl)
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onEvent(e: RoomInfoChangedEvent) {
        val room = e.room
        if (room != null) {
            updateBackground(room.roomBg)
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onEvent(e: KtvSupportValueBg) {
        if(TextUtils.isEmpty(e.bgUrl)){
            rootView.findViewById<View>(id.vWMaskLayer).visibility = View.VISIBLE
            GlideUtils.getRequestManager(activity)
                .load(R.mipmap.ktv_bg)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .placeholder(R.color.color_2a2246)
                .into(rootView.findViewById<ImageView>(id.mIvRoomBg))
        }else{
            rootView.findViewById<View>(id.vWMaskLayer).visibility = View.GONE
            ImageUtils.loadImageWithPlaceholder(activity, rootView.findViewById<ImageView>(id.mIvRoomBg), UrlUtils.resolveImageUrl(e.bgUrl), R.color.color_2a2246)
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onEvent(e: PkStateEvent) {
        // Room types 11 and 15 ignore PK state, because updateBackground gives them a fixed image.
        if (RoomController.getInstance().roomType == 11 || RoomController.getInstance().roomType == 15) {
            return
        }
        // Mirrors applyPkBg: the mask is shown at 25% alpha under the PK image.
        if (RoomController.getInstance().isPkOngoing || RoomController.getInstance().pendingReload) {
            pkMode = true
            rootView.findViewById<View>(id.mViewRoomBgMask).visibility = View.VISIBLE
            rootView.findViewById<View>(id.mViewRoomBgMask).alpha = 0.25f
            if (!ActivityUtils.isActivityDestroyed(activity)) {
                GlideUtils.getRequestManager(activity)
                    .load(R.mipmap.room_pk_bg)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .placeholder(R.color.color_2a2246)
                    .into(rootView.findViewById<ImageView>(id.mIvRoomBg))
            }
        } else {
            if (pkMode) {
                pkMode = false
                // Resetting currentBgUrl defeats the equality check in updateBackground, so the
                // saved URL loads again over the PK image. For example, with "x.jpg" saved, the
                // call compares "x.jpg" with "A" and reloads.
                val preBgUrl = currentBgUrl
                currentBgUrl = "A"
                updateBackground(preBgUrl)
            }else{
                //取消pk后，加载房间背景
                updateBackground(currentBgUrl)
            }
        }
    }

    /**
     * 8-mic rooms load the URL directly with both masks hidden, and skip currentBgUrl tracking and
     * the PK overlay. Types 11 to 16 show a bundled image. All other rooms use the URL with a
     * duplicate check.
     */
    private fun updateBackground(roomBgUrl: String?) {
        if (Room.is8mic(RoomController.getInstance().roomType)) {
            rootView.findViewById<View>(id.mViewRoomBgMask).visibility = View.GONE
            rootView.findViewById<View>(id.vWMaskLayer).visibility = View.GONE
            ImageUtils.loadImageWithPlaceholder(activity, rootView.findViewById<ImageView>(id.mIvRoomBg), UrlUtils.resolveImageUrl(roomBgUrl), R.color.color_2a2246)
        } else {
            if (RoomController.getInstance().roomType == 11 || RoomController.getInstance().roomType == 12
                || RoomController.getInstance().roomType == 15 || RoomController.getInstance().roomType == 13
                || RoomController.getInstance().roomType == 16|| RoomController.getInstance().roomType == 14){
                // The mask stays visible but fully transparent for the fixed-image types.
                rootView.findViewById<View>(id.mViewRoomBgMask).visibility = View.VISIBLE
                rootView.findViewById<View>(id.mViewRoomBgMask).alpha = 0f
                // Type 12 and type 16 each get their own image. Type 13 gets the auction image and
                // also shows the auction VIP view. The rest keep the KTV image.
                var bg = R.mipmap.ktv_bg
                if(RoomController.getInstance().roomType == 12){
                    bg = R.mipmap.ktv_chorus_bg
                }
                if(RoomController.getInstance().roomType == 16){
                    bg = R.mipmap.ktv_grab_bg
                }
                if(RoomController.getInstance().roomType == 13){
                   bg = R.mipmap.ic_room_auction_bg
                    rootView.findViewById<ImageView>(id.ivAuctionVipBg).visibility = View.VISIBLE
                }
                if(!ActivityUtils.isActivityDestroyed(activity)) {
                    GlideUtils.getRequestManager(activity)
                        .load(bg)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .placeholder(R.color.color_2a2246)
                        .into(rootView.findViewById<ImageView>(id.mIvRoomBg))
                }
            }else {
                // An empty URL clears the background only once. If currentBgUrl is already empty,
                // only the PK overlay is reapplied. Because of the "A" placeholder, the first
                // empty URL always clears.
                if (TextUtils.isEmpty(roomBgUrl)) {
                    //取消房间背景
                    if (TextUtils.isEmpty(currentBgUrl)) {
                        applyPkBg()
                        return
                    }
                    currentBgUrl = ""
                    rootView.findViewById<View>(id.mViewRoomBgMask).visibility = View.INVISIBLE
                    // Types 4 and 17 fall back to the 10-mic image, and the others to a solid
                    // colour.
                    if (RoomController.getInstance().roomType == 4 || RoomController.getInstance().roomType == 17) {
                        rootView.findViewById<ImageView>(id.mIvRoomBg).setImageResource(R.mipmap.ic_room_bg_10_mic)
                    } else {
                        rootView.findViewById<ImageView>(id.mIvRoomBg).setImageResource(R.color.color_2a2246)
                    }
                } else {
                    // The same URL as last time skips both the reload and the animation.
                    if (roomBgUrl == currentBgUrl) {
                        applyPkBg()
                        return
                    }
                    rootView.findViewById<View>(id.mViewRoomBgMask).visibility = View.VISIBLE
                    rootView.findViewById<View>(id.mViewRoomBgMask).alpha = 0.25f
                    ImageUtils.loadImageWithPlaceholder(activity, rootView.findViewById<ImageView>(id.mIvRoomBg), UrlUtils.resolveImageUrl(roomBgUrl), R.color.color_2a2246)
                    if (!firstBg && bgAnimation != null) {
                        rootView.findViewById<ImageView>(id.mIvRoomBg).startAnimation(bgAnimation)
                    }
                    currentBgUrl = roomBgUrl
                }
                // Cleared after a clear as well as after a load, so the next non-empty change
                // animates.
                firstBg = false
                // Runs after the room image is set, so the PK image replaces it while PK is
                // active.
                applyPkBg()
            }
        }
    }

    /**
     * Only switches into PK mode. It never clears pkMode, because leaving PK is handled by the
     * PkStateEvent handler.
     */
    private fun applyPkBg() {
        if (RoomController.getInstance().isPkOngoing || RoomController.getInstance().pendingReload) {
            pkMode = true
            rootView.findViewById<View>(id.mViewRoomBgMask).visibility = View.VISIBLE
            rootView.findViewById<View>(id.mViewRoomBgMask).alpha = 0.25f
            if (!ActivityUtils.isActivityDestroyed(activity)) {
                GlideUtils.getRequestManager(activity)
                    .load(R.mipmap.room_pk_bg)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .placeholder(R.color.color_2a2246)
                    .into(rootView.findViewById<ImageView>(id.mIvRoomBg))
            }
        }
    }

}
