/*
 * Drives the QqShareManager singleton and collects the results it posts on the default EventBus.
 * Each test registers a Catcher and initialises the manager with a fresh Activity. tearDown
 * unregisters the Catcher and releases the manager, so the singleton keeps no screen between
 * tests. With no QQ app present, starting a login or a share reports a failure event whose message
 * carries an exception prefix; the login reply itself is tested by calling onComplete directly.
 */
package com.jalvetor.mutter.qq.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvetor.mutter.ui.register.event.QqLoginResultEvent;
import com.jalvetor.mutter.ui.register.event.QqShareResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** QQ login and share through QqShareManager, the listener the QQ SDK answers (the stand-in: no QQ app on this machine). */
@RunWith(RobolectricTestRunner.class)
public class QqShareManagerTest {

    public static class Catcher {
        final List<QqLoginResultEvent> events = new ArrayList<>();

        @Subscribe
        public void on(QqLoginResultEvent event) {
            events.add(event);
        }

        final List<QqShareResultEvent> shares = new ArrayList<>();

        @Subscribe
        public void on(QqShareResultEvent event) {
            shares.add(event);
        }
    }

    private final Catcher catcher = new Catcher();

    @Before
    public void setUp() {
        EventBus.getDefault().register(catcher);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QqShareManager.getInstance().init(activity);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(catcher);
        QqShareManager.getInstance().release();
    }

    @Test
    public void loginWithoutQqReportsTheFailure() {
        QqShareManager.getInstance().startLogin();
        // Idling the main looper delivers any event posted to the main thread before the count is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, catcher.events.size());
        assertFalse(catcher.events.get(0).isSuccess);
        assertTrue(catcher.events.get(0).message, catcher.events.get(0).message.startsWith("登录发生异常："));
    }

    @Test
    public void loginReplyKeepsTheTokenOrReportsWhatIsMissing() throws Exception {
        QqShareManager manager = QqShareManager.getInstance();
        manager.startLogin();
        ShadowLooper.idleMainLooper();
        // The login attempt's own failure event is cleared so that indexes 0, 1 and 2 match the
        // three onComplete calls below.
        catcher.events.clear();
        // A reply without openid counts as a failure. Adding openid makes the second reply
        // succeed, and the manager then stores both the token and the openid.
        manager.onComplete(new JSONObject().put("access_token", "tok").put("expires_in", "7776000"));
        assertFalse(catcher.events.get(0).isSuccess);
        manager.onComplete(new JSONObject().put("access_token", "tok").put("expires_in", "7776000").put("openid", "oid"));
        assertTrue(catcher.events.get(1).isSuccess);
        assertEquals("tok", manager.getAccessToken());
        assertEquals("oid", manager.getOpenId());
        // An empty JSON object is reported with its own fixed message.
        manager.onComplete(new JSONObject());
        assertEquals("登录失败，QQ返回数据为空", catcher.events.get(2).message);
    }

    @Test
    public void shareFromALiveScreenGoesToQq() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null last argument and no QQ app, the share attempt ends in exactly one share
        // event, whose message carries the exception prefix.
        QqShareManager.getInstance().shareAppToQq(screen, "Room", "Come in", "https://h5.example/room", null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, catcher.shares.size());
        assertTrue(catcher.shares.get(0).message, catcher.shares.get(0).message.startsWith("分享发生异常："));
    }
}
