/*
 * Checks the two soul-tag pages against LocalServer. UserSoulTagsActivity shows another user's
 * tags and closes, and EditSoulTagsActivity in register mode lets the user pick tags and save
 * them. Setup routes the three tag endpoints and sets the SPLASH_DIALOG_AGREE preference and a
 * session token. On the register page a saved choice opens HomeActivity with a toast, while a
 * failed save shows a different toast and keeps the page open.
 */
package com.jalvetor.mutter.ui.soultag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Soul tags: a user's tags from the server; choosing one's own tags after registering. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class SoulTagsActivityTest {

    /**
     * Shared reply with two groups: group 1 "music" holds tags 11 "rock" and 12 "jazz", and group
     * 2 "games" holds tag 21 "chess".
     */
    static final String TAGS = "{\"code\":0,\"dataInfo\":[{\"id\":1,\"name\":\"music\",\"children\":["
            + "{\"id\":11,\"name\":\"rock\"},{\"id\":12,\"name\":\"jazz\"}]},"
            + "{\"id\":2,\"name\":\"games\",\"children\":[{\"id\":21,\"name\":\"chess\"}]}]}";

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("list_user_tags", "list_all_user_tags", "save_user_tags");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().setToken("tok-tags");
    }

    @Test
    public void userTags_showTheUsersTags_andCloseFinishes() throws Exception {
        LocalServer.reply("list_user_tags", TAGS);
        Activity activity = Robolectric.buildActivity(UserSoulTagsActivity.class,
                new Intent().putExtra("userId", "7")).setup().get();
        ViewGroup layout = activity.findViewById(R.id.soulTagsLayout);
        // The reply has three leaf tags (rock, jazz, chess), and the wait is for three children in
        // the tags layout.
        assertTrue(AppTestSupport.waitFor(() -> layout.getChildCount() == 3));
        // The userId extra "7" is sent as the first query parameter, uid=7.
        assertTrue(LocalServer.request("list_user_tags").query.startsWith("uid=7&"));
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Opens the register page, picks "jazz" and taps "enter app". */
    private Activity chooseJazz() throws Exception {
        Activity activity = Robolectric.buildActivity(EditSoulTagsActivity.class,
                new Intent().putExtra("PAGE_TYPE", "PAGE_REGISTER").putExtra("PAGE_INVITE_CODE", "")).setup().get();
        RecyclerView list = activity.findViewById(R.id.soulTagsRecycler);
        // Two adapter items, one for each tag group in TAGS.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2));
        // The measure and layout pass at 1080x1920 makes the RecyclerView create its view holders;
        // without it, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the "music" group, and its child 1 is "jazz", id 12.
        ViewGroup group = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.soulTagsLayout);
        group.getChildAt(1).findViewById(R.id.soulTag).performClick();
        activity.findViewById(R.id.enterApp).performClick();
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("save_user_tags") != null));
        return activity;
    }

    @Test
    public void registerPage_chosenTagIsSavedAndHomeOpens() throws Exception {
        LocalServer.reply("list_all_user_tags", TAGS);
        LocalServer.reply("save_user_tags", "{\"code\":0,\"dataInfo\":{}}");
        Activity activity = chooseJazz();
        // tagIds=12 confirms that jazz alone was the chosen tag.
        assertTrue(LocalServer.request("save_user_tags").query.startsWith("tagIds=12&"));
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("灵魂签设置成功！"));
    }

    @Test
    public void registerPage_saveFails_staysWithFailureToast() throws Exception {
        LocalServer.reply("list_all_user_tags", TAGS);
        LocalServer.reply("save_user_tags", "{\"code\":500}");
        Activity activity = chooseJazz();
        assertTrue(AppTestSupport.waitFor(() -> ShadowToast.showedToast("灵魂签设置失败！")));
        // getNextStartedActivity returning null means no page was opened after the failed save.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
