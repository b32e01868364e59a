/*
 * A value object the effect page fills in and hands to the save task. It holds the path, the Uri
 * and the content resolver for reading the source image again, and the width and height, which
 * stay 0 until their setters run.
 */
package hu.alnonor.common.effectpage;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Where the chosen image comes from, and the size it has on the effect page.
 */
public class SavedBitmapData {

	private final String pathToImage;
	private final Uri fileUri;
	private final ContentResolver contentResolver;
	private int width;
	private int height;

	public SavedBitmapData(String pathToImage, Uri fileUri, ContentResolver contentResolver) {
		this.pathToImage = pathToImage;
		this.fileUri = fileUri;
		this.contentResolver = contentResolver;
	}

	public String getPathToImage() {
		return pathToImage;
	}

	public Uri getFileUri() {
		return fileUri;
	}

	public ContentResolver getContentResolver() {
		return contentResolver;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
