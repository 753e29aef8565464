// Stand-in for the Flutter engine's io.flutter.view.FlutterView: it draws nothing and is the messenger
// between the Java channels and the Dart side, whose two ends the start and the tests play.
package io.flutter.view;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterView implements BinaryMessenger {
    /** The Dart side's end for calls that Java invokes toward Dart. */
    public interface DartListener {
        void onMethodCall(String channel, MethodCall call);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartListener dart;

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call) {
        // Runs synchronously; Flutter delivers to Dart asynchronously.
        if (dart != null) {
            dart.onMethodCall(channel, call);
        }
    }

    public void setDartListener(DartListener dart) {
        this.dart = dart;
    }

    /** The Dart side's end for its own calls: hands the call to the channel's handler, which replies on result. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            // Throws here; Flutter answers Dart with MissingPluginException.
            throw new IllegalStateException("No handler on channel " + channel);
        }
        handler.onMethodCall(call, result);
    }
}
