/*
 * Runs 300-millisecond alpha animations on a view.
 */
package hu.alnonor.common.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Alpha fades; a faded out view is left invisible.
 */
public class AnimateUtil {

	private static final long DURATION = 300;

	public void fadeIn(View view) {
		// Made visible before the animation starts, so the fade-in can be seen.
		view.setVisibility(View.VISIBLE);
		fade(view, 0, 1);
	}

	public void fadeOut(View view) {
		fade(view, 1, 0);
		// Set to invisible right after the fade-out starts; invisible keeps the view's space in
		// the layout.
		view.setVisibility(View.INVISIBLE);
	}

	private void fade(View view, float from, float to) {
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(DURATION);
		view.startAnimation(animation);
	}
}
