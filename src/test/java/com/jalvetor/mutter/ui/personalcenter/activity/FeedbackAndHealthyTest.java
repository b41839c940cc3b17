/*
 * Tests for the feedback screen, the report screen and report model, and the healthy-mode screens.
 * A submission is checked by URL-decoding the request body the local server recorded. A refusal is
 * checked by the latest toast after a short settle, or by the absence of any recorded request. Two
 * tests share a helper that drives a picture list through one failed upload, deletes that picture
 * while the next upload's reply is pending, and waits for the remaining picture to show as
 * uploaded. Pictures are added by tapping the add tile, choosing entry 1 of the menu dialog and
 * handing a temp file to the UCropFragment in the content container.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.PersonalPicListModel;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/** Feedback, reports and the healthy (teen) mode. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class FeedbackAndHealthyTest {

    /**
     * Each test starts the server and signs in as user 1001; the feedback body is expected to
     * contain that id.
     */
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
        // The typed text is form-encoded in the body, so it is decoded before matching.
        String body = URLDecoder.decode(AppTestSupport.waitForRequest(path).body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("it crashes") && body.contains("mail me") && body.contains("1001"));
        // The screen closes after showing its thanks, not at once, so isFinishing is polled.
        AppTestSupport.waitUntil("closes after the thanks", activity::isFinishing);
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        String path = AppTestSupport.serve("report", "{}");
        IdeaBackPerActivity activity = ScreenStarter.start(IdeaBackPerActivity.class);
        activity.findViewById(R.id.tv_submit).performClick();
        // Gives posted work 200 ms to run, so a request, if one were sent, would be recorded
        // before the null check.
        AppTestSupport.settle(Duration.ofMillis(200));
        assertNull(LocalServer.request(path));
        assertEquals(activity.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportWithoutPicturesIsRefused() throws Exception {
        // The report screen reads its target from the "route_data" bundle under DATA_ID and
        // DATA_TYPE.
        Bundle data = new Bundle();
        data.putString("DATA_ID", "2002");
        data.putInt("DATA_TYPE", 1);
        ReportPerActivity activity = ScreenStarter.start(ScreenStarter.intent(ReportPerActivity.class).putExtra("route_data", data));
        // Confirms with no picture added, which is expected to be refused with a toast.
        activity.findViewById(R.id.tvConfirm).performClick();
        AppTestSupport.settle(Duration.ofMillis(200));
        assertEquals(activity.getString(R.string.please_upload_report_pic_s), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aContentReportIsSentUnderItsReportType() throws Exception {
        String path = AppTestSupport.serve("report", "{}");
        PicListPerBean pic = new PicListPerBean();
        pic.url = "a.png";
        // Calls the model directly with one picture and the values 2002, 20, 1, "9" and "spam".
        // The observer ignores the result because only the outgoing request is checked.
        new PersonalPicListModel().submitPicsFull(2002, 20, 1, "9", "spam", Collections.singletonList(pic), new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(ApiException e) {
            }
        });
        String body = URLDecoder.decode(AppTestSupport.waitForRequest(path).body, StandardCharsets.UTF_8);
        // The trailing & makes the match fail if p1 were a longer value beginning with 20.
        assertTrue(body, body.contains("p1=20&"));
    }

    @Test
    public void aReportPictureUploadedWhileAFailedOneIsDeletedIsMarkedUploaded() throws Exception {
        Bundle data = new Bundle();
        data.putString("DATA_ID", "2002");
        ReportPerActivity activity = ScreenStarter.start(ScreenStarter.intent(ReportPerActivity.class).putExtra("route_data", data));
        deleteAFailedPictureWhileTheNextUploads(activity, activity.findViewById(R.id.recyclerview_item_id));
    }

    @Test
    public void aFeedbackPictureUploadedWhileAFailedOneIsDeletedIsMarkedUploaded() throws Exception {
        // Grants camera and storage read permission up front for the feedback screen; the report
        // test grants nothing.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        IdeaBackPerActivity activity = ScreenStarter.start(IdeaBackPerActivity.class);
        deleteAFailedPictureWhileTheNextUploads(activity, activity.findViewById(R.id.feedback_picture_list));
    }

    /** The first picture's upload fails; it is deleted while the second's reply waits on the main looper. */
    private static void deleteAFailedPictureWhileTheNextUploads(AppCompatActivity activity, RecyclerView pics) throws Exception {
        // Every upload gets a 500 until the endpoint is served again, so the first picture fails.
        AppTestSupport.serveError("picture_fileUpload", 500);
        pickPicture(activity, pics, 0);
        // The error overlay at position 0 becoming visible marks the failed upload.
        AppTestSupport.waitUntil("the first upload failed", () -> visibility(pics, 0, R.id.fl_eror_id) == View.VISIBLE);
        // From here on, uploads succeed with the reply "b.png".
        AppTestSupport.serve("picture_fileUpload", "\"b.png\"");
        AppTestSupport.settle(Duration.ofMillis(1100)); // past the add tile's double-tap guard
        // With one picture in the list, the add tile has moved to position 1.
        pickPicture(activity, pics, 1);
        // Tapping the failed picture's error overlay opens a menu in which entry 1 deletes it.
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_eror_id).performClick();
        chooseInLatestMenu(1); // delete
        // After the delete, the second picture moves to position 0. It counts as uploaded once
        // both its progress view and its error overlay are gone.
        AppTestSupport.waitUntil("the second picture, now first, uploaded", () -> pics.getAdapter().getItemCount() == 2
                && visibility(pics, 0, R.id.tv_speed_id) == View.GONE && visibility(pics, 0, R.id.fl_eror_id) == View.GONE);
    }

    /** Taps the add tile, chooses the album and hands the picker a new picture, as the album does. */
    private static void pickPicture(AppCompatActivity activity, RecyclerView pics, int addPosition) throws Exception {
        // addPosition must be the add tile's current position, which moves as pictures are added.
        AppTestSupport.waitUntil("the add tile shown", () -> pics.findViewHolderForAdapterPosition(addPosition) != null);
        pics.findViewHolderForAdapterPosition(addPosition).itemView.findViewById(R.id.fl_add_pic_id).performClick();
        // Entry 1 of the menu is the album, as the comment above says.
        chooseInLatestMenu(1);
        // Runs pending work so the picker fragment is attached before it is looked up.
        AppTestSupport.idle();
        // A small temp jpg is written and passed to the fragment in the content container as the
        // picked file.
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ((UCropEntity.UCropFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).selectSuccess(picture);
    }

    /**
     * Triggers the item listener of the latest dialog's list at the given position; the null view
     * and id 0 are not used by the check.
     */
    private static void chooseInLatestMenu(int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog_id)).performItemClick(null, position, 0);
    }

    /**
     * Returns -1 when the row has no view holder yet, so waitUntil conditions keep polling instead
     * of throwing.
     */
    private static int visibility(RecyclerView pics, int position, int id) {
        RecyclerView.ViewHolder holder = pics.findViewHolderForAdapterPosition(position);
        return holder == null ? -1 : holder.itemView.findViewById(id).getVisibility();
    }

    @Test
    public void healthyModeIsNotOpenedBeforeTheAgreementIsTicked() throws Exception {
        HealthyModelActivity activity = ScreenStarter.start(HealthyModelActivity.class);
        // Taps open without ticking the agreement, which is expected to show the agreement toast.
        activity.findViewById(R.id.tv_healthy_open).performClick();
        AppTestSupport.settle(Duration.ofMillis(200));
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void healthyModeSettingsOpenFromTheSettingsAndLeadToThePasswordHelp() throws Exception {
        // Walks from settings to healthy mode and on to the password help screen, then checks that
        // the back button closes that screen.
        SettingActivity settings = ScreenStarter.start(SettingActivity.class);
        settings.findViewById(R.id.healthyModel).performClick();
        HealthyModelActivity activity = ScreenStarter.startNext(HealthyModelActivity.class);
        activity.findViewById(R.id.tv_pw_forget).performClick();
        HealthyPwdForgetActivity forget = ScreenStarter.startNext(HealthyPwdForgetActivity.class);
        forget.findViewById(R.id.ivBack).performClick();
        assertTrue(forget.isFinishing());
    }
}
