/*
 * Tests the create-room dialog when RoomThemeManager holds no themes, so the dialog fetches them
 * from the local server under the get_topic_tag_type key, which both tests map to the room/themes
 * path. The first test checks that the topic and tag recyclers fill from a two-topic reply. The
 * second replies with one tag that has an empty room-type list, fills the room name, confirms, and
 * records what the confirm listener is given.
 */
package com.jalvetor.mutter.ui.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.RoomThemeManager;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/** The create-room dialog: with no themes kept from the login, it lists the topics the server sends. */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomDialogTest {

    @Test
    public void showsTheServersTopicsWhenNoneAreKept() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        // get_topic_tag_type is mapped to room/themes, the path the reply below is registered on.
        urls.put("get_topic_tag_type", "room/themes");
        UrlUtils.putHostUrls(urls);
        LocalServer.reply("room/themes", "{\"code\":0,\"dataInfo\":[{\"topicId\":1,\"topicName\":\"Chat\","
                + "\"roomTagInfoVoList\":[{\"tagId\":9,\"topicId\":1,\"tagName\":\"Night\",\"roomTypeInfoVoList\":[{\"type\":3}]}]},"
                + "{\"topicId\":2,\"topicName\":\"Sing\",\"roomTagInfoVoList\":[{\"tagId\":12,\"topicId\":2,\"tagName\":\"KTV\","
                + "\"roomTypeInfoVoList\":[{\"type\":11}]}]}]}");
        // Clearing the kept themes makes the dialog's lists depend on the server reply.
        RoomThemeManager.INSTANCE.clearThemes();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        CreateRoomDialog dialog = new CreateRoomDialog(activity, 0);
        dialog.show();
        // The recyclers are read only after the themes reply has been served.
        AppTestSupport.waitForReply("room/themes");
        RecyclerView topics = dialog.findViewById(R.id.roomThemeRecycler0);

        // Two topics in the reply give two items in the topic recycler.
        assertTrue(AppTestSupport.waitFor(() -> topics.getAdapter().getItemCount() == 2));
        // The tag recycler shows one item; each topic in the reply has exactly one tag.
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.roomThemeRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void confirmWithATagWithoutRoomTypesPassesRoomTypeZero() throws Exception {
        LocalServer.start();
        Map<String, String> urls = new HashMap<>();
        urls.put("get_topic_tag_type", "room/themes");
        UrlUtils.putHostUrls(urls);
        // Tag 9 carries an empty roomTypeInfoVoList, the case under test.
        LocalServer.reply("room/themes", "{\"code\":0,\"dataInfo\":[{\"topicId\":1,\"topicName\":\"Chat\","
                + "\"roomTagInfoVoList\":[{\"tagId\":9,\"topicId\":1,\"tagName\":\"Night\",\"roomTypeInfoVoList\":[]}]}]}");
        RoomThemeManager.INSTANCE.clearThemes();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // Both slots start at -1, so a listener that never runs leaves values that fail both
        // asserts.
        int[] confirmed = {-1, -1};
        CreateRoomDialog dialog = new CreateRoomDialog(activity, 0).setOnConfirmListener((name, roomType, tagId, mode) -> {
            confirmed[0] = roomType;
            confirmed[1] = tagId;
            // The listener is a Kotlin function type returning Unit, so the Java lambda returns
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        dialog.show();
        AppTestSupport.waitForReply("room/themes");
        RecyclerView tags = dialog.findViewById(R.id.roomThemeRecycler);
        // Confirming before the tag list is filled would not exercise tag 9, so the test waits for
        // it.
        assertTrue(AppTestSupport.waitFor(() -> tags.getAdapter().getItemCount() == 1));
        ((EditText) dialog.findViewById(R.id.editRoomName)).setText("Night talk");
        dialog.findViewById(R.id.confirmBtn).performClick();

        assertEquals(9, confirmed[1]);
        // With no room types on the tag, the listener gets room type 0 alongside tag id 9.
        assertEquals(0, confirmed[0]);
    }
}
