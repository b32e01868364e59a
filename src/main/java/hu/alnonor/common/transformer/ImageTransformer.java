/*
 * Holds the chosen effects that callers set before calling transformBitmap. EffectManager and
 * TransformedGridItem each set size or shape on that object first, so whatever the last caller set
 * is what the transform uses.
 */
package hu.alnonor.common.transformer;

import android.content.res.Resources;
import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.ChosenEffects;

/**
 * Turns a bitmap into what the chosen effects ask for.
 */
public abstract class ImageTransformer<T extends ChosenEffects> {

	protected final Resources resources;
	private T chosenEffects;

	public ImageTransformer(Resources resources) {
		this.resources = resources;
	}

	public T getChosenEffects() {
		return chosenEffects;
	}

	public void setChosenEffects(T chosenEffects) {
		this.chosenEffects = chosenEffects;
	}

	public abstract Bitmap transformBitmap(Bitmap bitmap);
}
