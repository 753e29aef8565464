// Stand-in for the RongCloud IM client's TextMessage: text, extra and the sender's UserInfo, as JSON on
// the wire.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;
    private UserInfo userInfo;

    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", null);
            extra = json.optString("extra", null);
            JSONObject user = json.optJSONObject("user");
            if (user != null) {
                String portrait = user.optString("portrait", null);
                userInfo = new UserInfo(user.optString("id", null), user.optString("name", null),
                        portrait == null ? null : Uri.parse(portrait), user.optString("extra", null));
            }
        } catch (JSONException e) {
            // Bytes that are not JSON throw here, unlike RongCloud's TextMessage, which logs the
            // error and leaves the fields unset.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject().put("content", content).put("extra", extra);
            if (userInfo != null) {
                json.put("user", new JSONObject().put("id", userInfo.getUserId()).put("name", userInfo.getName())
                        .put("portrait", userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString())
                        .put("extra", userInfo.getExtra()));
            }
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
