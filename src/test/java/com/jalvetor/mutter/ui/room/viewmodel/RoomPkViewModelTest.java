/*
 * Feeds PK state into a new RoomPkViewModel, either by posting a PkRoomInfoEvent on the default
 * EventBus or by calling handlePkInfo directly. The test then reads the status, the pair of info
 * and flag, and the remaining time from its LiveData. tearDown unregisters the view model if it is
 * still registered, so posts from later tests do not reach it.
 */
package com.jalvetor.mutter.ui.room.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.event.PkRoomInfoEvent;
import com.jalvetor.testing.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kotlin.Pair;

/** RoomPkViewModel: the PK state that the IM hands on (PkRoomInfoEvent) becomes the status, flag and countdown shown. */
@RunWith(RobolectricTestRunner.class)
public class RoomPkViewModelTest {

    private RoomPkViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // The bus test posts without registering anything itself, so delivery depends on the view
        // model's own subscription.
        viewModel = new RoomPkViewModel();
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(viewModel)) {
            EventBus.getDefault().unregister(viewModel);
        }
    }

    /**
     * Polls up to 40 times at 50 ms, about 2 s, idling the main looper each time. It returns the
     * first positive value, or else the last value read, which may be null or 0.
     */
    private static Long awaitPositive(androidx.lifecycle.MutableLiveData<Long> data) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Long value = data.getValue();
            if (value != null && value > 0) {
                return value;
            }
            Thread.sleep(50);
        }
        return data.getValue();
    }

    @Test
    public void pkUnderwayFromSystemShowsStatusFlagAndCountdown() throws Exception {
        RoomPkInfo info = new RoomPkInfo();
        info.setStatus(1);
        info.setFromSystem(1);
        // The end time is 5 s ahead; the assertion accepts a countdown above 3000 and up to 5000
        // ms, allowing up to 2 s of lag.
        info.setLocalPkTime(System.currentTimeMillis() + 5000);

        EventBus.getDefault().post(new PkRoomInfoEvent(info));
        ShadowLooper.idleMainLooper();

        assertEquals(Integer.valueOf(1), viewModel.getPkStatusLiveData().getValue());
        Pair<RoomPkInfo, Boolean> shown = viewModel.getPkInfoLiveData().getValue();
        assertNotNull(shown);
        // With fromSystem set to 1, the pair's flag is true.
        assertTrue(shown.getSecond());
        Long left = awaitPositive(viewModel.getPkTimeLiveData());
        assertTrue("countdown " + left, left != null && left > 3000 && left <= 5000);
    }

    @Test
    public void pkAlreadyOverShowsZeroCountdown() {
        RoomPkInfo info = new RoomPkInfo();
        info.setStatus(3);
        // With an end time one second past, the countdown reads 0 rather than a negative value;
        // with fromSystem unset and false passed, the flag is FALSE.
        info.setLocalPkTime(System.currentTimeMillis() - 1000);

        viewModel.handlePkInfo(new PkRoomInfoEvent(info), false);
        ShadowLooper.idleMainLooper();

        assertEquals(Long.valueOf(0), viewModel.getPkTimeLiveData().getValue());
        assertEquals(Boolean.FALSE, viewModel.getPkInfoLiveData().getValue().getSecond());
    }
}
