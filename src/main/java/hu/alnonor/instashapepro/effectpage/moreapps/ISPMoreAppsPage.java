/*
 * Supplies this app's values to the shared more-apps page: the preferences key from ISPConstants,
 * a display name and a lowercase key name, with no extra listeners added.
 */
package hu.alnonor.instashapepro.effectpage.moreapps;

import android.app.Activity;
import android.view.View;

import hu.alnonor.common.moreapps.MoreAppsPage;
import hu.alnonor.instashapepro.util.ISPConstants;

public class ISPMoreAppsPage extends MoreAppsPage {

	public ISPMoreAppsPage(View moreappsLayout, Activity startActivity) {
		super(moreappsLayout, startActivity);
	}

	@Override
	public String getPrefsKey() {
		return ISPConstants.PREFS_KEY;
	}

	@Override
	public String getAppName() {
		return "Insta Shape Pro";
	}

	@Override
	public void setupAdditionalListeners(Activity starterActivity) {
	}

	@Override
	public String getAppNameKey() {
		return "instashapepro";
	}
}
