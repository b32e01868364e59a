/*
 * Produces the fixed list of background choices, each pairing a thumbnail drawable with its full
 * drawable. getBackgroundItems builds the list on first use and keeps it in the field, so later
 * calls on the same factory return that same list. BackgroundInitializerTask makes a new factory
 * for each initialization, so each one gets newly built items.
 */
package hu.alnonor.instashapepro.effectpage.backgroundchooser;

import hu.alnonor.instashapepro.R;

import java.util.ArrayList;
import java.util.List;

public class BackgroundItemFactory {

	/**
	 * Null until the first getBackgroundItems call; it is package-private, so other classes in
	 * this package can read or replace it.
	 */
	List<BackgroundItem> backgroundItems;

	/**
	 * @return the backgroundItems
	 */
	public List<BackgroundItem> getBackgroundItems() {
		// An empty list is rebuilt as well, so a list emptied through the returned reference is
		// refilled on the next call.
		if (backgroundItems == null || backgroundItems.size() == 0) {
			backgroundItems = createBackgroundItems();
		}
		return backgroundItems;
	}

	/**
	 * The order sets the pager positions: there are 34 items in all, with the 14 unlocked ones at
	 * positions 0 to 13 and the 20 locked ones at 14 to 33.
	 */
	private List<BackgroundItem> createBackgroundItems() {
		List<BackgroundItem> backgroundItems = new ArrayList<BackgroundItem>();
		// This item is at position 0, so it is the background chosen when the pager is first set
		// up.
		backgroundItems.add(new BackgroundItem(R.drawable.feher_tb, R.drawable.feher));
		backgroundItems.add(new BackgroundItem(R.drawable.fekete_tb, R.drawable.fekete));
		backgroundItems.add(new BackgroundItem(R.drawable.szin01_tb, R.drawable.szin01));
		backgroundItems.add(new BackgroundItem(R.drawable.szin02_tb, R.drawable.szin02));
		backgroundItems.add(new BackgroundItem(R.drawable.szin03_tb, R.drawable.szin03));
		backgroundItems.add(new BackgroundItem(R.drawable.szin04_tb, R.drawable.szin04));
		backgroundItems.add(new BackgroundItem(R.drawable.szin05_tb, R.drawable.szin05));
		backgroundItems.add(new BackgroundItem(R.drawable.szin06_tb, R.drawable.szin06));
		backgroundItems.add(new BackgroundItem(R.drawable.szin07_tb, R.drawable.szin07));
		backgroundItems.add(new BackgroundItem(R.drawable.szin08_tb, R.drawable.szin08));
		backgroundItems.add(new BackgroundItem(R.drawable.szin09_tb, R.drawable.szin09));
		backgroundItems.add(new BackgroundItem(R.drawable.szin10_tb, R.drawable.szin10));
		backgroundItems.add(new BackgroundItem(R.drawable.szin11_tb, R.drawable.szin11));
		backgroundItems.add(new BackgroundItem(R.drawable.szin12_tb, R.drawable.szin12));
		// From here on the third argument marks the item locked, so the adapter shows its lock
		// icon unless pro has been bought.
		backgroundItems.add(new BackgroundItem(R.drawable.m01_tb, R.drawable.m01, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m02_tb, R.drawable.m02, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m03_tb, R.drawable.m03, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m04_tb, R.drawable.m04, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m05_tb, R.drawable.m05, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m06_tb, R.drawable.m06, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m07_tb, R.drawable.m07, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m08_tb, R.drawable.m08, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m09_tb, R.drawable.m09, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m10_tb, R.drawable.m10, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m11_tb, R.drawable.m11, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m12_tb, R.drawable.m12, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m13_tb, R.drawable.m13, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m14_tb, R.drawable.m14, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m15_tb, R.drawable.m15, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m16_tb, R.drawable.m16, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m17_tb, R.drawable.m17, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m18_tb, R.drawable.m18, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m19_tb, R.drawable.m19, true));
		backgroundItems.add(new BackgroundItem(R.drawable.m20_tb, R.drawable.m20, true));
		return backgroundItems;
	}
}
