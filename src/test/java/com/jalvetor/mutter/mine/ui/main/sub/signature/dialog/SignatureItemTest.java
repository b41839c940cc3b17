/*
 * Checks the daily sign-in dialogs: the day-cell bindings inflate, SignatureDialog loads the day
 * list and posts the day's sign, and SignatureDialog2 shows the reward once a sign succeeds and
 * downloads the reward animation named in the sign data. The tests that talk to the local server
 * start it themselves and use a bare AppCompatActivity as the dialogs' host.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jalvetor.mutter.databinding.MineMainSignature02Binding;
import com.jalvetor.mutter.databinding.MineMainSignatureListItem01Binding;
import com.jalvetor.mutter.databinding.MineMainSignatureListItem02Binding;
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in dialog's day cells bind: their clickable inner layout is the ConstraintLayout the bindings cast it to. */
@RunWith(RobolectricTestRunner.class)
public class SignatureItemTest {

    @Test
    public void dayCellsBindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Inflating both cell layouts through their bindings fails if a view's type differs from
        // the type the binding casts it to, so a non-null field shows the layout matches.
        MineMainSignatureListItem01Binding day = MineMainSignatureListItem01Binding.inflate(inflater);
        MineMainSignatureListItem02Binding seventh = MineMainSignatureListItem02Binding.inflate(inflater);
        assertNotNull(day.CL);
        assertNotNull(seventh.signatured);
    }

    @Test
    public void dailySignDialogLoadsTheDaysAndSignsToday() throws Exception {
        LocalServer.start();
        // One day with status 1 and signTimes 2; the dialog builds its day-count text from
        // signTimes.
        String list = AppTestSupport.serve("user_sign_list", "{\"signTimes\":2,\"list\":[{\"goodsIcon\":\"\",\"goodsName\":\"金币\",\"goodsNum\":5,\"signPosition\":1,\"signStatus\":1}]}");
        String sign = AppTestSupport.serve("user_sign", "{\"roomId\":0}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SignatureDialog dialog = new SignatureDialog(activity);
        // The list is requested in the constructor, so the reply can be waited for before the
        // dialog is shown.
        AppTestSupport.waitForReply(list);
        assertEquals("已连续签到 2 天", dialog.getBinding().day.getText().toString());
        // The dialog is shown and idled so the sign button is laid out and accepts the click that
        // sends the sign request.
        dialog.show();
        AppTestSupport.idle();
        dialog.getBinding().signView.performClick();
        AppTestSupport.waitForReply(sign);
    }

    @Test
    public void signInDialogShowsTheRewardOnceTheSignIsCommitted() throws Exception {
        LocalServer.start();
        String sign = AppTestSupport.serve("user_sign", "{\"roomId\":0}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SignatureDialog2 dialog = new SignatureDialog2(activity);
        // A binding is set by hand, so the views exist without the dialog being shown.
        dialog.setBinding(MineMainSignature02Binding.inflate(dialog.getLayoutInflater()));
        // The selected item is the reward named 金币 with a count of 5, which the reward text is
        // built from.
        dialog.setSelectedItem(new SignatureItemBean.Item("", 1, "金币", 5, 0, 0, 0L, 1, 1, 1001));
        // The observer must be registered before the reply arrives, otherwise the result would not
        // reach the dialog.
        dialog.observeSignResult();
        AppTestSupport.waitForReply(sign);
        assertEquals(View.VISIBLE, dialog.getBinding().CLBase02.getVisibility());
        // The reward text joins the goods name and count with x.
        assertEquals("金币x5", dialog.getBinding().num.getText().toString());
    }

    @Test
    public void signInDataDownloadsTheRewardAnimation() throws Exception {
        LocalServer.start();
        // The animation path is answered by the local server, so the download can finish without
        // leaving the test.
        LocalServer.reply("sign/reward.svga", "{}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SignatureDialog2 dialog = new SignatureDialog2(activity);
        dialog.setBinding(MineMainSignature02Binding.inflate(dialog.getLayoutInflater()));
        SignatureItemBean bean = new Gson().fromJson("{\"signSVGA\":\"sign/reward.svga\",\"signTimes\":2}", SignatureItemBean.class);
        // The data is fed straight into the observer, as a list reply would be, and its signSVGA
        // path triggers the download.
        new SignatureDialog2.InitDataObserver<SignatureItemBean>(dialog).onChanged(bean);
        AppTestSupport.waitUntil("the animation is downloaded", dialog::getDownloaded);
    }
}
