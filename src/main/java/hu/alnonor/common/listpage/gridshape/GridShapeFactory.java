package hu.alnonor.common.listpage.gridshape;

import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.listpage.griditem.TransformedGridItem;
import hu.alnonor.common.transformer.ImageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * The shapes of the list page. They are generated on first use, never from this constructor, so
 * that a subclass can fill its lists after super.
 */
public abstract class GridShapeFactory<T extends GridShape> {

	private final ImageTransformer<? extends ChosenEffects> imageTransformer;
	private List<T> shapes;

	public GridShapeFactory(ImageTransformer<? extends ChosenEffects> imageTransformer) {
		this.imageTransformer = imageTransformer;
	}

	public List<T> getShapes() {
		if (shapes == null) {
			shapes = generateShapes();
		}
		return shapes;
	}

	/**
	 * One item per shape, in the shapes' order, each the original cut to that shape.
	 */
	public List<TransformedGridItem> createTransformedGridItems(Bitmap originalBitmap) {
		List<TransformedGridItem> items = new ArrayList<TransformedGridItem>();
		for (T shape : getShapes()) {
			items.add(createTransformedGridItem(originalBitmap, shape, imageTransformer));
		}
		return items;
	}

	protected abstract List<T> generateShapes();

	protected abstract TransformedGridItem createTransformedGridItem(Bitmap originalBitmap, T shape,
			ImageTransformer<? extends ChosenEffects> imageTransformer);
}
