/*
 * Defines a custom RongCloud message carrying a session id, the sender's user id, avatar URL and
 * nickname, plus an item described by pid, name, coin and iconURL. encode and the byte[]
 * constructor move all eight fields through UTF-8 JSON, with pid and name sent under the keys
 * "giftId" and "giftname". writeToParcel and the Parcel constructor move the same fields through a
 * Parcel in field order.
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
 * With flag NONE, the SDK does not save the message to history or count it as unread.
 */
@MessageTag(value = "PresentMessage", flag = MessageTag.NONE)
public class PresentMessage extends MessageContent {

  public String sessionID;
  public int userId;
  public String avtarURL;
  public String nickname;
  public int pid;
  public String name;
  public int coin;
  public String iconURL;
  

  public PresentMessage() {
  }

  @Override public byte[] encode() {
    JSONObject jsonObj = new JSONObject();

    try {
       jsonObj.put("sessionID", sessionID);
             jsonObj.put("userId", userId);
             jsonObj.put("avtarURL", avtarURL);
             jsonObj.put("nickname", nickname);
             // These two keys differ from their field names. Renaming either key here requires the
             // same change in the byte[] constructor, or the receiving side reads 0 for pid and
             // null for name.
             jsonObj.put("giftId", pid);
             jsonObj.put("giftname", name);
             jsonObj.put("coin", coin);
             jsonObj.put("iconURL", iconURL);
    } catch (JSONException e) {
      Log.e("PresentMessage", e.getMessage());
    }

    try {
      return jsonObj.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return null;
  }

  public PresentMessage(byte[] data) {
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
          if (jsonObj.has("userId")) {
            userId = jsonObj.optInt("userId");
          }
          if (jsonObj.has("avtarURL")) {
            avtarURL = jsonObj.optString("avtarURL");
          }
          if (jsonObj.has("nickname")) {
            nickname = jsonObj.optString("nickname");
          }
          // For example, {"giftId":12} sets pid to 12, while a payload using the key "pid" would
          // leave it at 0.
          if (jsonObj.has("giftId")) {
            pid = jsonObj.optInt("giftId");
          }
          if (jsonObj.has("giftname")) {
            name = jsonObj.optString("giftname");
          }
          if (jsonObj.has("coin")) {
            coin = jsonObj.optInt("coin");
          }
          if (jsonObj.has("iconURL")) {
            iconURL = jsonObj.optString("iconURL");
          }
          
    } catch (JSONException e) {
      Log.e("PresentMessage", e.getMessage());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  public PresentMessage(Parcel in) {
    // Order must match writeToParcel: sessionID, userId, avtarURL, nickname, pid, name, coin,
    // iconURL. By type that is string, int, string, string, int, string, int, string.
    sessionID = ParcelUtils.readFromParcel(in);
          userId = ParcelUtils.readIntFromParcel(in);
          avtarURL = ParcelUtils.readFromParcel(in);
          nickname = ParcelUtils.readFromParcel(in);
          pid = ParcelUtils.readIntFromParcel(in);
          name = ParcelUtils.readFromParcel(in);
          coin = ParcelUtils.readIntFromParcel(in);
          iconURL = ParcelUtils.readFromParcel(in);
    
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    ParcelUtils.writeToParcel(dest, sessionID);
          ParcelUtils.writeToParcel(dest, userId);
          ParcelUtils.writeToParcel(dest, avtarURL);
          ParcelUtils.writeToParcel(dest, nickname);
          ParcelUtils.writeToParcel(dest, pid);
          ParcelUtils.writeToParcel(dest, name);
          ParcelUtils.writeToParcel(dest, coin);
          ParcelUtils.writeToParcel(dest, iconURL);
    
  }

  /**
   * This is the static factory Android uses to rebuild a PresentMessage from a Parcel, through the
   * constructor above.
   */
  public static final Parcelable.Creator<PresentMessage> CREATOR = new Parcelable.Creator<PresentMessage>() {
    @Override public PresentMessage createFromParcel(Parcel source) {
      return new PresentMessage(source);
    }

    @Override public PresentMessage[] newArray(int size) {
      return new PresentMessage[size];
    }
  };
}
