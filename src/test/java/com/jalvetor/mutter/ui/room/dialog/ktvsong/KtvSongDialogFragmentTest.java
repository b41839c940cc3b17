/*
 * Tests the KTV song dialog's chosen tab against a local server, without entering a room. setUp
 * starts the server, maps the two song endpoints to paths, signs in user 77 and builds a bare
 * activity. openChosenTab shows the dialog at tab 1, finds the chosen-songs child fragment and
 * waits for the queue request's reply. The tests check that the user's own song is found and shown
 * in the pinned row, and that deleting it after the confirm dialog sends a request naming it. They
 * also check that an empty queue shows the empty state.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** The KTV song picker: its "chosen" tab shows the room's song queue in server order, with the user's own song pinned. */
@RunWith(RobolectricTestRunner.class)
public class KtvSongDialogFragmentTest {

    /**
     * Host for the dialog fragment, built again for each test.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("voice_song_election_list", "ktv/election");
        urls.put("voice_song_operate", "ktv/operate");
        UrlUtils.putHostUrls(urls);
        User me = new User();
        // 77 is the userId the queued replies give the user's own song, which is how the fragment
        // can tell it apart.
        me.uid = 77;
        UserSessionManager.getInstance().setUser(me);
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show a dialog.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The view of this id that the page's layout itself holds, not one inside the song list. */
    private static View ownView(View root, int id) {
        // Throwing instead of returning null gives a failure naming the missing id rather than a
        // NullPointerException in the caller.
        View found = outsideList(root, id);
        if (found == null) {
            throw new AssertionError("no view " + id);
        }
        return found;
    }

    /**
     * Depth-first search that never descends into a RecyclerView, so a list row holding the same
     * id is never returned; returns the first match in child order, or null.
     */
    private static View outsideList(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof android.view.ViewGroup && !(v instanceof androidx.recyclerview.widget.RecyclerView)) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = outsideList(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private KtvChooseSongAlreadyFragment openChosenTab() throws InterruptedException {
        KtvSongDialogFragment dialog = new KtvSongDialogFragment();
        // Index 1 selects the chosen tab before show, so that child fragment is created along with
        // the dialog.
        dialog.setTabIndex(1);
        dialog.show(activity.getSupportFragmentManager(), "KtvSongDialogFragment");
        // Flushes the pending transactions so the child fragments exist when they are listed.
        ShadowLooper.idleMainLooper();
        KtvChooseSongAlreadyFragment chosen = null;
        // If several children matched, the last one would be kept.
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof KtvChooseSongAlreadyFragment) {
                chosen = (KtvChooseSongAlreadyFragment) f;
            }
        }
        assertNotNull(chosen);
        // Blocks until the election request has been answered, so callers start from a loaded
        // queue.
        AppTestSupport.waitForReply("ktv/election");
        return chosen;
    }

    @Test
    public void chosenTabShowsQueueAndPinsOwnSong() throws Exception {
        // The second entry, userId 77, belongs to the signed-in user; the other two belong to
        // other users.
        LocalServer.reply("ktv/election", "{\"code\":0,\"dataInfo\":["
                + "{\"songId\":\"s1\",\"songName\":\"First\",\"userId\":5,\"nickName\":\"a\"},"
                + "{\"songId\":\"s2\",\"songName\":\"Mine\",\"userId\":77,\"nickName\":\"me\"},"
                + "{\"songId\":\"s3\",\"songName\":\"Third\",\"userId\":6,\"nickName\":\"b\"}]}");

        KtvChooseSongAlreadyFragment chosen = openChosenTab();
        // The pinned song is set from the reply asynchronously, so the test waits for it before
        // reading.
        AppTestSupport.waitUntil("own song pinned", () -> chosen.getCurrentSong() != null);

        View root = chosen.requireView();
        assertEquals("s2", chosen.getCurrentSong().getSongId());
        // Index 1 is the own song's place in the three-entry reply; the pinned row's number shows
        // it plus one, "2".
        assertEquals(1, chosen.getCurrentIndex());
        assertEquals(View.VISIBLE, root.findViewById(R.id.lyContent).getVisibility());
        // the pinned row's own views (the song rows below hold views of the same ids)
        assertEquals("2", ((TextView) ownView(root, R.id.tvNumber)).getText().toString());
        assertEquals("Mine", ((TextView) ownView(root, R.id.tvSongName)).getText().toString());
        // All three entries stay in the list, the pinned own song included.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.rvSongList)).getAdapter().getItemCount());
    }

    @Test
    public void deletingOwnQueuedSongAfterConfirmSendsDelete() throws Exception {
        LocalServer.reply("ktv/election", "{\"code\":0,\"dataInfo\":["
                + "{\"songId\":\"s1\",\"songName\":\"First\",\"userId\":5},"
                + "{\"songId\":\"s2\",\"songName\":\"Mine\",\"userId\":77}]}");
        // A code of 0 makes the delete reply a success.
        LocalServer.reply("ktv/operate", "{\"code\":0}");
        KtvChooseSongAlreadyFragment chosen = openChosenTab();
        AppTestSupport.waitUntil("own song pinned", () -> chosen.getCurrentSong() != null);

        // ownView skips the list's rows, which hold delete views with the same id; the pinned one
        // must be visible for the user's own song.
        View delete = ownView(chosen.requireView(), R.id.ivDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete click opens a confirm dialog; idling shows it so its tv_save_info_id view can
        // be clicked.
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_info_id).performClick();
        AppTestSupport.waitForReply("ktv/operate");

        // The delete travels as the form body of the ktv/operate request, and that body must name
        // the own song s2.
        String body = LocalServer.request("ktv/operate").body;
        assertTrue(body, body.contains("songId=s2"));
        assertTrue(body, body.contains("operateType=99"));
    }

    @Test
    public void emptyQueueShowsEmptyState() throws Exception {
        // An empty dataInfo array is the empty queue.
        LocalServer.reply("ktv/election", "{\"code\":0,\"dataInfo\":[]}");

        KtvChooseSongAlreadyFragment chosen = openChosenTab();

        View root = chosen.requireView();
        // the reply runs on the main thread once the request's worker hands it on: wait for its state
        AppTestSupport.waitUntil("empty state shown",
                () -> root.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        // Once the empty state is shown, the content block must be gone.
        assertEquals(View.GONE, root.findViewById(R.id.lyContent).getVisibility());
    }
}
