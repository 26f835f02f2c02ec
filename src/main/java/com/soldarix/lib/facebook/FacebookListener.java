package com.soldarix.lib.facebook;

import android.os.Bundle;

/**
 * <p>
 * This interface is used to deliver the result of a Facebook login.
 * </p>
 *
 */
public interface FacebookListener {

	/** Called when the operation successfully completes. */
	public void onComplete(Bundle bundle);

	/** Called when a Facebook exception occurs. */
	public void onFacebookError(FacebookException e);

	/** Called when a Facebook Error occurs. */
	public void onError(FacebookError e);

	/** Called when the operation is cancelled. */
	public void onCancel();

}
