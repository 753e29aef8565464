/*
 * Receives Huawei push callbacks, logging each new HMS token and handing it to HwPushPlugin to
 * send on to Dart, while incoming push payloads are left unhandled.
 */
package com.jalnovo.vii;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushReceiver extends PushReceiver {
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.e("ViiAPP-HwPush", "HMS Token:"+token);
        // Reaches Dart only once HwPushPlugin.registerWith has set the static channel.
        HwPushPlugin.responseToken(token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }
}
