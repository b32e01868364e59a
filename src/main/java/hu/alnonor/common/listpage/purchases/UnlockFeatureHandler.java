package hu.alnonor.common.listpage.purchases;

import hu.alnonor.common.listpage.UnlockType;

/**
 * The list page: it knows which unlock types are open, and redraws when one opens.
 */
public interface UnlockFeatureHandler {

	boolean isUnlocked(UnlockType unlockType);

	void featureUnlocked(UnlockType unlockType);
}
