// Stand-in for the Xiaomi push SDK's MiPushClient: registers the app with MiPushServer, this process's
// push server, and keeps its registration id and push switch in the app's preferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;

public abstract class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    /**
     * Here registration succeeds at once with ErrorCode.SUCCESS and appKey is ignored. The real
     * client obtains the id from Xiaomi's servers using both keys and can report a failure code.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = MiPushServer.register(context.getPackageName(), appId);
        preferences(context).edit().putString("regId", regId).apply();
        Logger.log("registered " + appId + " as " + regId);
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER,
                Collections.singletonList(regId), ErrorCode.SUCCESS);
        deliver(context, toReceiver(context).putExtra("command", result));
    }

    public static void enablePush(Context context) {
        preferences(context).edit().putBoolean("enabled", true).apply();
    }

    public static String getRegId(Context context) {
        return preferences(context).getString("regId", null);
    }

    public static void setAlias(Context context, String alias, String category) {
        MiPushServer.setAlias(getRegId(context), alias);
        Logger.log("alias " + alias + " set");
    }

    static boolean isEnabled(Context context) {
        return preferences(context).getBoolean("enabled", false);
    }

    /** An intent addressed to the app's PushMessageReceiver. */
    static Intent toReceiver(Context context) {
        return new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName());
    }

    static void deliver(Context context, Intent intent) {
        context.sendBroadcast(intent, context.getPackageName() + ".permission.MIPUSH_RECEIVE");
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
