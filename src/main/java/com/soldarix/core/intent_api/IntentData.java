/*
 * Carries the result of parsing one incoming Intent (action type, content location, content type,
 * printer, options, watermark and a temporary flag) and can be written to a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order, and CREATOR hands a parcel to that
 * constructor when a Bundle holding this object is unparcelled.
 */
package com.soldarix.core.intent_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldarix.contents.model.ContentType2;

/**********************************************************
 * Object which holds parsed data inside an Intent
 */
public class IntentData implements Parcelable {

	/**
	 * Parcelable requires this public static CREATOR field; IntentDataCreator rebuilds instances
	 * through the package-private Parcel constructor.
	 */
	public static final Parcelable.Creator<IntentData> CREATOR = new IntentDataCreator();

	public ActionType       actionType      = null; // Intent action
	public String           dataLocation    = null; // Inner content (a path, or a complete URL)
    /**
     * For a file URI dataLocation holds only the path while this keeps the full URI string;
     * ProcessTask may later point dataLocation at a copied temporary file.
     */
    public String           rawDataLocation = null; // The actual content location
	public ContentType2     contentType     = ContentType2.NONE;
	public String           printerId       = null; // Name of selected printer
	public String           printOptions    = null; // Content printing options
	public String			watermarkText   = null;
    /**
     * Set when the content is neither http(s) nor a file URI; ProcessTask then copies it into the
     * temporary folder, and IntentDispatcher.cleanupTempFile deletes dataLocation when the session
     * did not end with STATUS_OK.
     */
    public boolean          temporary       = false;

    public IntentData() { }

    IntentData(Parcel source) {
        // Reads in exactly the order writeToParcel writes; a -1 written for a null action type
        // comes back as null because ofOrdinal finds no match.
        this.actionType      = ActionType.ofOrdinal(source.readInt());
        this.dataLocation    = source.readString();
        this.rawDataLocation = source.readString();
        this.contentType     = ContentType2.fromOrdinal(source.readInt());
        this.printerId       = source.readString();
        this.printOptions    = source.readString();
        this.watermarkText   = source.readString();
        // Any value other than 1, including 0, leaves temporary false.
        if (source.readInt() == 1) {
            this.temporary = true;
        }
    }

    @Override
	public int describeContents() { return 100; }

	@Override
    public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("SM=").append(actionType).
		append(", DL=").append(dataLocation).
		append(", RDL=").append(rawDataLocation).
        append(", DT=").append(contentType).
		append(", PID=").append(printerId).
		append(", POpt=").append(printOptions).
        append(", WMT=").append(watermarkText).
        append(", CC=").append(temporary);
		return b.toString();
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null enum is written as -1 so the reader still consumes one int for this slot and the
        // following fields stay aligned.
        if (actionType == null) dest.writeInt(-1);
        else dest.writeInt(actionType.ordinal());
        dest.writeString(dataLocation);
        dest.writeString(rawDataLocation);
        dest.writeInt(contentType != null ? contentType.ordinal() : -1);
        dest.writeString(printerId);
        dest.writeString(printOptions);
		dest.writeString(watermarkText);
        // Temporary
        if (temporary) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
    }

} // class IntentData
