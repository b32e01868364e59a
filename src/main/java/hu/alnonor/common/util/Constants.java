package hu.alnonor.common.util;

import hu.alnonor.common.util.image.BitmapParams;

/**
 * Sizes derived from the screen width, and the size saved images have at most.
 */
public class Constants {

	public static final float SAVE_SIZE = 900;

	private static float screenWidth;

	public static float getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenWidth(float width) {
		screenWidth = width;
	}

	public static float getImageEffectPageSize() {
		return screenWidth;
	}

	public static int getExtraSmallImageSize() {
		return (int) (screenWidth / 5);
	}

	public static int getListImageSize() {
		return (int) (screenWidth / 3);
	}

	/**
	 * Keeps the aspect of the given size; the larger side becomes largerSize, or SAVE_SIZE when
	 * that is smaller.
	 */
	public static BitmapParams calculateWidthAndHeightForSaveSize(BitmapParams bitmapParams, float largerSize) {
		float ratio = Math.min(largerSize, SAVE_SIZE)
				/ Math.max(bitmapParams.getWidth(), bitmapParams.getHeight());
		BitmapParams saveParams = new BitmapParams();
		saveParams.setWidth(bitmapParams.getWidth() * ratio);
		saveParams.setHeight(bitmapParams.getHeight() * ratio);
		return saveParams;
	}
}
