package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import app.ktv.copyright.MusicPlayer;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.OpenSoundAdjustEvent;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Typed to RoomActivity so getActivity() offers isSelfRoomOwner and a context for animations. The
 * class is also the throttled click Consumer for the eight effect and reverb labels.
 */
public class RoomSoundAdjustBlock extends BaseSlice<RoomActivity> implements Consumer<View> {
    @BindView(R.id.ivLoopBack)
    ImageView ivLoopBack;
    @BindView(R.id.ivMusicVolume)
    ImageView ivMusicVolume;
    /**
     * Its progress mirrors RoomController's mic timeout value and also switches preview on or off.
     */
    @BindView(R.id.seek_bar_ldebris_oop_back_vo_id)
    SeekBar mSbLoopbackVolume;
    @BindView(R.id.seek_bar_music_volume)
    SeekBar mSbMusicVolume;
    @BindView(R.id.tv_chang_voice_child_id)
    TextView mTvEffectChild;
    @BindView(R.id.id_tv_chang_voice_female_id)
    TextView mTvEffectFemale;
    @BindView(R.id.tv_chang_voice_male_id)
    TextView mTvEffectMale;
    @BindView(R.id.tv_chang_voice_none_id)
    TextView mTvEffectNone;
    @BindView(R.id.tvMusicVolume)
    TextView mTvMusicVolume;
    @BindView(R.id.tv_room_reverberation_club_id)
    TextView mTvReverbClub;
    @BindView(R.id.tv_reverberation_concert_id)
    TextView mTvReverbConcert;
    @BindView(R.id.tv_reverberation_no_id)
    TextView mTvReverbNone;
    @BindView(R.id.tv_reverberation_room_id)
    TextView mTvReverbRoom;
    @BindView(R.id.tvLoopBackNum)
    TextView tvLoopBackNum;
    @BindView(R.id.tvMusicVolumeNum)
    TextView tvMusicVolumeNum;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_sound_adjust;
    }

    /**
     * register runs first, then the music volume setup. The loopback bar, label and icon are then
     * filled before the bar's listener is attached, so setting the starting progress does not fire
     * it.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    protected void initViews() {
        register();
        initMusicVolume();
        // Runs before the seek bar, label and icon take their starting value, so with preview off
        // setMicTimeout(0) has always been applied first.
        if (!RoomController.getInstance().isPreviewEnabled()) {
            RoomController.getInstance().setMicTimeout(0);
        }
        // Each of these three reads getMicTimeout afresh; when it returns 0 the icon becomes
        // sound_adjust_seek_no.
        this.mSbLoopbackVolume.setProgress(RoomController.getInstance().getMicTimeout());
        this.tvLoopBackNum.setText("" + RoomController.getInstance().getMicTimeout());
        updateLoopbackVolumeIcon(RoomController.getInstance().getMicTimeout());
        // These calls also write the stored values back through setSpeakMode and setMicLimit, not
        // just mark the selected views.
        selectReverb(RoomController.getInstance().getSpeakMode());
        selectVoiceEffect(RoomController.getInstance().getMicLimit());
        this.mSbLoopbackVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label and icon show the value read back from the controller, not the raw
                // progress.
                RoomController.getInstance().setMicTimeout(seekBar.getProgress());
                TextView textView = RoomSoundAdjustBlock.this.tvLoopBackNum;
                if (textView != null) {
                    textView.setText("" + RoomController.getInstance().getMicTimeout());
                }
                RoomSoundAdjustBlock.this.updateLoopbackVolumeIcon(RoomController.getInstance().getMicTimeout());
                // turn the loopback off at zero volume and back on above it
                if (progress == 0) {
                    // Example: dragging to 0 turns preview off, and dragging back to 5 turns it on
                    // again. Each setter is called only when the state actually changes.
                    if (RoomController.getInstance().isPreviewEnabled()) {
                        RoomController.getInstance().setPreviewEnabled(false);
                    }
                } else if (!RoomController.getInstance().isPreviewEnabled()) {
                    RoomController.getInstance().setPreviewEnabled(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ViewClickUtils.throttleClick(this.mTvReverbNone, this);
        ViewClickUtils.throttleClick(this.mTvReverbRoom, this);
        ViewClickUtils.throttleClick(this.mTvReverbConcert, this);
        ViewClickUtils.throttleClick(this.mTvReverbClub, this);
        ViewClickUtils.throttleClick(this.mTvEffectNone, this);
        ViewClickUtils.throttleClick(this.mTvEffectChild, this);
        ViewClickUtils.throttleClick(this.mTvEffectMale, this);
        ViewClickUtils.throttleClick(this.mTvEffectFemale, this);
    }

    /**
     * Runs only for 8-mic room types when the current user owns the room. Otherwise the four music
     * volume views keep the visibility the layout gives them, and no listener is attached.
     */
    @SuppressLint({"SetTextI18n"})
    private void initMusicVolume() {
        if (Room.is8mic(RoomController.getInstance().getRoomType()) && getActivity().isSelfRoomOwner()) {
            this.mTvMusicVolume.setVisibility(View.VISIBLE);
            this.mSbMusicVolume.setVisibility(View.VISIBLE);
            this.ivMusicVolume.setVisibility(View.VISIBLE);
            this.tvMusicVolumeNum.setVisibility(View.VISIBLE);
            this.mSbMusicVolume.setProgress(MusicPlayer.getInstance().getVolume());
            this.tvMusicVolumeNum.setText("" + MusicPlayer.getInstance().getVolume());
            updateMusicVolumeIcon(MusicPlayer.getInstance().getVolume());
            // Attached after the starting progress is set, so that value is not written back to
            // MusicPlayer.
            this.mSbMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Every progress change, whether from the user or from code, goes straight to
                    // MusicPlayer, and the icon and label then follow the same value.
                    MusicPlayer.getInstance().setVolume(progress);
                    RoomSoundAdjustBlock.this.updateMusicVolumeIcon(progress);
                    TextView textView = RoomSoundAdjustBlock.this.tvMusicVolumeNum;
                    if (textView != null) {
                        textView.setText("" + progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    /**
     * Clears all four effect labels, marks the one for type 0 none, 1 child, 2 male or 3 female,
     * then stores the type via setMicLimit. A type outside 0..3 leaves no label selected but is
     * still stored.
     */
    private void selectVoiceEffect(int type) {
        this.mTvEffectNone.setSelected(false);
        this.mTvEffectChild.setSelected(false);
        this.mTvEffectMale.setSelected(false);
        this.mTvEffectFemale.setSelected(false);
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        this.mTvEffectFemale.setSelected(true);
                    }
                } else {
                    this.mTvEffectMale.setSelected(true);
                }
            } else {
                this.mTvEffectChild.setSelected(true);
            }
        } else {
            this.mTvEffectNone.setSelected(true);
        }
        RoomController.getInstance().setMicLimit(type);
    }

    /**
     * Same pattern for reverb: mode 0 marks none, 1 room, 2 concert and 3 club, and the mode is
     * stored with setSpeakMode whatever its value.
     */
    private void selectReverb(int mode) {
        this.mTvReverbNone.setSelected(false);
        this.mTvReverbRoom.setSelected(false);
        this.mTvReverbConcert.setSelected(false);
        this.mTvReverbClub.setSelected(false);
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        this.mTvReverbClub.setSelected(true);
                    }
                } else {
                    this.mTvReverbConcert.setSelected(true);
                }
            } else {
                this.mTvReverbRoom.setSelected(true);
            }
        } else {
            this.mTvReverbNone.setSelected(true);
        }
        RoomController.getInstance().setSpeakMode(mode);
    }

    /**
     * Maps a clicked label id to its code for selectVoiceEffect or selectReverb; ids outside the
     * eight labels do nothing. Example: the concert label calls selectReverb(2).
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.id_tv_chang_voice_female_id:
                selectVoiceEffect(3);
                return;
            case R.id.tv_chang_voice_child_id:
                selectVoiceEffect(1);
                return;
            case R.id.tv_chang_voice_male_id:
                selectVoiceEffect(2);
                return;
            case R.id.tv_chang_voice_none_id:
                selectVoiceEffect(0);
                return;
            case R.id.tv_reverberation_concert_id:
                selectReverb(2);
                return;
            case R.id.tv_reverberation_no_id:
                selectReverb(0);
                return;
            case R.id.tv_reverberation_room_id:
                selectReverb(1);
                return;
            case R.id.tv_room_reverberation_club_id:
                selectReverb(3);
                return;
            default:
                return;
        }
    }

    /**
     * Volume 0 shows sound_adjust_seek_no; any other value shows sound_adjust_seek.
     */
    private void updateMusicVolumeIcon(int volume) {
        if (volume == 0) {
            this.ivMusicVolume.setImageResource(R.mipmap.sound_adjust_seek_no);
        } else {
            this.ivMusicVolume.setImageResource(R.mipmap.sound_adjust_seek);
        }
    }

    /**
     * Same rule for the loopback icon, fed with the controller's mic timeout.
     */
    private void updateLoopbackVolumeIcon(int volume) {
        if (volume == 0) {
            this.ivLoopBack.setImageResource(R.mipmap.sound_adjust_seek_no);
        } else {
            this.ivLoopBack.setImageResource(R.mipmap.sound_adjust_seek);
        }
    }

    /**
     * A ClickMaskEvent hides the panel, handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event) {
        hide();
    }

    /**
     * An OpenSoundAdjustEvent shows the panel again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenSoundAdjustEvent event) {
        show();
    }

    /**
     * loadAnimation inflates a new Animation from the activity on each call. Enter uses
     * R.anim.slide_out_bottom, and exit below uses R.anim.slide_in_bottom.
     */
    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
    }
}
