// Stand-in for the Xiaomi push SDK's PushMessageReceiver: turns the SDK's broadcasts into its callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_CLICKED = "clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("command");
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("message");
        if (command != null) {
            Logger.log("command result " + command.getCommand() + " " + command.getResultCode());
            // Every command result goes to onReceiveRegisterResult here, whatever its command. The
            // SDK has a separate onCommandResult and passes only the register result to this
            // callback.
            onReceiveRegisterResult(context, command);
        } else if (message.isPassThrough()) {
            Logger.log("pass-through message " + message);
            onReceivePassThroughMessage(context, message);
        } else if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
            Logger.log("notification clicked " + message);
            onNotificationMessageClicked(context, message);
        } else {
            Logger.log("notification arrived " + message);
            onNotificationMessageArrived(context, message);
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
