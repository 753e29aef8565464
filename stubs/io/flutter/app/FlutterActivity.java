// Stand-in for the Flutter engine's io.flutter.app.FlutterActivity (Flutter is a host program that no
// registry serves): an Activity holding a FlutterView and acting as the plugin registry.
package io.flutter.app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

public class FlutterActivity extends Activity implements PluginRegistry {
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView();
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        // A reused key is accepted here; Flutter throws.
        return () -> flutterView;
    }
}
