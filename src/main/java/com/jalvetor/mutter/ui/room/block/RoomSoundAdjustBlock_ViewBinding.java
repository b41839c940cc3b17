/*
 * Connects the view fields of a RoomSoundAdjustBlock to widgets in a layout and later clears them
 * again. The constructor looks up each widget by resource id under the source view and writes it
 * straight into the matching field of the block. unbind reverses this by nulling the same fields.
 * The constructor must run before unbind, and unbind can succeed only once for each binding
 * object.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class RoomSoundAdjustBlock_ViewBinding implements Unbinder {
    /**
     * The block whose fields were filled; null marks the bindings as cleared, which unbind checks
     * before doing anything.
     */
    private RoomSoundAdjustBlock boundBlock;

    @UiThread
    public RoomSoundAdjustBlock_ViewBinding(RoomSoundAdjustBlock block, View source) {
        this.boundBlock = block;
        // findRequiredViewAsType throws if the id is missing under source or the widget is not of
        // the given class. The quoted field name only labels that error message. The fields are
        // assigned directly, so they must be visible to this package.
        block.mSbLoopbackVolume = Utils.findRequiredViewAsType(source, R.id.seek_bar_ldebris_oop_back_vo_id, "field 'mSbLoopbackVolume'", SeekBar.class);
        block.mTvReverbNone = Utils.findRequiredViewAsType(source, R.id.tv_reverberation_no_id, "field 'mTvReverbNone'", TextView.class);
        block.mTvReverbRoom = Utils.findRequiredViewAsType(source, R.id.tv_reverberation_room_id, "field 'mTvReverbRoom'", TextView.class);
        block.mTvReverbConcert = Utils.findRequiredViewAsType(source, R.id.tv_reverberation_concert_id, "field 'mTvReverbConcert'", TextView.class);
        block.mTvReverbClub = Utils.findRequiredViewAsType(source, R.id.tv_room_reverberation_club_id, "field 'mTvReverbClub'", TextView.class);
        block.mTvEffectNone = Utils.findRequiredViewAsType(source, R.id.tv_chang_voice_none_id, "field 'mTvEffectNone'", TextView.class);
        block.mTvEffectChild = Utils.findRequiredViewAsType(source, R.id.tv_chang_voice_child_id, "field 'mTvEffectChild'", TextView.class);
        block.mTvEffectMale = Utils.findRequiredViewAsType(source, R.id.tv_chang_voice_male_id, "field 'mTvEffectMale'", TextView.class);
        block.mTvEffectFemale = Utils.findRequiredViewAsType(source, R.id.id_tv_chang_voice_female_id, "field 'mTvEffectFemale'", TextView.class);
        block.mTvMusicVolume = Utils.findRequiredViewAsType(source, R.id.tvMusicVolume, "field 'mTvMusicVolume'", TextView.class);
        block.mSbMusicVolume = Utils.findRequiredViewAsType(source, R.id.seek_bar_music_volume, "field 'mSbMusicVolume'", SeekBar.class);
        block.ivMusicVolume = Utils.findRequiredViewAsType(source, R.id.ivMusicVolume, "field 'ivMusicVolume'", ImageView.class);
        block.tvMusicVolumeNum = Utils.findRequiredViewAsType(source, R.id.tvMusicVolumeNum, "field 'tvMusicVolumeNum'", TextView.class);
        block.tvLoopBackNum = Utils.findRequiredViewAsType(source, R.id.tvLoopBackNum, "field 'tvLoopBackNum'", TextView.class);
        block.ivLoopBack = Utils.findRequiredViewAsType(source, R.id.ivLoopBack, "field 'ivLoopBack'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RoomSoundAdjustBlock block = this.boundBlock;
        // A second call finds null here and throws rather than silently clearing the fields again.
        if (block == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundBlock = null;
        // Dropping these references means the block no longer holds the widgets, and any later use
        // of these fields by the block will find null.
        block.mSbLoopbackVolume = null;
        block.mTvReverbNone = null;
        block.mTvReverbRoom = null;
        block.mTvReverbConcert = null;
        block.mTvReverbClub = null;
        block.mTvEffectNone = null;
        block.mTvEffectChild = null;
        block.mTvEffectMale = null;
        block.mTvEffectFemale = null;
        block.mTvMusicVolume = null;
        block.mSbMusicVolume = null;
        block.ivMusicVolume = null;
        block.tvMusicVolumeNum = null;
        block.tvLoopBackNum = null;
        block.ivLoopBack = null;
    }
}
