/*
 * Robolectric tests open the profile page for the signed-in user and for another user, the profile
 * editor, phone rebinding and the ID card upload screen, with LocalServer running and user 1001
 * signed in by setUp. Another user's details come from answerUserDetail, which has to run before
 * the screen starts so the reply is registered when the detail request goes out. Navigation checks
 * tap a control and use ScreenStarter.startNext to take and start the intent that the tap started.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The profile page (own and another user's), its editor, phone verification and ID card upload. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class ProfilePagesTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    /** The user detail address is a template that takes the user id (the server's key table gives it so). */
    private static void answerUserDetail(String uid, String json) {
        // Set before the reply so the path the app builds, e.g. cache_user_detail/2002, matches
        // the one registered below.
        UrlUtils.hostUrls.put("cache_user_detail", "cache_user_detail/%s");
        // Wraps the given user JSON in the envelope {"code":0,"dataInfo":...} that the page reads.
        LocalServer.reply("cache_user_detail/" + uid, "{\"code\":0,\"dataInfo\":" + json + "}");
    }

    @Test
    public void anotherUsersProfileShowsTheServersUserReply() throws Exception {
        answerUserDetail("2002", "{\"uid\":2002,\"userName\":\"Zed\",\"nid\":88}");
        Intent intent = ScreenStarter.intent(PersonalCenterActivity.class);
        Bundle data = new Bundle();
        // These route arguments, page type 11536 with DATA_USER_ID 2002, select user 2002's page
        // instead of the signed-in user's.
        data.putInt("DATA_PAGE_TYPE", 11536);
        data.putString("DATA_USER_ID", "2002");
        intent.putExtra("route_data", data);
        PersonalCenterActivity activity = ScreenStarter.start(intent);
        TextView name = activity.findViewById(R.id.tv_user_nick_name);
        // The nickname is filled once the detail reply for 2002 is handled, so it is polled.
        AppTestSupport.waitUntil("name from the reply", () -> "Zed".equals(name.getText().toString()));
    }

    @Test
    public void theProfileWithTagsShowsThemInItsSoulTags() throws Exception {
        // One tag group with two children; the tag layout must show the two children as its rows,
        // not the group's own name.
        answerUserDetail("2002", "{\"uid\":2002,\"userName\":\"Zed\",\"userTags\":[{\"id\":1,\"name\":\"兴趣\","
                + "\"children\":[{\"id\":11,\"name\":\"唱歌\"},{\"id\":12,\"name\":\"游戏\"}]}]}");
        // Opens the page through RoomNavigator from a bare host activity; startNext then takes the
        // intent it started.
        RoomNavigator.openPersonalCenter(ScreenStarter.host(), 2002);
        PersonalCenterActivity activity = ScreenStarter.startNext(PersonalCenterActivity.class);
        // The tabs, and with them the profile tab's tag layout, are built only once the user detail reply arrives.
        AppTestSupport.waitUntil("two soul tags", () -> {
            ViewGroup shown = activity.findViewById(R.id.soulTagLayout);
            return shown != null && shown.getChildCount() == 2;
        });
        ViewGroup tags = activity.findViewById(R.id.soulTagLayout);
        assertEquals("唱歌", ((TextView) tags.getChildAt(0).findViewById(R.id.soulTag)).getText().toString());
        assertEquals("游戏", ((TextView) tags.getChildAt(1).findViewById(R.id.soulTag)).getText().toString());
    }

    @Test
    public void ownProfileShowsTheSignedInUser() throws Exception {
        PersonalCenterActivity activity = ScreenStarter.start(PersonalCenterActivity.class);
        // No user detail reply is served; the own page shows the session user's name right after
        // start, with no wait.
        assertEquals("user1001", ((TextView) activity.findViewById(R.id.tv_user_nick_name)).getText().toString());
    }

    @Test
    public void profileEditorShowsTheUserAndOpensTheNicknameEditor() throws Exception {
        EditUserInfoPerActivity activity = ScreenStarter.start(ScreenStarter.intent(EditUserInfoPerActivity.class).putExtra("from_page", "test"));
        assertEquals("user1001", ((TextView) activity.findViewById(R.id.nickname_id)).getText().toString());
        // The nickname row must start EditNamePerActivity with the current name, which the editor
        // shows prefilled.
        activity.findViewById(R.id.rl_user_nick_name_id).performClick();
        EditNamePerActivity editor = ScreenStarter.startNext(EditNamePerActivity.class);
        assertEquals("user1001", ((TextView) editor.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void bindingAnotherPhoneStartsWithTheOldPhonesCode() throws Exception {
        SettingActivity settings = ScreenStarter.start(SettingActivity.class);
        settings.findViewById(R.id.bindPhone).performClick();
        VerifyOldPhonePerActivity activity = ScreenStarter.startNext(VerifyOldPhonePerActivity.class);
        // Only checks that the old-phone step put a fragment into the container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.id_fl_container_id) != null);
    }

    @Test
    public void idCardUploadOpensFromTheWithdrawScreen() throws Exception {
        DiamondToCashActivity activity = ScreenStarter.start(DiamondToCashActivity.class);
        activity.findViewById(R.id.upload).performClick();
        // Idling runs what the click queued, so the started intent exists before startNext looks
        // for it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ScreenStarter.startNext(IdCardActivity.class);
    }
}
