/*
 * Shows the current song's singer and name in a strip that slides sideways, and drives two SVGA
 * animations. Both slide methods animate scrollProgress over 500 ms, and each frame calls
 * applyScrollOffset, which turns that fraction of the strip's width into a horizontal scroll. Once
 * the strip is back at offset 0, message 2 is posted to messageHandler after a delay that grows
 * with the name length, and handling it shifts the strip away again. Song events on the main
 * thread show or hide the block.
 */
package com.jalvetor.mutter.ui.room.block;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.MusicPlayer;
import com.jalvetor.mutter.manage.event.SongChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenPlayListEvent;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomPlayerBlock extends BaseSlice implements Consumer<View> {

    @BindView(R.id.id_svg_song_anim_no_id)
    SVGAImageView mAnimNote;
    @BindView(R.id.svg_debris_anim_player_id)
    SVGAImageView mAnimPlayer;

    @BindView(R.id.ll_debris_song_id)
    LinearLayout mLlSongInfo;
    @BindView(R.id.tv_debris_singer_id)
    TextView mTvSinger;
    @BindView(R.id.tv_debris_name_song_id)
    TextView mTvSongName;

    /**
     * Set true when a slideInSongInfo animation ends, and by initViews before its first
     * slide-out when a song is already playing. slideOutSongInfo returns at once while this is
     * false, so a slide-out asked for during a running slide-in is dropped.
     */
    boolean expanded = false;

    /**
     * Fraction of the strip's width it is shifted right: 0 is its natural place and 1 is a full
     * width over.
     */
    float scrollProgress = 0f;

    /**
     * Animates scrollProgress from 0 to 1, moving the strip a full width to the right. It does not
     * check expanded, and it sets expanded only when the animation ends.
     */
    private void slideInSongInfo() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollProgress = (float) animation.getAnimatedValue();
                applyScrollOffset();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                expanded = true;
            }
        });
        animator.start();
    }

    /**
     * Animates scrollProgress from 1 back to 0, then schedules the next slideInSongInfo. expanded
     * is cleared first, so a second call during this animation returns at once.
     */
    private void slideOutSongInfo() {
        if (!expanded) return;
        expanded = false;
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollProgress = (float) animation.getAnimatedValue();
                applyScrollOffset();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                TextView tvSongName = mTvSongName;
                // mTvSongName is null once the bindings are cleared, so an animation ending after
                // that schedules nothing.
                if (tvSongName == null) return;
                // longer song names stay in place longer before sliding back, at least 2 s
                int textLength = tvSongName.getText() == null ? 0 : mTvSongName.getText().toString().length();
                // For example, a 15-character name gives max(2000, 3000) = 3000 ms, while a
                // 5-character name gives max(2000, 1000) = 2000 ms.
                int text0EndMS = Math.max(1000 * 2, 200 * textLength);
                messageHandler.sendEmptyMessageDelayed(2, text0EndMS);
            }
        });
        animator.start();
    }

    private void applyScrollOffset() {
        if (mLlSongInfo != null) {
            // For a 300 px strip at progress 0.5 this scrolls to -150, drawing the content 150 px
            // to the right.
            int scrollX = (int) (mLlSongInfo.getWidth() * scrollProgress);
            mLlSongInfo.scrollTo(-scrollX, 0);
        }
    }

    /**
     * The layout listener reapplies the offset on every layout, since the pixel offset depends on
     * a width that can change after the last frame. With a song playing, the block is shown
     * without animation and the strip slid into place; otherwise the strip is shifted away and the
     * block hidden.
     */
    @Override
    protected void initViews() {
        register();
        ViewClickUtils.throttleClick(mAnimPlayer, this);
        mLlSongInfo.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                applyScrollOffset();
            }
        });
        if (MusicPlayer.getInstance().getCurrentSong() != null) {
            showWithAnimation(false);
            expanded = true;
            slideOutSongInfo();
            mTvSinger.setText(MusicPlayer.getInstance().getCurrentSong().getSinger());
            mTvSongName.setText(MusicPlayer.getInstance().getCurrentSong().getName());
        } else {
            slideInSongInfo();
            hide();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_player;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops a pending message 2 so slideInSongInfo does not run after destroy.
        messageHandler.removeCallbacksAndMessages(null);
        if (null != mAnimPlayer) {
            mAnimPlayer.stopAnimation();
            mAnimNote.stopAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SongChangedEvent event) {
        // playState 0 stops both animations and hides the block; 2 shows it with the new song's
        // text and slides the strip into place; any other value changes nothing.
        if (event.playState == 0) {
            mAnimPlayer.stopAnimation();
            mAnimNote.stopAnimation();
            hide();
        } else if (event.playState == 2) {
            show();
            mTvSinger.setText(event.songInfo.getSinger());
            mTvSongName.setText(event.songInfo.getName());
            slideOutSongInfo();
        }
    }

    @Override
    public void accept(View view) {
        if (view.getId() == R.id.svg_debris_anim_player_id) {
            // Room owners get an OpenPlayListEvent; anyone else sees the song info slide back into
            // place. The click is reported in both cases.
            if (RoomController.getInstance().isRoomOwner()) {
                EventBus.getDefault().post(new OpenPlayListEvent());
            } else {
                slideOutSongInfo();
            }
            AnalyticsManager.getInstance().reportEvent("room_auidoanimation_click");
        }
    }

    // 1: slide the song info out, 2: slide it back in
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2 is posted by slideOutSongInfo's end listener; messages with other codes
            // are ignored.
            switch (msg.what) {
                case 1:
                    slideOutSongInfo();
                    break;
                case 2:
                    slideInSongInfo();
                    break;
            }
        }
    };
}
