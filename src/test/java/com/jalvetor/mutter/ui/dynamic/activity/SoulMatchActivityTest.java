package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** Soul match (opened from HomeFindFriendFragment): after two seconds the matched user's chat opens, or nobody was found. */
@RunWith(RobolectricTestRunner.class)
public class SoulMatchActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        UrlUtils.putHostUrls(Collections.singletonMap("find_matching_user", "match/user"));
    }

    private Activity matchFor(String reply) throws Exception {
        LocalServer.reply("match/user", reply);
        Activity activity = Robolectric.buildActivity(SoulMatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoulMatchActivity.class)).setup().get();
        for (int i = 0; i < 50 && LocalServer.request("match/user") == null; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 25; i++) { // let the reply reach the screen before the two seconds pass
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return activity;
    }

    @Test
    public void aMatchOpensTheChatWithTheMatchedUser() throws Exception {
        Activity activity = matchFor("{\"code\":0,\"dataInfo\":{\"toUserId\":77}}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("TalkActivity"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noMatchSaysSoAndCloses() throws Exception {
        Activity activity = matchFor("{\"code\":0,\"dataInfo\":{\"toUserId\":0}}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("那个人还没有找到，过一会再来试试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
