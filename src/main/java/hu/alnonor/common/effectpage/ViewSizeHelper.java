package hu.alnonor.common.effectpage;

import android.app.Activity;

/**
 * Sizes the effect page's views for the screen.
 */
public abstract class ViewSizeHelper {

	public abstract void setupViewSizes(Activity activity);
}
