/*
 * Supplies contact photos to the image loader shared by the contact rows.
 */
package com.soldarix.contents.impl.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.soldarix.lib.imageloader.ImageLoader;

import java.io.InputStream;

public class ContactPhotoLoader extends ImageLoader {

	final ContactItemView owner;
	private Context context;

	protected ContactPhotoLoader(ContactItemView owner, Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		Bitmap ret = null;
		InputStream is = null;

		ContentResolver cr = context.getContentResolver();

		if (cr != null) {
			// The id string must parse as a long.
			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(((ContactInfo) data).id));
			is = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);

			if (is != null) {
				try {
					ret = BitmapFactory.decodeStream(is);
					((ContactInfo) data).photo = ret;
				}
				catch (Exception ex) {
					// decoding failure leaves the photo unset
				}
				finally {
					try {
						// Once the stream is open it is closed on every path, and errors from
						// close are ignored.
						is.close();
					}
					catch (Exception ex) {}
				}
			}
		}

		return ret;
	}

}
