/*
 * Pager adapter for background items that starts one loader task per page to fill its image. It
 * shows or hides a lock icon on locked items depending on the pro flag.
 */
package hu.alnonor.instashapepro.effectpage.backgroundchooser;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import hu.alnonor.common.effectpage.imageitem.EffectPagerAdapter;
import hu.alnonor.instashapepro.R;

import java.lang.ref.SoftReference;
import java.util.List;

public class BackgroundPagerAdapter extends EffectPagerAdapter<BackgroundItem> {

	private boolean isProBought = false;
	
	public BackgroundPagerAdapter(List<BackgroundItem> imageItems, LayoutInflater layoutInflater) {
		super(imageItems, layoutInflater);
	}

	/**
	 * Marks every page stale, so notifyDataSetChanged after setProBought recreates all pages and
	 * loadImageItem reapplies the lock icon.
	 */
	@Override
	public int getItemPosition(Object object) {
	    return POSITION_NONE;
	}
	
	@Override
	protected void loadImageItem(final BackgroundItem item, final ImageView imageView) {
		// Unlocked items leave the locket view untouched, and locked ones need a sibling with id
		// locket in the image view's parent.
		if (item.isLockFeature()) {
			View wrapper = (View) imageView.getParent();
			ImageView locket = (ImageView) wrapper.findViewById(R.id.locket);
			if (isProBought) {
				locket.setVisibility(View.GONE);
			} else {
				locket.setVisibility(View.VISIBLE);
			}
		}
		item.setImageViewReference(new SoftReference<ImageView>(imageView));
		BackgroundItemLoaderTask itemLoaderTask = new BackgroundItemLoaderTask(item, imageView.getResources());
		itemLoaderTask.execute();
	}

	public void setProBought(boolean isProBought) {
		this.isProBought = isProBought;
	}


}
