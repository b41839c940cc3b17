/*
 * Opens the room's secondary screens (admins, blacklist, mic invite, music search and local music,
 * web pages, settings) from inside an entered room. Each is built straight from an intent carrying
 * the extras its callers pass. @Before enters the default room with the guest also served as
 * administrator. It then waits until both RoomAdminManager and RoomUserManager hold the guest,
 * because the admin screens read those shared lists rather than asking the server. Each test then
 * serves the endpoints its screen calls and checks the views, or the requests LocalServer
 * recorded.
 */
package com.jalvetor.mutter.ui.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** The room's other screens, opened from inside a room with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomScreensTest {

    private RoomActivity room;

    @Before
    public void enter() throws Exception {
        // setUp must come first: it starts LocalServer and leaves any room a previous test left
        // the shared controller in.
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        // This comes after serveRoom, which served an empty admin list under the same key, so the
        // room loads the guest as its only administrator.
        LocalServer.reply("voice_user_admin_list", RoomTestSupport.ok("[{\"uid\":" + RoomTestSupport.GUEST_UID
                + ",\"user\":{\"uid\":" + RoomTestSupport.GUEST_UID + ",\"userName\":\"" + RoomTestSupport.GUEST_NAME + "\"}}]"));
        // Only the activity is kept; tests open the other screens on top of it and use it as the
        // intent's context.
        room = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID).get();
        // The admin screens read the lists the room keeps; the replies reach them after the requests arrive here.
        assertTrue(RoomTestSupport.waitFor(() -> !RoomAdminManager.getAdministrators().isEmpty()
                && RoomUserManager.getInstance().getUsers().stream().anyMatch(u -> u.getUid() == RoomTestSupport.GUEST_UID)));
        RoomTestSupport.idle();
    }

    // setClass fills in the component, so a bare new Intent() works, and so does a started intent
    // taken from the room; setup() runs the full create-to-resume lifecycle.
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(room, type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        RoomTestSupport.idle();
        return activity;
    }

    private static void assertShows(Activity activity, String text) {
        // The decor view is searched, so text in any part of the window counts, not only the
        // content view.
        assertTrue(text + " shown", RoomTestSupport.waitFor(() -> RoomTestSupport.findText(activity.getWindow().getDecorView(), text) != null));
    }

    @Test
    public void adminScreenListsTheRoomAdmins() {
        RoomAdminActivity activity = open(RoomAdminActivity.class, new Intent());
        assertShows(activity, RoomTestSupport.GUEST_NAME);
    }

    @Test
    public void addAdminScreenListsTheUsersInTheRoom() {
        AddAdminActivity activity = open(AddAdminActivity.class, new Intent());
        assertShows(activity, RoomTestSupport.GUEST_NAME);
    }

    @Test
    public void blacklistScreenListsTheKickedUsersFromTheServer() {
        // serve wraps the list in the success envelope; the query check below proves the screen
        // asks for this room's blacklist.
        RoomTestSupport.serve("voice_user_black_list", "[{\"uid\":40004,\"user\":{\"uid\":40004,\"userName\":\"Spammer\",\"nid\":777}}]");
        BlacklistRoomActivity activity = open(BlacklistRoomActivity.class, new Intent());
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_user_black_list") != null));
        assertTrue(LocalServer.request("voice_user_black_list").query.contains("roomNo=" + RoomTestSupport.ROOM_ID));
        assertShows(activity, "Spammer");
    }

    @Test
    public void blacklistRemovalSendsTheSelectedUsersAndEmptiesTheList() {
        RoomTestSupport.serve("voice_user_black_list", "[{\"uid\":40004,\"user\":{\"uid\":40004,\"userName\":\"Spammer\",\"nid\":777}}]");
        RoomTestSupport.serve("voice_unkick", "{}");
        BlacklistRoomActivity activity = open(BlacklistRoomActivity.class, new Intent());
        assertShows(activity, "Spammer");
        TextView row = RoomTestSupport.findText(activity.getWindow().getDecorView(), "Spammer");
        ((View) row.getParent()).performClick();
        // The empty list is served before removal, so the reload after the unkick request returns
        // no one; the last wait for "Spammer" to vanish depends on it.
        RoomTestSupport.serve("voice_user_black_list", "[]");
        // The remove control is located by its string resource text rather than an id.
        TextView remove = RoomTestSupport.findText(activity.getWindow().getDecorView(), activity.getString(R.string.remove));
        assertTrue("remove enabled after a pick", remove.isEnabled());
        remove.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_unkick") != null));
        // The body is passed as the failure message, so a mismatch shows what was actually sent.
        assertTrue(LocalServer.request("voice_unkick").body, LocalServer.request("voice_unkick").body.contains("40004"));
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(activity.getWindow().getDecorView(), "Spammer") == null));
    }

    @Test
    public void adminScreenOffersNoRemovalToAUserWhoIsNotTheOwner() {
        RoomAdminActivity activity = open(RoomAdminActivity.class, new Intent());
        assertShows(activity, RoomTestSupport.GUEST_NAME);
        // The signed-in UID 10001 is not OWNER_UID 20002 from the room reply, so the removal
        // button must stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.opBtn).getVisibility());
    }

    @Test
    public void luckyDrawWithoutAPageCloses() {
        // No WEB_URL extra is given, so the screen has no page to load.
        WebLuckDrawActivity activity = open(WebLuckDrawActivity.class, new Intent().putExtra("CLICK_TYPE", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inviteToMicScreenInvitesTheChosenUserToTheSeat() {
        RoomTestSupport.serve("voice_microphone_invite", "{}");
        Bundle route = new Bundle();
        // The seat index travels inside a "route_data" Bundle; the invite body must echo it as
        // position=3.
        route.putInt("mic_id", 3);
        InviteMicActivity activity = open(InviteMicActivity.class, new Intent().putExtra("route_data", route));
        assertShows(activity, RoomTestSupport.GUEST_NAME);
        // The name label's parent is taken as the row, which must hold the invite control checked
        // below.
        View guestRow = (View) RoomTestSupport.findText(activity.getWindow().getDecorView(), RoomTestSupport.GUEST_NAME).getParent();
        TextView invite = guestRow.findViewById(R.id.tv_invite_microphone_id);
        assertEquals(View.VISIBLE, invite.getVisibility());
        invite.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_microphone_invite") != null));
        String body = LocalServer.request("voice_microphone_invite").body;
        assertTrue(body, body.contains("position=3"));
        assertTrue(body, body.contains("uid=" + RoomTestSupport.GUEST_UID));
    }

    @Test
    public void musicSearchShowsTheSongsFound() {
        RoomTestSupport.serve("music_info_search", "[{\"musicId\":5,\"musicName\":\"Moon River\",\"musicSinger\":\"Andy\",\"musicSize\":2048,\"musicUrl\":\"m/5.mp3\"}]");
        SearchMusicActivity activity = open(SearchMusicActivity.class, new Intent());
        EditText search = findEditText(activity.getWindow().getDecorView());
        search.setText("moon");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("music_info_search") != null));
        assertShows(activity, "Moon River");
    }

    @Test
    public void musicSearchDownloadMarksTheSongImported() {
        RoomTestSupport.serve("music_info_search", "[{\"musicId\":5,\"musicName\":\"Moon River\",\"musicSinger\":\"Andy\",\"musicSize\":2048,\"musicUrl\":\"m/5.mp3\"}]");
        // The song's musicUrl "m/5.mp3" is answered at that path, so the download request gets a
        // body.
        LocalServer.reply("m/5.mp3", "ID3");
        SearchMusicActivity activity = open(SearchMusicActivity.class, new Intent());
        EditText search = findEditText(activity.getWindow().getDecorView());
        search.setText("moon");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertShows(activity, "Moon River");
        View row = RoomTestSupport.findText(activity.getWindow().getDecorView(), "Moon River");
        // The loop climbs from the title label to the first ancestor holding the download button,
        // which is the song's row.
        while (row.findViewById(R.id.iv_download) == null) {
            row = (View) row.getParent();
        }
        // The row is copied into a final variable so the waitFor lambda can capture it.
        View item = row;
        item.findViewById(R.id.iv_download).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> item.findViewById(R.id.iv_finish).getVisibility() == View.VISIBLE));
    }

    /** The device's media store, as MusicActivity reads it: two songs. */
    private static class DeviceSongs extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query returns the same two rows in these five columns, whatever the URI,
            // projection or selection asked.
            MatrixCursor songs = new MatrixCursor(new String[] {MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE});
            songs.addRow(new Object[] {"Rain.mp3", "Bo", "/sdcard/Music/Rain.mp3", 200000, 3000000});
            songs.addRow(new Object[] {"Sea Waves.mp3", "Cy", "/sdcard/Music/Sea Waves.mp3", 180000, 4000000});
            return songs;
        }

        /**
         * Returning true marks the provider ready; the other operations are not used by the music
         * screen.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void localMusicFromThePlayListsAddButtonListsTheDevicesSongs() {
        // The read permission is granted first, so the screen queries the media store instead of
        // asking for access.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registered under MediaStore's authority, so the screen's media queries through the
        // content resolver reach DeviceSongs.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DeviceSongs());
        room.findViewById(R.id.iv_debris_add_id).performClick();
        // The playlist's add button starts MusicActivity; its started intent is built here because
        // Robolectric does not launch it.
        MusicActivity activity = open(MusicActivity.class, Shadows.shadowOf(room).getNextStartedActivity());
        assertShows(activity, "Rain.mp3");
        assertShows(activity, "Sea Waves.mp3");
        // "Cy" is the second song's artist column, so the artist is shown as well as the file
        // name.
        assertShows(activity, "Cy");
    }

    @Test
    public void dailyTaskScreenLoadsTheTaskPage() {
        String url = "http://127.0.0.1/h5/daily";
        WebDailyTaskActivity activity = open(WebDailyTaskActivity.class, new Intent().putExtra("WEB_URL", url).putExtra("CLICK_TYPE", 0));
        WebView web = activity.findViewById(R.id.webView);
        // The page must be loaded with a query string appended to the given URL, hence the check
        // for url plus "?".
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(url + "?"));
    }

    @Test
    public void luckyDrawScreenLoadsTheDrawPage() {
        String url = "http://127.0.0.1/h5/draw";
        WebLuckDrawActivity activity = open(WebLuckDrawActivity.class, new Intent().putExtra("WEB_URL", url).putExtra("CLICK_TYPE", 0));
        WebView web = activity.findViewById(R.id.webView);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(url));
    }

    @Test
    public void settingsScreenShowsTheRoom() {
        RoomSettingActivity activity = open(RoomSettingActivity.class, new Intent());
        assertShows(activity, RoomTestSupport.ROOM_TITLE);
        // voice_info is requested once on room entry; the settings screen must fetch it a second
        // time.
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.requests().stream().filter(r -> r.path.equals("voice_info")).count() == 2));
    }

    @Test
    public void settingsScreenHidesOwnerSettingsFromOthers() {
        RoomSettingActivity activity = open(RoomSettingActivity.class, new Intent());
        // The signed-in user is not the room owner, so both owner groups must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.managerGroup).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.roomTypeGroup).getVisibility());
    }

    @Test
    public void settingsScreenRefreshOfALockedRoomDoesNotResendThePassword() {
        // The refresh brings the room's password into the boxes; only the free-mic switch is then changed.
        String locked = RoomTestSupport.roomJson(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        // substring(1) drops roomJson's leading "{", so the two password fields join the same
        // object: {"pwStatus":1,"roomPw":"1234",...}.
        LocalServer.reply("voice_info", RoomTestSupport.ok("{\"pwStatus\":1,\"roomPw\":\"1234\"," + locked.substring(1)));
        RoomTestSupport.serve("voice_admin_update", "{}");
        RoomSettingActivity activity = open(RoomSettingActivity.class, new Intent());
        EditText lastBox = activity.findViewById(R.id.pwNum4);
        // The last box shows the password's fourth digit, "4" from "1234", once the refresh has
        // filled the boxes.
        assertTrue(RoomTestSupport.waitFor(() -> "4".contentEquals(lastBox.getText())));
        activity.findViewById(R.id.freeMicSwitch).performClick();
        assertTrue(activity.findViewById(R.id.confirm).isEnabled());
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_admin_update") != null));
        String body = LocalServer.request("voice_admin_update").body;
        assertTrue(body, body.contains("\"51\""));
        assertTrue(body, !body.contains("\"54\""));
    }

    // Depth-first search returning the first EditText in child order, or null when the tree has
    // none.
    private static EditText findEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
