/*
 * Rebuilds Choice objects from a Parcel and allocates Choice arrays for the Parcelable machinery.
 */
package vn.soldarix.apf.printoption;

import android.os.Parcel;
import android.os.Parcelable;

final class ChoiceCreator implements Parcelable.Creator {

		@Override
		public final Object createFromParcel(Parcel parcel) {
			return new Choice(parcel, (byte) 0);
		}

		@Override
		public final Object[] newArray(int size) {
			return new Choice[size];
		}
	}
