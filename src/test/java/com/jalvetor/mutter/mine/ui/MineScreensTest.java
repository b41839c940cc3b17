/*
 * Drives the mine screens the way the app does: each test follows an ARouter path from the host
 * screen, takes the started activity with ScreenStarter and checks which request the screen sends
 * to the local server or which screen it opens next. Every test starts the local server and signs
 * in as user 1001 first. The server helpers return the path they answer, which the waits then
 * match against the requests received. Tactic-editor tests find rows of the editor's RecyclerView
 * by adapter position, scrolling each into view before it is touched.
 */
package com.jalvetor.mutter.mine.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.mutter.mine.ui.expectencounter.TacticListActivity;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.ManageTacticActivity;
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.SettingTacticActivity;
import com.jalvetor.mutter.mine.ui.main.sub.union.InputPersonalInfoActivity;
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.AccompanyActivity;
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.CustomGiftActivity;
import com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.CustomPavilionGiftActivity;
import com.jalvetor.mutter.mine.ui.profile.sub.lightgift.LightUpGiftActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.ScreenStarter;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** mine/ui: expected-encounter tactics, union verification, the accompany (guard) page and the profile gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class MineScreensTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // Screens below read the signed-in user, so the session must exist before any navigation.
        AppTestSupport.signIn(1001, "user1001");
    }

    private static String params(LocalServer.Request request) {
        // Joins the query string and the form body so a parameter is found whether it was sent as
        // GET or POST.
        return request.query + "&" + request.body;
    }

    /** Follows a route path as the callers do; from a screen of this test, as ARouter keeps the context of its first init. */
    private static void navigate(com.alibaba.android.arouter.facade.Postcard postcard) {
        // Navigation starts from the host screen so ARouter launches the target with an activity
        // context.
        postcard.navigation(ScreenStarter.host());
        // The launch is posted to the main looper, so draining it makes the next started activity
        // available to ScreenStarter.startNext.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tacticListAsksForTheGreetingLogAndTimes() throws Exception {
        // Both endpoints are answered with empty data before the screen opens, so the requests it
        // sends on create get replies.
        String logs = AppTestSupport.serve("user_accost_logs", "[]");
        String times = AppTestSupport.serve("user_accost_times", "{}");
        navigate(ARouter.getInstance().build("/mine/ui/expectencounter/tacticlist"));
        TacticListActivity activity = ScreenStarter.startNext(TacticListActivity.class);
        AppTestSupport.waitForRequest(logs);
        AppTestSupport.waitForRequest(times);
        // Tapping manage must start ManageTacticActivity, which startNext takes after the looper
        // has been drained.
        activity.findViewById(com.jalvetor.coolcp.R.id.tvManage).performClick();
        ShadowLooper.idleMainLooper();
        ScreenStarter.startNext(ManageTacticActivity.class);
    }

    @Test
    public void manageTacticsWithRoomForMoreOpensTheTacticEditor() throws Exception {
        // One tactic already exists, which leaves room for more, so the add button can be enabled.
        String configs = AppTestSupport.serve("get_configs", "[{\"id\":1,\"name\":\"hi\",\"status\":2,\"msgType\":1100}]");
        navigate(ARouter.getInstance().build("/mine/ui/expectencounter/managetactic"));
        ManageTacticActivity activity = ScreenStarter.startNext(ManageTacticActivity.class);
        AppTestSupport.waitForRequest(configs);
        android.view.View add = activity.findViewById(com.jalvetor.coolcp.R.id.add);
        // The add button becomes selected only once the configs reply has been applied, so the
        // test waits for it rather than clicking at once.
        AppTestSupport.waitUntil("add allowed below five tactics", add::isSelected);
        add.performClick();
        ShadowLooper.idleMainLooper();
        ScreenStarter.startNext(SettingTacticActivity.class);
    }

    @Test
    public void tacticEditorRowImageTappedOpensThePicturePicker() throws Exception {
        navigate(ARouter.getInstance().build("/mine/ui/expectencounter/sub/managetactic/settingtactic"));
        SettingTacticActivity activity = ScreenStarter.startNext(SettingTacticActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = activity.findViewById(com.jalvetor.coolcp.R.id.recyclerView);
        // Position 0 holds the tactic name row, so the first message row is at position 1.
        AppTestSupport.waitUntil("the first message row shown", () -> rows.findViewHolderForAdapterPosition(1) != null);
        android.view.View row = rows.findViewHolderForAdapterPosition(1).itemView;
        // The image option is picked first; only then does tapping the row's image open the
        // picture picker, which shows up as a UCropFragment.
        row.findViewById(com.jalvetor.coolcp.R.id.RBimg).performClick();
        row.findViewById(com.jalvetor.coolcp.R.id.img).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.jalvetor.mutter.utils.UCropEntity.UCropFragment));
    }

    /** The row at this place of the tactic editor, scrolled into the window. */
    private static android.view.View tacticRow(androidx.recyclerview.widget.RecyclerView rows, int position) {
        // Rows off screen have no view holder, so the row is scrolled into place and the test
        // waits until the holder exists.
        rows.scrollToPosition(position);
        AppTestSupport.waitUntil("row " + position + " shown", () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tacticEditorSaveButtonSendsTheNameAndMessages() throws Exception {
        // The save endpoint answers with an empty string, which is enough for the request to be
        // recorded.
        String save = AppTestSupport.serve("add_configs", "\"\"");
        navigate(ARouter.getInstance().build("/mine/ui/expectencounter/sub/managetactic/settingtactic"));
        SettingTacticActivity activity = ScreenStarter.startNext(SettingTacticActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = activity.findViewById(com.jalvetor.coolcp.R.id.recyclerView);
        ((android.widget.EditText) tacticRow(rows, 0).findViewById(com.jalvetor.coolcp.R.id.tacticName)).setText("Morning");
        // Rows 1 to 3 are the three messages; each gets the text type picked before its text is
        // typed.
        for (int i = 1; i <= 3; i++) {
            android.view.View row = tacticRow(rows, i);
            row.findViewById(com.jalvetor.coolcp.R.id.RBtext).performClick();
            ((android.widget.EditText) row.findViewById(com.jalvetor.coolcp.R.id.MSText)).setText("hello " + i);
        }
        // Row 4, after the three messages, holds the save button, which must be visible before it
        // is pressed.
        android.view.View button = tacticRow(rows, 4).findViewById(com.jalvetor.coolcp.R.id.save);
        assertTrue(button.isShown());
        button.performClick();
        // The body is form-encoded, so it is URL-decoded before the typed name and messages are
        // looked for.
        String sent = java.net.URLDecoder.decode(params(AppTestSupport.waitForRequest(save)), "UTF-8");
        assertTrue(sent, sent.contains("value=Morning"));
        assertTrue(sent, sent.contains("hello 1") && sent.contains("hello 2") && sent.contains("hello 3"));
    }

    @Test
    public void tacticEditorSaveWithAMessageTypeUnpickedSaysWhichOne() throws Exception {
        // The third message's type left unpicked: save names it in a toast (no crash on the empty error text).
        navigate(ARouter.getInstance().build("/mine/ui/expectencounter/sub/managetactic/settingtactic"));
        SettingTacticActivity activity = ScreenStarter.startNext(SettingTacticActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = activity.findViewById(com.jalvetor.coolcp.R.id.recyclerView);
        ((android.widget.EditText) tacticRow(rows, 0).findViewById(com.jalvetor.coolcp.R.id.tacticName)).setText("Morning");
        // Only messages 1 and 2 are filled in, so the third message's type is still unpicked when
        // save is pressed.
        for (int i = 1; i <= 2; i++) {
            android.view.View row = tacticRow(rows, i);
            row.findViewById(com.jalvetor.coolcp.R.id.RBtext).performClick();
            ((android.widget.EditText) row.findViewById(com.jalvetor.coolcp.R.id.MSText)).setText("hello " + i);
        }
        tacticRow(rows, 4).findViewById(com.jalvetor.coolcp.R.id.save).performClick();
        // The toast text must match the one that names the third message exactly.
        AppTestSupport.waitUntil("the toast naming the third message", () ->
                "第3条的消息类型还未完善".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tacticEditorOfATacticWhoseMessagesNeverCameClosesCleanly() throws Exception {
        // An existing tactic whose details the server refuses: leaving the editor (onDestroy) does not crash.
        String details = AppTestSupport.serveError("get_config_detail", 500);
        navigate(ARouter.getInstance().build("/mine/ui/expectencounter/sub/managetactic/settingtactic")
                .withString("tacticName", "Morning").withInt("accostId", 7));
        // The activity is built from the intent the navigation started, with the tactic name and
        // id extras, so its full lifecycle can be driven by hand.
        ActivityController<SettingTacticActivity> controller = Robolectric.buildActivity(SettingTacticActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The failure must have reached the screen before it is torn down, otherwise the test
        // would not cover that path.
        AppTestSupport.waitForReply(details);
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void manageTacticsBackButtonLeavesForTheTacticList() throws Exception {
        navigate(ARouter.getInstance().build("/mine/ui/expectencounter/managetactic"));
        ManageTacticActivity activity = ScreenStarter.startNext(ManageTacticActivity.class);
        activity.findViewById(com.jalvetor.coolcp.R.id.ivBack).performClick();
        ShadowLooper.idleMainLooper();
        // The back button finishes the manage screen and starts the tactic list after it.
        org.junit.Assert.assertTrue(activity.isFinishing());
        ScreenStarter.startNext(TacticListActivity.class);
    }

    @Test
    public void unionVerificationAsksForTheVerifyInfo() throws Exception {
        String path = AppTestSupport.serve("get_user_verify_info_second", "{}");
        // fromType 1 is the entry the union page is opened with here; on create the screen must
        // ask for the verify info.
        navigate(ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo").withInt("fromType", 1));
        ScreenStarter.startNext(InputPersonalInfoActivity.class);
        AppTestSupport.waitForRequest(path);
    }

    @Test
    public void unionVerificationClosesWhenThePollAfterAlipaySaysVerified() throws Exception {
        // Back from Alipay (the screen resumed), the delayed poll of the certify result reports success: the screen closes.
        AppTestSupport.serve("get_user_verify_info_second", "null");
        // The certify reply carries the certify id c1, which the later confirm request must
        // include.
        String certify = AppTestSupport.serve("get_alipay_verify", "{\"bizCode\":\"FACE_WEB\",\"certifyId\":\"c1\",\"url\":\"\"}");
        String confirm = AppTestSupport.serve("confirm_alipay_verify", "{}");
        android.content.pm.ResolveInfo alipay = new android.content.pm.ResolveInfo();
        alipay.activityInfo = new android.content.pm.ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.eg.android.AlipayGphone.AlipayLogin";
        // The package manager is given an app that resolves the startApp deep link, so the screen
        // can hand the certify step off to it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        navigate(ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo").withInt("fromType", 1));
        ActivityController<InputPersonalInfoActivity> controller = Robolectric.buildActivity(InputPersonalInfoActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        InputPersonalInfoActivity activity = controller.get();
        activity.binding.etName.setText("Zhang");
        activity.binding.etIdCard.setText("11010519491231002X");
        // Submitting sends the certify request; the test waits for its reply before leaving the
        // screen.
        activity.binding.submitView.performClick();
        AppTestSupport.waitForReply(certify);
        // Pausing and resuming stands for coming back from the other app; on resume the screen
        // polls the confirm endpoint with the certify id.
        controller.pause().resume();
        AppTestSupport.waitForRequestWith(confirm, "c1");
        // A confirm reply of success makes the screen finish itself.
        AppTestSupport.waitUntil("the screen closed", activity::isFinishing);
    }

    @Test
    public void accompanyPageOfAnotherUserAsksForItsGuardTimes() throws Exception {
        // The guard times are asked for the user whose page is shown, here 2002, and the wait
        // checks that id is in the request.
        String times = AppTestSupport.serve("integral_times", "{\"times\":2,\"integral\":5}");
        navigate(ARouter.getInstance().build("/mine/ui/profile/accompany").withInt("userId", 2002).withString("avatar", ""));
        ScreenStarter.startNext(AccompanyActivity.class);
        AppTestSupport.waitForRequestWith(times, "2002");
    }

    /** The user detail address is a template that takes the user id (the server's key table gives it so). */
    private static String answerUserDetail(String uid) {
        // The cache_user_detail host entry is set to a template with the user id in place of %s,
        // so the request path becomes cache_user_detail/2002.
        com.jalvetor.mutter.avatar.UrlUtils.hostUrls.put("cache_user_detail", "cache_user_detail/%s");
        // The reply carries code 0 and the uid, as the detail request expects.
        LocalServer.reply("cache_user_detail/" + uid, "{\"code\":0,\"dataInfo\":{\"uid\":" + uid + "}}");
        return "cache_user_detail/" + uid;
    }

    @Test
    public void customGiftsOfAUserAndThePavilionOfCustomGoods() throws Exception {
        String detail = answerUserDetail("2002");
        String goods = AppTestSupport.serve("custom_goods", "[]");
        navigate(ARouter.getInstance().build("/mine/profile/custom").withString("userId", "2002"));
        CustomGiftActivity activity = ScreenStarter.startNext(CustomGiftActivity.class);
        // The gift screen asks for the user detail of the id it was opened with before anything
        // else is checked.
        AppTestSupport.waitForRequest(detail);
        // Opening the pavilion must start CustomPavilionGiftActivity, which then asks for the
        // custom goods.
        activity.openCustomPavilion();
        ShadowLooper.idleMainLooper();
        ScreenStarter.startNext(CustomPavilionGiftActivity.class);
        AppTestSupport.waitForRequest(goods);
    }

    @Test
    public void lightUpGiftsAskForTheUsersDetail() throws Exception {
        String detail = answerUserDetail("2002");
        // The light-up page needs all four extras to open; it must then request the detail of user
        // 2002.
        navigate(ARouter.getInstance().build("/mine/profile/lightupgift").withString("userId", "2002")
                .withInt("roomId", 0).withString("userName", "other").withBoolean("isNoLight", false));
        ScreenStarter.startNext(LightUpGiftActivity.class);
        AppTestSupport.waitForRequest(detail);
    }
}
