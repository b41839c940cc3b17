package com.jalvetor.mutter.base.glide;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests built the way ImageUtils builds them (GlideUtils.getRequestManager, then the chained options). */
@RunWith(RobolectricTestRunner.class)
public class GlideRequestTest {

    // ImageUtils.loadCenterCropImage: a center-cropped GIF with no transition stays center-cropped.
    @Test
    public void skipTransitionKeepsTheCropAsked() {
        GlideRequest<GifDrawable> request = GlideUtils.getRequestManager(RuntimeEnvironment.getApplication()).asGif()
                .apply(new RequestOptions().centerCrop()).skipTransition();
        assertEquals(DownsampleStrategy.CENTER_OUTSIDE, request.getOptions().get(DownsampleStrategy.OPTION));
    }
}
