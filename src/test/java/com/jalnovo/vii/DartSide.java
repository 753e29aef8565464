/*
 * Each call that the activity's FlutterView sends to Dart is appended to toDart. call() sends one
 * method call from Dart and returns its reply.
 */
package com.jalnovo.vii;

import io.flutter.plugin.common.MethodCall;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity as Robolectric does and plays the Dart side of its channels. */
public class DartSide {
    public static final Object NO_REPLY = new Object();

    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final List<MethodCall> toDart = new ArrayList<>();

    public DartSide() {
        activity.getFlutterView().setDartListener((channel, call) -> toDart.add(call));
    }

    public Object call(String channel, String method, Object arguments) {
        // The reply stays NO_REPLY when no handler answers, which a null reply could not show. The
        // looper is idled before reading, so replies posted to it still count.
        Object[] reply = {NO_REPLY};
        activity.getFlutterView().callFromDart(channel, new MethodCall(method, arguments), result -> reply[0] = result);
        ShadowLooper.idleMainLooper();
        return reply[0];
    }
}
