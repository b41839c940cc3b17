/*
 * Opens the pick screen with a caught sender's extras and checks it in two steps: straight after
 * setup it must show the sender's name, hide the no-pick image and have started nothing; after
 * 1700 ms of idled time it must have started TalkActivity for that sender and be finishing.
 */
package com.jalvetor.mutter.ui.talk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The paper aircraft pick screen, opened as the paper aircraft tip opens it when a plane was caught (the sender's
 * user in the extras, userType 0): it shows the sender, then opens the chat with them from its lifecycle scope.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperAircraftPickActivityTest {

    @Before
    public void setUp() throws Exception {
        // Signs in with no endpoint keys routed; only the signed-in state is needed here.
        ChatSession.signIn();
    }

    @Test
    public void aCaughtPlaneShowsItsSenderThenOpensTheChatWithThem() {
        // userId 77 goes in as an int extra, yet the chat intent must carry it as the string 77
        // under DATA_USER_ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperAircraftPickActivity.class)
                .putExtra("userId", 77).putExtra("userName", "Lily").putExtra("userHeader", "")
                .putExtra("userSex", 2).putExtra("userType", 0);
        PaperAircraftPickActivity activity = Robolectric.buildActivity(PaperAircraftPickActivity.class, intent).setup().get();
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.paperAircraftPickName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.paperAircraftNoPickIv).getVisibility());
        // peek leaves the started-activity queue untouched, so getNextStartedActivity below still
        // sees the chat intent.
        assertNull("the chat waits for the animation", shadowOf(activity).peekNextStartedActivity());

        // Idling 1700 ms lets the delay before the chat opens run out.
        AppTestSupport.idleFor(Duration.ofMillis(1700));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the chat is opened", chat);
        assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("77", chat.getStringExtra("DATA_USER_ID"));
        assertEquals("捞纸飞机", chat.getStringExtra("DATA_FROM"));
        // Opening the chat also finishes the pick screen.
        assertTrue(activity.isFinishing());
    }
}
