/*
 * Connects RoomInfoHolder's view fields to the views of an item layout and disconnects them again.
 * The constructor looks up each view by id and assigns it to the matching holder field. unbind
 * clears the same fields so the holder no longer refers to the views. Both methods cover the same
 * twenty fields, so a field added to one needs adding to the other.
 */
package com.jalvetor.mutter.ui.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.AvatarView;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomInfoHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. The constructor sets it and unbind nulls it; unbind also uses it to
     * detect a second call.
     */
    private RoomInfoHolder target;

    /**
     * Runs on the UI thread, as marked. Each lookup passes the field name as its error
     * description, so a missing id or a wrong view type fails here at bind time rather than at
     * first use. vwName is looked up as a plain View with no type check.
     */
    @UiThread
    public RoomInfoHolder_ViewBinding(RoomInfoHolder roomInfoHolder, View view) {
        this.target = roomInfoHolder;
        roomInfoHolder.mOnlineNum = Utils.findRequiredViewAsType(view, R.id.tv_online_number_id, "field 'mOnlineNum'", TextView.class);
        roomInfoHolder.mOnlineNumDes = Utils.findRequiredViewAsType(view, R.id.tv_home_num_online_des, "field 'mOnlineNumDes'", TextView.class);
        roomInfoHolder.mDoorStatic = Utils.findRequiredViewAsType(view, R.id.iv_door_bg_id, "field 'mDoorStatic'", ImageView.class);
        roomInfoHolder.mDoorDynamic = Utils.findRequiredViewAsType(view, R.id.svg_door_at_will_id, "field 'mDoorDynamic'", SVGAImageView.class);
        roomInfoHolder.mLock = Utils.findRequiredViewAsType(view, R.id.iv_lock_img_id, "field 'mLock'", ImageView.class);
        roomInfoHolder.mRoomName = Utils.findRequiredViewAsType(view, R.id.tv_my_user_room_name_id, "field 'mRoomName'", TextView.class);
        roomInfoHolder.mRoomTag = Utils.findRequiredViewAsType(view, R.id.tv_user_room_flag_id, "field 'mRoomTag'", TextView.class);
        roomInfoHolder.mRoomState = Utils.findRequiredViewAsType(view, R.id.tv_user_room_state_id, "field 'mRoomState'", TextView.class);
        roomInfoHolder.mRoomOnlineNumState = Utils.findRequiredViewAsType(view, R.id.iv_item_user_online_num_id_id, "field 'mRoomOnlineNumState'", ImageView.class);
        roomInfoHolder.mContainer = Utils.findRequiredViewAsType(view, R.id.ll_container_id, "field 'mContainer'", RelativeLayout.class);
        roomInfoHolder.headPic = Utils.findRequiredViewAsType(view, R.id.iv_user_room_photo_pic_id, "field 'headPic'", AvatarView.class);
        roomInfoHolder.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
        roomInfoHolder.lvRed = Utils.findRequiredViewAsType(view, R.id.lvRed, "field 'lvRed'", LottieAnimationView.class);
        roomInfoHolder.vwName = Utils.findRequiredView(view, R.id.ll_roome_online_number_id, "field 'vwName'");
        roomInfoHolder.clBottom = Utils.findRequiredViewAsType(view, R.id.clBottom, "field 'clBottom'", ConstraintLayout.class);
        roomInfoHolder.roomName = Utils.findRequiredViewAsType(view, R.id.customRoomName, "field 'roomName'", TextView.class);
        roomInfoHolder.roomHotValue = Utils.findRequiredViewAsType(view, R.id.roomHotValue, "field 'roomHotValue'", TextView.class);
        roomInfoHolder.roomHotIcon = Utils.findRequiredViewAsType(view, R.id.roomHotIcon, "field 'roomHotIcon'", ImageView.class);
        roomInfoHolder.roomFlag = Utils.findRequiredViewAsType(view, R.id.roomFlag, "field 'roomFlag'", TextView.class);
        roomInfoHolder.roomFlagLayout = Utils.findRequiredViewAsType(view, R.id.roomFlagLayout, "field 'roomFlagLayout'", LinearLayout.class);
    }

    /**
     * Clears target first and then every view field. A second call finds target null and throws
     * IllegalStateException, so each binding can be unbound only once.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RoomInfoHolder roomInfoHolder = this.target;
        // Nulling target before the fields means a repeated call reaches the exception even if
        // this call has not finished clearing.
        if (roomInfoHolder != null) {
            this.target = null;
            roomInfoHolder.mOnlineNum = null;
            roomInfoHolder.mOnlineNumDes = null;
            roomInfoHolder.mDoorStatic = null;
            roomInfoHolder.mDoorDynamic = null;
            roomInfoHolder.mLock = null;
            roomInfoHolder.mRoomName = null;
            roomInfoHolder.mRoomTag = null;
            roomInfoHolder.mRoomState = null;
            roomInfoHolder.mRoomOnlineNumState = null;
            roomInfoHolder.mContainer = null;
            roomInfoHolder.headPic = null;
            roomInfoHolder.tvName = null;
            roomInfoHolder.lvRed = null;
            roomInfoHolder.vwName = null;
            roomInfoHolder.clBottom = null;
            roomInfoHolder.roomName = null;
            roomInfoHolder.roomHotValue = null;
            roomInfoHolder.roomHotIcon = null;
            roomInfoHolder.roomFlag = null;
            roomInfoHolder.roomFlagLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
