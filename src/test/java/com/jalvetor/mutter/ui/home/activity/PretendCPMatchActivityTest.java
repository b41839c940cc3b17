/*
 * Tests the anonymous match and CP task screen by opening it through
 * RoomNavigator.openPretendCPMatch from a plain host activity. The screen is built from the queued
 * intent, and the tab index picks the match page (0) or the task page (1). setUp routes three
 * endpoints and queues default replies: user info with two free matches, and a task list of two
 * entries. The match tests check the quota text built from the info reply and the pay flag sent
 * with the match request; the paid test replaces the info reply before opening.
 */
package com.jalvetor.mutter.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Anonymous match / CP tasks, opened as the square's entry opens it: the quota, a match opens the chat, the task list. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class PretendCPMatchActivityTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("anon_social_user_info", "pretend_cp_list", "anon_social_user_match");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-anon");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // These replies are queued after the host exists but before any screen opens, so the first
        // info and task requests receive them.
        LocalServer.reply("anon_social_user_info", "{\"code\":0,\"dataInfo\":{\"anonMatchFreeNum\":2,\"matchGender\":1}}");
        LocalServer.reply("pretend_cp_list", "{\"code\":0,\"dataInfo\":[{\"taskDay\":1,\"toUserId\":8},{\"taskDay\":2,\"toUserId\":9}]}");
    }

    private Activity open(int tab) {
        RoomNavigator.openPretendCPMatch(host, tab);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PretendCPMatchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PretendCPMatchActivity.class, intent).setup().get();
    }

    @Test
    public void matchTab_showsQuotaAndAMatchOpensTheChat() throws Exception {
        // The match reply names user 777; a successful match should then start TalkActivity.
        LocalServer.reply("anon_social_user_match", "{\"code\":0,\"dataInfo\":{\"toUserId\":777}}");
        Activity match = open(0);
        TextView quota = match.findViewById(R.id.tvPretendCpMatchInfo);
        // The expected quota text carries the 2 from anonMatchFreeNum in the default info reply;
        // the wait covers the request finishing after setup.
        assertTrue(AppTestSupport.waitFor(() -> "今日免费匹配剩余2次".equals(quota.getText().toString())));
        match.findViewById(R.id.tvPretendCpMatch).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(match).peekNextStartedActivity() != null));
        Intent chat = shadowOf(match).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
        // The body is read after the chat has started, so the match request has already been sent.
        // It should carry pay=0 because free matches remain.
        String body = LocalServer.request("anon_social_user_match").body;
        assertTrue(body, body.contains("pay=0")); // a free match left, whatever gender is set
    }

    @Test
    public void noFreeMatchLeft_theMatchIsPaid() throws Exception {
        // With anonMatchFreeNum 0 and anonMatchNeedCoin 10, the quota text should begin with the
        // price 10, and the match request should carry pay=1.
        LocalServer.reply("anon_social_user_info", "{\"code\":0,\"dataInfo\":{\"anonMatchFreeNum\":0,\"anonMatchNeedCoin\":10,"
                + "\"anonMatchNumLimit\":5,\"matchGender\":0}}");
        LocalServer.reply("anon_social_user_match", "{\"code\":0,\"dataInfo\":{\"toUserId\":778}}");
        Activity match = open(0);
        TextView quota = match.findViewById(R.id.tvPretendCpMatchInfo);
        assertTrue(AppTestSupport.waitFor(() -> quota.getText().toString().startsWith("10金币")));
        match.findViewById(R.id.tvPretendCpMatch).performClick();
        // Waits for the request itself, since no screen change after the tap is checked here.
        String body = AppTestSupport.waitForRequest("anon_social_user_match").body;
        assertTrue(body, body.contains("pay=1"));
    }

    @Test
    public void taskTab_listsTheTasks() throws Exception {
        Activity tasks = open(1);
        RecyclerView list = tasks.findViewById(R.id.rvPretendCpTask);
        // The two entries of the default task list should become two rows, with the task layout
        // visible and the empty text gone.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.layoutPretendCpTask).getVisibility());
        assertEquals(View.GONE, tasks.findViewById(R.id.tvPretendCpTaskEmpty).getVisibility());
    }
}
