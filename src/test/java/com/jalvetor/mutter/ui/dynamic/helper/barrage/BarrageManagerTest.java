package com.jalvetor.mutter.ui.dynamic.helper.barrage;

import static org.junit.Assert.assertTrue;

import android.view.Surface;

import androidx.fragment.app.FragmentActivity;

import com.jalvetor.mutter.common.videoplay.MyVideoPlayer;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.testing.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JZMediaInterface;

/** The barrages played over a video (BarrageManager), with the player's media left idle. */
@RunWith(RobolectricTestRunner.class)
public class BarrageManagerTest {

    @After
    public void tearDown() {
        // BarrageManager is a shared INSTANCE, so the video is detached after each test.
        BarrageManager.INSTANCE.setVideo(null, null);
        if (BarrageManager.INSTANCE.getBarrageHandler() != null) {
            // A null token removes every pending callback and message on the handler, so queued
            // barrage work cannot run in a later test.
            BarrageManager.INSTANCE.getBarrageHandler().removeCallbacksAndMessages(null);
        }
    }

    // a comment just published replays when it ends, even after earlier comments replayed over 100 times
    @Test
    public void aCommentPublishedAfterManyReplaysReplaysWhenItEnds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyVideoPlayer player = new MyVideoPlayer(activity, null);
        // The idle media is swapped in before setVideo, so any seek or start the manager triggers
        // reaches a no-op instead of real playback.
        player.mediaInterface = new IdleMedia(player);
        DynamicInfoBean info = new DynamicInfoBean();
        BarrageManager manager = BarrageManager.INSTANCE;
        manager.setVideo(player, info);
        // 101 puts the replay count past 100, the case named in the comment above the test.
        manager.setReplayCount(101);

        DynamicCommentBean comment = new DynamicCommentBean();
        manager.playPublishSuccess(info, comment, true);
        // Published comments start playing asynchronously; the identity check waits for this exact
        // comment object.
        AppTestSupport.waitUntil("the comment plays", () -> manager.getCurrentBarrage() == comment);
        manager.removeBarrage(comment, false, true);
        // Removing the finished comment with these flags must leave the manager replaying despite
        // the high replay count.
        assertTrue(manager.isReplay());
    }

    /** A media that is never playing: seeks and the rest do nothing. */
    private static class IdleMedia extends JZMediaInterface {
        IdleMedia(MyVideoPlayer player) {
            super(player);
        }

        @Override public void start() {}
        @Override public void prepare() {}
        @Override public void pause() {}
        @Override public boolean isPlaying() { return false; }
        @Override public void seekTo(long time) {}
        @Override public void release() {}
        @Override public long getCurrentPosition() { return 0; }
        @Override public long getDuration() { return 0; }
        @Override public void setVolume(float left, float right) {}
        @Override public void setSpeed(float speed) {}
        @Override public void setSurface(Surface surface) {}
        @Override public void onSurfaceTextureAvailable(android.graphics.SurfaceTexture s, int w, int h) {}
        @Override public void onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture s, int w, int h) {}
        @Override public boolean onSurfaceTextureDestroyed(android.graphics.SurfaceTexture s) { return true; }
        @Override public void onSurfaceTextureUpdated(android.graphics.SurfaceTexture s) {}
    }
}
