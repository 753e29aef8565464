/*
 * Copies every field of a PresentMessage into public fields and flattens them into a map keyed by
 * the same names. The constructor casts its argument, so passing any other MessageContent type
 * throws ClassCastException.
 */
package com.brivarix.flutterrongcloudim.common.translation;

import com.brivarix.flutterrongcloudim.common.message.PresentMessage;

import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

public class TranslatedPresentMessage extends TranslatedMessageContent {

    public String sessionID;
    public int userId;
    public String avtarURL;
    public String nickname;
    public int pid;
    public String name;
    public int coin;
    public String iconURL;

    public TranslatedPresentMessage(MessageContent content) {
        // Values are copied as they are with no null checks, so a null string here reaches the map
        // as a null value.
        PresentMessage message = (PresentMessage) content;
        this.sessionID = message.sessionID;
        this.userId = message.userId;
        this.avtarURL = message.avtarURL;
        this.nickname = message.nickname;
        this.pid = message.pid;
        this.name = message.name;
        this.coin = message.coin;
        this.iconURL = message.iconURL;
    }

    @Override
    public Map toMap() {
        HashMap map = new HashMap();
        map.put("sessionID", this.sessionID);
        // The int fields are boxed to Integer when stored, so userId, pid and coin arrive as
        // numbers, not strings.
        map.put("userId", this.userId);
        map.put("avtarURL", this.avtarURL);
        map.put("nickname", this.nickname);
        map.put("pid", this.pid);
        map.put("name", this.name);
        map.put("coin", this.coin);
        map.put("iconURL", this.iconURL);
        return map;
    }
}
