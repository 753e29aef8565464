/*
 * Bridges Xiaomi push to Flutter over the "flutter_mi_push" channel. registerWith installs a
 * logger that forwards SDK output to Logcat. Then, only in the app's main process, it stores the
 * context and registers and enables push. A Dart "alias" call sets the alias with that stored
 * context and saves it in the static aliases field, which MiMessageReceiver applies again after a
 * successful registration.
 */
package com.jalnovo.vii;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.List;

public class MiPushPlugin implements MethodChannel.MethodCallHandler {

    /**
     * Set only inside the main-process branch of registerWith, so it stays null in any other
     * process.
     */
    private static Context context;
    /**
     * Shared with MiMessageReceiver; it stays empty until Dart sends "alias".
     */
    public static String aliases = "";

    public static void registerWith(PluginRegistry.Registrar registrar, final Context initContext) {
        MethodChannel channel = new MethodChannel(registrar.messenger(), "flutter_mi_push");
        channel.setMethodCallHandler(new MiPushPlugin());
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("MiPushPlugin", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("MiPushPlugin", content);
            }
        };
        Logger.setLogger(initContext, newLogger);

        if (MiPushPlugin.shouldInit(initContext)) {
            context = initContext;
            MiPushClient.registerPush(initContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            MiPushClient.enablePush(initContext);
            // Registration finishes asynchronously and is reported to MiMessageReceiver, so this
            // id may still be empty when it is logged.
            String regId = MiPushClient.getRegId(initContext);

            newLogger.log("mi push:" + regId);
        }
    }

    // Push registration only runs in the app's main process
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        // Only the entry with this pid whose name equals the bare package name counts as the main
        // process; if no entry matches, the result is false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if(call.method.equals("alias")){
            Log.e("ViiAPP-MiPush","小米推送注册alias ="+call.arguments.toString());
            // The alias is whatever call.arguments.toString() yields, so Dart is expected to pass
            // a plain string, and the same text is kept for the receiver.
            MiPushClient.setAlias(context, call.arguments.toString(), "");
            aliases = call.arguments.toString();
            result.success("");
        }
    }

}
