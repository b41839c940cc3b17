/*
 * Copies eleven views of a play-list block out of an inflated root view into the block's fields,
 * and later clears them. The constructor looks each one up by resource id with Butter Knife's
 * findRequiredViewAsType, which throws when a view is missing or has another type, so the layout
 * must hold every id used here. unbind nulls the stored target first and then every bound field,
 * and a second call fails with IllegalStateException.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomPlayListBlock_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null is how a repeated unbind is detected.
     */
    private RoomPlayListBlock target;

    /**
     * Must be called on the UI thread with the block's inflated root as source, before the block
     * touches any of these fields.
     */
    @UiThread
    public RoomPlayListBlock_ViewBinding(RoomPlayListBlock target, View source) {
        this.target = target;
        target.mTvTrash = Utils.findRequiredViewAsType(source, R.id.tv_me_trash_id, "field 'mTvTrash'", TextView.class);
        target.mRvPlayList = Utils.findRequiredViewAsType(source, R.id.recycler_view_play_id, "field 'mRvPlayList'", RecyclerView.class);
        target.mSbVolume = Utils.findRequiredViewAsType(source, R.id.see_bar_volume_id, "field 'mSbVolume'", SeekBar.class);
        target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_debris_add_id, "field 'mIvAdd'", ImageView.class);
        target.mIvLast = Utils.findRequiredViewAsType(source, R.id.iv_debris_last_id, "field 'mIvLast'", ImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_debris_play_music_id, "field 'mIvPlay'", ImageView.class);
        target.mIvNext = Utils.findRequiredViewAsType(source, R.id.iv_debris_next_music_id, "field 'mIvNext'", ImageView.class);
        target.mIvMode = Utils.findRequiredViewAsType(source, R.id.iv_debris_mode_id, "field 'mIvMode'", ImageView.class);
        target.mSbPlayback = Utils.findRequiredViewAsType(source, R.id.seekbar_play_music_back_id, "field 'mSbPlayback'", SeekBar.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_id, "field 'mTvTime'", TextView.class);
        target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_music_time_end_id, "field 'mTvTimeEnd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomPlayListBlock target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a later unbind fails the check above instead of nulling
        // again.
        this.target = null;
        target.mTvTrash = null;
        target.mRvPlayList = null;
        target.mSbVolume = null;
        target.mIvAdd = null;
        target.mIvLast = null;
        target.mIvPlay = null;
        target.mIvNext = null;
        target.mIvMode = null;
        target.mSbPlayback = null;
        target.mTvTime = null;
        target.mTvTimeEnd = null;
    }
}
