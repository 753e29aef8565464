/*
 * Defines a counted custom RongCloud message carrying a session id, a call duration and a refusal
 * flag. The fields go out as UTF-8 JSON via encode and come back through the byte[] constructor.
 * For in-process transfer, writeToParcel and the Parcel constructor carry them in one fixed order:
 * string, int, int.
 */
package com.brivarix.flutterrongcloudim.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "CallEndMessage", flag = MessageTag.ISCOUNTED)
public class CallEndMessage extends MessageContent {

  public String sessionID;
  public int callDurationTime;
  public boolean isRefuse;
  

  public CallEndMessage() {
  }

  @Override public byte[] encode() {
    JSONObject jsonObj = new JSONObject();

    try {
       jsonObj.put("sessionID", sessionID);
             jsonObj.put("callDurationTime", callDurationTime);
             // The boolean is stored as a JSON true or false, which optBoolean reads back on
             // decode.
             jsonObj.put("isRefuse", isRefuse);
    } catch (JSONException e) {
      Log.e("CallEndMessage", e.getMessage());
    }

    try {
      return jsonObj.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    // This is only reached if the UTF-8 charset lookup fails, leaving the SDK with null.
    return null;
  }

  public CallEndMessage(byte[] data) {
    String jsonStr = null;

    try {
      jsonStr = new String(data, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }

    try {
      JSONObject jsonObj = new JSONObject(jsonStr);
          if (jsonObj.has("sessionID")) {
            sessionID = jsonObj.optString("sessionID");
          }
          if (jsonObj.has("callDurationTime")) {
            callDurationTime = jsonObj.optInt("callDurationTime");
          }
          if (jsonObj.has("isRefuse")) {
            // optBoolean also accepts the strings "true" and "false", and any other value gives
            // false.
            isRefuse = jsonObj.optBoolean("isRefuse");
          }
          
    } catch (JSONException e) {
      Log.e("CallEndMessage", e.getMessage());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  public CallEndMessage(Parcel in) {
    sessionID = ParcelUtils.readFromParcel(in);
          callDurationTime = ParcelUtils.readIntFromParcel(in);
          // The parcel holds the flag as an int, so only 1 reads back as true. writeToParcel sends
          // 1 for true and 0 for false, keeping the round trip exact.
          isRefuse = ParcelUtils.readIntFromParcel(in) == 1;
    
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    ParcelUtils.writeToParcel(dest, sessionID);
          ParcelUtils.writeToParcel(dest, callDurationTime);
          ParcelUtils.writeToParcel(dest, isRefuse ? 1 : 0);
    
  }

  public static final Parcelable.Creator<CallEndMessage> CREATOR = new Parcelable.Creator<CallEndMessage>() {
    @Override public CallEndMessage createFromParcel(Parcel source) {
      return new CallEndMessage(source);
    }

    @Override public CallEndMessage[] newArray(int size) {
      return new CallEndMessage[size];
    }
  };
}
