/*
 * Holds one background choice: a small drawable id, which the loader task decodes as a thumbnail,
 * a large drawable id, and a lock flag that stays false unless the three-argument constructor sets
 * it.
 */
package hu.alnonor.instashapepro.effectpage.backgroundchooser;

import android.content.res.Resources;

import hu.alnonor.common.effectpage.imageitem.ImageItem;

public class BackgroundItem extends ImageItem {

	private final int smallResourceId;
	private final int largeResourceId;
	private boolean isLockFeature = false;

	public BackgroundItem(int smallResourceId, int largeResourceId) {
		this.smallResourceId = smallResourceId;
		this.largeResourceId = largeResourceId;
	}

	public BackgroundItem(int smallResourceId, int largeResourceId, boolean isLockFeature) {
		this(smallResourceId, largeResourceId);
		this.isLockFeature = isLockFeature;
	}

	public int getSmallResourceId() {
		return smallResourceId;
	}

	public int getLargeResourceId() {
		return largeResourceId;
	}

	public boolean isLockFeature() {
		return isLockFeature;
	}

	public void setLockFeature(boolean isLockFeature) {
		this.isLockFeature = isLockFeature;
	}

	/**
	 * Uses the large drawable's entry name, so R.drawable.m01 gives m01.
	 */
	@Override
	public String getReadableName(Resources resources) {
		return resources.getResourceEntryName(largeResourceId);
	}

}
