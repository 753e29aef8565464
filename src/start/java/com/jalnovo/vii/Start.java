package com.jalnovo.vii;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.MiPushServer;

import io.flutter.plugin.common.MethodCall;
import io.flutter.view.FlutterView;
import io.rong.imlib.RongIMServer;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The start: launches MainActivity under Robolectric and plays the Dart side from the script file named
 * by -Dscript. Each line is a call "channel method [JSON arguments]", or drives a stand-in server:
 * "@mi target {title, content, extra, passThrough}" pushes a Xiaomi message to a regId or alias, and
 * "@im from to objectName {content}" sends an IM message. Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // The app's Log lines print in order with the script's own output.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FlutterView view = activity.getFlutterView();
        // Every call the app makes toward Dart is printed, whether or not the script expects it.
        view.setDartListener((channel, call) ->
                System.out.println("to Dart: " + channel + " " + call.method + " " + call.arguments));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            // Only a # in the first column skips a line. An indented # line is run as a call.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.startsWith("@mi ")) {
                // A limit of 3 keeps JSON with spaces whole. "@mi u7 {...}" splits into @mi, u7
                // and the JSON.
                String[] parts = line.split(" ", 3);
                JSONObject json = new JSONObject(parts[2]);
                Map<String, String> extra = new HashMap<>();
                JSONObject extraJson = json.optJSONObject("extra");
                if (extraJson != null) {
                    for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        extra.put(key, extraJson.getString(key));
                    }
                }
                // A missing title or content becomes "" and a missing passThrough becomes false,
                // so the message is a notification.
                MiPushMessage message = new MiPushMessage(json.optString("title"), json.optString("content"),
                        extra, json.optBoolean("passThrough"));
                System.out.println("sent: " + MiPushServer.send(activity, parts[1], message));
            } else if (line.startsWith("@im ")) {
                // A line with fewer than five parts throws here.
                String[] parts = line.split(" ", 5);
                System.out.println("sent: " + RongIMServer.sendMessage(parts[1], parts[2], parts[3],
                        parts[4].getBytes(StandardCharsets.UTF_8)));
            } else {
                String[] parts = line.split(" ", 3);
                // Bare text is read as a string, number or boolean. "flutter_mi_push alias u7"
                // passes the string u7.
                Object arguments = parts.length > 2 ? new JSONTokener(parts[2]).nextValue() : null;
                view.callFromDart(parts[0], new MethodCall(parts[1], arguments),
                        reply -> System.out.println("reply: " + reply));
            }
            // Runs posted main-thread work so this line's replies and broadcasts print before the
            // next line.
            ShadowLooper.idleMainLooper();
        }
    }
}
