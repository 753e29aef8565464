// Stand-in for the Flutter engine's PluginRegistry: hands each plugin the messenger it registers on.
package io.flutter.plugin.common;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();
    }
}
