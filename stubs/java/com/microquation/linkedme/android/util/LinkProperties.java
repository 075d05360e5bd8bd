// Stand-in for the LinkedME deep-link data com.microquation.linkedme.android.util.LinkProperties (vendor jar, not served):
// the control parameters of a link, passed in an intent as a Parcelable.
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Keeps control parameters as a key-to-value map and parcels them as a count, then key and value
 * strings, which CREATOR reads back in that order.
 */
public class LinkProperties implements Parcelable {
    private final HashMap<String, String> controlParams = new HashMap<>();

    public LinkProperties() {
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(controlParams.size());
        for (String key : controlParams.keySet()) {
            dest.writeString(key);
            dest.writeString(controlParams.get(key));
        }
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            LinkProperties props = new LinkProperties();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                props.addControlParameter(in.readString(), in.readString());
            }
            return props;
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
