package com.jalvetor.mutter.mine.ui.decoratemyself;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.jalvetor.mutter.ui.personalcenter.activity.P10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.jalvetor.testing.AppTestSupport;
import com.jalvetor.testing.LocalServer;

/** The decorate shop opened by a shop link: it shows the page the link names. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class DecorateShopTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AppTestSupport.signIn(1001, "user1001");
    }

    @Test
    public void shopLinkOpensThePageItNames() throws Exception {
        ShopHomePurActivity activity = P10.start(P10.intent(ShopHomePurActivity.class).putExtra("page_id", 10));
        ViewPager pager = activity.findViewById(com.jalvetor.coolcp.R.id.vp_content);
        int index = java.util.Arrays.stream(ShopHomePurActivity.pageIds).boxed().collect(java.util.stream.Collectors.toList()).indexOf(10);
        assertEquals(index, pager.getCurrentItem());
    }
}
