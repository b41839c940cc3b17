/*
 * Binds the five views of the player block, two SVGA animation views, the song-info strip and its
 * two labels, from a root view into the block's fields, and nulls them on unbind. Each lookup
 * throws when the layout lacks the id or the view has another type.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomPlayerBlock_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings cleared.
     */
    private RoomPlayerBlock target;

    @UiThread
    public RoomPlayerBlock_ViewBinding(RoomPlayerBlock target, View source) {
        this.target = target;
        target.mLlSongInfo = Utils.findRequiredViewAsType(source, R.id.ll_debris_song_id, "field 'mLlSongInfo'", LinearLayout.class);
        target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_debris_singer_id, "field 'mTvSinger'", TextView.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_debris_name_song_id, "field 'mTvSongName'", TextView.class);
        target.mAnimPlayer = Utils.findRequiredViewAsType(source, R.id.svg_debris_anim_player_id, "field 'mAnimPlayer'", SVGAImageView.class);
        target.mAnimNote = Utils.findRequiredViewAsType(source, R.id.id_svg_song_anim_no_id, "field 'mAnimNote'", SVGAImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomPlayerBlock target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields, so a second unbind throws rather than clearing twice.
        this.target = null;
        target.mLlSongInfo = null;
        target.mTvSinger = null;
        target.mTvSongName = null;
        target.mAnimPlayer = null;
        target.mAnimNote = null;
    }
}
