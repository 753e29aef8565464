/*
 * Checks MainActivity through DartSide. It covers the portrait orientation, the handlers on five
 * channels and the back-to-desktop channel. It also covers the local notification channel, where a
 * send posts one notification on a notification channel named by the id argument and a second send
 * replaces it.
 */
package com.jalnovo.vii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsInPortraitWithEveryChannelRegistered() {
        DartSide dart = new DartSide();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, dart.activity.getRequestedOrientation());
        // every channel has a handler, which leaves a method it does not know unanswered
        for (String channel : new String[]{"flutter_rongcloud_im", "flutter_mi_push", "flutter_hw_push",
                "android/back/desktop", "android_local_notify"}) {
            assertEquals(DartSide.NO_REPLY, dart.call(channel, "unknown", null));
        }
    }

    @Test
    public void backDesktopRepliesTrueAndMovesTaskToBack() {
        DartSide dart = new DartSide();
        assertEquals(true, dart.call("android/back/desktop", "backDesktop", null));
        // isTaskMovedToBack is Robolectric's record that moveTaskToBack was called on the
        // activity.
        assertTrue(Shadows.shadowOf(dart.activity).isTaskMovedToBack());
    }

    @Test
    public void localNotificationIsPostedOnItsChannelAndReplaced() throws Exception {
        DartSide dart = new DartSide();
        assertEquals(true, dart.call("android_local_notify", "send",
                new JSONObject().put("id", "chat").put("title", "Vii").put("content", "Hello")));
        NotificationManager manager = (NotificationManager) dart.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = Shadows.shadowOf(manager);
        // The notification for channel id "chat" is expected under notification id 1. The id
        // argument serves as both the notification channel's id and its name.
        Notification notification = shadow.getNotification(1);
        assertEquals("chat", notification.getChannelId());
        assertEquals("chat", manager.getNotificationChannel("chat").getName());
        assertEquals("Vii", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification must use the launcher icon, and tapping it must open MainActivity.
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second send with the same id replaces the first: the manager still holds one
        // notification, now titled Again.
        dart.call("android_local_notify", "send",
                new JSONObject().put("id", "chat").put("title", "Again").put("content", "Hi"));
        assertEquals(1, shadow.size());
        assertEquals("Again", shadow.getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }
}
