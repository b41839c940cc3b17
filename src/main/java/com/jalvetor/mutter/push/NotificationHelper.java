/*
 * Posts system notifications whose tap sends a broadcast to MyClickReceiver, with the target
 * screen in the "ROUTER_PAGE" extra and any tab, user or room details beside it. One shared
 * instance keeps a request code counter that grows with each post, so each tap PendingIntent gets
 * its own code. Every notification uses the "app_channel" channel, which is created on Android O
 * and later before each post. Friend requests reuse one notification id and chat messages use the
 * current time as their id. Top pushes reuse the fixed id 10000 and are skipped when their id
 * matches the stored one.
 */
package com.jalvetor.mutter.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cn.smssdk.R;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.push.receiver.MyClickReceiver;
import com.jalvetor.mutter.ui.cp.activity.FriendRequestActivity;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.bean.TopPushMsg;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.SpHelper;

public class NotificationHelper {
    private NotificationHelper() {

    }

    private static final NotificationHelper instance = new NotificationHelper();

    /**
     * Used as the PendingIntent request code and incremented after each use, so earlier
     * notifications keep their own tap action; it starts at 0 in each process.
     */
    private int requestCode;

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {
        NotificationManager manager = (NotificationManager) NanApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != manager) {
            // Creating a channel whose id already exists does not add a second one, so calling
            // this before every notification still leaves a single high-importance channel.
            NotificationChannel channel = new NotificationChannel("app_channel", "app_channel", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
    }

    public static NotificationHelper getInstance() {
        return instance;
    }

    public void sendFriendRequestNotification() {
        String content = "又有人申请和你成为好友啦，快来看看吧！";
        Intent intent = createFriendRequestIntent();
        // With -1 as the id, a new friend request notification replaces the previous one if it is
        // still shown.
        notifyWithAppTitle(content, intent, -1);
    }

    private void notifyWithAppTitle(String contentText, Intent intent, int notificationId) {
        String title = AppUtils.getString(R.string.app_name);
        showNotification(title, contentText, intent, notificationId);
    }

    private void showNotification(String title, String contentText, Intent intent, int notificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        //app图标
        Bitmap bm = BitmapFactory.decodeResource(NanApplication.appContext.getResources(), com.jalvetor.coolcp.R.mipmap.ic_launcher);
        // setDefaults(-1) is DEFAULT_ALL, which turns on the default sound, vibration and lights;
        // auto-cancel removes the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(NanApplication.appContext, "app_channel")
                //小图标
                .setSmallIcon(com.jalvetor.coolcp.R.mipmap.ic_launcher)
                //大图标
                .setLargeIcon(bm)
                .setContentTitle(title).setDefaults(-1)
                //内容
                .setContentText(contentText).setVisibility(Notification.VISIBILITY_PUBLIC).setAutoCancel(true);
        //点击启动界面
        builder.setContentIntent(PendingIntent.getBroadcast(NanApplication.appContext, requestCode++,
                intent, PendingIntent.FLAG_CANCEL_CURRENT));
        // The content intent above is a broadcast with a fresh request code, and
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent first; notify then posts
        // or replaces the notification with this id.
        NotificationManager nm = (NotificationManager) NanApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, builder.build());
    }

    public Intent createClickIntent() {
        // Base for every tap intent: an explicit broadcast to MyClickReceiver with the click
        // action, to which the builders below add route and data extras.
        Intent releaseIntent = new Intent(NanApplication.appContext, MyClickReceiver.class);
        releaseIntent.setAction("RECEIVER_APP_PUSH_CLICK");
        releaseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return releaseIntent;
    }

    public Intent createFriendRequestIntent() {
        Intent releaseIntent = createClickIntent();
        releaseIntent.putExtra("ROUTER_PAGE", FriendRequestActivity.class);
        return releaseIntent;
    }

    public Intent createHomeIntent(int tabIndex) {
        Intent releaseIntent = createClickIntent();
        releaseIntent.putExtra("ROUTER_PAGE", HomeActivity.class);
        releaseIntent.putExtra("TAB_POSITION", tabIndex);
        return releaseIntent;
    }

    /*
    target: TalkActivity
     */
    public Intent createTalkIntent(String targetUserId) {
        Intent releaseIntent = createClickIntent();
        releaseIntent.putExtra("ROUTER_PAGE", TalkActivity.class);
        // Routes to TalkActivity with tab position 4 and the chat partner's user id.
        releaseIntent.putExtra("TAB_POSITION", 4);
        releaseIntent.putExtra("DATA_USER_ID", targetUserId);
        return releaseIntent;
    }

    public Intent createRoomIntent(int roomId) {
        Intent releaseIntent = createClickIntent();
        releaseIntent.putExtra("ROUTER_PAGE", HomeActivity.class);
        // Room taps route to HomeActivity with only the room id and no tab position.
        releaseIntent.putExtra("DATA_ROOM_ID", roomId);
        return releaseIntent;
    }

    public void showTalkNotification(String targetUserId, String username, String content) {
        Intent myIntent = createTalkIntent(targetUserId);
        // Casting the millisecond time to int gives each message its own id in most cases, so chat
        // notifications pile up instead of replacing each other; two messages in the same
        // millisecond share one.
        showNotification(username, content, myIntent, (int) System.currentTimeMillis());
    }

    public void showTopPushNotification(TopPushMsg msg) {
        if(msg == null) {
            return;
        }
        SpHelper sp = SpHelper.getInstance();
        // The stored id must not be null, because equals is called on it; a message whose id
        // equals it has already been shown and is skipped.
        String msgId2 = sp.getString("TOP_PUSH_MSG_ID");
        if(msgId2.equals(msg.getId())) {
            return;
        }

        Intent myIntent = createClickIntent();
        myIntent.putExtra("ROUTER_PAGE", HomeActivity.class);
        myIntent.putExtra("topPush", true);
        // Concatenating with an empty string always sends msgId as a String, whatever type getId
        // returns.
        myIntent.putExtra("msgId", "" + msg.getId());
        String title = msg.getTitle();
        String contentText = msg.getContent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        //app图标
        Bitmap bm = BitmapFactory.decodeResource(NanApplication.appContext.getResources(), com.jalvetor.coolcp.R.mipmap.ic_launcher);
        // The notification is ongoing, so it cannot be swiped away, and it shows no timestamp;
        // auto-cancel still removes it on tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(NanApplication.appContext, "app_channel")
                .setLargeIcon(bm)
                .setContentTitle(title)
                .setContentText(contentText)
                //小图标
                .setSmallIcon(com.jalvetor.coolcp.R.mipmap.ic_launcher).setDefaults(-1)
                .setOngoing(true)
                .setShowWhen(false)
                .setVisibility(Notification.VISIBILITY_PUBLIC).setAutoCancel(true);
        //点击启动界面
        builder.setContentIntent(PendingIntent.getBroadcast(NanApplication.appContext, requestCode++,
                myIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        NotificationManager nm = (NotificationManager) NanApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 10000 means a newer top push replaces the one already on screen.
        nm.notify(10000, builder.build());
    }
}
