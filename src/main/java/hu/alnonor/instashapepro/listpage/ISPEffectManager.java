package hu.alnonor.instashapepro.listpage;

import android.view.View;

import hu.alnonor.common.effectpage.EffectManager;
import hu.alnonor.instashapepro.R;
import hu.alnonor.instashapepro.transformer.ISPImageTransformer;

/**
 * Shows the lock beside the preview while a locked background is chosen without pro.
 */
public class ISPEffectManager extends EffectManager<ISPChosenEffects> {

	private boolean isProBought = false;

	public ISPEffectManager(ISPChosenEffects chosenEffects, ISPImageTransformer imageTransformer) {
		super(chosenEffects, imageTransformer);
	}

	public void setProBought(boolean isProBought) {
		this.isProBought = isProBought;
		showLock();
	}

	@Override
	public void effectsChosen(ISPChosenEffects chosenEffects) {
		super.effectsChosen(chosenEffects);
		showLock();
	}

	private void showLock() {
		boolean locked = chosenEffects.getBackgroundItem() != null
				&& chosenEffects.getBackgroundItem().isLockFeature() && !isProBought;
		((View) imageView.getParent()).findViewById(R.id.locket).setVisibility(locked ? View.VISIBLE : View.GONE);
	}
}
