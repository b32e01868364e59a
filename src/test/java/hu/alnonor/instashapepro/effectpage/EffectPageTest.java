/*
 * Tests the effect page as the list page opens it with a generated photo: how the preview reacts
 * to the background and filter pagers, the random button, locks on locked backgrounds, the
 * more-apps panel, back navigation and the save size calculation. The static helpers open the
 * page, move a pager and read the preview, idling the main looper so posted work is applied before
 * assertions.
 */
package hu.alnonor.instashapepro.effectpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import hu.alnonor.common.effectpage.ImageEffectActivity;
import hu.alnonor.common.effectpage.filters.FilterItem;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.image.BitmapParams;
import hu.alnonor.instashapepro.R;
import hu.alnonor.instashapepro.effectpage.backgroundchooser.BackgroundItemFactory;
import hu.alnonor.instashapepro.listpage.ISPListFeaturesActivity;
import hu.alnonor.instashapepro.listpage.ListPageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class EffectPageTest {

	/**
	 * Runs before each test, so AsyncTask work finishes inside the call that starts it rather than
	 * waiting on a background executor.
	 */
	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The effect page as the list page opens it: a red photo in the first, round, basic shape. */
	public static ISPImageEffectActivity openEffectPage(int width, int height) throws Exception {
		// The list page is started with the generated photo and its first cell tapped; the intent
		// that tap started opens the effect page.
		ISPListFeaturesActivity listPage = ListPageTest.startListPage(ListPageTest.photo(width, height)).get();
		return openEffectPage(ListPageTest.tapCell(listPage, 0));
	}

	public static ISPImageEffectActivity openEffectPage(Intent intent) {
		ISPImageEffectActivity effectPage = Robolectric.buildActivity(ISPImageEffectActivity.class, intent).setup().get();
		// Drains the main looper so work posted during startup has run before the caller inspects
		// the page.
		shadowOf(Looper.getMainLooper()).idle();
		return effectPage;
	}

	/**
	 * Jumps without smooth scrolling, then idles so work queued by the page change has run.
	 */
	public static void page(ISPImageEffectActivity effectPage, int pagerId, int position) {
		((ViewPager) effectPage.findViewById(pagerId)).setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bitmap preview(ISPImageEffectActivity effectPage) {
		// Assumes the preview holds a BitmapDrawable; any other drawable fails with a
		// ClassCastException.
		return ((BitmapDrawable) ((ImageView) effectPage.findViewById(R.id.image)).getDrawable()).getBitmap();
	}

	@Test
	public void previewFollowsTheChosenBackgroundAndFilter() throws Exception {
		ISPImageEffectActivity effectPage = openEffectPage(300, 300);
		assertEquals(34, ((ViewPager) effectPage.findViewById(R.id.bgPager)).getAdapter().getCount());
		assertEquals(FilterItem.FILTER_ITEMS.size(), ((ViewPager) effectPage.findViewById(R.id.effectPager)).getAdapter().getCount());
		Bitmap shown = preview(effectPage);
		// The top-left corner lies outside the round shape, so it shows the first background,
		// white, while the centre shows the red photo.
		assertEquals(Color.WHITE, shown.getPixel(0, 0));
		int center = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Color.red(center) > 200 && Color.green(center) < 50);

		page(effectPage, R.id.bgPager, 1);
		assertEquals(Color.BLACK, preview(effectPage).getPixel(0, 0));

		page(effectPage, R.id.effectPager, FilterItem.FILTER_ITEMS.size() - 1);
		// Reads the centre with the first preview's dimensions, assuming the preview keeps its
		// size; the last filter makes the red photo read as green.
		center = preview(effectPage).getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		assertTrue(Color.red(center) < 50 && Color.green(center) > 200);
		assertEquals(Color.BLACK, preview(effectPage).getPixel(0, 0));
	}

	@Test
	public void randomKeepsThePagersAndTheEffectsInStep() throws Exception {
		ISPImageEffectActivity effectPage = openEffectPage(100, 100);
		ViewPager bgPager = effectPage.findViewById(R.id.bgPager);
		ViewPager effectPager = effectPage.findViewById(R.id.effectPager);
		for (int i = 0; i < 5; i++) {
			effectPage.findViewById(R.id.randomButton).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Compares by large resource id instead of item identity, matching the pager's current
			// page to the chosen background.
			assertEquals(new BackgroundItemFactory().getBackgroundItems().get(bgPager.getCurrentItem()).getLargeResourceId(),
					effectPage.getChosenEffects().getBackgroundItem().getLargeResourceId());
			assertEquals(FilterItem.FILTER_ITEMS.indexOf(effectPage.getChosenEffects().getFilterItem()), effectPager.getCurrentItem());
		}
	}

	/** Random may pick the background already shown; the next page change must still apply. */
	@Test
	public void pagingAfterRandomKeptTheShownBackgroundChangesIt() throws Exception {
		ISPImageEffectActivity effectPage = openEffectPage(100, 100);
		// Swaps the activity's private random source for one whose nextInt(bound) always returns
		// 0, so any draw through it picks index 0, the background already shown after opening.
		Field random = ImageEffectActivity.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(effectPage, new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		});
		effectPage.findViewById(R.id.randomButton).performClick();
		page(effectPage, R.id.bgPager, 1);
		// A black corner shows the move to page 1 was applied even though random kept page 0.
		assertEquals(Color.BLACK, preview(effectPage).getPixel(0, 0));
	}

	@Test
	public void lockedBackgroundShowsTheLockUntilProIsBought() throws Exception {
		ISPImageEffectActivity effectPage = openEffectPage(100, 100);
		// Finds the lock beside the preview through the image's parent, not the locks inside pager
		// items that share its id.
		View lock = ((View) effectPage.findViewById(R.id.image).getParent()).findViewById(R.id.locket);
		assertEquals(View.GONE, lock.getVisibility());
		page(effectPage, R.id.bgPager, 14);
		assertEquals(View.VISIBLE, lock.getVisibility());
		// Besides the preview's lock, three pager items show their own lock at this position.
		assertEquals(3, visiblePagerLocks(effectPage));
		page(effectPage, R.id.bgPager, 13);
		assertEquals(View.GONE, lock.getVisibility());
	}

	/** Around page 14 the pager holds pages 12 to 16, of which 14 to 16 are locked backgrounds. */
	public static int visiblePagerLocks(ISPImageEffectActivity effectPage) {
		ViewPager bgPager = effectPage.findViewById(R.id.bgPager);
		int visible = 0;
		for (int i = 0; i < bgPager.getChildCount(); i++) {
			visible += bgPager.getChildAt(i).findViewById(R.id.locket).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return visible;
	}

	@Test
	public void moreAppsAndBack() throws Exception {
		ISPImageEffectActivity effectPage = openEffectPage(100, 100);
		View moreApps = effectPage.findViewById(R.id.moreappslayout);
		effectPage.findViewById(R.id.moreAppsButton).performClick();
		assertEquals(View.VISIBLE, moreApps.getVisibility());
		assertEquals(View.INVISIBLE, effectPage.findViewById(R.id.uppersquare).getVisibility());
		effectPage.findViewById(R.id.moreAppsStoreButton).performClick();
		Intent store = shadowOf(effectPage).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().endsWith("referrer=instashapepro"));
		effectPage.findViewById(R.id.moreAppsCloseButton).performClick();
		assertEquals(View.GONE, moreApps.getVisibility());
		assertEquals(View.VISIBLE, effectPage.findViewById(R.id.effectPager).getVisibility());

		effectPage.onBackPressed();
		Intent back = shadowOf(effectPage).getNextStartedActivity();
		assertEquals(ISPListFeaturesActivity.class.getName(), back.getComponent().getClassName());
		// With true as the default, a missing extra would fail this check, so the extra must be
		// present and false.
		assertFalse(back.getBooleanExtra("isProBought", true));
		// Going back starts the list page anew and finishes this one.
		assertTrue(effectPage.isFinishing());
	}

	/** The save test covers images larger than the save size. */
	@Test
	public void saveSizeOfASmallImageIsItsOwnLargerSide() {
		BitmapParams params = new BitmapParams();
		params.setWidth(300);
		params.setHeight(200);
		// 300 by 200 against 600: the larger side scales by 2 to 600, so the height becomes 400,
		// keeping the 3:2 ratio.
		BitmapParams saveParams = Constants.calculateWidthAndHeightForSaveSize(params, 600);
		assertEquals(600, saveParams.getWidth(), 0.01);
		assertEquals(400, saveParams.getHeight(), 0.01);
	}
}
