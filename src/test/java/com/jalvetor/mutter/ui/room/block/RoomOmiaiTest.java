/*
 * Enters a type 10 room as its owner through RoomPlayModeSupport and opens the process dialog from
 * the step view. It presses the dialog's next-step button and checks the advance request. It then
 * injects the server's 80012 announcement of the new step and checks the step name, toast and
 * RoomController's roomMode. enterAsOwner returns only once the owner holds the host seat (-1) and
 * the current step has been fetched. OWNED and nextStepButton are reused by RoomOmiaiRulesTest and
 * RoomPkRoundRulesTest.
 */
package com.jalvetor.mutter.ui.room.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.OmiaiProcessDialog;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The blind-date room (type 10): its owner sits on the host seat, moves the date on step by step from the
 * process dialog, and each step the server announces in the room is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomOmiaiTest {

    private ActivityController<RoomActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The signed-in user owns the room (the later "uid" of the room reply wins) and so takes the host seat. */
    static final String OWNED = ",\"uid\":" + RoomTestSupport.UID;

    // Serves the host seat (-1) as the up-mic answer, the given current step, an empty heartbeat
    // list and an ok advance reply, all before the room opens.
    private RoomActivity enterAsOwner(int step) throws Exception {
        controller = RoomPlayModeSupport.enter(10, OWNED, () -> {
            RoomTestSupport.serve("voice_microphone_up", "-1");
            RoomTestSupport.serve("get_process_step", "{\"processStep\":" + step + "}");
            RoomTestSupport.serve("get_heart_beat_value", "[]");
            RoomTestSupport.serve("set_advance_process", "\"ok\"");
        });
        RoomActivity activity = controller.get();
        assertTrue("owner seated on the host seat", RoomTestSupport.waitFor(() ->
                RoomController.getInstance().getMicIdOnUser(UserSessionManager.getInstance().getUid()) == -1));
        RoomTestSupport.waitFor(() -> LocalServer.request("get_process_step") != null);
        // Runs pending main-thread work so the fetched step is drawn before the caller reads it.
        RoomTestSupport.idle();
        return activity;
    }

    /** The process dialog's "next step" button (its first view, bound to submitStep). */
    static View nextStepButton(Dialog dialog) {
        // The button is taken by position as the first child of bg01's parent. If that parent's
        // children are reordered, this returns a different view.
        return ((ViewGroup) dialog.findViewById(R.id.bg01).getParent()).getChildAt(0);
    }

    @Test
    public void hostMovesTheDateToTheNextStep() throws Exception {
        RoomActivity activity = enterAsOwner(0);
        TextView stepName = activity.findViewById(R.id.OmiaiProcessName);
        // At step 0 no step has begun, so the step name is hidden.
        assertEquals(View.GONE, stepName.getVisibility());

        activity.findViewById(R.id.OmiaiProcess).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OmiaiProcessDialog));
        Dialog process = ShadowDialog.getLatestDialog();
        assertTrue(process.isShowing());
        nextStepButton(process).performClick();
        RoomTestSupport.waitFor(() -> LocalServer.request("set_advance_process") != null);
        LocalServer.Request next = LocalServer.request("set_advance_process");
        assertNotNull("next step asked for", next);
        assertTrue(next.body, next.body.contains("roomId=" + RoomTestSupport.ROOM_ID));
        // From step 0 the host asks this room's server for step 1.
        assertTrue(next.body, next.body.contains("processStep=1"));

        // the server announces the new step in the room
        RoomPlayModeSupport.arriveInRoom(RoomPlayModeSupport.roomMessage("{\"commandId\":80012,\"roomId\":"
                + RoomTestSupport.ROOM_ID + ",\"processStep\":1}"));
        // After the announcement the name, toast and roomMode all reflect step 1.
        assertEquals("甜蜜相识", stepName.getText().toString());
        assertEquals(View.VISIBLE, stepName.getVisibility());
        assertEquals("进入甜蜜相识阶段", ShadowToast.getTextOfLatestToast());
        assertEquals(1, RoomController.getInstance().roomMode);
    }
}
