/*
 * Checks that the chat button in a room opens the chat sheet as a fragment tagged
 * RoomChatDialogFragment, and that the sheet hosts a FriendFragment in its container. The single
 * test signs in, enters the room and clicks the button. It then looks the fragments up by tag and
 * by container id, and leave walks the room activity down its lifecycle.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.dialog.chat.RoomChatDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The room's chat button: the friend list sheet, to chat without leaving the room. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomChatDialogTest {

    // Null until enterRoom returns, which leave checks before tearing the activity down.
    private ActivityController<RoomActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void chatButtonOpensTheFriendsSheet() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
        RoomTestSupport.serveRoom(RoomTestSupport.ROOM_ID, RoomTestSupport.ROOM_TYPE, RoomTestSupport.ROOM_TITLE);
        controller = RoomTestSupport.enterRoom(RoomTestSupport.ROOM_ID);
        RoomActivity activity = controller.get();
        assertTrue(RoomController.getInstance().isInRoom());
        activity.findViewById(R.id.ivChatMsg).performClick();
        RoomTestSupport.idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("RoomChatDialogFragment");
        assertTrue(sheet instanceof RoomChatDialogFragment);
        assertTrue(((RoomChatDialogFragment) sheet).getDialog().isShowing());
        // A second pass of posted work runs before the child fragment is looked up in the sheet's
        // own fragment manager.
        RoomTestSupport.idle();
        Fragment friends = sheet.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(friends instanceof com.jalvetor.mutter.ui.home.fragment.FriendFragment);
        assertTrue(friends.isAdded());
    }
}
