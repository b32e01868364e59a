package hu.alnonor.common.effectpage.imageitem;

import android.content.res.Resources;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * An item of an effect pager; the view that shows its thumbnail is held softly.
 */
public abstract class ImageItem {

	private SoftReference<ImageView> imageViewReference;

	public SoftReference<ImageView> getImageViewReference() {
		return imageViewReference;
	}

	public void setImageViewReference(SoftReference<ImageView> imageViewReference) {
		this.imageViewReference = imageViewReference;
	}

	public abstract String getReadableName(Resources resources);
}
