/*
 * Inflates one effect-item page per list element, adds it to the pager's container, and asks the
 * subclass to load that element's picture into the page's image view. The page view is also the
 * key object the pager gets back, so destroyItem removes the same view and isViewFromObject
 * compares by identity.
 */
package hu.alnonor.common.effectpage.imageitem;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import hu.alnonor.common.R;

import java.util.List;

/**
 * One page per item: its thumbnail, with a lock icon that is gone unless the subclass shows it.
 */
public abstract class EffectPagerAdapter<T extends ImageItem> extends PagerAdapter {

	private final List<T> imageItems;
	private final LayoutInflater layoutInflater;

	public EffectPagerAdapter(List<T> imageItems, LayoutInflater layoutInflater) {
		this.imageItems = imageItems;
		this.layoutInflater = layoutInflater;
	}

	@Override
	public int getCount() {
		return getItemCount();
	}

	public int getItemCount() {
		return imageItems.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without attaching, then added by hand, because the pager expects
		// instantiateItem to put the page into the container.
		View page = layoutInflater.inflate(R.layout.effectitem, container, false);
		container.addView(page);
		loadImageItem(imageItems.get(position), (ImageView) page.findViewById(R.id.effectItemImage));
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// True only for the page view that instantiateItem returned as its key.
		return view == object;
	}

	protected abstract void loadImageItem(T item, ImageView imageView);
}
