/*
 * Enters a music room of type 18 as its owner and drives the playlist dialog opened from the music
 * player block. @Before serves the room with the signed-in uid as owner, plus one group "3" with
 * one song and one search match, and waits for the player block. openPlaylist clicks the block's k
 * view and fetches the dialog by tag. child returns the first child fragment of a type, or null,
 * so callers can poll on it. Tests cover adding a song, searching, tab selection, sending a topic,
 * empty states, the seek bar during a drag and an add the server refuses.
 */
package com.jalvetor.mutter.ui.room.dialog.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.viewmodel.MusicPlayerViewModel;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The music room's playlist (room type 18): the music player block's list button opens PlaylistGroupDialog, whose
 * "add" page (PlaylistAddFragment, PlaylistSongChildFragment) lists the server's song groups and adds a song to the
 * room's list, which the "list" page (PlaylistSongFragment) then shows; the search page (PlaylistSearchSongFragment)
 * finds songs by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class PlaylistGroupTest {

    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void enter() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, 18, RoomTestSupport.ROOM_TITLE);
        // the signed-in user owns the room: only the owner picks the room's music
        LocalServer.reply("voice_info", RoomTestSupport.ok(RoomTestSupport.roomJson(RoomTestSupport.ROOM_ID, 18,
                RoomTestSupport.ROOM_TITLE).replace(String.valueOf(RoomTestSupport.OWNER_UID), String.valueOf(RoomTestSupport.UID))));
        // topId "3" must come back as topId=3 in the group's song-list query.
        RoomTestSupport.serve("sleep_song_top", "[{\"topId\":\"3\",\"topName\":\"Calm\"}]");
        RoomTestSupport.serve("sleep_song_top_list", "[{\"songId\":\"p1\",\"songName\":\"Rain Sound\",\"singerName\":\"Nature\","
                + "\"duration\":60000}]");
        RoomTestSupport.serve("sleep_song_search", "[{\"songId\":\"p7\",\"songName\":\"Sea Waves\",\"singerName\":\"Nature\"}]");
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        // The music player block appears after entry, so its root is polled for before any click
        // in it.
        assertTrue(RoomTestSupport.waitFor(() -> activity.findViewById(R.id.block_room_music_player_root) != null));
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private PlaylistGroupDialog openPlaylist() {
        activity.findViewById(R.id.block_room_music_player_root).findViewById(R.id.k).performClick();
        RoomTestSupport.idle();
        // The dialog is registered under the block's tag "RoomMusicPlayerBlock", not its own class
        // name.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("RoomMusicPlayerBlock");
        assertNotNull("playlist shown", f);
        return (PlaylistGroupDialog) f;
    }

    // Returns null rather than throwing, so waitFor lambdas can poll until the child appears.
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void songOfAGroupIsAddedToTheRoomsList() {
        // Queued before the dialog opens so the add request finds its reply waiting.
        RoomTestSupport.serve("sleep_music_add", "{}");
        PlaylistGroupDialog dialog = openPlaylist();
        PlaylistAddFragment add = child(dialog, PlaylistAddFragment.class);
        assertNotNull(add);
        // The group page is created after the groups load, so the test polls for the page
        // fragment.
        assertTrue(RoomTestSupport.waitFor(() -> child(add, PlaylistSongChildFragment.class) != null));
        View page = child(add, PlaylistSongChildFragment.class).requireView();
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(page, "Rain Sound") != null));
        // The group page's request must carry the group's topId and the room number.
        String query = LocalServer.request("sleep_song_top_list").query;
        assertTrue(query, query.contains("topId=3"));
        assertTrue(query, query.contains("roomNo=" + RoomTestSupport.ROOM_ID));

        // With one song in the group, the page's first tvOrderSong is that song's button.
        TextView order = page.findViewById(R.id.tvOrderSong);
        assertEquals("点歌", order.getText().toString());
        order.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("sleep_music_add") != null));
        String body = LocalServer.request("sleep_music_add").body;
        // The add request's form body names the song as musicId.
        assertTrue(body, body.contains("musicId=p1"));
        // contentEquals compares the CharSequence directly, so the text needs no toString.
        assertTrue(RoomTestSupport.waitFor(() -> "已点".contentEquals(((TextView) page.findViewById(R.id.tvOrderSong)).getText())));

        // After the add, the room's list page must show the song and hide its no-data text.
        PlaylistSongFragment list = child(dialog, PlaylistSongFragment.class);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list.requireView(), "Rain Sound") != null));
        assertEquals(View.GONE, list.requireView().findViewById(R.id.noDataText).getVisibility());
    }

    @Test
    public void searchShowsTheServersMatches() {
        PlaylistAddFragment add = child(openPlaylist(), PlaylistAddFragment.class);
        EditText input = add.requireView().findViewById(R.id.editText);
        input.setText("sea");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("sleep_song_search") != null));
        assertTrue(LocalServer.request("sleep_song_search").query.contains("keyword=sea"));
        View results = add.requireView().findViewById(R.id.fragmentSearch);
        // Visibility is checked without a wait, right after the editor action; the results
        // themselves are polled for.
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(results, "Sea Waves") != null));
    }

    @Test
    public void aChosenGroupsTabShowsItsName() {
        // Overrides the one-group reply from setUp with two groups, so there is a second tab to
        // select.
        RoomTestSupport.serve("sleep_song_top", "[{\"topId\":\"3\",\"topName\":\"Calm\"},{\"topId\":\"4\",\"topName\":\"Sleep\"}]");
        PlaylistAddFragment add = child(openPlaylist(), PlaylistAddFragment.class);
        TabLayout tabs = add.requireView().findViewById(R.id.slidingTabLayout);
        assertTrue(RoomTestSupport.waitFor(() -> tabs.getTabCount() == 2));
        // The tab's view is clicked as a user tap would be, rather than calling select.
        tabs.getTabAt(1).view.performClick();
        RoomTestSupport.idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        // Each tab's custom view holds the group name in tv_tab.
        assertEquals("Sleep", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
    }

    @Test
    public void theTopicTypedInTheTopicDialogIsSent() {
        RoomTestSupport.serve("sleep_update_topic", "{}");
        // The block's l view opens the topic dialog, read back as the newest dialog.
        activity.findViewById(R.id.block_room_music_player_root).findViewById(R.id.l).performClick();
        RoomTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View send = dialog.findViewById(R.id.ivSend);
        // Send starts disabled while the field is empty; typing "calm" enables it.
        assertFalse(send.isEnabled());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("calm");
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("sleep_update_topic") != null));
        // The typed topic travels in the form body as topic=calm.
        assertTrue(LocalServer.request("sleep_update_topic").body.contains("topic=calm"));
    }

    // ---- rules ----

    @Test
    public void emptyRoomListShowsItsEmptyStateAndEmptyGroupToo() {
        // An empty array for the group's songs; the room list is empty too, since nothing has been
        // added.
        LocalServer.reply("sleep_song_top_list", RoomTestSupport.ok("[]"));
        PlaylistGroupDialog dialog = openPlaylist();
        PlaylistSongFragment list = child(dialog, PlaylistSongFragment.class);
        // The room list's no-data text must be visible as soon as the dialog opens, with no wait.
        assertEquals(View.VISIBLE, list.requireView().findViewById(R.id.noDataText).getVisibility());
        PlaylistAddFragment add = child(dialog, PlaylistAddFragment.class);
        assertTrue(RoomTestSupport.waitFor(() -> child(add, PlaylistSongChildFragment.class) != null));
        View page = child(add, PlaylistSongChildFragment.class).requireView();
        // The page's empty state only counts once its request has been made, so a page that has
        // not loaded yet cannot pass.
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("sleep_song_top_list") != null
                && page.findViewById(R.id.noDataText).getVisibility() == View.VISIBLE));
    }

    @Test
    public void positionUpdatesLeaveTheThumbUnderTheFingerDuringADrag() {
        PlaylistGroupDialog dialog = openPlaylist();
        SeekBar bar = dialog.requireView().findViewById(R.id.sbPlaylist);
        // A 60000 ms maximum with progress 30000 puts the thumb halfway.
        bar.setMax(60000);
        SeekBar.OnSeekBarChangeListener listener = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        // onStartTrackingTouch marks a drag as in progress; setProgress then plays the finger's
        // position.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(30000);
        // A player position of 5000 ms is pushed through the activity-scoped view model during the
        // drag; the bar must stay at 30000 and the label read 00:30 (30000 ms as mm:ss), not
        // 00:05.
        new ViewModelProvider(activity).get(MusicPlayerViewModel.class).getPosition().setValue(5000L);
        RoomTestSupport.idle();
        assertEquals(30000, bar.getProgress());
        assertEquals("00:30", ((TextView) dialog.requireView().findViewById(R.id.tvPlayProgress)).getText().toString());
    }

    @Test
    public void addRefusedByTheServerLeavesTheListEmpty() {
        // Since this reply goes to LocalServer directly, the endpoint is also mapped to a path of
        // its own name.
        LocalServer.reply("sleep_music_add", "{\"code\":5001,\"retMsg\":\"list full\"}");
        com.jalvetor.mutter.avatar.UrlUtils.putHostUrls(java.util.Collections.singletonMap("sleep_music_add", "sleep_music_add"));
        PlaylistGroupDialog dialog = openPlaylist();
        PlaylistAddFragment add = child(dialog, PlaylistAddFragment.class);
        assertTrue(RoomTestSupport.waitFor(() -> child(add, PlaylistSongChildFragment.class) != null));
        View page = child(add, PlaylistSongChildFragment.class).requireView();
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(page, "Rain Sound") != null));
        page.findViewById(R.id.tvOrderSong).performClick();
        // The server's retMsg must become the toast; String.valueOf turns a missing toast into
        // "null", which never matches while polling.
        assertTrue(RoomTestSupport.waitFor(() -> "list full".equals(String.valueOf(
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));
        // After the refusal the button reads "点歌" again and the room's list page does not show the
        // song.
        assertEquals("点歌", ((TextView) page.findViewById(R.id.tvOrderSong)).getText().toString());
        assertNull(RoomTestSupport.findText(child(dialog, PlaylistSongFragment.class).requireView(), "Rain Sound"));
    }
}
