package com.soldarix.starprint.view;

class DismissRunnable implements Runnable {
	final ActivityBoundView owner;
	
	DismissRunnable(ActivityBoundView owner) {
		this.owner = owner;
	}

	public void run() {
		// While paused, the dialog is neither dismissed nor cleared.
		if(owner.paused) return;
		try {
			if(owner.dialog != null && owner.dialog.isShowing()) {
				owner.dialog.dismiss();
			}
			// The reference is cleared even when the dialog was not showing.
			owner.dialog = null;
		}catch(Exception e){
			// The dialog can no longer be dismissed; drop the reference.
			owner.dialog = null;
		}
	}
}
