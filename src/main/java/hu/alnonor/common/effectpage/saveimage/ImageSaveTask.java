/*
 * Saves the edited image at full size off the UI thread. A progress dialog is shown first. Then
 * the stored image is decoded at save size, filtered, transformed by a transformer the subclass
 * supplies, and written through an ImageSaver. The resulting Uri, or null on failure, reaches
 * onPostExecute, which dismisses the dialog and either shows a toast or calls the listener.
 * setChosenEffects must be called before execute, because doInBackground uses the effects without
 * a null check.
 */
package hu.alnonor.common.effectpage.saveimage;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.effectpage.SavedBitmapData;
import hu.alnonor.common.effectpage.filters.Filter;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.image.BitmapParams;
import hu.alnonor.common.util.image.BitmapUtil;

import java.io.IOException;

public abstract class ImageSaveTask<T extends ChosenEffects> extends
		AsyncTask<SavedBitmapData, Void, Uri> {

	private final Context context;
	private final ContentResolver contentResolver;
	private T chosenEffects;
	/**
	 * When true, the image goes to a fixed tmp_ file name, so each temporary save replaces the
	 * last, and it is not added to the media store.
	 */
	private boolean isTempImage = false;
	private ProgressDialogDisplayer dialogDisplayer;
	private ImageSavedListener imageSavedListener;

	public ImageSaveTask(Context context, ContentResolver contentResolver) {
		this.context = context;
		this.contentResolver = contentResolver;
	}

	public void setImageSavedListener(ImageSavedListener imageSavedListener) {
		this.imageSavedListener = imageSavedListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		dialogDisplayer = new ProgressDialogDisplayer(context);
		dialogDisplayer.showProgressDialog("Preparing for share...");
	}

	@Override
	protected Uri doInBackground(SavedBitmapData... params) {
		// A collection is requested before the large decode; only the first SavedBitmapData passed
		// to execute is read.
		Runtime.getRuntime().gc();
		Bitmap largeEffectedBitmap = readSavedBitmap(params[0]);
		if (largeEffectedBitmap == null) {
			return null;
		}

		Filter filter = chosenEffects.getFilterItem().getFilter();
		// The transform size is set to SAVE before the transformer is built from these same
		// effects.
		chosenEffects.setTransformSize(ChosenEffects.TransformSize.SAVE);
		// The filter runs on the decoded bitmap before the transformer does.
		largeEffectedBitmap = filter.applyFilterToBitmap(largeEffectedBitmap);

		ImageTransformer<? extends ChosenEffects> imageTransformer = createImageTransformer(chosenEffects);
		largeEffectedBitmap = imageTransformer
				.transformBitmap(largeEffectedBitmap);

		ImageSaver imageSaver = createImageSaver();
		Uri uri;
		if (isTempImage) {
			uri = imageSaver.saveTempImageToSDCard(largeEffectedBitmap,
					context, contentResolver);
		} else {
			uri = imageSaver.saveImageToSDCard(largeEffectedBitmap, context,
					contentResolver);
		}

		return uri;

	}

	/**
	 * Subclasses override this to use other directory and prefix resources.
	 */
	protected ImageSaver createImageSaver() {
		return new DefaultImageSaver();
	}

	@Override
	protected void onPostExecute(Uri result) {
		super.onPostExecute(result);

		// The dialog is dismissed in both cases, and the listener is only called with a non-null
		// Uri.
		dialogDisplayer.dismissProgressDialog();
		if (result == null) {
			Toast.makeText(context, "The image could not be saved.", Toast.LENGTH_LONG).show();
		} else if (imageSavedListener != null) {
			imageSavedListener.onImageSaved(result);
		}

	}

	/**
	 * The target size is derived from the image's own larger side. If decoding from the path
	 * yields null, the image is read from the file Uri at effect-page size and then scaled up to
	 * the save size. Returns null when neither can be read.
	 */
	protected Bitmap readSavedBitmap(SavedBitmapData bitmapData) {
		BitmapParams chosenBitmapParams = new BitmapParams();
		chosenBitmapParams.setHeight(bitmapData.getHeight());
		chosenBitmapParams.setWidth(bitmapData.getWidth());

		// For example, a 3000x2000 source gives largerSize 3000, which is combined with the stored
		// width and height to get the decode target.
		float largerSize = getLargerSizeOfImage(bitmapData);

		BitmapParams largeParams = Constants.calculateWidthAndHeightForSaveSize(
				chosenBitmapParams, largerSize);

		Bitmap readBitmap = BitmapUtil.decodeSampledBitmapFromPath(bitmapData.getPathToImage(),
				(int)largeParams.getWidth(), (int)largeParams.getHeight());
		if (readBitmap == null) {
			try {
				BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
				bmpOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				readBitmap = BitmapUtil.getBitmapFromUri(
						bitmapData.getFileUri(), bmpOptions,
						bitmapData.getContentResolver(), (int)Constants.getImageEffectPageSize());
				// The fallback is first forced to a square whose sides are the effect-page size.
				// The final scale below can therefore stretch it when the target is not square.
				readBitmap = readBitmap == null ? null : Bitmap.createScaledBitmap(readBitmap, (int)Constants.getImageEffectPageSize(), (int)Constants.getImageEffectPageSize(), true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Both decode paths end scaled to exactly the computed save width and height.
		return readBitmap == null ? null : Bitmap.createScaledBitmap(readBitmap, (int) largeParams.getWidth(), (int) largeParams.getHeight(), true);
	}

	/**
	 * Reads only the bounds, from the path when there is one and otherwise from the file Uri with
	 * the context's resolver. For 1200x1600 it returns 1600; when both sides are equal it returns
	 * that value.
	 */
	protected float getLargerSizeOfImage(SavedBitmapData bitmapData) {
		BitmapFactory.Options options;
		if (bitmapData.getPathToImage() != null) {
			options = BitmapUtil.getBmpFactoryOptsWithJustDecodeBoundsForSize(bitmapData
					.getPathToImage());
		} else {
			options = BitmapUtil.getBmpFactoryOptsWithJustDecodeBoundsForSize(bitmapData.getFileUri(),
					getContext().getContentResolver());
		}

		return options.outWidth > options.outHeight ? options.outWidth
				: options.outHeight;
	}

	/**
	 * Receives the effects after their transform size is already set to SAVE.
	 */
	protected abstract ImageTransformer<T> createImageTransformer(
			T chosenEffects);

	/**
	 * Runs on the UI thread with the Uri of a successful save.
	 */
	public interface ImageSavedListener {
		void onImageSaved(Uri uri);
	}

	public boolean isTempImage() {
		return isTempImage;
	}

	public void setTempImage(boolean isTempImage) {
		this.isTempImage = isTempImage;
	}

	public void setChosenEffects(T chosenEffects) {
		this.chosenEffects = chosenEffects;
	}

	protected Context getContext() {
		return context;
	}
}
