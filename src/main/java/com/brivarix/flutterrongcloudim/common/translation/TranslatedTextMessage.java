/*
 * Converts a TextMessage into a map with its text, its extra and a nested user map built from the
 * attached UserInfo. Missing text and extra become empty strings. A missing UserInfo is kept as
 * null and comes out as an empty nested map.
 */
package com.brivarix.flutterrongcloudim.common.translation;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

public class TranslatedTextMessage extends TranslatedMessageContent {

    String text;
    String extra;
    UserInfo userInfo;

    public TranslatedTextMessage(MessageContent content) {
        super();
        final TextMessage message = (TextMessage) content;
        this.text = message.getContent() == null ? "" : message.getContent();
        this.extra = message.getExtra() == null ? "" : message.getExtra();
        // userInfo stays null when absent and is handled in getUserInfo.
        this.userInfo = message.getUserInfo();
    }

    /**
     * Builds a new map on each call, empty when no UserInfo is attached. Otherwise it holds four
     * keys, and only avatar is guarded against null, so id, name and extra may be null.
     */
    Map getUserInfo() {
        HashMap user = new HashMap();
        if (this.userInfo != null) {
            user.put("id", this.userInfo.getUserId());
            user.put("name", this.userInfo.getName());
            // a user may have no portrait set
            user.put("avatar", this.userInfo.getPortraitUri() == null ? "" : this.userInfo.getPortraitUri().toString());
            user.put("extra", this.userInfo.getExtra());
        }
        return user;
    }

    @Override
    public Map toMap() {
        HashMap map = new HashMap();
        map.put("text", this.text);
        map.put("extra", this.extra);
        map.put("user", this.getUserInfo());
        return map;
    }
}
