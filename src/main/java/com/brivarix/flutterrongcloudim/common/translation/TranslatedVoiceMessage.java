/*
 * Converts a VoiceMessage into a map of its duration, its extra and the path part of its audio
 * URI.
 */
package com.brivarix.flutterrongcloudim.common.translation;

import io.rong.imlib.model.MessageContent;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.Map;

public class TranslatedVoiceMessage extends TranslatedMessageContent {

    int duration;
    String voicePath;
    String extra;

    public TranslatedVoiceMessage(MessageContent content) {
        super();
        final VoiceMessage message = (VoiceMessage) content;
        this.duration = message.getDuration();
        this.extra = message.getExtra() == null ? "" : message.getExtra();
        // Unlike extra, a missing URI leaves voicePath null rather than empty. getPath keeps only
        // the path part of the URI and drops its scheme and query.
        this.voicePath = message.getUri() == null ? null : message.getUri().getPath();
    }

    @Override
    public Map toMap() {
        HashMap map = new HashMap();
        map.put("voicePath", this.voicePath);
        map.put("duration", this.duration);
        map.put("extra", this.extra);
        return map;
    }
}
