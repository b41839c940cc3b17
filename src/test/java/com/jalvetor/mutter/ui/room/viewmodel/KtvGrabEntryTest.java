/*
 * Covers the grab-song entry page: setup signs in, stubs the user record with heartNum 15000 and
 * lightNum 7, maps the room-config and voice_add keys to paths of the same name, and builds the
 * activity. Tapping the control with id e requests getCarrySingRoomConfig first. The roomName from
 * that reply is then carried in the voice_add request. A refusing voice_add reply shows the
 * no-right message, and a failed config request leads to no voice_add at all.
 */
package com.jalvetor.mutter.ui.room.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.KrvGrabEntryActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The grab-song entry page (KrvGrabEntryActivity with KtvGrabEntryViewModel), opened from the home
 * room list's sing header: it shows the user's record and creates a grab room from the server's
 * room settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class KtvGrabEntryTest {

    private KrvGrabEntryActivity activity;

    @Before
    public void open() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serve("getCarrySingUserRecord", "{\"heartNum\":15000,\"lightNum\":7}");
        // These keys are mapped without a reply, so each test registers its own with
        // LocalServer.reply before tapping.
        UrlHosts.serveKey("getCarrySingRoomConfig");
        UrlHosts.serveKey("voice_add");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KrvGrabEntryActivity.class);
        activity = Robolectric.buildActivity(KrvGrabEntryActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void entryShowsRecordAndCreatesRoomFromServerSettings() {
        // heartNum 15000 shows as "1.5w" (15000 / 10000 = 1.5 plus "w"); the record arrives
        // asynchronously, hence the wait.
        assertTrue(RoomTestSupport.waitFor(() -> "1.5w".equals(text(R.id.f))));
        assertEquals("7", text(R.id.g));
        assertEquals(RoomTestSupport.USER_NAME, text(R.id.j));

        LocalServer.reply("getCarrySingRoomConfig", RoomTestSupport.ok(
                "{\"roomName\":\"Grab Night\",\"roomType\":16,\"freeMic\":1,\"roomMode\":2}"));
        // voice_add fails with code 20042, which the page turns into the msg_room_create_no_right
        // toast.
        LocalServer.reply("voice_add", RoomTestSupport.error(20042));
        activity.findViewById(R.id.e).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("voice_add") != null));
        String body = LocalServer.request("voice_add").body;
        assertTrue(body, body.contains("Grab Night"));
        // the server refuses the new room: the user is told he may not create one
        assertTrue(RoomTestSupport.waitFor(() -> activity.getString(R.string.msg_room_create_no_right)
                .equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void failedSettingsRequestCreatesNoRoom() {
        LocalServer.reply("getCarrySingRoomConfig", RoomTestSupport.error(500));
        activity.findViewById(R.id.e).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("getCarrySingRoomConfig") != null));
        // Idling 300 ms after the config request gives any follow-on voice_add time to be sent
        // before its absence is asserted.
        RoomTestSupport.idleFor(java.time.Duration.ofMillis(300));
        assertNull(LocalServer.request("voice_add"));
    }

    /** Serves an endpoint key at the path of the same name without a fixed reply yet. */
    private static final class UrlHosts {
        static void serveKey(String key) {
            com.jalvetor.mutter.avatar.UrlUtils.putHostUrls(java.util.Collections.singletonMap(key, key));
        }
    }
}
