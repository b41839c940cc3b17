/*
 * Runs the topic panel end to end in a Robolectric room. The local server answers a topic list of
 * two groups and a tool bar list whose only tool is named "Topics". The test enters the room,
 * opens the more menu's dialog, clicks that tool and waits until the panel shows both group names
 * and the first group's topics. The controller field keeps the entered activity so tearDown can
 * take it through pause, stop and destroy after each test.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The talk topics panel (RoomTopicPanelBlock): the more menu's topic tool opens it on the room's topic groups. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomTopicPanelTest {

    private ActivityController<RoomActivity> controller;

    @After
    public void tearDown() {
        // The controller is still null when the test fails before enterRoom, and then there is
        // nothing to tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void topicToolShowsTheGroupsAndTheirTopics() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        // "Daily" holds two topics and "Night" holds one; the final check looks for both group
        // names and for Daily's two topics.
        RoomTestSupport.serve("voice_talk_list", "[{\"topicGroupName\":\"Daily\",\"topics\":[{\"topicId\":1,\"topicName\":\"Music\"},"
                + "{\"topicId\":2,\"topicName\":\"Games\"}]},{\"topicGroupName\":\"Night\",\"topics\":[{\"topicId\":3,\"topicName\":\"Dreams\"}]}]");
        // The tool's name, "Topics", is the text the test later finds in the more menu's dialog.
        RoomTestSupport.serve("get_room_toolbar_list", "[{\"toolbarClassId\":1,\"toolbarClassName\":\"Fun\",\"toolbarPlayList\":["
                + "{\"toolbarPlayId\":1,\"toolbarClassId\":1,\"toolbarPlayType\":107,\"toolbarPlayKey\":\"\",\"toolbarPlayName\":\"Topics\","
                + "\"toolbarPlayIcon\":\"\",\"toolbarPlayIsAllScreen\":0,\"toolbarPlayState\":1,\"toolbarPlaySort\":1,"
                + "\"roomTypeShow\":\"\",\"userTypeShow\":\"\",\"createTime\":0}]}]");
        // Every reply is registered before enterRoom, so each one is already in place when the
        // room asks for it during entry.
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        RoomActivity activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());

        // Clicking the more button opens a dialog, and ShadowDialog.getLatestDialog picks it up.
        activity.findViewById(R.id.iv_more_func_id).performClick();
        RoomTestSupport.idle();
        Dialog tools = ShadowDialog.getLatestDialog();
        // The tool list may fill in after the dialog opens, so the test waits for the label and
        // asserts that the wait succeeded.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(tools.getWindow().getDecorView(), "Topics") != null));
        View item = RoomTestSupport.findText(tools.getWindow().getDecorView(), "Topics");
        // The label itself may carry no click listener, so this climbs its parents to the nearest
        // one that does, which is the tool item that reacts to the click.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        RoomTestSupport.idle();

        View panel = activity.findViewById(R.id.block_room_topic_panel_root);
        assertTrue(RoomTestSupport.waitFor(() -> panel.isShown() && shown(panel, "Daily") && shown(panel, "Night")
                && shown(panel, "Music") && shown(panel, "Games")));
    }

    private static boolean shown(View root, String text) {
        android.widget.TextView view = RoomTestSupport.findText(root, text);
        return view != null && view.isShown();
    }
}
