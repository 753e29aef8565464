// Stand-in for RongCloud's IM server, inside this process: it issues tokens and sends messages to the
// connected user of this process's RongIMClient.
package io.rong.imlib;

public final class RongIMServer {
    /** Issues a token for a user of an app key; its form is "appKey:userId". */
    public static String issueToken(String appKey, String userId) {
        return appKey + ":" + userId;
    }

    /** The user id that a token was issued for under appKey, or null for another key, no key or no token. */
    static String userFor(String appKey, String token) {
        String prefix = appKey + ":";
        return appKey != null && token != null && token.startsWith(prefix) && token.length() > prefix.length()
                ? token.substring(prefix.length()) : null;
    }

    /**
     * Sends a message body, as its type's objectName and encoded bytes, from one user to another; returns
     * whether the recipient was connected and could decode it.
     */
    public static boolean sendMessage(String fromUserId, String toUserId, String objectName, byte[] content) {
        return RongIMClient.receive(fromUserId, toUserId, objectName, content);
    }
}
