/*
 * Tests the music queue view model without an activity. Setup starts LocalServer, maps the three
 * sleep_music keys to music/add, music/remove and music/play, and builds a fresh view model. Each
 * test seeds getMusicList, and for delete the playing song, with setValue, then calls addMusic or
 * deleteMusic. waitFor then idles the main looper in a loop to see results posted back after the
 * reply. In these tests the queue grows only after a code 0 reply; a nonzero code leaves it
 * unchanged and toasts retMsg.
 */
package com.jalvetor.mutter.ui.room.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.room.bean.MusicPlayInfo;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The room music player's queue (rooms 18-20): the server confirms each change before the queue shows it. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerViewModelTest {

    private MusicPlayerViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("sleep_music_add", "music/add");
        urls.put("sleep_music_remove", "music/remove");
        urls.put("sleep_music_play", "music/play");
        UrlUtils.putHostUrls(urls);
        viewModel = new MusicPlayerViewModel();
    }

    private static MusicPlayInfo song(String id) {
        // Only the id varies between songs; the title becomes "song " plus the id, and the other
        // constructor arguments are fixed values.
        return new MusicPlayInfo(id, "song " + id, "singer", null, null, null, false, 0, 0, 0, 180L);
    }

    /**
     * Polls every 20 ms until WAIT_LIMIT, idling the main looper first each round so posted
     * LiveData updates land. One last check after the deadline still counts a condition met during
     * the final sleep.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + AppTestSupport.WAIT_LIMIT.toMillis();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void addedSongJoinsEndOfQueueAfterServerAccepts() throws Exception {
        LocalServer.reply("music/add", "{\"code\":0}");
        // setValue is allowed because Robolectric runs the test on the main thread; seeding "a"
        // means an accepted "b" belongs at index 1.
        viewModel.getMusicList().setValue(Arrays.asList(song("a")));

        viewModel.addMusic(song("b"));

        // Size 2 is the seeded "a" plus "b".
        assertTrue(waitFor(() -> viewModel.getMusicList().getValue().size() == 2));
        List<MusicPlayInfo> queue = viewModel.getMusicList().getValue();
        assertEquals("b", queue.get(1).getMusicId());
        // the playing id is posted after the list, in a post of its own
        assertTrue(waitFor(() -> "b".equals(viewModel.getMusicId().getValue())));
        // The add request is form-encoded and names the song as musicId=b.
        assertTrue(LocalServer.request("music/add").body.contains("musicId=b"));
    }

    @Test
    public void twoQuickAddsBothJoinTheQueue() throws Exception {
        LocalServer.reply("music/add", "{\"code\":0}");
        viewModel.getMusicList().setValue(Arrays.asList(song("a")));

        viewModel.addMusic(song("b"));
        viewModel.addMusic(song("c"));

        // both replies arrive before the main thread runs again
        long end = System.currentTimeMillis() + AppTestSupport.WAIT_LIMIT.toMillis();
        // This loop waits for both requests without idling the main looper, so both replies' posts
        // queue up before either runs. The extra 300 ms sleep gives the second reply time to be
        // posted.
        while (LocalServer.requests().size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        // Size 3 is a, b and c, so neither queued post may undo the other's addition.
        assertTrue(waitFor(() -> viewModel.getMusicList().getValue().size() == 3));
    }

    @Test
    public void refusedAddLeavesQueueAndShowsServerMessage() throws Exception {
        LocalServer.reply("music/add", "{\"code\":5001,\"retMsg\":\"queue full\"}");
        viewModel.getMusicList().setValue(Arrays.asList(song("a")));

        viewModel.addMusic(song("b"));

        assertTrue(waitFor(() -> "queue full".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The refused song never joins; the queue still holds only "a".
        assertEquals(1, viewModel.getMusicList().getValue().size());
    }

    @Test
    public void deletingPlayingLastSongWrapsToFirst() throws Exception {
        LocalServer.reply("music/remove", "{\"code\":0}");
        LocalServer.reply("music/play", "{\"code\":0}");
        viewModel.getMusicList().setValue(Arrays.asList(song("a"), song("b")));
        // "b" is both the last song and the playing one, so deleting it must choose the next song
        // by wrapping to index 0.
        viewModel.getMusicInfoLiveData().setValue(song("b"));

        viewModel.deleteMusic(song("b"));

        assertTrue(waitFor(() -> LocalServer.request("music/play") != null));
        // The play request names "a", after which the playing info switches to "a" and the queue
        // shrinks to one song.
        assertTrue(LocalServer.request("music/play").body.contains("musicId=a"));
        assertTrue(waitFor(() -> viewModel.getMusicInfo() != null && "a".equals(viewModel.getMusicInfo().getMusicId())));
        assertTrue(waitFor(() -> viewModel.getMusicList().getValue().size() == 1));
    }
}
