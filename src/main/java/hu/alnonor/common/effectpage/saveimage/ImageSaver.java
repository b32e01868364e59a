/*
 * Writes a bitmap as a JPEG to the Pictures folder of external storage, named from the prefix a
 * subclass supplies. The name carries either a timestamp or a fixed tmp_ form. Timestamped saves
 * are also inserted into the media store. If that insert returns null, a PNG-encoded copy is
 * written under Pictures/<directory> and its Uri is returned instead. Every save ends with a
 * media-change broadcast, and failures come back as a null Uri rather than an exception.
 */
package hu.alnonor.common.effectpage.saveimage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import hu.alnonor.common.gallerybrowser.ExternalMediaHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ImageSaver {

	public abstract String getDirectoryToSave(Resources resources);

	public abstract String getFilenamePrefix(Resources resources);

	/**
	 * Used when the media store insert returns null. It writes into Pictures/<directory>, creating
	 * it if needed. Errors are only logged, so the file Uri is returned even if nothing was written.
	 */
	public Uri saveImageAlternativeMode(Bitmap bmp, String filename,
			Resources resources) {
		File lastpicture = new File(new File(Environment
				.getExternalStorageDirectory(), "Pictures" + File.separator
				+ getDirectoryToSave(resources)), filename);

		// The result of mkdirs is ignored; a missing directory then fails when the stream opens,
		// and that failure is caught.
		lastpicture.getParentFile().mkdirs();
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(lastpicture);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ex) {
					// do nothing.
				}
			}
		}

		return Uri.fromFile(lastpicture);
	}

	public Uri saveImageToSDCard(Bitmap bitmap, Context context,
			ContentResolver contentResolver) {
		// The name has one-second resolution, so two saves in the same second share a name and the
		// later one overwrites the earlier. A prefix of photo gives photo_yyyyMMdd_HHmmss.jpg.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());

		String filename = getFilenamePrefix(context.getResources()) + "_" + timeStamp
				+ ".jpg";

		return saveImageToSDCardByName(bitmap, context, contentResolver,
				filename, timeStamp);
	}

	public Uri saveTempImageToSDCard(Bitmap bitmap, Context context,
			ContentResolver contentResolver) {
		String filename = "tmp_" + getFilenamePrefix(context.getResources()) + ".jpg";
		return saveImageToSDCardByName(bitmap, context, contentResolver,
				filename, null);
	}

	public Uri saveImageToSDCardByName(Bitmap bitmap, Context context,
			ContentResolver contentResolver, String filename, String timeStamp) {
		// Files saved here go directly under Pictures, not under the subdirectory that the
		// fallback uses.
		File lastpicture = new File(new File(
				Environment.getExternalStorageDirectory(), "Pictures"),
				filename);

		Uri fromFileUri = null;
		if (lastpicture != null) {
			fromFileUri = Uri.fromFile(lastpicture);
		}

		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(lastpicture);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();

			if (timeStamp != null) {
				// only timestamped (non-temp) images are inserted into the media store
				String pathofBmp = MediaStore.Images.Media
						.insertImage(
								contentResolver,
								bitmap,
								getFilenamePrefix(context.getResources()) + "_" + timeStamp,
								"Edited with " + getDirectoryToSave(context.getResources())
										+ " for Android");

				// A null path means the media store insert failed. The returned Uri then points at
				// the fallback copy instead of the JPEG just written.
				if (pathofBmp == null) {
					fromFileUri = saveImageAlternativeMode(bitmap, filename,
							context.getResources());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any write or insert exception makes the result null, which ImageSaveTask reports to
			// the user as a failed save.
			fromFileUri = null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ex) {
					// do nothing.
				}
			}
		}

		// Sent even when writing failed, which returns null.
		ExternalMediaHelper.broadcastFileChange(context, lastpicture);

		return fromFileUri;
	}

}
