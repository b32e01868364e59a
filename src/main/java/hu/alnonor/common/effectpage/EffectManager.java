package hu.alnonor.common.effectpage;

import android.graphics.Bitmap;
import android.widget.ImageView;

import hu.alnonor.common.transformer.ImageTransformer;

/**
 * Renders the chosen effects on the page's image view: the bitmap is filtered, then transformed.
 */
public class EffectManager<T extends ChosenEffects> {

	protected final T chosenEffects;
	private final ImageTransformer<T> imageTransformer;
	protected ImageView imageView;
	private Bitmap bitmap;

	public EffectManager(T chosenEffects, ImageTransformer<T> imageTransformer) {
		this.chosenEffects = chosenEffects;
		this.imageTransformer = imageTransformer;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * A save leaves SAVE on the shared chosen effects, so the page size is set again first.
	 */
	public void effectsChosen(T chosenEffects) {
		chosenEffects.setTransformSize(ChosenEffects.TransformSize.EFFECT_PAGE);
		imageTransformer.setChosenEffects(chosenEffects);
		Bitmap filtered = chosenEffects.getFilterItem().getFilter()
				.applyFilterToBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
		imageView.setImageBitmap(imageTransformer.transformBitmap(filtered));
	}
}
