/*
 * Receives Xiaomi push callbacks. When a register command succeeds, it reads the registration id
 * and applies any alias that Dart has already stored in MiPushPlugin. This way an alias set before
 * registration finished still takes effect. Arrived notification messages are logged and then
 * passed to the base class. Clicked and pass-through messages only have their content and extras
 * read into locals.
 */
package com.jalnovo.vii;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {
    /**
     * Per-instance field that starts empty and is set only on a successful registration.
     */
    public String regId = "";


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        List<String> arguments = message.getCommandArguments();
        // The first command argument, or an empty string when there are none; an empty value
        // counts as failure below.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : "");
        String command = message.getCommand();
        // All three conditions must hold: the register command, the SUCCESS result code and a
        // non-empty first argument. Anything else, such as another command, is logged as a
        // failure.
        if (MiPushClient.COMMAND_REGISTER.equals(command) && message.getResultCode() == ErrorCode.SUCCESS && !TextUtils.isEmpty(cmdArg1)) {
            regId = MiPushClient.getRegId(context);
            Log.e("ViiAPP-MiPush", "小米推送注册成功，regId=" + regId);
            // aliases is static state written by MiPushPlugin's "alias" call; an empty string
            // means Dart never sent one, so nothing is set.
            if (MiPushPlugin.aliases.length() > 0)
                MiPushClient.setAlias(context, MiPushPlugin.aliases, "");
        } else {
            Log.e("ViiAPP-MiPush", "小米推送注册失败");
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.e("ViiAPP-MiPush", "收到 MiPush数据:" + message.toString());
        super.onNotificationMessageArrived(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        HashMap<String, String> extras = null;
        // Needs a non-null message, non-empty extras and a non-empty title; otherwise extras stays
        // null.
        if (message != null && message.getExtra() != null && message.getExtra().size() > 0 && !TextUtils.isEmpty(message.getTitle())) {
            String pushData = message.getContent();
            extras = (HashMap<String, String>) message.getExtra();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.e("ViiAPP-MiPush", "收到 MiPush 透传消息 数据:");

        String pushData = "";
        // pushData stays empty for a null message or empty content.
        if (message != null && !TextUtils.isEmpty(message.getContent())) {
            pushData = message.getContent();
        }
    }

    /**
     * Posts a notification with fixed text on a low-importance "VIDEO_CALL" channel, and tapping
     * it opens MainActivity.
     */
    private void showNotification(Context context) {
        Log.e("ViiAPP-MiPush","显示PushBar");
        //定义点击通知之后的跳转
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //点击跳转结束
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  // 8.0及以上
            NotificationChannel channel = new NotificationChannel(
                    "VIDEO_CALL", //通道 ID
                    "视频通话", //通道名称
                    NotificationManager.IMPORTANCE_LOW //通道重要性
            );
            Log.e("ViiAPP-MiPush", channel.toString());
            notificationManager.createNotificationChannel(channel);  //System 服务注册通道
            // This builder takes no channel id, so setChannelId below supplies it.
            notification = new Notification.Builder(context)
                    .setChannelId("VIDEO_CALL")  //必须设置通道 ID
                    .setContentTitle("5 new messages") //通知的标题
                    .setContentText("hahaha") //通知的内容
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.mipmap.ic_launcher) //通知的小图标
                    .build();
        } else {  // 8.0以下
            Log.e("ViiAPP-MiPush", "OLS");
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle("5 new messages")  //通知的标题
                    .setContentText("hahaha")  //通知的内容
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.mipmap.ic_launcher) //通知的小图标
                    .setOngoing(true)   //设置通知为持久的：在滑  动时不会消失
                    .build();
        }
        // Notification id 1 is the same one MainActivity uses, so a notification from either class
        // replaces one from the other.
        notificationManager.notify(1, notification);
    }
}
