package com.jalvetor.mutter.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ktv.copyright.CopyrightedMusicManager2;
import app.playback.factory.EngineFactory;
import audio.loader.LoadState;
import audio.loader.listener.ProgressListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import java.util.ArrayList;
import java.util.List;

import im.zego.zegoexpress.constants.ZegoCopyrightedMusicResourceType;

/** The grab-song room's song download over the ZEGO copyrighted-music stand-in, as KtvGrabBlock asks for it. */
@RunWith(RobolectricTestRunner.class)
public class KtvSongDownloadManagerTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // The error-report path is routed here, after the server has started, so the refusal test
        // can later wait for that request.
        AppTestSupport.route("voice_carry_sing_error_song_report");
    }

    /** Joins the grab-song room's music engine the way RoomManager.joinRoom does (room type 3). */
    private static Application joinMusicEngine() {
        Application app = RuntimeEnvironment.getApplication();
        EngineFactory.createEngine(app, 1L, "sign", 3, 0, false, false, null);
        CopyrightedMusicManager2.getInstance().init("3001",
                ZegoCopyrightedMusicResourceType.ZEGO_COPYRIGHTED_MUSIC_RESOURCE_ACCOMPANIMENT_CLIP);
        // Initialisation finishes through main-looper messages, so the looper is drained before
        // isInitialized is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(CopyrightedMusicManager2.getInstance().isInitialized());
        return app;
    }

    /** Asks for the song as KtvGrabBlock does and collects the states its listener is told. */
    private static List<LoadState> download(Application app, String songId, LoadState until) {
        List<LoadState> states = new ArrayList<>();
        // The song is scheduled first and the listener added after it; the listener collects
        // whatever states are reported for this id from then on.
        KtvSongDownloadManager.getInstance().scheduleDownload(songId, 1, 0);
        KtvSongDownloadManager.getInstance().addCallback(app, songId, new ProgressListener() {
            @Override
            public void onStateChanged(LoadState state) {
                states.add(state);
            }

            @Override
            public void onProgress(float progress) {
            }
        });
        // Blocks until the wanted state is in the list; any states reported before it stay in the
        // list for the assertion messages.
        AppTestSupport.waitFor(() -> states.contains(until));
        return states;
    }

    @Test
    public void grantedSongIsDownloadedAndItsListenerToldSo() {
        List<LoadState> states = download(joinMusicEngine(), "song-9", LoadState.LOAD_COMPLETE);
        assertTrue(states.toString(), states.contains(LoadState.LOAD_COMPLETE));
    }

    @Test
    public void refusedRequestTellsTheListenerFreesTheSongAndReportsIt() throws InterruptedException {
        List<LoadState> states = download(joinMusicEngine(), "", LoadState.LOAD_ERROR);
        assertTrue(states.toString(), states.contains(LoadState.LOAD_ERROR));
        // After the failure the id must be gone from the manager's downloading map.
        assertFalse(KtvSongDownloadManager.getInstance().downloading.containsKey(""));
        LocalServer.Request report = AppTestSupport.waitForRequest("voice_carry_sing_error_song_report"); // sent on OkHttp's own thread
        // The query and body are joined so the error code is found whichever part of the report
        // carries it.
        String sent = report.query + " " + report.body;
        assertTrue(sent, sent.contains("1017002"));
    }
}
