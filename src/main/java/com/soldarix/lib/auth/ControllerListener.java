/*
 * Sits between the sign-in dialogs and the app's listener. A credential is passed straight on, a
 * failed Google attempt is retried as web sign-in, and a failed web attempt is reported as null.
 */
package com.soldarix.lib.auth;

import com.google.api.client.auth.oauth2.Credential;

class ControllerListener implements AuthListener{
	final AuthController controller;

	ControllerListener(AuthController controller){
		this.controller = controller;
	}


	@Override
	public void onAuthResult(Credential result) {
		// If the app set no listener, results are dropped and no fallback starts.
		if (controller.listener != null){
			if (result != null){
				controller.listener.onAuthResult(result);
			}
			else{
				//authentication failed
				if (AuthSession.getInstance().getServiceType() == AuthSession.SERVICE_WEB) controller.listener.onAuthResult(null);
				else {
					// Switches the shared session to web so that a second failure reports null
					// instead of looping.
					AuthSession.getInstance().setServiceType(AuthSession.SERVICE_WEB);
					controller.dialog = new WebAuthDialog(controller.activity, this);
					controller.dialog.updateWidth();
				}
			}
		}
	}
}
