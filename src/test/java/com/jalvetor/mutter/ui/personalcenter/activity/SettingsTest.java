/*
 * Robolectric tests drive the settings screens (notification, privacy and chat-access switches,
 * the cancellation flow and the pay password dialog) and check the updates sent to LocalServer and
 * how the screen and the session user react to success or refusal. setUp starts the server and
 * signs in user 1001. Each test registers its replies before starting a screen, and attr decodes
 * an update's JSON so assertions compare plain strings.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.mine.ui.main.sub.setting.setpassword.dialog.PayPasswordDialog;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.view.SwitchView;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Settings: notifications, privacy, chat access, other settings and account cancellation. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.umeng")
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    /**
     * Drops the leading attr= and URL-decodes the rest, e.g. attr=%7B%22151%22%3A%22true%22%7D
     * becomes {"151":"true"}.
     */
    private static String attr(LocalServer.Request request) {
        return URLDecoder.decode(request.body.replaceFirst("^attr=", ""), StandardCharsets.UTF_8);
    }

    @Test
    public void settingsOpenTheNotifySettingsWhoseSwitchSendsTheFlag() throws Exception {
        String path = AppTestSupport.serve("user_update_attr", "{}");
        SettingActivity settings = ScreenStarter.start(SettingActivity.class);
        settings.findViewById(R.id.notificationSetting).performClick();
        // The notification settings must open from the settings row; startNext checks the class.
        NotifySettingActivity notify = ScreenStarter.startNext(NotifySettingActivity.class);
        SwitchView receive = notify.findViewById(R.id.receiveMessageSwitch);
        // The switch starts off, so one click turns it on and sends key 201 as "true".
        receive.performClick();
        assertEquals("{\"201\":\"true\"}", attr(AppTestSupport.waitForRequest(path)));
        // The switch keeps its on state after the accepted update.
        assertTrue(receive.getState());
    }

    @Test
    public void theMessageSwitchTurnsOnAndIsKeptOn() throws Exception {
        SettingActivity settings = ScreenStarter.start(SettingActivity.class);
        SwitchView receive = settings.findViewById(R.id.receiveMessageSwitch);
        // No reply is served here; the switch on the settings screen itself stores its state under
        // RECOMMEND_SETTING, read back with false as default so a missing key fails the check.
        receive.performClick();
        assertTrue(receive.getState());
        assertTrue(SpHelper.getInstance().getBooleanOrDefault("RECOMMEND_SETTING", false));
    }

    @Test
    public void aRefusedNotifyFlagTurnsTheSwitchBack() throws Exception {
        // The update is refused with error 500.
        String path = AppTestSupport.serveError("user_update_attr", 500);
        NotifySettingActivity notify = ScreenStarter.start(NotifySettingActivity.class);
        SwitchView system = notify.findViewById(R.id.appMessageSwitch);
        system.performClick();
        AppTestSupport.waitForRequest(path);
        // The switch flips on click and must flip back once the refusal is handled, so the state
        // is polled.
        AppTestSupport.waitUntil("switch turned back", () -> !system.getState());
    }

    @Test
    public void privacySwitchSendsItsFlag() throws Exception {
        String path = AppTestSupport.serve("user_update_attr", "{}");
        PrivateSettingActivity activity = ScreenStarter.start(PrivateSettingActivity.class);
        activity.findViewById(R.id.hiddenSwitch).performClick();
        // The hidden switch sends key 151 as "true".
        assertEquals("{\"151\":\"true\"}", attr(AppTestSupport.waitForRequest(path)));
    }

    @Test
    public void chatAccessForFansIsSentAndKeptOnTheUser() throws Exception {
        String path = AppTestSupport.serve("user_update_attr", "{}");
        ChatAccessSettingActivity activity = ScreenStarter.start(ChatAccessSettingActivity.class);
        // The signed-in user starts with userAcceptMessageState 0, shown as rbAll checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.rbAll)).isChecked());
        ((RadioButton) activity.findViewById(R.id.rbFans)).setChecked(true);
        // Fans goes out as "2" under key 226, and the same 2 must land on the session user's
        // userAcceptMessageState.
        assertEquals("{\"226\":\"2\"}", attr(AppTestSupport.waitForRequest(path)));
        AppTestSupport.waitUntil("user keeps the choice", () -> UserSessionManager.getInstance().getUser().userAcceptMessageState == 2);
    }

    @Test
    public void aRefusedChatAccessLeavesTheUserAsItWas() throws Exception {
        String path = AppTestSupport.serveError("user_update_attr", 30001);
        ChatAccessSettingActivity activity = ScreenStarter.start(ChatAccessSettingActivity.class);
        ((RadioButton) activity.findViewById(R.id.rbFollow)).setChecked(true);
        AppTestSupport.waitForRequest(path);
        // The failure toast must carry the error code 30001.
        AppTestSupport.waitUntil("failure shown", () -> {
            String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            return toast != null && toast.contains("30001");
        });
        // After the refusal the user's state is still 0, its value at sign-in.
        assertEquals(0, UserSessionManager.getInstance().getUser().userAcceptMessageState);
    }

    @Test
    public void otherSettingsLeadToTheCancellationIntroduction() throws Exception {
        OtherSettingActivity activity = ScreenStarter.start(OtherSettingActivity.class);
        activity.findViewById(R.id.tvCancellation).performClick();
        ScreenStarter.startNext(CancellationIntroduceActivity.class);
    }

    @Test
    public void cancellationIsOpenWhenNothingBlocksIt() throws Exception {
        // Zero balances, a safe logoff status and no guild membership leave nothing in the way, so
        // the go button can enable.
        AppTestSupport.serve("goods_balance", "[{\"type\":100,\"num\":0},{\"type\":101,\"num\":0}]");
        AppTestSupport.serve("logoff_security_status", "{\"isSafe\":true}");
        AppTestSupport.serve("user_self", "{\"uid\":1001,\"isGuildMember\":0}");
        CancellationVerificationActivity activity = ScreenStarter.start(CancellationVerificationActivity.class);
        TextView go = activity.findViewById(R.id.tvGo);
        // The button enables only after the replies are handled, so it is polled before the click.
        AppTestSupport.waitUntil("go enabled", go::isEnabled);
        activity.findViewById(R.id.tvGo).performClick();
        ScreenStarter.startNext(CancellationConfirmActivity.class);
    }

    @Test
    public void cancellationStaysClosedWhileCoinsAreLeft() throws Exception {
        // Same replies except that 30 coins of type 100 are left, the one condition that must keep
        // cancellation closed.
        AppTestSupport.serve("goods_balance", "[{\"type\":100,\"num\":30},{\"type\":101,\"num\":0}]");
        AppTestSupport.serve("logoff_security_status", "{\"isSafe\":true}");
        AppTestSupport.serve("user_self", "{\"uid\":1001,\"isGuildMember\":0}");
        CancellationVerificationActivity activity = ScreenStarter.start(CancellationVerificationActivity.class);
        TextView gold = activity.findViewById(R.id.tvGold);
        String blocked = activity.getString(R.string.cancellation_gold_no_des);
        // Compared against the app's own cancellation_gold_no_des string, so the check follows the
        // resource text.
        AppTestSupport.waitUntil("gold row says coins are left", () -> blocked.equals(gold.getText().toString()));
        // Checked after the wait, so the replies have been handled when the button state is read.
        assertFalse(activity.findViewById(R.id.tvGo).isEnabled());
    }

    @Test
    public void payPasswordAndCodeStartingWithZeroAreSentWhole() throws Exception {
        String path = AppTestSupport.serve("add_extract_password", "\"ok\"");
        UserSessionManager.getInstance().getUser().phone = "13800001234";
        SettingActivity settings = ScreenStarter.start(SettingActivity.class);
        settings.findViewById(R.id.setPassword).performClick();
        // Idling runs what the click queued, so the dialog exists before getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        PayPasswordDialog dialog = (PayPasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password01)).setText("012345");
        ((EditText) dialog.findViewById(R.id.password02)).setText("012345");
        ((EditText) dialog.findViewById(R.id.authCode)).setText("0421");
        // submitPassword is called on the dialog directly instead of through a button.
        dialog.submitPassword();
        String sent = URLDecoder.decode(AppTestSupport.waitForRequest(path).body, StandardCharsets.UTF_8);
        // The decoded body must carry the password as bizType=012345 and the code as
        // targetUid=0421; the body is the assertion message, so a failure shows what was sent.
        assertTrue(sent, sent.contains("bizType=012345") && sent.contains("targetUid=0421"));
    }
}
