/*
 * Checks the room's foreground service by joining a default room in setup and keeping the next
 * service-start intent Robolectric recorded for the application. Every test builds the service
 * from that same intent. One test runs startCommand and inspects the foreground notification. The
 * other two call onTaskRemoved with a task intent naming either the home activity or a game player
 * activity, then check whether RoomController still reports being in a room.
 */
package com.jalvetor.mutter.ui.room.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;

import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.RoomTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The room's foreground service, started by RoomController once a room is joined. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class RoomServiceTest {

    private Application app;
    private Intent started;

    @Before
    public void enter() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RoomTestSupport.enterDefaultRoom();
        // getNextStartedService removes the intent it returns, so it is read once here and shared
        // by the tests; it is null if the join started no service.
        started = Shadows.shadowOf(app).getNextStartedService();
    }

    @Test
    public void joiningARoomStartsTheServiceInTheForeground() {
        assertNotNull("RoomController started a service", started);
        assertEquals(RoomService.class.getName(), started.getComponent().getClassName());
        // create alone does not deliver a start command, so startCommand(0, 1) runs with flags 0
        // and start id 1 before the foreground notification is read.
        ServiceController<RoomService> controller = Robolectric.buildService(RoomService.class, started).create().startCommand(0, 1);
        Notification notification = Shadows.shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull("service runs in the foreground", notification);
        assertEquals("nannan", notification.getChannelId());
    }

    @Test
    public void removingTheAppTaskClosesTheRoom() {
        // Only create runs here; onTaskRemoved is then called directly with a hand-built intent
        // whose component names the removed task's activity.
        RoomService service = Robolectric.buildService(RoomService.class, started).create().get();
        Intent task = new Intent().setComponent(new ComponentName(app, "com.jalvetor.mutter.ui.home.activity.HomeActivity"));
        service.onTaskRemoved(task);
        // Idling lets any posted room-leave work finish before isInRoom is read.
        RoomTestSupport.idle();
        assertFalse(RoomController.getInstance().isInRoom());
    }

    @Test
    public void removingTheGamePlayerTaskKeepsTheRoom() {
        // Same steps as above, but the component class is the game player activity, and the room
        // must still be joined afterwards.
        RoomService service = Robolectric.buildService(RoomService.class, started).create().get();
        Intent task = new Intent().setComponent(new ComponentName(app,
                "tech.renlefen.mgp.engine.hub.real.unity.activity.SudUnityPlayerActivity"));
        service.onTaskRemoved(task);
        RoomTestSupport.idle();
        assertTrue(RoomController.getInstance().isInRoom());
    }
}
