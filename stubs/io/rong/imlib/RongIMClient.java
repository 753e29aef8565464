// Stand-in for the RongCloud IM client: init, connect with a token that RongIMServer issued, message
// types, and received messages decoded through their registered type.
package io.rong.imlib;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.Map;

public final class RongIMClient {
    public static final int TOKEN_INCORRECT = 31004;

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(int code);
    }

    public interface OnReceiveMessageListener {
        void onReceived(Message message);
    }

    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static String appKey;
    private static String userId;
    private static OnReceiveMessageListener listener;

    /**
     * Takes only an app key, unlike RongCloud's init, which also takes a Context.
     */
    public static void init(String appKey) {
        RongIMClient.appKey = appKey;
        userId = null;
        registerMessageType(TextMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(RichContentMessage.class);
    }

    /**
     * Calls back at once on the calling thread, unlike RongCloud's client, which connects over the
     * network and answers later.
     */
    public static void connect(String token, ConnectCallback callback) {
        String user = RongIMServer.userFor(appKey, token);
        if (user == null) {
            callback.onError(TOKEN_INCORRECT);
        } else {
            userId = user;
            callback.onSuccess(user);
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        RongIMClient.listener = listener;
    }

    static boolean receive(String fromUserId, String toUserId, String objectName, byte[] data) {
        Class<? extends MessageContent> type = messageTypes.get(objectName);
        if (!toUserId.equals(userId) || type == null || listener == null) {
            return false;
        }
        try {
            MessageContent content = type.getConstructor(byte[].class).newInstance(data);
            listener.onReceived(new Message(objectName, fromUserId, fromUserId, content));
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot decode " + objectName, e);
        }
    }
}
