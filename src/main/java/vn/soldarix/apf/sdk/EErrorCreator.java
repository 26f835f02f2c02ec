/*
 * Restores an EError by reading one int from the parcel and using it as an index into
 * EError.values(), so the writer must store the ordinal.
 */
package vn.soldarix.apf.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class EErrorCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel){
        return EError.values () [parcel.readInt ()];

    }
    @Override
    public final Object[] newArray(int size){
        return new EError [size];
    }
}
