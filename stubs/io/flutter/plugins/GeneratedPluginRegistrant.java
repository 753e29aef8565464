// Stand-in for the class that the Flutter tool writes from pubspec.yaml, which is not part of this
// project: it registers no pub plugin.
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}
