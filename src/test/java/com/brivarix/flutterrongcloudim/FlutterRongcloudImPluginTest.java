/*
 * Drives the plugin as the Dart code would, through DartSide, and uses RongIMServer to issue
 * tokens and deliver messages from u2 to u1. Each test starts with connected(), which inits with
 * the app key "key" and connects u1. received() then sends one message and returns the content map
 * of the resulting onMessageReceived call. The tests cover the connect error map, the map built
 * for each content type and the encode, decode and parcel round trips of every custom type.
 */
package com.brivarix.flutterrongcloudim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivarix.flutterrongcloudim.common.ErrorCode;
import com.brivarix.flutterrongcloudim.common.message.AnswerMessage;
import com.brivarix.flutterrongcloudim.common.message.BillingMessage;
import com.brivarix.flutterrongcloudim.common.message.CallDurationMessage;
import com.brivarix.flutterrongcloudim.common.message.CallEndMessage;
import com.brivarix.flutterrongcloudim.common.message.CallMessage;
import com.brivarix.flutterrongcloudim.common.message.HandupMessage;
import com.brivarix.flutterrongcloudim.common.message.PresentMessage;
import com.jalnovo.vii.DartSide;

import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterRongcloudImPluginTest {

    private static DartSide connected() throws Exception {
        DartSide dart = new DartSide();
        dart.call("flutter_rongcloud_im", "init", new JSONObject().put("appKey", "key"));
        // The token is issued for the same app key that init used, so the reply must be the user
        // id u1. A failed connect shows up here as a mismatch against the error map.
        assertEquals("u1", dart.call("flutter_rongcloud_im", "connect",
                new JSONObject().put("token", RongIMServer.issueToken("key", "u1"))));
        return dart;
    }

    /**
     * Reads the last entry of toDart straight after sendMessage, without idling the looper. The
     * listener must therefore have pushed onMessageReceived by the time sendMessage returns.
     */
    private static Map received(DartSide dart, String objectName, String content) {
        RongIMServer.sendMessage("u2", "u1", objectName, content.getBytes(StandardCharsets.UTF_8));
        Map message = (Map) dart.toDart.get(dart.toDart.size() - 1).arguments;
        assertEquals("onMessageReceived", dart.toDart.get(dart.toDart.size() - 1).method);
        assertEquals(objectName, message.get("objectName"));
        assertEquals("u2", message.get("sender"));
        assertEquals("u2", message.get("target"));
        return (Map) message.get("content");
    }

    @Test
    public void connectAnswersUserIdOrTokenIncorrect() throws Exception {
        DartSide dart = connected();
        // A second connect with a token issued for the app key "other" fails. Its reply is the
        // RongException map with code 31004, which ErrorCode maps to TOKEN_INCORRECT, while 42
        // matches no constant and gives UNKNOWN.
        Map error = (Map) dart.call("flutter_rongcloud_im", "connect",
                new JSONObject().put("token", RongIMServer.issueToken("other", "u1")));
        assertEquals(31004, error.get("code"));
        assertEquals(ErrorCode.TOKEN_INCORRECT, ErrorCode.valueOf(31004));
        assertEquals(ErrorCode.UNKNOWN, ErrorCode.valueOf(42));
    }

    @Test
    public void receivedMessagesReachDartAsMaps() throws Exception {
        DartSide dart = connected();
        // The text translation renames fields: content becomes text and portrait becomes avatar,
        // and the absent extra comes back as an empty string rather than null.
        Map text = received(dart, "RC:TxtMsg",
                "{\"content\":\"hi\",\"user\":{\"id\":\"u2\",\"name\":\"Bo\",\"portrait\":\"http://p/b.png\"}}");
        assertEquals("hi", text.get("text"));
        assertEquals("", text.get("extra"));
        Map user = (Map) text.get("user");
        assertEquals("Bo", user.get("name"));
        assertEquals("http://p/b.png", user.get("avatar"));

        Map voice = received(dart, "RC:VcMsg", "{\"uri\":\"file:///v/1.amr\",\"duration\":7}");
        assertEquals("/v/1.amr", voice.get("voicePath"));
        assertEquals(7, voice.get("duration"));

        // The rich translation maps content to description and imageUri to imageUrl.
        Map rich = received(dart, "RC:ImgTextMsg", "{\"title\":\"T\",\"content\":\"C\",\"imageUri\":\"i\",\"url\":\"u\"}");
        assertEquals("C", rich.get("description"));
        assertEquals("i", rich.get("imageUrl"));

        // giftId becomes pid and giftname becomes name; the absent iconURL gives null.
        Map present = received(dart, "PresentMessage", "{\"giftId\":5,\"giftname\":\"Rose\",\"coin\":9}");
        assertEquals(5, present.get("pid"));
        assertEquals("Rose", present.get("name"));
        assertNull(present.get("iconURL"));

        // CallMessage has no translation, so its keys and values come back exactly as encoded.
        Map call = received(dart, "CallMessage", "{\"sessionID\":\"s1\",\"liveMode\":1,\"userId\":2}");
        assertEquals("s1", call.get("sessionID"));
        assertEquals(1, call.get("liveMode"));
        assertEquals(2, call.get("userId"));
    }

    @Test
    public void messageTypesSurviveEncodeAndParcel() throws Exception {
        // Each JSON string is also the expected output of encode and is compared as a whole
        // string. It must therefore list its keys in the same order and form that the type's
        // encode writes them.
        Object[][] samples = {
                {CallMessage.class, "{\"sessionID\":\"s\",\"liveMode\":1,\"userId\":2,\"avtarURL\":\"a\",\"nickname\":\"n\"}"},
                {AnswerMessage.class, "{\"sessionID\":\"s\",\"liveMode\":1,\"userId\":2,\"avtarURL\":\"a\",\"nickname\":\"n\"}"},
                {HandupMessage.class, "{\"sessionID\":\"s\",\"reason\":\"busy\",\"userId\":2,\"avtarURL\":\"a\",\"nickname\":\"n\"}"},
                {CallEndMessage.class, "{\"sessionID\":\"s\",\"callDurationTime\":60,\"isRefuse\":true}"},
                {CallDurationMessage.class, "{\"sessionID\":\"s\",\"callDurationTime\":60}"},
                {BillingMessage.class, "{\"sessionID\":\"s\",\"value\":3,\"userId\":2,\"avtarURL\":\"a\",\"nickname\":\"n\"}"},
                // avtarURL left out: a null string survives the parcel as null
                {PresentMessage.class, "{\"sessionID\":\"s\",\"userId\":2,\"nickname\":\"n\",\"giftId\":5,\"giftname\":\"g\",\"coin\":9,\"iconURL\":\"i\"}"},
        };
        for (Object[] sample : samples) {
            Class<?> type = (Class<?>) sample[0];
            String json = (String) sample[1];
            // Every type needs a public constructor taking the encoded bytes and a public static
            // CREATOR field, both looked up here by reflection.
            MessageContent message = (MessageContent) type.getConstructor(byte[].class)
                    .newInstance(json.getBytes(StandardCharsets.UTF_8));
            MessageContent decoded = (MessageContent) type.getConstructor(byte[].class).newInstance(message.encode());
            assertEquals(type.getSimpleName(), json, new String(decoded.encode(), StandardCharsets.UTF_8));

            Parcel parcel = Parcel.obtain();
            message.writeToParcel(parcel, 0);
            // Rewinds the parcel before reading; otherwise createFromParcel would start after the
            // data just written.
            parcel.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) type.getField("CREATOR").get(null);
            MessageContent unparcelled = (MessageContent) creator.createFromParcel(parcel);
            assertEquals(type.getSimpleName(), json, new String(unparcelled.encode(), StandardCharsets.UTF_8));
            parcel.recycle();
        }
    }
}
