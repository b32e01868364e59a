package hu.alnonor.common.listpage.griditem;

import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.listpage.gridshape.GridShape;
import hu.alnonor.common.transformer.ImageTransformer;

/**
 * A cell of the list page: the original image cut to the cell's shape at list size.
 */
public class TransformedGridItem {

	private final GridShape shape;
	private final Bitmap bitmap;

	public TransformedGridItem(Bitmap originalBitmap, GridShape shape,
			ImageTransformer<? extends ChosenEffects> imageTransformer) {
		this.shape = shape;
		ChosenEffects chosenEffects = imageTransformer.getChosenEffects();
		chosenEffects.setGridShape(shape);
		chosenEffects.setTransformSize(ChosenEffects.TransformSize.LIST);
		this.bitmap = imageTransformer.transformBitmap(originalBitmap);
	}

	public GridShape getShape() {
		return shape;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
