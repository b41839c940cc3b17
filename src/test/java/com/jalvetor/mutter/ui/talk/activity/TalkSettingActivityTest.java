/*
 * Opens the chat settings screen and the remark and title editors with a FriendRelationshipInfo
 * for Lily (uid 1001, tags old name) packed in a route_data bundle, and checks what they show or
 * send. The editors post to friend_remarks and friend_title on LocalServer; a test passes when the
 * request body carries the typed text and the editor finishes, while an empty title must raise a
 * toast and send nothing.
 */
package com.jalvetor.mutter.ui.talk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.cp.activity.GrantActivity;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The chat settings (TalkSettingActivity) and the remark and title editors it opens (RemarksActivity, GrantActivity). */
@RunWith(RobolectricTestRunner.class)
public class TalkSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        // Only the two editor endpoints are routed; the settings screen tests queue no replies.
        ChatSession.signIn("friend_remarks", "friend_title");
    }

    /**
     * Uid 1001 is set on both the relationship and its user; Lily is the name the screens are
     * checked for.
     */
    private static FriendRelationshipInfo lily() {
        FriendRelationshipInfo info = new FriendRelationshipInfo();
        info.setUid(1001);
        info.setTags("old name");
        FriendRelationshipInfo.UserBean user = new FriendRelationshipInfo.UserBean();
        user.setUid(1001);
        user.setUserName("Lily");
        info.setUserInfo(user);
        return info;
    }

    /**
     * Each screen reads a Bundle under route_data; the key inside differs: DATA_USER_INFO for
     * settings, friend_info for both editors.
     */
    private static Intent route(Class<?> type, String key) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, lily());
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("route_data", bundle);
    }

    @Test
    public void settingsShowTheChatPartner() {
        TalkSettingActivity activity = Robolectric.buildActivity(TalkSettingActivity.class,
                route(TalkSettingActivity.class, "DATA_USER_INFO")).setup().get();
        assertTrue(ChatSession.shows(activity.getWindow().getDecorView(), "Lily"));
    }

    @Test
    public void onTheirBirthdayThePartnerIsShownWithTheNewAge() {
        // Midnight today moved 24 years back makes the birthday fall on today, so a correct age
        // reads 24, not 23.
        Calendar birthday = Calendar.getInstance();
        birthday.set(Calendar.HOUR_OF_DAY, 0);
        birthday.set(Calendar.MINUTE, 0);
        birthday.set(Calendar.SECOND, 0);
        birthday.set(Calendar.MILLISECOND, 0);
        birthday.add(Calendar.YEAR, -24);
        FriendRelationshipInfo info = lily();
        info.getUserInfo().setBirthday(birthday.getTimeInMillis());
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA_USER_INFO", info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkSettingActivity.class).putExtra("route_data", bundle);
        TalkSettingActivity activity = Robolectric.buildActivity(TalkSettingActivity.class, intent).setup().get();
        // The age line must start with 24岁; anything after it is not checked.
        String ageLine = ((TextView) activity.findViewById(R.id.tv_user_age_id)).getText().toString();
        assertTrue(ageLine, ageLine.startsWith("24岁"));
    }

    @Test
    public void remarkIsSentAndTheEditorCloses() {
        LocalServer.reply("friend_remarks", "{\"code\":0,\"dataInfo\":{}}");
        RemarksActivity activity = Robolectric.buildActivity(RemarksActivity.class,
                route(RemarksActivity.class, "friend_info")).setup().get();
        ((EditText) activity.findViewById(R.id.mEtRemark)).setText("Bestie");
        // Bestie typed into the remark field must appear in the friend_remarks body.
        activity.findViewById(R.id.mTvConfirm).performClick();
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("friend_remarks") != null));
        assertTrue(LocalServer.request("friend_remarks").body.contains("Bestie"));
        // Finishing comes after the request, so it is polled.
        assertTrue(AppTestSupport.waitFor(activity::isFinishing));
    }

    @Test
    public void grantedTitleIsSentAndTheEditorCloses() {
        LocalServer.reply("friend_title", "{\"code\":0,\"dataInfo\":{}}");
        GrantActivity activity = Robolectric.buildActivity(GrantActivity.class, route(GrantActivity.class, "friend_info")).setup().get();
        // The title editor also shows the partner's name.
        assertTrue(ChatSession.shows(activity.getWindow().getDecorView(), "Lily"));
        ((EditText) activity.findViewById(R.id.et_title_id)).setText("Star");
        // Star typed into the title field must appear in the friend_title body.
        activity.findViewById(R.id.tv_grant_title_id).performClick();
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("friend_title") != null));
        assertTrue(LocalServer.request("friend_title").body.contains("Star"));
        assertTrue(AppTestSupport.waitFor(activity::isFinishing));
    }

    @Test
    public void emptyTitleIsRejected() {
        GrantActivity activity = Robolectric.buildActivity(GrantActivity.class, route(GrantActivity.class, "friend_info")).setup().get();
        // Confirms with nothing typed in the title field.
        activity.findViewById(R.id.tv_grant_title_id).performClick();
        // settle lets any pending request run, so a null friend_title request means none was sent.
        AppTestSupport.settle();
        assertEquals(activity.getString(R.string.text_title_empty_s), ShadowToast.getTextOfLatestToast());
        assertEquals(null, LocalServer.request("friend_title"));
    }
}
