/*
 * Robolectric tests of the game world chat screen built with no intent extras. One posts a
 * GameWorldHistoryBean on the default EventBus and checks the list adapter grows by one; the other
 * types two messages, clicks send after each, and waits until the server has received both and
 * every own row is marked SENT. Each test starts the local server itself, as there is no shared
 * setUp.
 */
package com.jalvetor.mutter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game world chat screen, which a game page opens (GroupWoldGameActivity.launchActivity, with no extras): a
 * game-world message handed on by GameWorldMessageHandler is added to its list, and the messages typed are sent.
 * (com.umeng instrumented: BaseActivity calls MobclickAgent.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class GroupWoldGameActivityTest {

    @Test
    public void gameWorldMessageIsAddedToTheList() throws Exception {
        LocalServer.start();
        GroupWoldGameActivity activity = Robolectric.buildActivity(GroupWoldGameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.messageRecyclerView);
        assertNotNull(list);
        int before = list.getAdapter().getItemCount();
        GameWorldHistoryBean bean = new GameWorldHistoryBean();
        // Command id, text type and item type 2 (the value the round-trip test expects for a
        // peer's row) describe an incoming world message; only the item count is checked.
        bean.commandId = 10000009;
        bean.messageType = GameWorldHistoryBean.MESSAGE_TYPE_TEXT;
        bean.messageItemType = 2;
        bean.message = "gg";
        // The bean is delivered through EventBus, and the idle lets any main-thread delivery run
        // before the count is compared.
        EventBus.getDefault().post(bean);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void typedMessagesReachTheServerAndShowAsSent() throws Exception {
        LocalServer.start();
        AppTestSupport.serve("sendWorldMessage", "{}");
        GroupWoldGameActivity activity = Robolectric.buildActivity(GroupWoldGameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        EditText input = activity.findViewById(R.id.mEtInputContent);

        input.setText("good game");
        activity.findViewById(R.id.sendButton).performClick();
        // The second text is set only after the first click, so each click sends what the field
        // held at that moment.
        input.setText("once more");
        activity.findViewById(R.id.sendButton).performClick();

        AppTestSupport.waitForRequestWith("sendWorldMessage", "good game");
        AppTestSupport.waitForRequestWith("sendWorldMessage", "once more");
        // Own rows are those with messageItemType 1. allMatch on an empty stream is true, so the
        // count of 2 checked afterwards is what proves both rows exist.
        AppTestSupport.waitUntil("both messages marked sent", () -> activity.getListHelper().getData().stream()
                .filter(message -> message.messageItemType == 1)
                .allMatch(message -> message.messageSendStatus == MessageSendStatus.SENT));
        assertEquals(2, activity.getListHelper().getData().stream().filter(message -> message.messageItemType == 1).count());
    }
}
