/*
 * Defines a status-type custom RongCloud message whose payload is a session id, a reason string
 * and the sender's user id, avatar URL and nickname. encode serializes those fields as UTF-8 JSON
 * for sending, and the byte[] constructor parses received bytes back into them. writeToParcel and
 * the Parcel constructor pass the same five fields through a Parcel in matching order.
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
 * With STATUS, the SDK does not store the message, and it is delivered only to a recipient who is
 * online at the time.
 */
@MessageTag(value = "HandupMessage", flag = MessageTag.STATUS)
public class HandupMessage extends MessageContent {

  public String sessionID;
  public String reason;
  public int userId;
  public String avtarURL;
  public String nickname;
  

  public HandupMessage() {
  }

  @Override public byte[] encode() {
    JSONObject jsonObj = new JSONObject();

    try {
       jsonObj.put("sessionID", sessionID);
             // reason is a string, so a null reason drops the key from the JSON rather than
             // writing null.
             jsonObj.put("reason", reason);
             jsonObj.put("userId", userId);
             jsonObj.put("avtarURL", avtarURL);
             jsonObj.put("nickname", nickname);
    } catch (JSONException e) {
      Log.e("HandupMessage", e.getMessage());
    }

    try {
      return jsonObj.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return null;
  }

  public HandupMessage(byte[] data) {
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
          if (jsonObj.has("reason")) {
            // optString returns the value as text, so a numeric reason such as 2 arrives as "2".
            reason = jsonObj.optString("reason");
          }
          if (jsonObj.has("userId")) {
            userId = jsonObj.optInt("userId");
          }
          if (jsonObj.has("avtarURL")) {
            avtarURL = jsonObj.optString("avtarURL");
          }
          if (jsonObj.has("nickname")) {
            nickname = jsonObj.optString("nickname");
          }
          
    } catch (JSONException e) {
      Log.e("HandupMessage", e.getMessage());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  public HandupMessage(Parcel in) {
    sessionID = ParcelUtils.readFromParcel(in);
          reason = ParcelUtils.readFromParcel(in);
          // Parcel slots run string, string, int, string, string. Reading userId at any other
          // position would consume the wrong slot.
          userId = ParcelUtils.readIntFromParcel(in);
          avtarURL = ParcelUtils.readFromParcel(in);
          nickname = ParcelUtils.readFromParcel(in);
    
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    ParcelUtils.writeToParcel(dest, sessionID);
          ParcelUtils.writeToParcel(dest, reason);
          ParcelUtils.writeToParcel(dest, userId);
          ParcelUtils.writeToParcel(dest, avtarURL);
          ParcelUtils.writeToParcel(dest, nickname);
    
  }

  public static final Parcelable.Creator<HandupMessage> CREATOR = new Parcelable.Creator<HandupMessage>() {
    @Override public HandupMessage createFromParcel(Parcel source) {
      return new HandupMessage(source);
    }

    // This lets Android allocate a typed HandupMessage array when unparcelling lists.
    @Override public HandupMessage[] newArray(int size) {
      return new HandupMessage[size];
    }
  };
}
