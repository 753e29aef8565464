/*
 * Defines a counted custom RongCloud message that reports a call duration for a session. encode
 * and the byte[] constructor convert the two fields to and from UTF-8 JSON under the keys
 * "sessionID" and "callDurationTime". writeToParcel and the Parcel constructor copy them string
 * first, then int.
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

/**
 * With ISCOUNTED, the SDK stores the message and counts it toward the conversation's unread total.
 */
@MessageTag(value = "CallDurationMessage", flag = MessageTag.ISCOUNTED)
public class CallDurationMessage extends MessageContent {

  public String sessionID;
  public int callDurationTime;
  

  public CallDurationMessage() {
  }

  @Override public byte[] encode() {
    JSONObject jsonObj = new JSONObject();

    try {
       jsonObj.put("sessionID", sessionID);
             jsonObj.put("callDurationTime", callDurationTime);
    } catch (JSONException e) {
      Log.e("CallDurationMessage", e.getMessage());
    }

    try {
      return jsonObj.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return null;
  }

  public CallDurationMessage(byte[] data) {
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
          // Without the key, the duration stays 0. A string value such as "90" is coerced to 90 by
          // optInt, while a non-numeric one yields 0.
          if (jsonObj.has("callDurationTime")) {
            callDurationTime = jsonObj.optInt("callDurationTime");
          }
          
    } catch (JSONException e) {
      Log.e("CallDurationMessage", e.getMessage());
    }
  }

  /**
   * No file descriptors are written into the parcel, so no content flags apply.
   */
  @Override public int describeContents() {
    return 0;
  }

  public CallDurationMessage(Parcel in) {
    sessionID = ParcelUtils.readFromParcel(in);
          callDurationTime = ParcelUtils.readIntFromParcel(in);
    
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    ParcelUtils.writeToParcel(dest, sessionID);
          ParcelUtils.writeToParcel(dest, callDurationTime);
    
  }

  /**
   * Android unparcels the message through this static CREATOR, which delegates to the Parcel
   * constructor.
   */
  public static final Parcelable.Creator<CallDurationMessage> CREATOR = new Parcelable.Creator<CallDurationMessage>() {
    @Override public CallDurationMessage createFromParcel(Parcel source) {
      return new CallDurationMessage(source);
    }

    @Override public CallDurationMessage[] newArray(int size) {
      return new CallDurationMessage[size];
    }
  };
}
