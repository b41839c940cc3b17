/*
 * Tests the dialog against the local server inside a bare AppCompatActivity, not a room. setUp
 * maps the two packet endpoint keys to paths, serves a config with two packet entries and builds
 * the activity. Each test opens the dialog, waits until its title shows the config has loaded,
 * types a count into etNum and clicks tvOk. It then checks the request sent to the setting path,
 * or its absence, and whether the dialog is still showing.
 */
package com.jalvetor.mutter.ui.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The room's "send a red packet" dialog: its confirm sends the chosen amount, count and opening time to the server. */
@RunWith(RobolectricTestRunner.class)
public class CreateRedEnvelopesDialogTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // The app asks for these keys, while LocalServer answers by path, so each key is mapped to
        // the path its reply is registered under.
        Map<String, String> urls = new HashMap<>();
        urls.put("room_red_pack_config", "room/redpack/config");
        urls.put("room_red_pack_setting", "room/redpack/setting");
        UrlUtils.putHostUrls(urls);
        LocalServer.reply("room/redpack/config", "{\"code\":0,\"dataInfo\":{\"redPackType\":1,"
                + "\"redPackConfig\":[{\"id\":1,\"type\":100,\"worth\":1},{\"id\":2,\"type\":108,\"worth\":1}]}}");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private CreateRedEnvelopesDialog openDialog() {
        CreateRedEnvelopesDialog dialog = new CreateRedEnvelopesDialog(activity);
        dialog.show();
        // The tests only type a count and click tvOk after the title has changed, which marks the
        // config reply as handled.
        AppTestSupport.waitUntil("the packet config arrives",
                () -> "发红包".equals(((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString()));
        return dialog;
    }

    @Test
    public void confirmSendsAmountCountAndTime() throws Exception {
        // The success reply is registered before the dialog opens, so it is ready when tvOk sends
        // the request.
        LocalServer.reply("room/redpack/setting", "{\"code\":0,\"dataInfo\":{\"num\":950}}");
        CreateRedEnvelopesDialog dialog = openDialog();

        ((EditText) dialog.findViewById(R.id.etNum)).setText("5");
        dialog.findViewById(R.id.tvOk).performClick();
        LocalServer.Request request = AppTestSupport.waitForRequest("room/redpack/setting");
        // With a count of 5 the expected coin is 50, or ten per packet in this setup. minute=0 and
        // currencyType=0 are what the dialog sends when no opening time or currency is chosen.
        assertTrue(request.query, request.query.contains("coin=50"));
        assertTrue(request.query, request.query.contains("number=5"));
        assertTrue(request.query, request.query.contains("minute=0"));
        assertTrue(request.query, request.query.contains("currencyType=0"));
        AppTestSupport.waitUntil("a successful send closes the dialog", () -> !dialog.isShowing());
    }

    @Test
    public void countOverHundredIsRejectedWithoutRequest() throws Exception {
        CreateRedEnvelopesDialog dialog = openDialog();

        ((EditText) dialog.findViewById(R.id.etNum)).setText("101");
        dialog.findViewById(R.id.tvOk).performClick();
        // A count of 101 is above the limit of 100, so after pending work settles no setting
        // request has been recorded and the dialog is still open.
        AppTestSupport.settle();

        assertNull(LocalServer.request("room/redpack/setting"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void serverRefusalKeepsDialogOpen() throws Exception {
        // A non-zero code with a retMsg is the refusal, and the dialog is expected to stay open
        // after it.
        LocalServer.reply("room/redpack/setting", "{\"code\":60003,\"retMsg\":\"not enough\"}");
        CreateRedEnvelopesDialog dialog = openDialog();

        ((EditText) dialog.findViewById(R.id.etNum)).setText("2");
        dialog.findViewById(R.id.tvOk).performClick();
        // Waiting for the request shows the refusal was really received, so the isShowing check
        // does not pass merely because nothing was sent.
        AppTestSupport.waitForRequest("room/redpack/setting");
        AppTestSupport.settle();
        assertTrue(dialog.isShowing());
    }
}
