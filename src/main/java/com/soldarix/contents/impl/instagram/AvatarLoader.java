/*
 * Fetches a user's profile picture off the UI thread and hands the decoded bitmap to AvatarUpdater
 * for display.
 */
package com.soldarix.contents.impl.instagram;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.soldarix.lib.model.media.User;

import java.io.InputStream;
import java.net.URL;

class AvatarLoader implements Runnable {

	final InstagramView view;
	final User media;
	
	AvatarLoader(InstagramView view, User media){
		this.view = view;
		this.media = media;
	}
	
	@Override
	public void run() {
		Bitmap image = null;
		try {
			InputStream in = new URL(media.getProfilePic()).openConnection().getInputStream();
			// Gives null when the stream can't be decoded, and that null is still passed on.
			image = BitmapFactory.decodeStream(in);
			in.close();
		
			view.runOnUiThread2(new AvatarUpdater(this, image));
		} catch (Exception e) {
			// Any failure leaves the placeholder avatar that showProfile set beforehand.
			e.printStackTrace();
		}
		
	}

}
