/*
 * Tests the Xiaomi and Huawei push plugins against the stub SDKs. The MiPush tests cover
 * registration and its log lines, a failed registration, setting an alias and delivery of
 * pass-through and notification messages, including a notification click. The Huawei test covers a
 * token that arrives before the plugin's channel exists. The first two tests set the static
 * MiPushPlugin.aliases before creating DartSide.
 */
package com.jalnovo.vii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.MiPushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Needs an exact match of the whole message under that tag; a line with extra text after the
     * expected one does not count.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void miPushRegistersAndReappliesEarlyAlias() {
        // An alias stored before the activity starts must be applied once registration completes.
        // Otherwise the server would reject a send to "early".
        MiPushPlugin.aliases = "early";
        DartSide dart = new DartSide();
        String regId = MiPushClient.getRegId(dart.activity);
        assertTrue(logged("ViiAPP-MiPush", "小米推送注册成功，regId=" + regId));
        assertTrue(MiPushServer.send(dart.activity, "early", new MiPushMessage("", "hi", Collections.emptyMap(), true)));
    }

    @Test
    public void miPushRegisterFailureIsLogged() {
        MiPushPlugin.aliases = "";
        DartSide dart = new DartSide();
        MiMessageReceiver receiver = new MiMessageReceiver();
        // Two failing results are fed straight to a new receiver: a non-success code with an id,
        // and a success code with null arguments. Each must log the failure line, and the
        // receiver's regId stays an empty string.
        receiver.onReceiveRegisterResult(dart.activity, new MiPushCommandMessage(
                MiPushClient.COMMAND_REGISTER, Collections.singletonList("id"), 70000001));
        receiver.onReceiveRegisterResult(dart.activity, new MiPushCommandMessage(
                MiPushClient.COMMAND_REGISTER, null, ErrorCode.SUCCESS));
        assertEquals(2, ShadowLog.getLogsForTag("ViiAPP-MiPush").stream()
                .filter(item -> item.msg.equals("小米推送注册失败")).count());
        assertEquals("", receiver.regId);
    }

    @Test
    public void miPushAliasIsSetAndKept() {
        DartSide dart = new DartSide();
        // alias replies with an empty string and stores u7 in MiPushPlugin.aliases. The server
        // then accepts u7 and rejects u8, which is neither the registration id nor the alias.
        assertEquals("", dart.call("flutter_mi_push", "alias", "u7"));
        assertEquals("u7", MiPushPlugin.aliases);
        assertTrue(MiPushServer.send(dart.activity, "u7", new MiPushMessage("", "hi", Collections.emptyMap(), true)));
        assertFalse(MiPushServer.send(dart.activity, "u8", new MiPushMessage("", "hi", Collections.emptyMap(), true)));
    }

    @Test
    public void miPushMessagesReachTheReceiver() throws Exception {
        DartSide dart = new DartSide();
        String regId = MiPushClient.getRegId(dart.activity);
        // A pass-through message is only broadcast, so idling the looper delivers it to the
        // receiver. The expected log line has nothing after its colon.
        MiPushServer.send(dart.activity, regId, new MiPushMessage("", "data", Collections.emptyMap(), true));
        ShadowLooper.idleMainLooper();
        assertTrue(logged("ViiAPP-MiPush", "收到 MiPush 透传消息 数据:"));

        // A notification message is both shown and broadcast. The expected log line appends the
        // message's toString.
        MiPushMessage notification = new MiPushMessage("Call", "u2 calls", Collections.singletonMap("s", "1"), false);
        MiPushServer.send(dart.activity, regId, notification);
        ShadowLooper.idleMainLooper();
        assertTrue(logged("ViiAPP-MiPush", "收到 MiPush数据:" + notification));
        NotificationManager manager = (NotificationManager) dart.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        // Sending the notification's content intent broadcasts the clicked intent. The receiver
        // routes it to onNotificationMessageClicked, and the stub Logger's click line is expected
        // under the MiPushPlugin tag.
        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("MiPushPlugin", "notification clicked " + notification));
    }

    @Test
    public void hwPushTokenReachesDartAfterInit() throws Exception {
        // Clears HwPushPlugin's static channel by reflection, so the token sent next arrives while
        // no channel exists.
        Field channel = HwPushPlugin.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        new HuaweiPushReceiver().onToken(RuntimeEnvironment.getApplication(), "early", null);

        DartSide dart = new DartSide();
        // After init, Dart must get exactly two calls in order: GetTokenHandler with "0", then
        // onRespHwPushToken with a token that was also logged.
        assertEquals("", dart.call("flutter_hw_push", "init", null));
        assertEquals(2, dart.toDart.size());
        assertEquals("GetTokenHandler", dart.toDart.get(0).method);
        assertEquals("0", dart.toDart.get(0).arguments);
        assertEquals("onRespHwPushToken", dart.toDart.get(1).method);
        String token = (String) dart.toDart.get(1).arguments;
        assertTrue(logged("ViiAPP-HwPush", "HMS Token:" + token));
    }
}
