/*
 * Hosts the Flutter UI in portrait, registers the generated plugins plus the RongCloud IM, Mi push
 * and Huawei push bridges, and opens two native channels. One channel sends the app's task to the
 * background. The other posts a local notification built from an id, title and content supplied by
 * Dart, and tapping it reopens this activity.
 */
package com.jalnovo.vii;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brivarix.flutterrongcloudim.FlutterRongcloudImPlugin;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GeneratedPluginRegistrant.registerWith(this);
        FlutterRongcloudImPlugin.registerWith(registrarFor("flutter_rongcloud_im"));
        // Both push bridges get this activity as their context; HwPushPlugin keeps it in a static
        // field.
        MiPushPlugin.registerWith(registrarFor("flutter_mi_push"),this);
        HwPushPlugin.registerWith(registrarFor("flutter_hw_push"),this);
        new MethodChannel(getFlutterView(), "android/back/desktop").setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                        if (methodCall.method.equals("backDesktop")) {
                            // The reply is sent before moveTaskToBack. With false, the task is
                            // moved only if this activity is the root of its task.
                            result.success(true);
                            //返回到桌面
                            moveTaskToBack(false);
                        }
                    }
                }
        );
        new MethodChannel(getFlutterView(), "android_local_notify").setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                        if (methodCall.method.equals("send")) {
                            // Each argument is read by key. On 8.0 and above, the id serves as
                            // both the channel id and the channel's visible name.
                            String id_channel = methodCall.argument("id");
                            String title = methodCall.argument("title");
                            String content = methodCall.argument("content");
                            showNotification(id_channel,title,content);
                            result.success(true);
                        }
                    }
                }
        );
    }

    /**
     * Builds and posts a notification, choosing the channel-based builder on 8.0+ and the compat
     * builder below that.
     */
    private void showNotification(String id_channel,String title,String content){
        Log.e("ViiAPP-LocalPush","显示PushBar");
        //定义点击通知之后的跳转
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls instead of
        // creating a new one each time.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //点击跳转结束
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  // 8.0及以上
            // Creating a channel whose id already exists does not duplicate it, so this is safe to
            // repeat on every send, and a new id adds a new channel.
            NotificationChannel channel = new NotificationChannel(
                    id_channel, //通道 ID
                    id_channel, //通道名称
                    NotificationManager.IMPORTANCE_HIGH); //通道重要性
            Log.e("ViiAPP-LocalPush", channel.toString());
            notificationManager.createNotificationChannel(channel);  //System 服务注册通道
            notification = new Notification.Builder(this, id_channel)
                    .setChannelId(id_channel)  //必须设置通道 ID
                    .setContentTitle(title) //通知的标题
                    .setContentText(content) //通知的内容
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.mipmap.ic_launcher) //通知的小图标
                    .build();
        } else {  // 8.0以下
            Log.e("ViiAPP-LocalPush", "OLS");
            // Below 8.0 there are no channels. setOngoing makes this notification persistent,
            // which the 8.0+ branch does not do.
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(title)  //通知的标题
                    .setContentText(content)  //通知的内容
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.mipmap.ic_launcher) //通知的小图标
                    .setOngoing(true)   //设置通知为持久的：在滑  动时不会消失
                    .build();
        }
        // The fixed id 1 makes each notification replace the one before it rather than stack.
        notificationManager.notify(1, notification);
    }

}
