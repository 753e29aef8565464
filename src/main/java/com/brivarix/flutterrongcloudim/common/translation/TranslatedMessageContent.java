package com.brivarix.flutterrongcloudim.common.translation;

import java.util.Map;

/**
 * A message content turned into a map for the Flutter side.
 */
public abstract class TranslatedMessageContent {

    /**
     * Becomes the content entry of an onMessageReceived call.
     */
    public abstract Map toMap();
}
