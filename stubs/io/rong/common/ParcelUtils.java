// Stand-in for the RongCloud IM client's ParcelUtils: reads and writes message fields in a Parcel, null
// strings included.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static int readIntFromParcel(Parcel in) {
        return in.readInt();
    }

    public static void writeToParcel(Parcel dest, String value) {
        dest.writeString(value);
    }

    public static void writeToParcel(Parcel dest, int value) {
        dest.writeInt(value);
    }
}
