package vn.soldarix.apf.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of connecting and authenticating a client. It travels over binder as its ordinal, which
 * EErrorCreator reads back.
 */
public enum EError implements Parcelable {
    NONE, UNKNOWN, AUTHEN_INVALID_KEY, AUTHEN_KEY_LOCKED, AUTHEN_PROCESS_FAILED;

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<EError> CREATOR = new EErrorCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
