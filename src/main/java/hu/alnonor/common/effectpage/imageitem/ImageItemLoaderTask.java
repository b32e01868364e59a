package hu.alnonor.common.effectpage.imageitem;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Makes an item's thumbnail off the main thread and puts it into the item's view, if that view is
 * still there.
 */
public abstract class ImageItemLoaderTask<T extends ImageItem, P, Pr> extends AsyncTask<P, Pr, Bitmap> {

	protected final T imageItem;
	protected final Resources resources;

	public ImageItemLoaderTask(T imageItem, Resources resources) {
		this.imageItem = imageItem;
		this.resources = resources;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		ImageView imageView = imageItem.getImageViewReference().get();
		if (imageView != null) {
			imageView.setImageBitmap(result);
		}
	}
}
