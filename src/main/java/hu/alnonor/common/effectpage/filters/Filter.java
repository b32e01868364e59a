/*
 * Draws the bitmap through a ColorMatrixColorFilter onto a new ARGB_8888 bitmap of the same size.
 */
package hu.alnonor.common.effectpage.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A colour filter; without a colour matrix it leaves the pixels as they are.
 */
public class Filter {

	private final ColorMatrix colorMatrix;

	public Filter(ColorMatrix colorMatrix) {
		this.colorMatrix = colorMatrix;
	}

	public Bitmap applyFilterToBitmap(Bitmap bitmap) {
		// Without a matrix, the same bitmap object comes back, not a copy.
		if (colorMatrix == null) {
			return bitmap;
		}
		Bitmap filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		new Canvas(filtered).drawBitmap(bitmap, 0, 0, paint);
		return filtered;
	}
}
