package com.jalvetor.mutter.ui.home.activity.chatlobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat lobby, opened through its route as the home banner opens it: shows the lobby's messages and price. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class ChatLobbyActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("chat_room_message_list");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-lobby");
    }

    @Test
    public void lobby_showsMessagesAndPrice() throws Exception {
        LocalServer.reply("chat_room_message_list", "{\"code\":0,\"dataInfo\":{\"roomLeadCoin\":10,\"chatCommonMessageBeanList\":["
                + "{\"content\":\"hi\"},{\"content\":\"hello\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/home/activity/chatlobby").navigation(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatLobbyActivity.class.getName(), intent.getComponent().getClassName());

        Activity lobby = Robolectric.buildActivity(ChatLobbyActivity.class, intent).setup().get();
        TextView price = lobby.findViewById(R.id.tvLeadCoin);
        assertTrue(AppTestSupport.waitFor(() -> "10金币/条".equals(price.getText().toString())));
        RecyclerView messages = lobby.findViewById(R.id.rvMessages);
        assertEquals(2, messages.getAdapter().getItemCount());
        assertTrue(LocalServer.request("chat_room_message_list").query.startsWith("id=2"));
    }
}
