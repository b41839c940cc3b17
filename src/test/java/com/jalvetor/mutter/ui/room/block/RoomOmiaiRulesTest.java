/*
 * Enters a blind-date room of type 10 through RoomPlayModeSupport, with the process step,
 * heartbeat, advance and rules endpoints served. It then checks how the step display reacts to the
 * host's next-step request, to 80012 room messages announcing a step, and to a refused advance.
 * enter waits first for the step request and then, for a nonzero step, for the step name to show,
 * so each test starts from a drawn step. announce builds the 80012 message for any room id, which
 * lets one test address another room.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.dialog.OmiaiProcessDialog;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The blind date's rules: after the last step the host starts over, the end of a date is told to the room, a
 * step announced for another room is ignored, a refused step shows why, and a listener gets the rules page instead
 * of the steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomOmiaiRulesTest {

    private ActivityController<RoomActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private RoomActivity enter(String extraRoomFields, int step) throws Exception {
        // extraRoomFields is appended to the room reply. OWNED makes the signed-in user the owner;
        // an empty string leaves them a listener.
        controller = RoomPlayModeSupport.enter(10, extraRoomFields, () -> {
            // The up-mic call answers -1, the host seat that the owner takes on entry.
            RoomTestSupport.serve("voice_microphone_up", "-1");
            RoomTestSupport.serve("get_process_step", "{\"processStep\":" + step + "}");
            RoomTestSupport.serve("get_heart_beat_value", "[]");
            RoomTestSupport.serve("set_advance_process", "\"ok\"");
            RoomTestSupport.serve("blind_date_rule", "{}");
        });
        RoomActivity activity = controller.get();
        RoomTestSupport.waitFor(() -> LocalServer.request("get_process_step") != null);
        TextView stepName = activity.findViewById(R.id.OmiaiProcessName);
        // At step 0 the step name stays hidden, so only a nonzero step can be waited for as
        // visible.
        RoomTestSupport.waitFor(() -> step == 0 || stepName.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void announce(int roomId, int step) {
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":80012,\"roomId\":" + roomId
                + ",\"processStep\":" + step + "}"));
    }

    @Test
    public void afterTheLastStepTheHostStartsOverAndTheEndIsTold() throws Exception {
        // Starts at step 3, whose name the test expects; the next step asked for from it is 0, not
        // 4.
        RoomActivity activity = enter(RoomOmiaiTest.OWNED, 3);
        // The process dialog is opened only after the owner sits on the host seat (-1).
        RoomTestSupport.waitFor(() -> RoomController.getInstance().getMyMicId() == -1);
        TextView stepName = activity.findViewById(R.id.OmiaiProcessName);
        assertEquals("缘分揭晓", stepName.getText().toString());

        activity.findViewById(R.id.OmiaiProcess).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OmiaiProcessDialog));
        Dialog process = ShadowDialog.getLatestDialog();
        RoomOmiaiTest.nextStepButton(process).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("set_advance_process") != null);
        LocalServer.Request next = LocalServer.request("set_advance_process");
        assertNotNull(next);
        // From step 3 the request carries processStep=0: the host starts the date over instead of
        // going past the last step.
        assertTrue(next.body, next.body.contains("processStep=0"));

        // The room then hears step 0 for this room. That ends the date: the finish tip is toasted
        // and the step name is hidden.
        announce(RoomTestSupport.ROOM_ID, 0);
        assertEquals(activity.getString(R.string.room_amiai_mic_down_finish_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, stepName.getVisibility());
    }

    @Test
    public void stepAnnouncedForAnotherRoomIsIgnored() throws Exception {
        RoomActivity activity = enter(RoomOmiaiTest.OWNED, 1);
        TextView stepName = activity.findViewById(R.id.OmiaiProcessName);
        assertEquals("甜蜜相识", stepName.getText().toString());
        // Room 9999 is not this room, so its step 2 must leave both the shown name and roomMode at
        // step 1.
        announce(9999, 2);
        assertEquals("甜蜜相识", stepName.getText().toString());
        assertEquals(1, RoomController.getInstance().roomMode);
    }

    @Test
    public void listenerGetsTheRulesPage() throws Exception {
        // With no extra fields the room keeps its own owner, so the signed-in user is a listener.
        RoomActivity activity = enter("", 1);
        // Cleared so that the next started activity read below can only have come from this click.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(R.id.OmiaiProcess).performClick();
        RoomTestSupport.idle();
        Intent rules = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("rules page opened", rules);
        assertEquals(WebLuckDrawActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page is opened by URL; only its ending is checked, not the host it points at.
        assertTrue(rules.getStringExtra("WEB_URL"), rules.getStringExtra("WEB_URL").endsWith("blind_date_rule"));
        // Passes if no process dialog was made, or if one exists but is not showing.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof OmiaiProcessDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedStepShowsTheServersReasonAndKeepsTheStep() throws Exception {
        RoomActivity activity = enter(RoomOmiaiTest.OWNED, 1);
        RoomTestSupport.waitFor(() -> RoomController.getInstance().getMyMicId() == -1);
        // Code 40501 comes with a retMsg; the toast must show that message exactly as the server
        // sent it.
        LocalServer.reply("set_advance_process", "{\"code\":40501,\"retMsg\":\"Too few guests\"}");
        activity.findViewById(R.id.OmiaiProcess).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OmiaiProcessDialog));
        RoomOmiaiTest.nextStepButton(ShadowDialog.getLatestDialog()).performClick();

        // String.valueOf turns a missing toast into "null", so the poll compares safely before any
        // toast exists.
        assertTrue(RoomTestSupport.waitFor(() -> "Too few guests".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The shown step stays at step 1's name because the server refused the advance.
        assertEquals("甜蜜相识", ((TextView) activity.findViewById(R.id.OmiaiProcessName)).getText().toString());
    }
}
