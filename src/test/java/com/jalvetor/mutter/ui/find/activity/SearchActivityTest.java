/*
 * Exercises SearchActivity against a local server. setUp routes fetch_room_info, stores the splash
 * agreement and saves a token. search opens the activity from home, types a keyword and fires the
 * search action. The tests cover the mixed result list and the full room, user and song lists, a
 * room without a hot value, the no-data state, a clan apply that gets no answer, and a blank
 * keyword. The full-list activities are built with no extras yet show the results just found.
 */
package com.jalvetor.mutter.ui.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Search: a keyword goes to the server, the rooms/users/songs found are listed; the "more" lists open with them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.route("fetch_room_info");
        SpHelper.getInstance().putBoolean("SPLASH_DIALOG_AGREE", true);
        UserSessionManager.getInstance().saveToken("tok-search");
    }

    static String room(int id) {
        // One room's JSON with the given id, the name room<id>, and hot as the string "12".
        return "{\"roomId\":" + id + ",\"roomName\":\"room" + id + "\",\"hot\":\"12\"}";
    }

    private SearchActivity search(String keyword) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("extra_search_from", "home")).setup().get();
        EditText input = activity.findViewById(R.id.et_input_top_id);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void search_listsRoomsUsersAndSongs_andTheirFullListsOpen() throws Exception {
        // Four rooms, one user and one song; only 3 of the rooms are expected in the main list,
        // per the count below.
        LocalServer.reply("fetch_room_info", "{\"code\":0,\"dataInfo\":{\"data\":[" + room(1) + "," + room(2) + ","
                + room(3) + "," + room(4) + "],\"userInfos\":[{\"uid\":7,\"nickname\":\"u7\"}],"
                + "\"songData\":[{\"songName\":\"s1\"}]}}");
        SearchActivity activity = search("love");
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        assertTrue(AppTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE));
        // The keyword goes out in the roomId query parameter.
        assertTrue(LocalServer.request("fetch_room_info").query.contains("roomId=love"));
        // rooms header + 3 of 4 rooms, users header + 1 user, songs header + 1 song
        assertEquals(8, list.getAdapter().getItemCount());

        SearRoomActivity rooms = Robolectric.buildActivity(SearRoomActivity.class).setup().get();
        // The room list must not finish itself on start, even though it gets no intent extras.
        assertFalse(rooms.isFinishing());
        RecyclerView roomList = rooms.findViewById(R.id.recyclerView);
        // 5 items for the 4 rooms found; the user and song lists below likewise hold one item more
        // than their single entries.
        assertEquals(5, roomList.getAdapter().getItemCount());
        SearUserActivity users = Robolectric.buildActivity(SearUserActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) users.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        SearSongActivity songs = Robolectric.buildActivity(SearSongActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) songs.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void search_roomWithoutHot_isListed() throws Exception {
        // This room has no hot field at all.
        LocalServer.reply("fetch_room_info", "{\"code\":0,\"dataInfo\":{\"data\":[{\"roomId\":5,\"roomName\":\"room5\"}],"
                + "\"userInfos\":[]}}");
        SearchActivity activity = search("quiet");
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        assertTrue(AppTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE));
        // Lets the list lay out so getChildCount counts bound rows.
        AppTestSupport.settle();
        // rooms header + the room, bound with its hot count shown as 0
        assertEquals(2, list.getAdapter().getItemCount());
        // A child count equal to the item count shows that both rows bound without failing.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void search_nothingFound_showsNoDataHint() throws Exception {
        LocalServer.reply("fetch_room_info", "{\"code\":0,\"dataInfo\":{\"data\":[],\"userInfos\":[]}}");
        SearchActivity activity = search("nobody");
        View noData = activity.findViewById(R.id.llSearchNoData);
        View result = activity.findViewById(R.id.fl_result);
        View loading = activity.findViewById(R.id.vw_loading_id);
        // the reply has arrived once the loading view is gone again
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("fetch_room_info") != null && loading.getVisibility() == View.GONE));
        // With empty data and no users, the no-data view shows and the result frame is hidden.
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, result.getVisibility());
    }

    @Test
    public void clanApply_sendsTheClanAndTellsWhenTheServerFails() throws Exception {
        // request_clan_member is routed but not answered, so the server replies 404
        AppTestSupport.route("request_clan_member");
        LocalServer.reply("fetch_room_info", "{\"code\":0,\"dataInfo\":{\"data\":[],\"userInfos\":[],"
                + "\"clanInfos\":[{\"clanId\":5,\"clanName\":\"Wolves\",\"applyButtonView\":true}]}}");
        SearchActivity activity = search("wolves");
        RecyclerView list = activity.findViewById(R.id.recyclerview_id);
        // Two child views appear; the clan's row is the second, and its apply button is clicked.
        AppTestSupport.waitUntil("the clan is listed", () -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.tvSearchClanRoomApply).performClick();
        // The failed apply is reported with the network_error3 string as a toast.
        AppTestSupport.waitUntil("the failure is told",
                () -> activity.getString(R.string.network_error3).equals(ShadowToast.getTextOfLatestToast()));
        // The apply request carries the clan's id, 5.
        assertTrue(LocalServer.request("request_clan_member").query.contains("clanId=5"));
    }

    @Test
    public void search_emptyKeyword_sendsNothing() throws Exception {
        // A keyword of only spaces is treated as empty: a toast asks for input, and no
        // fetch_room_info request is recorded.
        search("   ");
        // Runs the main looper's queued tasks so the toast is posted before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("请输入搜索内容"));
        assertNull(LocalServer.request("fetch_room_info"));
    }
}
