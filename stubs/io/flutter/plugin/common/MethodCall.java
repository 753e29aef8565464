// Stand-in for the Flutter engine's MethodCall: a method name with its arguments (a Map, a JSONObject
// or a single value).
package io.flutter.plugin.common;

import org.json.JSONObject;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof JSONObject) {
            return (T) ((JSONObject) arguments).opt(key);
        }
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
