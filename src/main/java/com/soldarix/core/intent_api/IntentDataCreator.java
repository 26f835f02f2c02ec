/*
 * Parcelable.Creator for IntentData: createFromParcel delegates to the package-private Parcel
 * constructor and newArray allocates an array of the requested size with null elements.
 */
package com.soldarix.core.intent_api;

import android.os.Parcel;
import android.os.Parcelable;

/**********************************************************
 * Creator for parcelable support
 */
final class IntentDataCreator implements Parcelable.Creator<IntentData> {

    @Override
    public IntentData createFromParcel(Parcel source) {
        return new IntentData(source);
    }

    @Override
    public IntentData[] newArray(int size) {
        return new IntentData[size];
    }
}
