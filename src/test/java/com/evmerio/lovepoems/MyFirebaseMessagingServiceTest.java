/*
 * Feeds MyFirebaseMessagingService messages built from a data bundle and reads the notifications
 * it posts through the shadow NotificationManager. The target_activity key picks the screen the
 * content intent opens, and an unknown name falls back to GifSubCategoryActivity. With
 * POST_NOTIFICATIONS granted, or with SDK_INT set below API 33, a notification is posted. When the
 * home screen has received a denied permission result, none is.
 */
package com.evmerio.lovepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    static RemoteMessage message(String target) {
        Bundle data = new Bundle();
        // The gcm.n keys give the message a notification part with a title and body, and
        // target_activity carries the name of the screen to open.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New love GIFs");
        data.putString("gcm.n.body", "Fresh GIFs are waiting");
        data.putString("target_activity", target);
        return new RemoteMessage(data);
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushPostsNotificationThatOpensItsTargetScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CategoryActivityTest.launch();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(message("FavoriteActivity"));
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        // getSavedIntent unwraps the PendingIntent to the intent it would start.
        assertEquals(FavoriteActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // a target that names no screen falls back to the GIF categories
        service.onMessageReceived(message("NoSuchScreen"));
        n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(GifSubCategoryActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushBelowApi33PostsTheNotification() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to S_V2, below API 33, and put back in finally so later tests see the
        // real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message("FavoriteActivity"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        // No activity is started, so on this path the service posts without sending the user to
        // any permission screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noNotificationWhenTheUserDeniedThePermission() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CategoryActivity home = CategoryActivityTest.launch().get();
        // Request code 1234 with a denied result is handed to the home screen, as the system would
        // deliver it after the user declines.
        home.onRequestPermissionsResult(1234, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(message("FavoriteActivity"));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
