/*
 * Checks that the cover picker offers seven frames for a six-second video. Robolectric's metadata
 * retriever shadow is loaded with the duration and one bitmap per second for the given path. The
 * screen receives that path under video_path and reads the frames with no server involved.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import com.jalvetor.testing.AppTestSupport;

/** Choosing the cover of a video to upload (VideoCoverActivity.start from UploadVideoActivity): seven frames of the video are offered. */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverActivityTest {

    @Test
    public void offersSevenFramesOfTheVideo() throws Exception {
        // The path need not exist on disk, because the shadow serves the data keyed by this path.
        String path = "/sdcard/video/clip.mp4";
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, 9, "6000"); // METADATA_KEY_DURATION, ms
        // Frames at 0, 1000, ..., 6000 ms give seven entries; the shadow takes times in
        // microseconds, hence ms * 1000.
        for (long ms = 0; ms <= 6000; ms += 1000) {
            ShadowMediaMetadataRetriever.addFrame(source, ms * 1000, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        }
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), VideoCoverActivity.class)
                .putExtra("video_path", path);
        Activity activity = Robolectric.buildActivity(VideoCoverActivity.class, intent).setup().get();
        RecyclerView frames = activity.findViewById(R.id.rvVideoCover);
        // Seven rows are expected, one for each whole second from 0 to 6000 ms inclusive.
        AppTestSupport.waitFor(() -> frames.getAdapter().getItemCount() == 7);
        assertEquals(7, frames.getAdapter().getItemCount());
    }
}
