/*
 * Bridges Huawei push to Flutter over the "flutter_hw_push" channel. registerWith stores the
 * activity and the channel in static fields, and every handler instance and the receiver share
 * them. A Dart "init" call initializes and connects the HMS agent, and the connect callback then
 * requests a token. The getToken result code goes back to Dart as "GetTokenHandler". The token
 * itself arrives later through responseToken, which the receiver calls.
 */
package com.jalnovo.vii;

import android.util.Log;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.rong.push.platform.hms.HMSAgent;
import io.rong.push.platform.hms.common.handler.ConnectHandler;
import io.rong.push.platform.hms.push.handler.GetTokenHandler;

public class HwPushPlugin implements MethodChannel.MethodCallHandler {
    /**
     * Static so that responseToken, which the receiver calls with no plugin instance, can reach
     * Dart; it stays null until registerWith runs.
     */
    private static MethodChannel channel;
    private static MainActivity context;

    public static void registerWith(PluginRegistry.Registrar registrar, final MainActivity context) {
        // Static, so each registerWith call replaces the context that every handler instance uses.
        HwPushPlugin.context = context;
        channel = new MethodChannel(registrar.messenger(), "flutter_hw_push");
        channel.setMethodCallHandler(new HwPushPlugin());
    }

    public MethodChannel getChannel() {
        return channel;
    }

    private static void getToken(){
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int retCode) {
                Log.e("ViiAPP-HwPush","HMS getToken:"+retCode);
                // Only the numeric result code is sent, as a string such as "0", not the token,
                // which comes separately through responseToken.
                channel.invokeMethod("GetTokenHandler",String.valueOf(retCode));
            }
        });
    }

    public static void responseToken(String token){
        Log.e("ViiAPP-HwPush","HW Push Token:"+token);
        // Invoked from the receiver's callback path, so the Dart side must listen for
        // "onRespHwPushToken" before init. Before registerWith there is no channel yet; init's
        // getToken delivers the token again.
        if (channel != null) {
            channel.invokeMethod("onRespHwPushToken",token);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        Log.e("ViiAPP-HwPush","准备初始化 HwPush ="+call.method);
        if(call.method.equals("init")){
            Log.e("ViiAPP-HwPush","初始化 HwPush =");
            // init has to come before connect, and getToken runs from the connect callback
            // whatever rst is.
            HMSAgent.init(context);
            HMSAgent.connect(context, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.e("ViiAPP-HwPush","HMS connect end:"+rst);
                    getToken();
                }
            });
            // Replies at once, before connect or getToken finish; any other method name gets no
            // reply at all.
            result.success("");
        }
    }
}
