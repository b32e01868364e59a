package hu.alnonor.instashapepro.effectpage.saveimage;

import android.content.ContentResolver;
import android.content.Context;

import hu.alnonor.common.effectpage.saveimage.ImageSaveTask;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.instashapepro.listpage.ISPChosenEffects;
import hu.alnonor.instashapepro.transformer.ISPImageTransformer;

public class ISPSaveImageTask extends ImageSaveTask<ISPChosenEffects> {

	public ISPSaveImageTask(Context context, ContentResolver contentResolver) {
		super(context, contentResolver);
	}

	@Override
	protected ImageTransformer<ISPChosenEffects> createImageTransformer(ISPChosenEffects chosenEffects) {
		ISPImageTransformer imageTransformer = new ISPImageTransformer(getContext().getResources());
		imageTransformer.setChosenEffects(chosenEffects);
		return imageTransformer;
	}
}
