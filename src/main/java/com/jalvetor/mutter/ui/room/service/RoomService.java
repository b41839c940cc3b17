/*
 * Runs as a started foreground service tied to the open room. onCreate builds a
 * ChatWelcomePresenter with this service as its UserView, then posts a low-importance, silent
 * foreground notification, and every later start re-posts it through the same path. When the user
 * removes the app's task, the room is closed through RoomController unless that task's root
 * component is the game player activity. onDestroy unregisters the presenter.
 */
package com.jalvetor.mutter.ui.room.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.RoomMarkerView;
import com.jalvetor.mutter.contract.UserView;
import com.jalvetor.mutter.room.presenter2.ChatWelcomePresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

public class RoomService extends Service implements UserView {

    /**
     * startForeground rejects an id of 0, so this must stay non-zero. Reusing 1 on every start
     * replaces the same notification rather than adding a new one.
     */
    private final int  notificationId = 1;
    private final String channelId             ="nannan";
    private final String channelName           ="nannan";
    /**
     * Compared against ComponentName.getShortClassName, which drops the app's package prefix only
     * when the class lies under it. This full name therefore matches an activity from another
     * package.
     */
    private final String playerActivityClassName = "tech.renlefen.mgp.engine.hub.real.unity.activity.SudUnityPlayerActivity";
    RoomMarkerView roomController;
    NotificationManager notificationManager;

    public RoomService() {
    }

    private Notification buildNotification(){
        Intent appInfoIntent = new Intent();
        appInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appInfoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appInfoIntent.setData(Uri.fromParts("package", getPackageName(), null));
        int requestCode = 0;

        // FLAG_IMMUTABLE is required when targeting Android 12 and up, and FLAG_CANCEL_CURRENT
        // first drops any earlier intent with request code 0. Tapping the notification opens the
        // app's system details settings page.
        PendingIntent contentIntent = PendingIntent.getActivities(this, requestCode,
                new Intent[]{appInfoIntent}, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.notification_title))
                .setContentText(getResources().getString(R.string.notification_content))
                .setContentIntent(contentIntent);
        // From Android O the channel set here must already exist, which initForeground ensures
        // before building. Older versions are kept silent by a null sound instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        else {
            builder.setSound(null);
        }


        return builder.build();
    }

    private void initForeground(){
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null,null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        startForeground(notificationId, buildNotification());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtils.log("RoomService", "onCreate");
        super.onCreate();
        roomController = new ChatWelcomePresenter(this);
        initForeground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast holds only because onCreate assigns a ChatWelcomePresenter here, and a
        // RoomMarkerView of any other type would throw ClassCastException.
        if (roomController != null) {
            ((ChatWelcomePresenter) roomController).unregister();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        initForeground();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        ComponentName componentName = rootIntent.getComponent();

        String className = "";
        // With no component, className stays empty, so the room is closed.
        if (componentName != null) {
            className = componentName.getShortClassName();
        }

        LogUtils.log("RoomService", "用户杀进程");


        // Keep the room open when the task belongs to the game player activity.
        if (!className.equals(playerActivityClassName)){
            RoomController.getInstance().closeRoom();
        }
    }

    @Override
    public void showUser(UserInfo userInfo) {
    }
}
