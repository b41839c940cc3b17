/*
 * Tests the match screen, which waits two seconds and then acts on the find_matching_user reply.
 * With toUserId 77 it starts the chat screen and finishes; with toUserId 0 it shows a toast and
 * finishes. matchFor scripts the reply, opens the screen and waits in real time for the parsed
 * reply. It then advances the looper clock past the two seconds.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Soul match (opened from HomeFindFriendFragment): after two seconds the matched user's chat opens, or nobody was found. */
@RunWith(RobolectricTestRunner.class)
public class SoulMatchActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("find_matching_user");
    }

    private Activity matchFor(String reply) throws Exception {
        LocalServer.reply("find_matching_user", reply);
        Activity activity = Robolectric.buildActivity(SoulMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoulMatchActivity.class)).setup().get();
        // Lets the reply reach the screen before the two seconds pass: the looper's clock stands still meanwhile.
        Field matchBean = SoulMatchActivity.class.getDeclaredField("matchBean");
        // matchBean is private, so it is read through reflection; the loop treats null as "reply
        // not yet stored".
        matchBean.setAccessible(true);
        // The wait is bounded by WAIT_LIMIT, so a reply that never arrives ends the loop and the
        // assertions report the failure instead of hanging.
        long end = System.currentTimeMillis() + AppTestSupport.WAIT_LIMIT.toMillis();
        while (matchBean.get(activity) == null && System.currentTimeMillis() < end) {
            // Polls in 50 ms steps.
            AppTestSupport.settle(Duration.ofMillis(50));
        }
        // 2100 ms lies just past the two-second delay, so the delayed step has run before the
        // tests inspect the outcome.
        AppTestSupport.idleFor(Duration.ofMillis(2100));
        return activity;
    }

    @Test
    public void aMatchOpensTheChatWithTheMatchedUser() throws Exception {
        Activity activity = matchFor("{\"code\":0,\"dataInfo\":{\"toUserId\":77}}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Only the end of the class name is compared, so the chat screen's package does not affect
        // the check.
        assertTrue(next.getComponent().getClassName().endsWith("TalkActivity"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMatchSaysSoAndCloses() throws Exception {
        Activity activity = matchFor("{\"code\":0,\"dataInfo\":{\"toUserId\":0}}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The exact toast text is compared, so any change to the screen's wording fails this test.
        assertEquals("那个人还没有找到，过一会再来试试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
