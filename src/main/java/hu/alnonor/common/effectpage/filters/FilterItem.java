/*
 * The fixed list of filters the effect pager shows, each pairing a display name with a Filter
 * built from its colour matrix.
 */
package hu.alnonor.common.effectpage.filters;

import android.content.res.Resources;
import android.graphics.ColorMatrix;

import hu.alnonor.common.effectpage.imageitem.ImageItem;

import java.util.Arrays;
import java.util.List;

/**
 * A named filter of the effect pager. The first one, "Original", changes nothing.
 */
public class FilterItem extends ImageItem {

	/**
	 * List order is page order, and index 0 must stay the null-matrix Original that ChosenEffects
	 * falls back to. Arrays.asList gives a fixed-size list. In Negative, each colour channel
	 * becomes 255 minus itself and alpha is kept, so a red of 200 becomes 55.
	 */
	public static final List<FilterItem> FILTER_ITEMS = Arrays.asList(
			new FilterItem("Original", null),
			new FilterItem("Black and white", saturation(0)),
			new FilterItem("Vivid", saturation(2)),
			new FilterItem("Sepia", new ColorMatrix(new float[] {
					0.393f, 0.769f, 0.189f, 0, 0,
					0.349f, 0.686f, 0.168f, 0, 0,
					0.272f, 0.534f, 0.131f, 0, 0,
					0, 0, 0, 1, 0 })),
			new FilterItem("Negative", new ColorMatrix(new float[] {
					-1, 0, 0, 0, 255,
					0, -1, 0, 0, 255,
					0, 0, -1, 0, 255,
					0, 0, 0, 1, 0 })));

	private final String name;
	private final Filter filter;

	public FilterItem(String name, ColorMatrix colorMatrix) {
		this.name = name;
		this.filter = new Filter(colorMatrix);
	}

	/**
	 * Saturation 0 gives greyscale and 1 leaves colours unchanged, so 2 makes them stronger.
	 */
	private static ColorMatrix saturation(float saturation) {
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(saturation);
		return colorMatrix;
	}

	public Filter getFilter() {
		return filter;
	}

	@Override
	public String getReadableName(Resources resources) {
		// Returns the fixed name; the resources are not used.
		return name;
	}
}
