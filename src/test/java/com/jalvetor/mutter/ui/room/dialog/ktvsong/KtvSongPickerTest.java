/*
 * Enters a KTV room of type 11 under Robolectric and drives the song picker through its own views.
 * The @Before step grants microphone and storage permissions and queues one category "7", two
 * songs for it and one search match. It then enters the room and waits for the top block.
 * openPicker clicks the song-list entry and fetches the picker by tag; child returns the first
 * child fragment of a type; row finds the attached list row showing a name. The tests cover
 * ordering, searching, the help dialog, a blank search and an order the server refuses.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The KTV room's song picker (room type 11): the top block's song-list entry opens KtvSongDialogFragment, whose
 * "choose" page (KtvChooseSongFragment) lists the server's song categories, each page
 * (KtvChooseSongChildFragment, SongListAdapter) its songs; ordering one downloads it and asks the server to queue it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class KtvSongPickerTest {

    // Two songs for the category page: k1 with vendor, billing model and a 215000 duration, k2
    // with id, name and singer only.
    private static final String SONGS = "[{\"songId\":\"k1\",\"songName\":\"Blue Sky\",\"singerName\":\"Ann\",\"vendorId\":1,"
            + "\"billingModel\":2,\"duration\":215000},{\"songId\":\"k2\",\"songName\":\"Rain\",\"singerName\":\"Bo\"}]";

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        // Both permissions are granted up front, so no test stops at a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 11, RoomTestSupport.ROOM_TITLE);
        // The category's topId "7" must come back as category=7 in the song-list query, as the
        // first test checks.
        RoomTestSupport.serve("voice_song_top", "[{\"topId\":\"7\",\"topName\":\"Hot\"}]");
        RoomTestSupport.serve("voice_song_top_list", SONGS);
        RoomTestSupport.serve("voice_song_search", "[{\"songId\":\"k9\",\"songName\":\"Found Song\",\"singerName\":\"Cy\"}]");
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // The KTV top block appears after entry, so its root is polled for before any test clicks
        // inside it.
        assertTrue(RoomTestSupport.waitFor(() -> activity.findViewById(R.id.block_room_ktv_new_top_root) != null));
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the picker from the top block's song-list entry. */
    private KtvSongDialogFragment openPicker() {
        activity.findViewById(R.id.block_room_ktv_new_top_root).findViewById(R.id.songListEntry).performClick();
        RoomTestSupport.idle();
        // Found by tag, so the picker must be shown under "KtvSongDialogFragment".
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("KtvSongDialogFragment");
        assertNotNull("song picker shown", f);
        return (KtvSongDialogFragment) f;
    }

    // Throws rather than returning null, so a missing page fails at once with the type's name.
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of the song list that shows this song name. */
    private static View row(RecyclerView list, String name) {
        // Only rows currently attached as children are scanned; a song not laid out in the list
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (RoomTestSupport.findText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void categoryPageListsSongsAndOrderingOneQueuesIt() {
        RoomTestSupport.serve("voice_song_operate", "{}");
        KtvSongDialogFragment picker = openPicker();
        KtvChooseSongFragment choose = child(picker, KtvChooseSongFragment.class);
        // The category pages are added after the categories arrive, so the test waits until a
        // KtvChooseSongChildFragment exists.
        assertTrue(RoomTestSupport.waitFor(() -> !choose.getChildFragmentManager().getFragments().isEmpty()
                && choose.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof KtvChooseSongChildFragment)));
        KtvChooseSongChildFragment page = child(choose, KtvChooseSongChildFragment.class);
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        assertTrue(RoomTestSupport.waitFor(() -> row(list, "Blue Sky") != null));
        // The query is checked here because the request must have been made for the rows to show.
        assertTrue(LocalServer.request("voice_song_top_list").query, LocalServer.request("voice_song_top_list").query.contains("category=7"));
        View row = row(list, "Blue Sky");
        // Before ordering, the row's d view reads "点歌"; after the download it must read "已点".
        TextView order = row.findViewById(R.id.d);
        assertEquals("点歌", order.getText().toString());

        order.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_song_operate") != null));
        String body = LocalServer.request("voice_song_operate").body;
        // The queue request's body must name the ordered song k1.
        assertTrue(body, body.contains("k1"));
        // the row shows the song chosen as soon as its download completes; the order's reply, which may come in
        // later, marks it ready
        assertTrue(RoomTestSupport.waitFor(() -> app.ktv.copyright.SongCache.getInstance().isReady("k1")));
        assertTrue(RoomTestSupport.waitFor(() -> "已点".equals(((TextView) row(list, "Blue Sky").findViewById(R.id.d)).getText().toString())));
    }

    @Test
    public void searchShowsTheServersMatches() {
        KtvChooseSongFragment choose = child(openPicker(), KtvChooseSongFragment.class);
        EditText input = choose.requireView().findViewById(R.id.etSearch);
        // The editor action with IME_ACTION_SEARCH is what the test uses to start the search.
        input.setText("found");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_song_search") != null));
        // The typed word travels as keyword in the query.
        assertTrue(LocalServer.request("voice_song_search").query.contains("keyword=found"));
        View results = choose.requireView().findViewById(R.id.fragmentSearch);
        // Results fill in asynchronously; once they show, the search page must be visible.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(results, "Found Song") != null));
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    @Test
    public void helpButtonOpensTheExplanation() {
        KtvSongDialogFragment picker = openPicker();
        // ivDoubt sits on the picker's own view, not on a child page.
        picker.requireView().findViewById(R.id.ivDoubt).performClick();
        RoomTestSupport.idle();
        android.app.Dialog help = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The newest dialog must be KtvSongDoubtDialog and showing.
        assertTrue(help instanceof com.jalvetor.mutter.ui.room.dialog.KtvSongDoubtDialog);
        assertTrue(help.isShowing());
    }

    // ---- rules the picker rests on ----

    @Test
    public void emptySearchAsksForTextAndSendsNothing() {
        KtvChooseSongFragment choose = child(openPicker(), KtvChooseSongFragment.class);
        EditText input = choose.requireView().findViewById(R.id.etSearch);
        // Only spaces: the search must treat this as blank, show the prompt toast and send no
        // request.
        input.setText("  ");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RoomTestSupport.idle();
        assertEquals("请输入搜索内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // null means LocalServer never received a search request.
        assertEquals(null, LocalServer.request("voice_song_search"));
    }

    @Test
    public void orderRefusedByTheServerLeavesTheSongOrderable() {
        // A non-zero code with a retMsg is the refusal; since this reply goes to LocalServer
        // directly, the endpoint is also mapped to a path of its own name.
        LocalServer.reply("voice_song_operate", "{\"code\":40001,\"retMsg\":\"queue full\"}");
        com.jalvetor.mutter.avatar.UrlUtils.putHostUrls(java.util.Collections.singletonMap("voice_song_operate", "voice_song_operate"));
        KtvChooseSongFragment choose = child(openPicker(), KtvChooseSongFragment.class);
        assertTrue(RoomTestSupport.waitFor(() -> choose.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof KtvChooseSongChildFragment)));
        RecyclerView list = child(choose, KtvChooseSongChildFragment.class).requireView().findViewById(R.id.recyclerView);
        // Rain (k2) is the song ordered in this test, not k1.
        assertTrue(RoomTestSupport.waitFor(() -> row(list, "Rain") != null));
        row(list, "Rain").findViewById(R.id.d).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_song_operate") != null));
        // Half a second of idle lets the refusal reach the row before its text is checked.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(500));
        // After the refusal the row reads "点歌" again and stays enabled, and k2 is not ready in the
        // song cache.
        assertTrue(RoomTestSupport.waitFor(() -> "点歌".equals(((TextView) row(list, "Rain").findViewById(R.id.d)).getText().toString())));
        assertTrue(((TextView) row(list, "Rain").findViewById(R.id.d)).isEnabled());
        assertTrue(!app.ktv.copyright.SongCache.getInstance().isReady("k2"));
    }
}
