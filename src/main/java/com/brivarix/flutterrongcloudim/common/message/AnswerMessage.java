/*
 * Defines a custom RongCloud message carrying a session id, a live mode and a user id, avatar URL
 * and nickname. encode writes these public fields as a UTF-8 JSON object, and the byte[]
 * constructor reads them back, so both must use the same keys. writeToParcel and the Parcel
 * constructor move the same fields across processes and must keep the same order.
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
 * With flag NONE, the SDK neither stores this message locally nor counts it as unread.
 */
@MessageTag(value = "AnswerMessage", flag = MessageTag.NONE)
public class AnswerMessage extends MessageContent {

  public String sessionID;
  public int liveMode;
  public int userId;
  public String avtarURL;
  public String nickname;
  

  public AnswerMessage() {
  }

  @Override public byte[] encode() {
    JSONObject jsonObj = new JSONObject();

    try {
       // JSONObject.put with a null value removes the key, so a null sessionID, avtarURL or
       // nickname is simply left out of the payload.
       jsonObj.put("sessionID", sessionID);
             jsonObj.put("liveMode", liveMode);
             jsonObj.put("userId", userId);
             jsonObj.put("avtarURL", avtarURL);
             jsonObj.put("nickname", nickname);
    } catch (JSONException e) {
      Log.e("AnswerMessage", e.getMessage());
    }

    try {
      return jsonObj.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    // This is reached only if the UTF-8 charset is unsupported, and the SDK then gets null instead
    // of bytes.
    return null;
  }

  public AnswerMessage(byte[] data) {
    String jsonStr = null;

    try {
      jsonStr = new String(data, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }

    try {
      JSONObject jsonObj = new JSONObject(jsonStr);
          // Each field is set only when its key is present, so a payload missing "liveMode" keeps
          // the default 0. optInt also turns a string like "3" into 3.
          if (jsonObj.has("sessionID")) {
            sessionID = jsonObj.optString("sessionID");
          }
          if (jsonObj.has("liveMode")) {
            liveMode = jsonObj.optInt("liveMode");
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
      Log.e("AnswerMessage", e.getMessage());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  public AnswerMessage(Parcel in) {
    // Read order must match writeToParcel exactly: string, int, int, string, string. Swapping two
    // lines would shift every later value.
    sessionID = ParcelUtils.readFromParcel(in);
          liveMode = ParcelUtils.readIntFromParcel(in);
          userId = ParcelUtils.readIntFromParcel(in);
          avtarURL = ParcelUtils.readFromParcel(in);
          nickname = ParcelUtils.readFromParcel(in);
    
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    ParcelUtils.writeToParcel(dest, sessionID);
          ParcelUtils.writeToParcel(dest, liveMode);
          ParcelUtils.writeToParcel(dest, userId);
          ParcelUtils.writeToParcel(dest, avtarURL);
          ParcelUtils.writeToParcel(dest, nickname);
    
  }

  public static final Parcelable.Creator<AnswerMessage> CREATOR = new Parcelable.Creator<AnswerMessage>() {
    @Override public AnswerMessage createFromParcel(Parcel source) {
      return new AnswerMessage(source);
    }

    @Override public AnswerMessage[] newArray(int size) {
      return new AnswerMessage[size];
    }
  };
}
