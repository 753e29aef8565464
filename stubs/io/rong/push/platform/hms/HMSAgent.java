// Stand-in for the HMS agent that talks to HMS Core, a device service: connect succeeds once init has
// run, and the push token, kept in the app's preferences, arrives by broadcast as on a device.
package io.rong.push.platform.hms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.support.api.push.PushReceiver;

import io.rong.push.platform.hms.common.handler.ConnectHandler;
import io.rong.push.platform.hms.push.handler.GetTokenHandler;

import java.util.UUID;

public final class HMSAgent {
    public static final int SUCCESS = 0;
    public static final int NOT_INITIALIZED = -1000;

    private static Activity activity;

    public static boolean init(Activity activity) {
        HMSAgent.activity = activity;
        return true;
    }

    /** Reports the result later on the main thread, as the device service answers. */
    public static void connect(Activity activity, final ConnectHandler handler) {
        final int result = HMSAgent.activity == null ? NOT_INITIALIZED : SUCCESS;
        new Handler(Looper.getMainLooper()).post(() -> handler.onConnect(result));
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            if (activity == null) {
                handler.onResult(NOT_INITIALIZED);
                return;
            }
            handler.onResult(SUCCESS);
            SharedPreferences preferences = activity.getSharedPreferences("hms", Context.MODE_PRIVATE);
            String token = preferences.getString("token", null);
            if (token == null) {
                // Made up on the first request and reused after; on a device HMS Core issues it.
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("token", token).apply();
            }
            activity.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN)
                    .setPackage(activity.getPackageName()).putExtra("device_token", token));
        }
    }
}
