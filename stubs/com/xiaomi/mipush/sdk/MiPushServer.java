// Stand-in for Xiaomi's push server, inside this process: it issues registration ids, keeps aliases and
// sends messages to the device. A notification message is shown on the device; tapping it reaches the
// app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class MiPushServer {
    private static final Map<String, String> regIds = new HashMap<>();
    private static final Map<String, String> aliases = new HashMap<>();
    private static int notifyId = 1000;

    static synchronized String register(String packageName, String appId) {
        return regIds.computeIfAbsent(packageName + "/" + appId, key -> UUID.randomUUID().toString());
    }

    static synchronized void setAlias(String regId, String alias) {
        aliases.put(regId, alias);
    }

    /**
     * Sends a message to the device when target is its registration id or alias and push is enabled
     * there; returns whether it was sent.
     */
    public static synchronized boolean send(Context device, String target, MiPushMessage message) {
        String regId = MiPushClient.getRegId(device);
        if (regId == null || !MiPushClient.isEnabled(device)
                || !(target.equals(regId) || target.equals(aliases.get(regId)))) {
            return false;
        }
        if (!message.isPassThrough()) {
            Intent click = MiPushClient.toReceiver(device).putExtra("message", message)
                    .putExtra(PushMessageReceiver.EXTRA_CLICKED, true);
            NotificationManager manager = (NotificationManager) device.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("mipush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
            manager.notify(++notifyId, new Notification.Builder(device, "mipush")
                    .setContentTitle(message.getTitle())
                    .setContentText(message.getContent())
                    .setSmallIcon(device.getApplicationInfo().icon)
                    .setContentIntent(PendingIntent.getBroadcast(device, notifyId, click, PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .build());
        }
        MiPushClient.deliver(device, MiPushClient.toReceiver(device).putExtra("message", message));
        return true;
    }
}
