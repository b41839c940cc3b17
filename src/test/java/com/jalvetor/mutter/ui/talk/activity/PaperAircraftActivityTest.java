/*
 * Drives the paper aircraft screens under Robolectric against LocalServer. Each test queues a JSON
 * reply for an endpoint key, builds the activity, and checks either what it shows or the request
 * it sent. The screens ask the server while they are being set up, so replies must be queued after
 * setUp and before the activity is built. Results that arrive later are read through
 * AppTestSupport.waitFor inside assertTrue, so a check passes only once waitFor reports its
 * condition met.
 */
package com.jalvetor.mutter.ui.talk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Paper aircraft: the main screen shows the user's send and pick allowance from the server. */
@RunWith(RobolectricTestRunner.class)
public class PaperAircraftActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every endpoint key any test here uses is routed to the same-named path for every test,
        // including keys a given test queues no reply for.
        ChatSession.signIn("user_drift_info", "list_drift_content", "user_drift_list", "drift_launch_add");
    }

    @Test
    public void showsTheAllowanceFromTheServer() {
        // launchNum 3 is expected in the send label (textView4) and seekNeedSilver 20 in the pick
        // label (textView2); seekNum 0 is part of the reply but nothing below asserts on it.
        LocalServer.reply("user_drift_info", "{\"code\":0,\"dataInfo\":{\"launchNum\":3,\"seekNum\":0,\"seekNeedSilver\":20}}");
        // The from_page extra with the value square is passed along; no assert below depends on
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperAircraftActivity.class).putExtra("from_page", "square");
        PaperAircraftActivity activity = Robolectric.buildActivity(PaperAircraftActivity.class, intent).setup().get();
        TextView sendNum = activity.findViewById(R.id.textView4);
        TextView pickNum = activity.findViewById(R.id.textView2);
        // The send count appears only after the reply is handled, so it is polled; the pick label
        // is then read directly, on the assumption that the same reply set it.
        assertTrue(AppTestSupport.waitFor(() -> "余 3 次".contentEquals(sendNum.getText())));
        assertEquals("20银币", pickNum.getText().toString());
    }

    @Test
    public void chatListShowsTheRepliesFromTheServer() {
        // One reply row with toUserNickName Lily and replyMessage caught your plane; both strings
        // must show in some bound row.
        LocalServer.reply("user_drift_list", "{\"code\":0,\"dataInfo\":{\"total\":1,\"data\":[{\"toUserId\":1001,"
                + "\"toUserNickName\":\"Lily\",\"replyMessage\":\"caught your plane\",\"classifyName\":\"mood\",\"classifyColor\":\"#FF8800\"}]}}");
        PaperAircraftChatActivity activity = Robolectric.buildActivity(PaperAircraftChatActivity.class).setup().get();
        // Confirms the screen asked for the list before the adapter's contents are checked.
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("user_drift_list") != null));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // rowShows binds each adapter row to a fresh holder, so the text is found even if the
        // RecyclerView laid out no rows in the test window.
        assertTrue(ChatSession.rowShows(list, "caught your plane"));
        assertTrue(ChatSession.rowShows(list, "Lily"));
    }

    @Test
    public void aShortChatListEndsWithTheBottomLine() {
        LocalServer.reply("user_drift_list", "{\"code\":0,\"dataInfo\":{\"total\":1,\"data\":[{\"toUserId\":1001,"
                + "\"toUserNickName\":\"Lily\",\"replyMessage\":\"caught your plane\",\"classifyName\":\"mood\","
                + "\"classifyColor\":\"#FF8800\"}]}}");
        PaperAircraftChatActivity activity = Robolectric.buildActivity(PaperAircraftChatActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The single item being in the adapter shows the first page has loaded, which is when the
        // footer state below is checked.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // one chat is less than a page of 10: the list's footer (the app's AppRefreshFooter) says there is no more
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The footer's description text is looked up by id inside the footer view held by the
        // refresh layout.
        TextView footer = refresh.getRefreshFooter().getView().findViewById(R.id.tv_view_state_desc_id);
        // The footer text is set after the load, so it is polled until it equals the
        // my_bottom_line string.
        assertTrue(AppTestSupport.waitFor(() -> activity.getString(R.string.my_bottom_line).contentEquals(footer.getText())));
        assertEquals(View.VISIBLE, footer.getVisibility());
    }

    /** setDebouncedClick ignores any click within 500 ms of the last one, on whatever view: wait that out. */
    private static void clickAfterDebounce(View view) throws InterruptedException {
        // 550 ms is the 500 ms window plus a 50 ms margin.
        Thread.sleep(550);
        view.performClick();
    }

    @Test
    public void sendingAPlaneSendsTheTextWithItsType() throws Exception {
        // No seekNeedSilver here; launchNum 3 gives the send label that is awaited below before
        // clicking.
        LocalServer.reply("user_drift_info", "{\"code\":0,\"dataInfo\":{\"launchNum\":3,\"seekNum\":1}}");
        // One content type, mood with classifyType 4 and one text; the sent body must carry
        // classifyType=4, which only this reply supplies.
        LocalServer.reply("list_drift_content", "{\"code\":0,\"dataInfo\":[{\"classify\":\"mood\",\"classifyType\":4,"
                + "\"contentList\":[\"hello sky\"]}]}");
        // The launch reply carries launchNum 2; the test checks only that the dialog closes
        // afterwards, not the new count.
        LocalServer.reply("drift_launch_add", "{\"code\":0,\"dataInfo\":{\"driftId\":9,\"launchNum\":2,\"seekNum\":1}}");
        PaperAircraftActivity activity = Robolectric.buildActivity(PaperAircraftActivity.class).setup().get();
        TextView sendNum = activity.findViewById(R.id.textView4);
        assertTrue(AppTestSupport.waitFor(() -> "余 3 次".contentEquals(sendNum.getText())));
        // The send dialog takes its content types from the contents reply, which also fills the floating texts.
        TextView floating = activity.findViewById(R.id.roundTextView5);
        assertTrue(AppTestSupport.waitFor(() -> "hello sky".contentEquals(floating.getText())));
        // imageView10 opens the send dialog, taken below as the latest dialog Robolectric
        // recorded.
        clickAfterDebounce(activity.findViewById(R.id.imageView10));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogPaperAircraftEdit)).setText("hello sky");
        clickAfterDebounce(dialog.findViewById(R.id.dialogPaperAircraftSendRtv));
        assertTrue(AppTestSupport.waitFor(() -> LocalServer.request("drift_launch_add") != null));
        String body = LocalServer.request("drift_launch_add").body;
        // The form body may encode the space as %20 or as +, so either spelling is accepted.
        assertTrue(body.contains("msg=hello%20sky") || body.contains("msg=hello+sky"));
        assertTrue(body.contains("classifyType=4"));
        // A successful launch reply is expected to dismiss the send dialog.
        assertTrue(AppTestSupport.waitFor(() -> !dialog.isShowing()));
    }
}
