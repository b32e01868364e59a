package hu.alnonor.common.moreapps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import hu.alnonor.common.R;

/**
 * A page over the effect page that leads to the maker's other apps in the app store, which is the
 * host of this build.
 */
public abstract class MoreAppsPage {

	private final View moreappsLayout;

	public MoreAppsPage(View moreappsLayout, final Activity starterActivity) {
		this.moreappsLayout = moreappsLayout;
		moreappsLayout.findViewById(R.id.moreAppsStoreButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				starterActivity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:alnonor&referrer=" + getAppNameKey())));
			}
		});
		setupAdditionalListeners(starterActivity);
	}

	public void show() {
		moreappsLayout.setVisibility(View.VISIBLE);
	}

	public void hide() {
		moreappsLayout.setVisibility(View.GONE);
	}

	public abstract String getPrefsKey();

	public abstract String getAppName();

	public abstract String getAppNameKey();

	public abstract void setupAdditionalListeners(Activity starterActivity);
}
