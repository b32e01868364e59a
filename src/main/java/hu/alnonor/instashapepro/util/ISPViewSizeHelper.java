/*
 * Gives the preview and both pagers fixed pixel sizes, all as wide as the shared page size; only
 * the pagers' height differs, derived from the thumbnail size.
 */
package hu.alnonor.instashapepro.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import hu.alnonor.common.effectpage.ViewSizeHelper;
import hu.alnonor.common.util.Constants;
import hu.alnonor.instashapepro.R;

/**
 * The preview is a square as wide as the screen; the pagers are as high as their thumbnails.
 */
public class ISPViewSizeHelper extends ViewSizeHelper {

	@Override
	public void setupViewSizes(Activity activity) {
		int pageSize = (int) Constants.getImageEffectPageSize();
		setSize(activity.findViewById(R.id.image), pageSize, pageSize);
		int pagerHeight = Constants.getExtraSmallImageSize()
				+ 2 * activity.getResources().getDimensionPixelSize(R.dimen.effectitem_padding);
		setSize(activity.findViewById(R.id.bgPager), pageSize, pagerHeight);
		setSize(activity.findViewById(R.id.effectPager), pageSize, pagerHeight);
	}

	/**
	 * Requires the view to already carry layout params; they are changed in place and set again so
	 * the view requests a new layout.
	 */
	private void setSize(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}
}
