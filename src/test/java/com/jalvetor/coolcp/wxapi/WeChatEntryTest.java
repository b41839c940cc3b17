/*
 * Simulates WeChat replying to the app: a response object is written to a bundle, sent through the
 * WeChat SDK's message channel to an entry activity, and the intent Robolectric records is used to
 * build that activity. A Catcher registered on the default EventBus collects what the activity
 * posts during setup. Each test also checks the toast or event contents and that the activity
 * finishes. Login replies go to WXEntryActivity and pay replies to WXPayEntryActivity.
 */
package com.jalvetor.coolcp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jalvetor.mutter.ui.personalcenter.event.WeChatPayResultEvent;
import com.jalvetor.mutter.ui.register.event.WeChatLoginEvent;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** WeChat hands its replies to the app's wxapi entry activities the way the WeChat SDK's channel sends them. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    /**
     * Subscriber that records each login and pay event posted while it is registered; EventBus
     * routes each event to the on method whose parameter type matches.
     */
    public static class Catcher {
        final List<WeChatLoginEvent> events = new ArrayList<>();
        final List<WeChatPayResultEvent> payEvents = new ArrayList<>();

        @Subscribe
        public void on(WeChatLoginEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(WeChatPayResultEvent event) {
            payEvents.add(event);
        }
    }

    /** The intent WeChat sends back: built by the SDK's own channel, as the WeChat app does. */
    static Intent replyFromWeChat(BaseResp resp, String entryClass) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // Serialises the response fields into the bundle that the entry activity reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat marks its replies so
        // Targets this package and the given entry class, as WeChat would.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entryClass;
        args.bundle = bundle;
        // Under Robolectric the activity is not launched; the start is only recorded, so the
        // intent is taken back from the application shadow.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void loginReplyPostsTheAuthCodeAndCloses() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        Intent intent = replyFromWeChat(resp, WXEntryActivity.class.getName());
        Catcher catcher = new Catcher();
        // Registered before the activity is built, since setup runs its creation and the event is
        // posted then.
        EventBus.getDefault().register(catcher);
        try {
            Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
            assertEquals(1, catcher.events.size());
            assertTrue(catcher.events.get(0).isSuccess);
            assertEquals("auth-code-1", catcher.events.get(0).code);
            assertTrue(activity.isFinishing());
        } finally {
            // The default EventBus is shared across tests, so the catcher is removed even after a
            // failed assertion.
            EventBus.getDefault().unregister(catcher);
        }
    }

    @Test
    public void cancelledLoginPostsNothingAndSaysSo() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Intent intent = replyFromWeChat(resp, WXEntryActivity.class.getName());
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
            // A cancel code yields no login event, only a toast.
            assertTrue(catcher.events.isEmpty());
            assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }

    @Test
    public void payReplyPostsThePayStateAndCloses() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = "order-7";
        Intent intent = replyFromWeChat(resp, WXPayEntryActivity.class.getName());
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
            assertEquals(1, catcher.payEvents.size());
            // A cancelled payment is expected as pay status 2, and the transaction id is passed on
            // as the platform order.
            assertEquals(2, catcher.payEvents.get(0).payStatus);
            assertEquals("order-7", catcher.payEvents.get(0).platformOrder);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }
}
