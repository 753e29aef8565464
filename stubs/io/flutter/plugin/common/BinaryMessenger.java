// Stand-in for the Flutter engine's BinaryMessenger: carries method calls between Java and Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
