/*
 * Turns a RichContentMessage into a map of five string entries. Each missing value is replaced
 * with an empty string, so no value in the map is null.
 */
package com.brivarix.flutterrongcloudim.common.translation;

import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;

import java.util.HashMap;
import java.util.Map;

public class TranslatedRichContentMessage extends TranslatedMessageContent {

    String title;
    String description;
    String imageUrl;
    String url;
    String extra;

    public TranslatedRichContentMessage(MessageContent content) {
        super();
        final RichContentMessage message = (RichContentMessage) content;
        this.extra = message.getExtra() == null ? "" : message.getExtra();
        this.title = message.getTitle() == null ? "" : message.getTitle();
        // The map key description holds the message's getContent text.
        this.description = message.getContent() == null ? "" : message.getContent();
        this.imageUrl = message.getImgUrl() == null ? "" : message.getImgUrl();
        this.url = message.getUrl() == null ? "" : message.getUrl();
    }

    @Override
    public Map toMap() {
        HashMap map = new HashMap();
        map.put("title", this.title);
        map.put("description", this.description);
        map.put("imageUrl", this.imageUrl);
        map.put("url", this.url);
        map.put("extra", this.extra);
        return map;
    }
}
