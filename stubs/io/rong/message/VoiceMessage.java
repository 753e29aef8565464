// Stand-in for the RongCloud IM client's VoiceMessage: the voice file's Uri, its duration in seconds and
// extra, as JSON on the wire.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String extra;

    public VoiceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String uriString = json.optString("uri", null);
            uri = uriString == null ? null : Uri.parse(uriString);
            duration = json.optInt("duration");
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encode() {
        try {
            // Puts the file's Uri on the wire, unlike RongCloud's VoiceMessage, which sends the
            // audio itself, Base64-encoded.
            return new JSONObject().put("uri", uri == null ? null : uri.toString()).put("duration", duration)
                    .put("extra", extra).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }
}
