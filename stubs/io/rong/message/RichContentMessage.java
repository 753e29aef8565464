// Stand-in for the RongCloud IM client's RichContentMessage: title, content, image url, url and extra,
// as JSON on the wire.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends MessageContent {
    private String title;
    private String content;
    private String imgUrl;
    private String url;
    private String extra;

    public RichContentMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            title = json.optString("title", null);
            content = json.optString("content", null);
            imgUrl = json.optString("imageUri", null);
            url = json.optString("url", null);
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            // Bytes that are not JSON throw here, unlike RongCloud's message types, which log the
            // error and leave the fields unset.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("title", title).put("content", content).put("imageUri", imgUrl)
                    .put("url", url).put("extra", extra).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getExtra() {
        return extra;
    }
}
