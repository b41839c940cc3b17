/*
 * Builds HomeActivity against a local server and checks the square feed's follow page and the
 * recommend tab's hot rooms. setUp routes friend_content_list before signing in, and each test
 * sets its reply before building the activity. After a home tab click, the tests find the square
 * or recommend fragment among the activity's fragments and poll until the list inside has the
 * expected item count. child finds the follow page among the square's child fragments. tearDown
 * clears the shared session token and user.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The square feed inside HomeActivity (which adds SquareFragment at start): the followed users' posts of the reply are listed. */
@RunWith(RobolectricTestRunner.class)
public class SquareFeedTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("friend_content_list");
        AppTestSupport.signIn(1001, "user1001");
    }

    @After
    public void tearDown() {
        UserSessionManager.getInstance().saveToken("");
        UserSessionManager.getInstance().clearUser();
    }

    /**
     * Returns the first child fragment of the given type, or null while none is attached, which is
     * why callers poll through it.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void theFollowPageListsThePostsOfTheReply() throws Exception {
        LocalServer.reply("friend_content_list", "{\"code\":0,\"dataInfo\":[{\"content\":{\"id\":21,\"content\":\"a\"},\"resourceList\":[]},"
                + "{\"content\":{\"id\":22,\"content\":\"b\"},\"resourceList\":[]}]}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        SquareFragment square = null;
        // If several SquareFragments were present, the last one found is kept; assertNotNull fails
        // the test when HomeActivity adds none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SquareFragment) {
                square = (SquareFragment) f;
            }
        }
        assertNotNull(square);
        home.findViewById(R.id.rl_home_sing_id).performClick();
        // Moves the square to its first tab, the follow page whose list requests
        // friend_content_list.
        square.scrollToFirstTab();
        // Effectively final copy for the lambda, since square is assigned inside the loop.
        SquareFragment host = square;
        AppTestSupport.waitFor(() -> LocalServer.request("friend_content_list") != null);
        // waitFor's result is ignored above, so this assertion is what fails when no feed request
        // was made.
        assertNotNull(LocalServer.request("friend_content_list"));
        AppTestSupport.waitFor(() -> {
            SquareDynamicFragment page = child(host, SquareDynamicFragment.class);
            RecyclerView list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rvContent);
            // At least 2 lets the poll end as soon as both posts are in; the exact count of 2 is
            // asserted after it.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
        });
        RecyclerView list = child(square, SquareDynamicFragment.class).getView().findViewById(R.id.rvContent);
        assertEquals(2, list.getAdapter().getItemCount());
        // An item count alone does not prove binding; at least one child view shows that rows were
        // laid out.
        AppTestSupport.waitUntil("the feed draws its posts", () -> list.getChildCount() >= 1);
    }

    // a post by a user in an online room with no setting, and one with 10 images, are drawn (no crash in bind)
    @Test
    public void roomPostWithoutSettingAndTenImagePostAreDrawn() throws Exception {
        // Shared user and room fields: the room has an id and an online count but no setting
        // field, the case the first two posts cover.
        String user = "\"userInfo\":{\"uid\":2002,\"userName\":\"u2\"},\"roomInfo\":{\"roomId\":9,\"onlineNum\":3}";
        StringBuilder images = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Builds ten image entries, p0.png through p9.png; the comma is skipped for i == 0 so
            // the JSON array stays valid.
            images.append(i == 0 ? "" : ",").append("{\"url\":\"p").append(i).append(".png\"}");
        }
        // Three posts: id 21 with category 4 and the room user, id 22 with the room user and no
        // category, and id 23 with the ten images and no user.
        LocalServer.reply("friend_content_list", "{\"code\":0,\"dataInfo\":[{\"content\":{\"id\":21,\"category\":4},"
                + user + ",\"resourceList\":[]},{\"content\":{\"id\":22}," + user + ",\"resourceList\":[]},"
                + "{\"content\":{\"id\":23},\"resourceList\":[" + images + "]}]}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.rl_home_sing_id).performClick();
        SquareFragment square = (SquareFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SquareFragment).findFirst().get();
        square.scrollToFirstTab();
        // A one-element array lets the lambda store the list it found for use after the poll.
        RecyclerView[] list = new RecyclerView[1];
        AppTestSupport.waitUntil("the feed lists the posts", () -> {
            SquareDynamicFragment page = child(square, SquareDynamicFragment.class);
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rvContent);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 3;
        });
        for (int i = 0; i < 3; i++) {
            int position = i;
            // Scrolling to each position and waiting for its view holder makes every post bind at
            // least once; an exception while binding would fail the test here.
            list[0].scrollToPosition(position);
            AppTestSupport.waitUntil("post " + position + " drawn", () -> list[0].findViewHolderForAdapterPosition(position) != null);
        }
    }

    // a hot room of the recommend tab shows the room's title on its card, not its tag icon
    @Test
    public void aHotRoomCardShowsTheRoomTitle() throws Exception {
        // One recommended room that has both a title and a tag icon, so the assertion can tell
        // which of the two the card shows.
        AppTestSupport.serve("list_recommend_rooms", "[{\"roomNo\":7,\"roomType\":1,\"onlineCount\":5,"
                + "\"roomTitle\":\"Night Songs\",\"tagIcon\":\"tag.png\"}]");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.fr_home_tab_request_number_singing).performClick();
        SquareRecommendFragment recommend = (SquareRecommendFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SquareRecommendFragment).findFirst().get();
        // The fragment's view is used without polling, so it must already exist once the tab click
        // returns.
        RecyclerView rooms = recommend.getView().findViewById(R.id.rvHotRoom);
        AppTestSupport.waitUntil("the hot room is drawn", () -> rooms.getChildCount() == 1);
        assertEquals("Night Songs", ((TextView) rooms.getChildAt(0).findViewById(R.id.tvRoomName)).getText().toString());
    }
}
