/*
 * Turns incoming Firebase Cloud Messaging messages into a notification with a custom layout.
 * onMessageReceived takes the title and body from the message's notification part and a screen
 * name from its data. generateNotification then builds the view and the tap intent and posts the
 * notification under one fixed id. Messages without a notification part post nothing.
 */
package com.evmerio.lovepoems;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Used both by the builder and by the NotificationChannel created below; the two must match so
     * the notification lands in that channel.
     */
    String channelid="notification_channel";
    String channelname="myFirebaseChannel12";
    /**
     * Read as a standard vibrate pattern: wait 1000 ms, vibrate 1000 ms, wait 1000 ms, vibrate
     * 1000 ms.
     */
    long [] vibrationPattern={1000,1000,1000,1000};
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The class name (relative to the package) of the screen a tap on the notification opens.
        String targetActivityName = remoteMessage.getData().get("target_activity");
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("body");


        // Notification messages reach this method only while the app is in the foreground; in the
        // background the system shows them itself without this layout.
        if(remoteMessage.getNotification()!=null)
        {
            generateNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(),targetActivityName);
        }
    }
    public void generateNotification(String title, String msg,String targetActivityName)
    {

        // setAutoCancel removes the notification when it is tapped. setOnlyAlertOnce keeps a
        // replacement under the same id from vibrating again while the old one is still shown.
        // FLAG_IMMUTABLE meets the mutability flag required from API 31, and FLAG_UPDATE_CURRENT
        // with request code 0 makes a matching pending intent reuse the newest extras.
        NotificationCompat.Builder builder=new NotificationCompat.Builder(getApplicationContext(),channelid)
                .setSmallIcon(R.mipmap.plogo)
                .setAutoCancel(true)
                .setVibrate(vibrationPattern).setOnlyAlertOnce(true)
                .setContent(getRemoteView(title,msg))
                .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, getTargetActivityIntent(targetActivityName), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));



        NotificationManager notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On API 33+ the channel is created and notification id 0 is posted, so each new message
        // replaces the last. Nothing is posted unless CategoryActivity.permission_post_notification
        // is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (CategoryActivity.permission_post_notification) {
                NotificationChannel notificationChannel = new NotificationChannel(channelid, channelname, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.notify(0, builder.build());
            }

        }else{
            // Below API 33 posting needs no runtime permission; the channel exists from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelid, channelname, NotificationManager.IMPORTANCE_HIGH));
            }
            notificationManager.notify(0, builder.build());
        }


    }
    /**
     * The package string must name the package that holds R.layout.notification, or the system
     * cannot inflate the view.
     */
    private RemoteViews getRemoteView(String title, String message) {
        RemoteViews remoteView = new RemoteViews("com.evmerio.lovepoems", R.layout.notification);
        remoteView.setTextViewText(R.id.title, title);
        remoteView.setTextViewText(R.id.message, message);

        remoteView.setImageViewResource(R.id.app_logo, R.mipmap.plogo);

        return remoteView;
    }
    /**
     * Resolves a screen name to a class in the app package. Example: "MainActivity" becomes the
     * package name plus ".MainActivity". A missing "target_activity" gives "...null", which fails
     * the lookup and falls back to the default.
     */
    private Intent getTargetActivityIntent(String targetActivityName) {
        String fullActivityName = getApplicationContext().getPackageName() + "." + targetActivityName;
        Class<?> targetActivityClass;
        try {
            targetActivityClass = Class.forName(fullActivityName);
             return new Intent(getApplicationContext(), targetActivityClass);
        } catch (ClassNotFoundException e) {
            // Activity class not found, use a default activity
            return new Intent(getApplicationContext(), GifSubCategoryActivity.class);
        }
    }
}
