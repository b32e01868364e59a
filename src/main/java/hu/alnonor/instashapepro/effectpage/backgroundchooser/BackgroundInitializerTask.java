/*
 * Builds the background chooser on the main thread. doInBackground does nothing, so all the work
 * happens in onPostExecute: it creates the items and their pager adapter, hooks a page listener
 * onto the pager, then attaches the adapter and reports item 0 as the chosen background.
 * setBgPager and setEffectManager must be called before execute, because onPostExecute uses both
 * without a null check. Each later page selection stores the item at that position in
 * chosenEffects and notifies the effect manager, unless selectRandomImage has set randomSelected.
 * The pro flag may be set before or after execution.
 */
package hu.alnonor.instashapepro.effectpage.backgroundchooser;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import hu.alnonor.instashapepro.R;
import hu.alnonor.instashapepro.listpage.ISPChosenEffects;
import hu.alnonor.instashapepro.listpage.ISPEffectManager;

import java.util.List;
import java.util.Random;

public class BackgroundInitializerTask extends AsyncTask<Void, Void, Void> {
	private final LayoutInflater inflater;
	private final ISPChosenEffects chosenEffects;

	private List<BackgroundItem> backgroundItems;
	private BackgroundPagerAdapter backgroundPagerAdapter;

	private ViewPager bgPager;
	private ISPEffectManager effectManager;
	private boolean isProBought = false;

	/**
	 * Set by selectRandomImage, when it moves the pager, so the next page selection skips updating
	 * the chosen effects; cleared after any selection.
	 */
	boolean randomSelected = false;

	public BackgroundInitializerTask(LayoutInflater inflater, ISPChosenEffects chosenEffects) {
		super();
		this.inflater = inflater;
		this.chosenEffects = chosenEffects;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The items are wired to the pager, so they are built on the main thread.
		initBackgroundItems();
		postInitBackgrounds();
	}

	/**
	 * Makes the first item the chosen background, so the effect manager has one before any swipe.
	 */
	public void postInitBackgrounds() {
		bgPager.setAdapter(backgroundPagerAdapter);
		chosenEffects.setBackgroundItem(getItemAtPosition(0));

		effectManager.effectsChosen(chosenEffects);
		bgPager.setPageMargin(bgPager.getResources().getDimensionPixelSize(R.dimen.effectitem_padding));
	}

	private void initBackgroundItems() {
		BackgroundItemFactory bgItemFactory = new BackgroundItemFactory();
		backgroundItems = bgItemFactory.getBackgroundItems();
		backgroundPagerAdapter = new BackgroundPagerAdapter(backgroundItems, inflater);
		backgroundPagerAdapter.setProBought(isProBought);

		bgPager.setOffscreenPageLimit(2);

		bgPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int location) {
				if (!randomSelected) {
					chosenEffects.setBackgroundItem(getItemAtPosition(location));

					effectManager.effectsChosen(chosenEffects);
				}
				randomSelected = false;
			}

		});
	}

	/**
	 * Clamps positions past the end to the last item, so 40 with 34 items gives index 33; smaller
	 * positions pass through unchanged.
	 */
	public BackgroundItem getItemAtPosition(int location) {
		if (location >= backgroundItems.size()) {
			location = backgroundItems.size() - 1;
		}
		return backgroundItems.get(location);
	}

	/**
	 * Returns a value from 0 to the adapter's item count minus one, and works only after
	 * onPostExecute, which creates the adapter.
	 */
	public int getNextRandomItemPosition(Random random) {
		int maxBg = backgroundPagerAdapter.getItemCount();
		return random.nextInt(maxBg);
	}

	public void selectRandomImage(int position) {
		randomSelected = bgPager.getCurrentItem() != position;
		bgPager.setCurrentItem(position, true);
	}

	public void setBgPager(ViewPager bgPager) {
		this.bgPager = bgPager;
	}

	public void setEffectManager(ISPEffectManager effectManager) {
		this.effectManager = effectManager;
	}

	/**
	 * Before onPostExecute the flag is only stored and handed to the adapter when it is made.
	 * Afterwards the adapter is updated and refreshed, and its POSITION_NONE makes the pager
	 * rebuild its pages so the lock icons change.
	 */
	public void setProBought(boolean isProBought) {
		this.isProBought = isProBought;
		if (backgroundPagerAdapter != null) {
			this.backgroundPagerAdapter.setProBought(isProBought);
			this.backgroundPagerAdapter.notifyDataSetChanged();
		}
	}

}
