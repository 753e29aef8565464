// Stand-in for the RongCloud IM client's MessageContent: a message body that travels as its encode()
// bytes and is rebuilt by its type's byte[] constructor.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
