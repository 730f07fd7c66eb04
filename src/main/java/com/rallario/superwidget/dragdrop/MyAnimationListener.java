/*
 * No-op bodies for all three callbacks, so a subclass overrides only the ones it needs and
 * inherits empty bodies for the rest.
 */
package com.rallario.superwidget.dragdrop;

import android.view.animation.Animation;

/**
 * Empty AnimationListener, so the grids' listeners override only what they use.
 */
public class MyAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
