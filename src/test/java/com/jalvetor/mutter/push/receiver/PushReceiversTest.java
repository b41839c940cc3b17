/*
 * Feeds RcPushReceiver intents and messages shaped like RongCloud's, then inspects what the
 * Robolectric application recorded. The click path has two steps. First, RcPushReceiver sends an
 * explicit broadcast to MyClickReceiver carrying the target page and tab. Then MyClickReceiver,
 * reached through the manifest once the looper runs, starts that page. The arrival path returns
 * false and broadcasts nothing, both for the room invite and for an empty payload.
 */
package com.jalvetor.mutter.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalvetor.mutter.ui.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/** Push notifications: RongCloud's click broadcast is turned into the app's own click broadcast, which opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the broadcast intent that RcPushReceiver reads: the message under EXTRA_MESSAGE and
     * the push type's enum name under EXTRA_PUSH_TYPE. Only objectName and pushData vary between
     * tests.
     */
    private static Intent rongIntent(String action, String objectName, String pushData) {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setObjectName(objectName);
        message.setPushData(pushData);
        message.setTargetId("1001");
        Intent intent = new Intent(action);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        intent.putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, PushType.RONG.name());
        return intent;
    }

    @Test
    public void rongSystemNoticeClickSendsTheHomeTabBroadcast() {
        new RcPushReceiver().onReceive(app, rongIntent(PushMessageReceiver.ACTION_MESSAGE_CLICKED, "YT:SYSTEM",
                "{\"commandId\":60001}"));
        // Exactly one broadcast is expected, addressed to MyClickReceiver. commandId 60001 maps to
        // HomeActivity at tab 3.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent click = sent.get(0);
        assertEquals("RECEIVER_APP_PUSH_CLICK", click.getAction());
        assertEquals(MyClickReceiver.class.getName(), click.getComponent().getClassName());
        assertEquals(HomeActivity.class, click.getSerializableExtra("ROUTER_PAGE"));
        assertEquals(3, click.getIntExtra("TAB_POSITION", -1));
    }

    @Test
    public void appClickWhileTheAppIsOpenStartsThePageTheNoticeNames() {
        Robolectric.buildActivity(Activity.class).setup(); // the app is in the foreground
        new RcPushReceiver().onReceive(app, rongIntent(PushMessageReceiver.ACTION_MESSAGE_CLICKED, "YT:SYSTEM",
                "{\"commandId\":10001}"));
        ShadowLooper.idleMainLooper(); // the click broadcast reaches the manifest's MyClickReceiver
        // Here commandId 10001 maps to tab 4. NEW_TASK is required because the activity is started
        // from a receiver, which is not an Activity context.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("TAB_POSITION", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void roomInviteArrivalIsLeftToTheSdkAndEmptyDataIsIgnored() {
        RcPushReceiver receiver = new RcPushReceiver();
        PushNotificationMessage invite = new PushNotificationMessage();
        invite.setObjectName("YT:SYSTEM");
        invite.setPushData("{\"commandId\":80053}");
        // Both messages return false from arrival handling, and neither sends a broadcast.
        assertFalse(receiver.onNotificationMessageArrived(app, PushType.RONG, invite));
        PushNotificationMessage empty = new PushNotificationMessage();
        empty.setObjectName("YT:IM");
        empty.setPushData("");
        assertFalse(receiver.onNotificationMessageArrived(app, PushType.RONG, empty));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
