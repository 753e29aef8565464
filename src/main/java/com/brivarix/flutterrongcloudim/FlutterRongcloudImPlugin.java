/*
 * Connects the RongCloud IM client to a Flutter method channel. registerWith creates the channel
 * and makes a new instance its handler. It then registers the seven custom call and gift message
 * types and installs a receive listener that pushes each incoming message to Dart as
 * onMessageReceived. Dart's init and connect calls arrive through onMethodCall. toMap turns a
 * message's content into the map Dart sees.
 */
package com.brivarix.flutterrongcloudim;

import com.brivarix.flutterrongcloudim.common.RongException;
import com.brivarix.flutterrongcloudim.common.message.AnswerMessage;
import com.brivarix.flutterrongcloudim.common.message.BillingMessage;
import com.brivarix.flutterrongcloudim.common.message.CallDurationMessage;
import com.brivarix.flutterrongcloudim.common.message.CallEndMessage;
import com.brivarix.flutterrongcloudim.common.message.CallMessage;
import com.brivarix.flutterrongcloudim.common.message.HandupMessage;
import com.brivarix.flutterrongcloudim.common.message.PresentMessage;
import com.brivarix.flutterrongcloudim.common.translation.TranslatedPresentMessage;
import com.brivarix.flutterrongcloudim.common.translation.TranslatedRichContentMessage;
import com.brivarix.flutterrongcloudim.common.translation.TranslatedTextMessage;
import com.brivarix.flutterrongcloudim.common.translation.TranslatedVoiceMessage;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Bridges the RongCloud IM client to Flutter on the channel "flutter_rongcloud_im".
 */
public class FlutterRongcloudImPlugin implements MethodChannel.MethodCallHandler {

    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "flutter_rongcloud_im");
        channel.setMethodCallHandler(new FlutterRongcloudImPlugin());
        // Registering these types lets the client decode incoming messages of their object names
        // into these classes, which toMap then handles.
        RongIMClient.registerMessageType(CallMessage.class);
        RongIMClient.registerMessageType(AnswerMessage.class);
        RongIMClient.registerMessageType(HandupMessage.class);
        RongIMClient.registerMessageType(CallEndMessage.class);
        RongIMClient.registerMessageType(CallDurationMessage.class);
        RongIMClient.registerMessageType(BillingMessage.class);
        RongIMClient.registerMessageType(PresentMessage.class);
        // The listener captures the channel created just above, so every received message is sent
        // on that channel.
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public void onReceived(Message message) {
                // For a private message from u2 to u1, the test expects both sender and target to
                // be u2, the other party.
                HashMap map = new HashMap();
                map.put("objectName", message.getObjectName());
                map.put("sender", message.getSenderUserId());
                map.put("target", message.getTargetId());
                map.put("content", toMap(message.getContent()));
                channel.invokeMethod("onMessageReceived", map);
            }
        });
    }

    /**
     * Tries the four translated types in order. Any other content, such as the call messages, is
     * encoded to JSON bytes, read as UTF-8 and copied key by key. For example, a CallMessage
     * {"sessionID":"s1","liveMode":1,"userId":2} gives a map with exactly those keys, holding the
     * String s1 and the Integers 1 and 2.
     */
    private static Map toMap(MessageContent content) {
        if (content instanceof TextMessage) {
            return new TranslatedTextMessage(content).toMap();
        } else if (content instanceof VoiceMessage) {
            return new TranslatedVoiceMessage(content).toMap();
        } else if (content instanceof RichContentMessage) {
            return new TranslatedRichContentMessage(content).toMap();
        } else if (content instanceof PresentMessage) {
            return new TranslatedPresentMessage(content).toMap();
        }
        // The call messages have no translation: their map holds the fields that they encode.
        HashMap map = new HashMap();
        try {
            JSONObject json = new JSONObject(new String(content.encode(), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            // Encoded bytes that are not a JSON object surface as an unchecked exception thrown
            // inside the receive listener.
            throw new IllegalStateException(e);
        }
        return map;
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        if (call.method.equals("init")) {
            RongIMClient.init(call.argument("appKey"));
            result.success(true);
        } else if (call.method.equals("connect")) {
            RongIMClient.connect(call.argument("token"), new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    result.success(userId);
                }

                @Override
                public void onError(int code) {
                    // A connect failure still goes through success, as the RongException map. Dart
                    // must therefore tell a String user id from a map holding a code, for example
                    // 31004 when the token was issued for another app key.
                    result.success(new RongException(code).toMap());
                }
            });
        }
    }
}
