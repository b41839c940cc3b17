/*
 * Drives the confession publish dialog under Robolectric against a local server and checks the
 * follow picker it opens. setUp starts the server, signs a user in, and serves a card-info reply
 * and a two-entry follow list. tearDown drains pending work and clears the session token and user,
 * so the next test starts signed out. showAndTapThePick shows the publish dialog and clicks the
 * target pick once it has a listener; the tests then poll the latest dialog's view tree with shown
 * or find. One test shows the dialog twice to compare watcher and observer counts, and another
 * picks a follow and then switches to anonymous.
 */
package com.jalvetor.mutter.ui.dynamic.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The confession's user picker: the follows of the reply are listed by name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FollowSelectDialogTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
        // The card-info reply has one card of category 7 with goodsNum 1; each show of the publish
        // dialog requests it, so every show gets an answer.
        AppTestSupport.serve("gaobai_user_card_info", "{\"userCardInfo\":[{\"category\":7,\"goodsNum\":1}]}");
        // Two follows, uid 2001 and 2002, each with a userName that the tests look for in the
        // picker's views.
        AppTestSupport.serve("subscribe_list", "[{\"toUserInfo\":{\"uid\":2001,\"userName\":\"Alice\"}},"
                + "{\"toUserInfo\":{\"uid\":2002,\"userName\":\"Bob\"}}]");
    }

    @After
    public void tearDown() {
        AppTestSupport.drain();
        // The session manager is a shared instance from getInstance, so the token and user are
        // cleared here or the sign-in would carry into later tests.
        UserSessionManager.getInstance().saveToken("");
        UserSessionManager.getInstance().clearUser();
    }

    @Test
    public void pickingATargetListsTheFollowsByName() {
        showAndTapThePick();

        // Polls instead of asserting once, because the follow list comes back from the server
        // asynchronously. The latest dialog must be the picker itself, and both names must be
        // visible on screen, not just present in the tree.
        AppTestSupport.waitUntil("the picker lists both follows", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof FollowSelectDialog
                    && shown(latest.getWindow().getDecorView(), "Alice") && shown(latest.getWindow().getDecorView(), "Bob");
        });
    }

    @Test
    public void showingTheDialogAgainAddsNoSecondCountWatcherAndLeavesNoObserverOnTheActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The observer count is read before the publish dialog exists, so the final check proves
        // that two show/dismiss rounds leave the activity's lifecycle as it started.
        LifecycleRegistry lifecycle = (LifecycleRegistry) activity.getLifecycle();
        int observers = lifecycle.getObserverCount();
        PublishConfessionDialog publish = new PublishConfessionDialog(activity);
        EditText content = publish.findViewById(R.id.etConfessionContent);
        // Sized 3 so that indexes 1 and 2 match the show number; index 0 stays unused.
        int[] watchers = new int[3];
        for (int shown = 1; shown <= 2; shown++) {
            publish.show();
            // Effectively final copy of the loop counter for the lambda: after the n-th show,
            // exactly n card-info requests are expected, e.g. 2 after the second show.
            int requests = shown;
            AppTestSupport.waitUntil("the card info is in", () -> LocalServer.requests().stream()
                    .filter(r -> r.path.equals("gaobai_user_card_info")).count() == requests);
            // Lets the dialog's show-time work finish before the text watchers are counted.
            AppTestSupport.settle();
            watchers[shown] = Shadows.shadowOf(content).getWatchers().size();
            publish.dismiss();
            AppTestSupport.settle();
        }
        // Equal counts mean the second show attached no extra watcher; counts such as 1 then 2
        // would fail here.
        assertEquals(watchers[1], watchers[2]);
        assertEquals(observers, lifecycle.getObserverCount());
    }

    @Test
    public void goingAnonymousWithoutAnAnonymousNicknameStillShowsThePreview() {
        PublishConfessionDialog publish = showAndTapThePick();
        AppTestSupport.waitUntil("the picker lists Alice", () -> ShadowDialog.getLatestDialog() instanceof FollowSelectDialog
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Alice"));
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Alice");
        // Climbs from the matching TextView to the row view, the RecyclerView's direct child, so
        // tvSelect is found in that follow's row and not elsewhere in the dialog.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.tvSelect).performClick();
        TextView preview = publish.findViewById(R.id.tvConfessionPreview);
        // The preview belongs to the publish dialog, not the picker; the wait ends once it names
        // the chosen follow.
        AppTestSupport.waitUntil("Alice is the target", () -> preview.getText().toString().contains("Alice"));

        // Nothing in setup serves an anonymous nickname, so this tap takes the path without one.
        publish.findViewById(R.id.tvAnonymous).performClick();
        AppTestSupport.settle();
        // The preview text is also the assertion message, so a failure shows what was actually
        // drawn.
        assertTrue(preview.getText().toString(), preview.getText().toString().contains("偷偷告白 Alice"));
    }

    private static PublishConfessionDialog showAndTapThePick() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PublishConfessionDialog publish = new PublishConfessionDialog(activity);
        publish.show();
        View pick = publish.findViewById(R.id.tvSelectTarget);
        // The click must wait until the pick's listener is attached, because a click made before
        // that would do nothing.
        AppTestSupport.waitUntil("the pick is set up", pick::hasOnClickListeners);
        pick.performClick();
        return publish;
    }

    /**
     * Depth-first walk that returns the first TextView whose text equals the given string, or null
     * if none does. Visibility is not checked; contentEquals compares the characters of any
     * CharSequence.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same walk as find, but a match counts only if the view and its ancestors are shown and part
     * of it is visible on screen. A match that fails this returns false for that branch, and later
     * siblings are still searched.
     */
    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown() && view.getGlobalVisibleRect(new Rect());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shown(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
