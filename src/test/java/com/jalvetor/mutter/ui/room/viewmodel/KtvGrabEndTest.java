/*
 * Exercises the grab-song result page: each test signs in, stubs getCarrySingSettlement with a
 * settlement JSON, and builds the activity with the room id extra through open(). Each entry in
 * beLightUpList becomes a row showing "x" plus its num. Zero carrySingSuccessNum and
 * challengeSuccessNum give the empty record. Tapping a row's add button sends follow_apply_add
 * with toUid set to that user's id. A success hides the button, while a refusal carrying extData
 * shows that text as a toast.
 */
package com.jalvetor.mutter.ui.room.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.RoomTestSupport;
import com.jalvetor.mutter.ui.room.activity.KrvGrabEndActivity;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The grab-song result page (KrvGrabEndActivity with KtvGrabEndViewModel), started by the grab room's close dialog
 * with the room id: it lists who lit the user up, and following one of them asks the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class KtvGrabEndTest {

    private KrvGrabEndActivity activity;

    @Before
    public void signIn() throws Exception {
        RoomTestSupport.setUp();
        RoomTestSupport.signIn();
    }

    private void open(String settlementJson) {
        // The reply must be registered before setup, because creating the activity starts the
        // settlement request.
        RoomTestSupport.serve("getCarrySingSettlement", settlementJson);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KrvGrabEndActivity.class);
        intent.putExtra("roomId", RoomTestSupport.ROOM_ID);
        // setup runs create, start, resume and visible, so loading has begun when open returns.
        activity = Robolectric.buildActivity(KrvGrabEndActivity.class, intent).setup().get();
    }

    @Test
    public void followingAUserWhoLitMeUpAsksTheServer() {
        RoomTestSupport.serve("follow_apply_add", "{}");
        open("{\"carrySingSuccessNum\":1,\"beLightUpList\":[{\"userId\":" + RoomTestSupport.GUEST_UID + ",\"num\":3}]}");
        View list = activity.findViewById(R.id.beLightUpRecycler);
        // A num of 3 shows as "x3"; waiting for that text makes sure the row is bound before its
        // button is read.
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list, "x3") != null));
        // findViewById returns the first tvAdd under the list, which is the only row in this
        // settlement.
        View follow = list.findViewById(R.id.tvAdd);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        assertTrue(RoomTestSupport.waitFor(() -> LocalServer.request("follow_apply_add") != null));
        String body = LocalServer.request("follow_apply_add").body;
        assertTrue(body, body.contains("toUid=" + RoomTestSupport.GUEST_UID));
        // After an accepted follow, the asserted state is a hidden add button and a visible
        // lightUpEmptyView.
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lightUpEmptyView).getVisibility());
    }

    // ---- rules ----

    @Test
    public void noRecordShowsTheEmptyRecord() {
        open("{\"carrySingSuccessNum\":0,\"challengeSuccessNum\":0}");
        View noRecord = activity.findViewById(R.id.noRecordView);
        assertTrue(RoomTestSupport.waitFor(() -> noRecord.getVisibility() == View.VISIBLE));
        // With zero successes the count view is hidden and the lit-up list shows its empty view.
        assertEquals(View.GONE, activity.findViewById(R.id.carrySingCount).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.beLightUpEmptyView).getVisibility());
    }

    @Test
    public void refusedFollowShowsTheServersMessage() {
        // The key is mapped to a path of the same name on the next line, so the follow request
        // lands on this reply with its nonzero code and extData text.
        LocalServer.reply("follow_apply_add", "{\"code\":3001,\"extData\":\"too many follows\"}");
        com.jalvetor.mutter.avatar.UrlUtils.putHostUrls(java.util.Collections.singletonMap("follow_apply_add", "follow_apply_add"));
        open("{\"carrySingSuccessNum\":1,\"beLightUpList\":[{\"userId\":" + RoomTestSupport.GUEST_UID + ",\"num\":2}]}");
        View list = activity.findViewById(R.id.beLightUpRecycler);
        assertTrue(RoomTestSupport.waitFor(() -> RoomTestSupport.findText(list, "x2") != null));
        list.findViewById(R.id.tvAdd).performClick();
        assertTrue(RoomTestSupport.waitFor(() -> "too many follows".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(LocalServer.request("follow_apply_add"));
    }
}
