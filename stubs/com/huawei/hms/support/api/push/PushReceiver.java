// Stand-in for HMS Core's PushReceiver (HMS Core is a device service): turns the push service's
// broadcasts into the token and push message callbacks.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] msg = intent.getByteArrayExtra("pushMsg");
        if (msg != null) {
            onPushMsg(context, msg, intent.getExtras());
        } else {
            onToken(context, intent.getStringExtra("device_token"), intent.getExtras());
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }
}
