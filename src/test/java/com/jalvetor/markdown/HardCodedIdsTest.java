package com.jalvetor.markdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;

/**
 * The markdown demo screen names its layout, its text view and its raw text by number: the build must give those
 * resources exactly these ids, in the resource package the app runs with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HardCodedIdsTest {

    @Test
    public void theDemoScreensNumbersNameItsResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("activity_mark_down_layout", res.getResourceEntryName(LayoutIds.activity_mark_down_layout));
        assertEquals("tv_mark_down_demo", res.getResourceEntryName(ViewIds.tv_mark_down_demo));
        assertEquals("demo", res.getResourceEntryName(RawIds.demo));
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(LayoutIds.activity_mark_down_layout, null);
        assertNotNull(root.findViewById(ViewIds.tv_mark_down_demo));
        try (InputStream in = res.openRawResource(RawIds.demo)) {
            assertTrue(in.read() >= 0);
        }
    }
}
