/*
 * Decodes an item's small drawable off the main thread, sampled to the extra-small image size in
 * both width and height; the returned bitmap goes to the onPostExecute inherited from
 * ImageItemLoaderTask.
 */
package hu.alnonor.instashapepro.effectpage.backgroundchooser;

import android.content.res.Resources;
import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.imageitem.ImageItemLoaderTask;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.image.BitmapUtil;

public class BackgroundItemLoaderTask extends ImageItemLoaderTask<BackgroundItem, Void, Void> {

	public BackgroundItemLoaderTask(BackgroundItem imageItem, Resources resources) {
		super(imageItem, resources);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return BitmapUtil.decodeSampledBitmapFromResource(resources, imageItem.getSmallResourceId(),
				Constants.getExtraSmallImageSize(), Constants.getExtraSmallImageSize());
	}

}
