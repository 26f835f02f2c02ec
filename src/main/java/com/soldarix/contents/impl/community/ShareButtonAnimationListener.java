/*
 * Carries the tapped button's id through the press animation. When the animation ends it hands the
 * id to handleShareClick, so an action starts only after the effect finishes. Start and repeat
 * events are ignored.
 */
package com.soldarix.contents.impl.community;

import android.view.animation.Animation;

class ShareButtonAnimationListener implements Animation.AnimationListener {

	final CommunityActivity activity;
	final int buttonId;

	ShareButtonAnimationListener(CommunityActivity a, int id) {
		super();

		activity = a;
		buttonId = id;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.handleShareClick(buttonId);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
