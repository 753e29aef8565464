// Stand-in for the Xiaomi push SDK's MiPushMessage: a pass-through or notification message from the
// push server.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final String title;
    private final String content;
    private final HashMap<String, String> extra;
    private final boolean passThrough;

    public MiPushMessage(String title, String content, Map<String, String> extra, boolean passThrough) {
        this.title = title;
        this.content = content;
        this.extra = new HashMap<>(extra);
        this.passThrough = passThrough;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    /**
     * This is a package-private boolean here. The SDK instead exposes a public getPassThrough()
     * returning an int, with 1 meaning pass-through.
     */
    boolean isPassThrough() {
        return passThrough;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", content=" + content + ", extra=" + extra
                + ", passThrough=" + passThrough + "}";
    }
}
