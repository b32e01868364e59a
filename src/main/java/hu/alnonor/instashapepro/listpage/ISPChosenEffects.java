package hu.alnonor.instashapepro.listpage;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.instashapepro.effectpage.backgroundchooser.BackgroundItem;

/**
 * The chosen effects with the background that the shape is drawn over.
 */
public class ISPChosenEffects extends ChosenEffects {

	private BackgroundItem backgroundItem;

	public BackgroundItem getBackgroundItem() {
		return backgroundItem;
	}

	public void setBackgroundItem(BackgroundItem backgroundItem) {
		this.backgroundItem = backgroundItem;
	}

	@Override
	public ISPChosenEffects randomize() {
		return (ISPChosenEffects) super.randomize();
	}
}
