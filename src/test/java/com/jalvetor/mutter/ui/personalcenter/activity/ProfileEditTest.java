/*
 * Robolectric tests drive the nickname, description and profile editor screens against a local
 * server and check what each sends and how the screen reacts. Before each test, setUp starts
 * LocalServer and signs in user 1001. Each test then registers canned replies with
 * AppTestSupport.serve or serveError before starting the screen through ScreenStarter, so the
 * reply is in place when the screen's request goes out. Update bodies are checked by URL-decoding
 * the attr form field, whose value is a JSON object keyed by a number.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Profile editing: the nickname editor and the other editors the profile editor opens. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.umeng")
public class ProfileEditTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    /**
     * Builds an explicit intent for the screen and nests the argument bundle under the route_data
     * extra, where the editors read their prefilled values; the nickname test relies on
     * DATA_USER_NAME arriving this way to show "old name".
     */
    private static Intent withRouteData(Class<?> type, Bundle data) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        intent.putExtra("route_data", data);
        return intent;
    }

    @Test
    public void savingANewNicknameSendsItAndLeaves() throws Exception {
        // serve returns the request path, which is used below to wait for and read the request the
        // save click sends.
        String path = AppTestSupport.serve("user_update_attr", "{}");
        Bundle data = new Bundle();
        data.putString("DATA_USER_NAME", "old name");
        EditNamePerActivity activity = ScreenStarter.start(withRouteData(EditNamePerActivity.class, data));
        EditText name = activity.findViewById(R.id.name);
        assertEquals("old name", name.getText().toString());
        name.setText("new name");
        // The toolbar menu item is the save action of the editor.
        activity.findViewById(R.id.top_toolbar_menu_id).performClick();
        LocalServer.Request request = AppTestSupport.waitForRequest(path);
        // The body is attr= followed by URL-encoded JSON; dropping the prefix and decoding leaves
        // {"1":"new name"}, so the edited text goes out under key 1.
        assertEquals("{\"1\":\"new name\"}", URLDecoder.decode(request.body.replaceFirst("^attr=", ""), StandardCharsets.UTF_8));
        // Closing happens once the reply is handled, so it is polled instead of asserted at once.
        AppTestSupport.waitUntil("screen closes on success", activity::isFinishing);
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        String path = AppTestSupport.serve("user_update_attr", "{}");
        EditNamePerActivity activity = ScreenStarter.start(EditNamePerActivity.class);
        ((EditText) activity.findViewById(R.id.name)).setText("\n");
        activity.findViewById(R.id.top_toolbar_menu_id).performClick();
        // No request is expected, so there is nothing to wait on; the short settle gives a stray
        // request time to arrive before its absence is asserted.
        AppTestSupport.settle(Duration.ofMillis(200));
        assertEquals(null, LocalServer.request(path));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aRejectedNicknameKeepsTheEditorOpen() throws Exception {
        // The update is answered with error code 20009, so the save fails on the server side.
        String path = AppTestSupport.serveError("user_update_attr", 20009);
        Bundle data = new Bundle();
        data.putString("DATA_USER_NAME", "old name");
        EditNamePerActivity activity = ScreenStarter.start(withRouteData(EditNamePerActivity.class, data));
        ((EditText) activity.findViewById(R.id.name)).setText("bad word");
        activity.findViewById(R.id.top_toolbar_menu_id).performClick();
        AppTestSupport.waitForRequest(path);
        // After the refusal arrives, the settle lets its handling run before checking that the
        // editor stayed open.
        AppTestSupport.settle(Duration.ofMillis(200));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void cityPickerListsTheCitiesOfTheBundledList() throws Exception {
        EditUserInfoPerActivity editor = ScreenStarter.start(ScreenStarter.intent(EditUserInfoPerActivity.class).putExtra("from_page", "test"));
        editor.findViewById(R.id.rl_user_citys_id).performClick();
        // startNext asserts that the row tap started CitySelectPerActivity and then starts that
        // intent.
        CitySelectPerActivity picker = ScreenStarter.startNext(CitySelectPerActivity.class);
        RecyclerView list = picker.findViewById(R.id.city_list);
        // The visible rows, each a TextView, are polled until one reads 北京, because the list is
        // not filled at the moment the picker starts.
        AppTestSupport.waitUntil("the picker lists Beijing", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if ("北京".equals(((TextView) list.getChildAt(i)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aWallPhotoUploadedWhileAFailedOneIsDeletedIsMarkedUploaded() throws Exception {
        // The first upload is answered with error 500, which puts the error overlay on the first
        // tile.
        AppTestSupport.serveError("user_pic_add", 500);
        EditUserInfoPerActivity editor = ScreenStarter.start(ScreenStarter.intent(EditUserInfoPerActivity.class).putExtra("from_page", "test"));
        RecyclerView wall = editor.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil("the add tile shown", () -> wall.findViewHolderForAdapterPosition(0) != null);
        // Position 0 holds the add tile while the wall has no photo.
        wall.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_add_pic_id).performClick();
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // selectSuccess is called directly with a three-byte temp file as the chosen picture.
        editor.selectSuccess(picture); // as the picker hands the chosen picture
        AppTestSupport.waitUntil("the first upload failed", () -> visibility(wall, R.id.fl_eror_id) == View.VISIBLE);
        // Later uploads succeed with the reply b.png.
        AppTestSupport.serve("user_pic_add", "\"b.png\"");
        editor.selectSuccess(picture); // its reply waits on the main looper while the failed photo is deleted
        // Order matters: with the second upload's reply still queued, the failed tile at position
        // 0 is tapped and dialog item 1 is clicked to delete it, so the reply is handled after the
        // list has shifted.
        wall.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_eror_id).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog_id)).performItemClick(null, 1, 0);
        // The check passes only when the tile now at position 0 is marked uploaded, with its
        // progress text and error overlay both gone, and the adapter holds two items.
        AppTestSupport.waitUntil("the second photo, now first, uploaded", () -> wall.getAdapter().getItemCount() == 2
                && visibility(wall, R.id.tv_speed_id) == View.GONE && visibility(wall, R.id.fl_eror_id) == View.GONE);
    }

    /**
     * Returns the visibility of a view inside the tile at position 0, or -1 while that tile has no
     * view holder, so waits keep polling instead of failing on null.
     */
    private static int visibility(RecyclerView wall, int id) {
        RecyclerView.ViewHolder first = wall.findViewHolderForAdapterPosition(0);
        return first == null ? -1 : first.itemView.findViewById(id).getVisibility();
    }

    @Test
    public void savingADescriptionSendsItAndKeepsItOnTheUser() throws Exception {
        String path = AppTestSupport.serve("user_update_attr", "{}");
        EditDescPerActivity activity = ScreenStarter.start(EditDescPerActivity.class);
        ((EditText) activity.findViewById(R.id.desc)).setText("about me");
        activity.findViewById(R.id.top_toolbar_menu_id).performClick();
        // The description goes out under key 101, e.g. {"101":"about me"}.
        assertEquals("{\"101\":\"about me\"}", URLDecoder.decode(AppTestSupport.waitForRequest(path).body.replaceFirst("^attr=", ""), StandardCharsets.UTF_8));
        // The session user must hold the new description after the reply is handled, so it is
        // polled.
        AppTestSupport.waitUntil("user keeps the description", () -> "about me".equals(com.jalvetor.mutter.account.UserSessionManager.getInstance().getUser().desc));
    }
}
