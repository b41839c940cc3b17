/*
 * Tests the create-room dialog on a plain AppCompatActivity against a local server, without
 * entering a room. setUp starts the server and maps the three request names to local paths. It
 * replies with a history that names the room My Room and with one theme of two tags.
 * openAndShowTags then shows the dialog, waits for both replies and returns the tag list. Picking
 * the first tag is traced to the body of the voice/add request.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.room.dialog.createroom.RoomCreateRoomNewDialog;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The room's "create / switch room" dialog: the themes come from the server, picking a tag creates the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomCreateRoomNewDialogTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Maps each request name to a path on the local server, so the dialog's requests reach the
        // replies set below.
        Map<String, String> urls = new HashMap<>();
        urls.put("get_topic_tag_type", "room/themes");
        urls.put("getRoomHistory", "room/history");
        urls.put("voice_add", "voice/add");
        UrlUtils.putHostUrls(urls);
        LocalServer.reply("room/history", "{\"code\":0,\"dataInfo\":{\"roomName\":\"My Room\",\"recentlyGame\":[]}}");
        // One topic with two tags: Night, whose room type list is [3], and Sing, whose list is
        // [15].
        LocalServer.reply("room/themes", "{\"code\":0,\"dataInfo\":[{\"topicId\":1,\"topicName\":\"Chat\","
                + "\"roomTagInfoVoList\":[{\"tagId\":9,\"tagName\":\"Night\",\"roomTypeInfoVoList\":[{\"type\":3}]},"
                + "{\"tagId\":10,\"tagName\":\"Sing\",\"roomTypeInfoVoList\":[{\"type\":15}]}]}]}");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private RecyclerView openAndShowTags() throws InterruptedException {
        RoomCreateRoomNewDialog dialog = new RoomCreateRoomNewDialog(activity);
        dialog.show();
        // Both replies are awaited before the list is read, since the tags come from the themes
        // reply and the room name from the history reply.
        AppTestSupport.waitForReply("room/themes");
        AppTestSupport.waitForReply("room/history");
        RecyclerView tags = dialog.findViewById(R.id.tvGame);
        assertNotNull(tags);
        return tags;
    }

    @Test
    public void pickingTagCreatesRoomOfItsType() throws Exception {
        LocalServer.reply("voice/add", "{\"code\":20042}");
        RecyclerView tags = openAndShowTags();
        // the tag whose first room type is 15 is left out of the theme
        assertEquals(1, tags.getAdapter().getItemCount());

        // The list is measured and laid out by hand so that it has child views to click. A
        // RecyclerView that has not been laid out has no children.
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 400);
        tags.getChildAt(0).performClick();
        AppTestSupport.waitForReply("voice/add");

        LocalServer.Request request = LocalServer.request("voice/add");
        assertNotNull(request);
        // Field 1 holds the room name from the history reply. Field 2 holds 3, the first room type
        // of the Night tag, which is the only tag kept.
        assertTrue(request.body, request.body.contains("\"1\":\"My Room\""));
        assertTrue(request.body, request.body.contains("\"2\":\"3\""));
        assertTrue(request.body, request.body.contains("name=\"tagIds\""));
        // refusal 20042: the user may not create rooms
        assertEquals(activity.getString(R.string.msg_room_create_no_right), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingTagWithoutRoomTypesCreatesRoomOfTypeZero() throws Exception {
        LocalServer.reply("room/themes", "{\"code\":0,\"dataInfo\":[{\"topicId\":1,\"topicName\":\"Chat\","
                + "\"roomTagInfoVoList\":[{\"tagId\":11,\"tagName\":\"Free\",\"roomTypeInfoVoList\":[]}]}]}");
        LocalServer.reply("voice/add", "{\"code\":20042}");
        RecyclerView tags = openAndShowTags();
        // a tag with an empty room type list is kept in the theme
        assertEquals(1, tags.getAdapter().getItemCount());

        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 400);
        tags.getChildAt(0).performClick();
        AppTestSupport.waitForReply("voice/add");

        LocalServer.Request request = LocalServer.request("voice/add");
        assertNotNull(request);
        // With no room type to take, field 2 carries 0.
        assertTrue(request.body, request.body.contains("\"2\":\"0\""));
    }
}
