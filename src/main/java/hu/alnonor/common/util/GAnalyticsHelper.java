package hu.alnonor.common.util;

import android.content.Context;
import android.util.Log;

/**
 * Analytics events. The analytics service is not part of this build: each event is written to the
 * Android log instead.
 */
public class GAnalyticsHelper {

	public enum Category {
		EffectPage
	}

	public enum Action {
		ButtonPressed
	}

	public static void trackEvent(Context context, Category category, Action action, String label, Long value) {
		Log.i("GAnalytics", category + " / " + action + " / " + label + " / " + value);
	}
}
