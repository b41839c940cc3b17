/*
 * Tests RecordSongListActivity against a local server that answers voice_fragment_song_top with
 * two lists, hot and new, and voice_fragment_song_list with the songs of a list. One test checks
 * the tab count, the first tab's name, and that a song-list request went out. The other waits
 * until the song list has laid out two rows, then checks the first title and that the second row
 * fits within the list's height.
 */
package com.jalvetor.mutter.ui.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The song list to record from: one tab per list of the server reply, the first list loaded. */
@RunWith(RobolectricTestRunner.class)
public class RecordSongListActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Both keys are routed before each test, and the replies are set inside the tests before
        // the screen opens.
        AppTestSupport.route("voice_fragment_song_top", "voice_fragment_song_list");
    }

    @Test
    public void showsOneTabPerListAndLoadsTheFirst() throws Exception {
        // topId 3 and 4, named hot and new, should give two tabs in reply order.
        LocalServer.reply("voice_fragment_song_top", "{\"code\":0,\"dataInfo\":[{\"topId\":3,\"topName\":\"hot\"},{\"topId\":4,\"topName\":\"new\"}]}");
        LocalServer.reply("voice_fragment_song_list", "{\"code\":0,\"dataInfo\":[]}");
        Activity activity = Robolectric.buildActivity(RecordSongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordSongListActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.mlRecordSongListTag);
        // Both conditions are awaited together, since either one alone could become true before
        // the other.
        AppTestSupport.waitFor(() -> tabs.getTabCount() == 2 && LocalServer.request("voice_fragment_song_list") != null);
        assertEquals(2, tabs.getTabCount());
        assertEquals("hot", String.valueOf(tabs.getTabAt(0).getText()));
        assertNotNull(LocalServer.request("voice_fragment_song_list"));
    }

    @Test
    public void theFirstListLaysOutItsSongRows() throws Exception {
        LocalServer.reply("voice_fragment_song_top", "{\"code\":0,\"dataInfo\":[{\"topId\":3,\"topName\":\"hot\"},{\"topId\":4,\"topName\":\"new\"}]}");
        LocalServer.reply("voice_fragment_song_list", "{\"code\":0,\"dataInfo\":[{\"songId\":1,\"songName\":\"Moon River\",\"singerName\":\"Andy\"},"
                + "{\"songId\":2,\"songName\":\"Yesterday\",\"singerName\":\"Paul\"}]}");
        Activity activity = Robolectric.buildActivity(RecordSongListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordSongListActivity.class)).setup().get();
        // getChildCount counts laid-out rows, not adapter items, so this waits until both songs
        // are actually on screen.
        AppTestSupport.waitUntil("the first list lays out its two songs", () -> {
            // The list is looked up inside the condition because it may not exist yet when the
            // screen opens, which the null check covers.
            RecyclerView list = activity.findViewById(R.id.rvRecordSongList);
            return list != null && list.getChildCount() == 2;
        });
        RecyclerView list = activity.findViewById(R.id.rvRecordSongList);
        assertEquals("Moon River", ((TextView) list.getChildAt(0).findViewById(R.id.tvSongName)).getText().toString());
        // A second row whose bottom is at or above the list height means both rows fit without
        // scrolling.
        assertTrue(list.getChildAt(1).getBottom() <= list.getHeight());
    }
}
