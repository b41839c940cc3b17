/*
 * Opens the topic song sheet for topic id 7 on a bare activity and checks that it lists the two
 * songs the local server returns. The test starts the server and signs in inside its own body and
 * has no teardown. idle runs queued main-thread work after show.
 */
package com.jalvetor.mutter.ui.dynamic.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A topic's song sheet, as the topic page opens it: the songs to record come from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class TopicSongDialogFragmentTest {

    @Test
    public void opensWithTheTopicsSongs() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
        AppTestSupport.serve("getTopicSongList", "{\"total\":2,\"topicSongs\":["
                + "{\"songId\":\"42\",\"songName\":\"First\",\"singerName\":\"A\"},"
                + "{\"songId\":\"43\",\"songName\":\"Second\",\"singerName\":\"B\"}]}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopicSongDialogFragment fragment = new TopicSongDialogFragment(7);
        fragment.show(host.getSupportFragmentManager(), "TopicSongDialogFragment");
        AppTestSupport.idle();

        // getRecyclerView can be null before the fragment's view exists, so it is checked first;
        // the adapter must then hold exactly 2 items, one per song served.
        AppTestSupport.waitUntil("the topic's songs listed", () -> fragment.getRecyclerView() != null
                && fragment.getRecyclerView().getAdapter().getItemCount() == 2);
    }
}
