/*
 * Puts a downloaded avatar bitmap into the image view of the InstagramView that started the
 * AvatarLoader. It is posted back from the loader's thread because views must be changed on the UI
 * thread.
 */
package com.soldarix.contents.impl.instagram;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.soldarix.starprint.R;

class AvatarUpdater implements Runnable {
	final AvatarLoader loader;
	final Bitmap bitmap;
	
	AvatarUpdater(AvatarLoader loader, Bitmap bitmap){
		this.loader = loader;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		((ImageView) loader.view.findViewById(R.id.image)).setImageBitmap(bitmap);
	}

}
