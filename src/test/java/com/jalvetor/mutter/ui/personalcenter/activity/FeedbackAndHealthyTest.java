package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.PersonalPicListModel;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

/** Feedback, reports and the healthy (teen) mode. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class FeedbackAndHealthyTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        String path = AppTestSupport.serve("report", "{}");
        IdeaBackPerActivity activity = ScreenStarter.start(IdeaBackPerActivity.class);
        ((EditText) activity.findViewById(R.id.et_des_content_id)).setText("it crashes");
        ((EditText) activity.findViewById(R.id.et_input_info_id)).setText("mail me");
        activity.findViewById(R.id.tv_submit).performClick();
        String body = URLDecoder.decode(AppTestSupport.waitForRequest(path).body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("it crashes") && body.contains("mail me") && body.contains("1001"));
        AppTestSupport.waitUntil("closes after the thanks", activity::isFinishing);
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        String path = AppTestSupport.serve("report", "{}");
        IdeaBackPerActivity activity = ScreenStarter.start(IdeaBackPerActivity.class);
        activity.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.settle(Duration.ofMillis(200));
        assertNull(LocalServer.request(path));
        assertEquals(activity.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportWithoutPicturesIsRefused() throws Exception {
        Bundle data = new Bundle();
        data.putString("DATA_ID", "2002");
        data.putInt("DATA_TYPE", 1);
        ReportPerActivity activity = ScreenStarter.start(ScreenStarter.intent(ReportPerActivity.class).putExtra("route_data", data));
        activity.findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.settle(Duration.ofMillis(200));
        assertEquals(activity.getString(R.string.please_upload_report_pic_s), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aContentReportIsSentUnderItsReportType() throws Exception {
        String path = AppTestSupport.serve("report", "{}");
        PicListPerBean pic = new PicListPerBean();
        pic.url = "a.png";
        new PersonalPicListModel().submitPicsFull(2002, 20, 1, "9", "spam", Collections.singletonList(pic), new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(ApiException e) {
            }
        });
        String body = URLDecoder.decode(AppTestSupport.waitForRequest(path).body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("p1=20&"));
    }

    @Test
    public void healthyModeIsNotOpenedBeforeTheAgreementIsTicked() throws Exception {
        HealthyModelActivity activity = ScreenStarter.start(HealthyModelActivity.class);
        activity.findViewById(R.id.tv_healthy_open).performClick();
        AppTestSupport.settle(Duration.ofMillis(200));
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void healthyModeSettingsOpenFromTheSettingsAndLeadToThePasswordHelp() throws Exception {
        SettingActivity settings = ScreenStarter.start(SettingActivity.class);
        settings.findViewById(R.id.healthyModel).performClick();
        HealthyModelActivity activity = ScreenStarter.startNext(HealthyModelActivity.class);
        activity.findViewById(R.id.tv_pw_forget).performClick();
        HealthyPwdForgetActivity forget = ScreenStarter.startNext(HealthyPwdForgetActivity.class);
        forget.findViewById(R.id.ivBack).performClick();
        assertTrue(forget.isFinishing());
    }
}
