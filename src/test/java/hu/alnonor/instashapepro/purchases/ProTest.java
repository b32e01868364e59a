/*
 * Checks the pro upgrade: buying it from the effect page, cancelling the purchase, the list page's
 * unlock popup, and the promo-code button. answerPurchase simulates a purchase by pressing the
 * effect page's upgrade banner, catching the purchase intent and sending back a result. proState
 * reads the pro state from the app's shared preferences. A list page opened later in the same test
 * reads those same preferences, so one purchase can be checked on both pages.
 */
package hu.alnonor.instashapepro.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsManager;
import hu.alnonor.instashapepro.R;
import hu.alnonor.instashapepro.effectpage.EffectPageTest;
import hu.alnonor.instashapepro.effectpage.ISPImageEffectActivity;
import hu.alnonor.instashapepro.listpage.ISPListFeaturesActivity;
import hu.alnonor.instashapepro.listpage.ListPageTest;
import hu.alnonor.instashapepro.util.ISPConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProTest {

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Returns the stored string, or null when nothing is stored; the tests read null as pro not
	 * bought.
	 */
	private static String proState() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(ISPConstants.PREFS_KEY, Context.MODE_PRIVATE)
				.getString("isp_p_u", null);
	}

	/** The banner starts the store's purchase; the test answers for the store. */
	private static ISPImageEffectActivity answerPurchase(int resultCode) throws Exception {
		ISPImageEffectActivity effectPage = EffectPageTest.openEffectPage(100, 100);
		// Pages to background 14 before pressing the banner, the same locked background that
		// SaveAndShareTest uses.
		EffectPageTest.page(effectPage, R.id.bgPager, 14);
		effectPage.findViewById(R.id.upgrade_image).performClick();
		Intent purchase = shadowOf(effectPage).getNextStartedActivity();
		assertEquals(InAppPaymentsManager.ACTION_PURCHASE, purchase.getAction());
		// The answer carries back the same item that the request named.
		Intent answer = new Intent().putExtra(InAppPaymentsManager.EXTRA_ITEM, purchase.getStringExtra(InAppPaymentsManager.EXTRA_ITEM));
		// Delivers the result as if the purchase activity had finished with resultCode; idling
		// then runs what the page posts in reply.
		shadowOf(effectPage).receiveResult(purchase, resultCode, answer);
		shadowOf(Looper.getMainLooper()).idle();
		return effectPage;
	}

	private static int previewLock(ISPImageEffectActivity effectPage) {
		// The lock sits beside the preview under the same parent, so it is found from the
		// preview's parent.
		return ((View) effectPage.findViewById(R.id.image).getParent()).findViewById(R.id.locket).getVisibility();
	}

	@Test
	public void purchaseUnlocksTheEffectPageAndTheListPage() throws Exception {
		ISPImageEffectActivity effectPage = answerPurchase(Activity.RESULT_OK);
		assertEquals("3_isp_bu", proState());
		assertEquals(View.GONE, previewLock(effectPage));
		// No lock may remain visible on the pagers after the purchase.
		assertEquals(0, EffectPageTest.visiblePagerLocks(effectPage));
		assertEquals(View.GONE, effectPage.findViewById(R.id.upgrade_image).getVisibility());
		assertEquals("Thank you!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// A list page started afterwards reads the same preferences, so cell 30 comes up unlocked
		// and tapping it starts an activity.
		ISPListFeaturesActivity listPage = ListPageTest.startListPage(ListPageTest.photo(100, 100)).get();
		assertNull(ListPageTest.lockOn(listPage, 30));
		assertNotNull(ListPageTest.tapCell(listPage, 30));
	}

	@Test
	public void cancelledPurchaseChangesNothing() throws Exception {
		ISPImageEffectActivity effectPage = answerPurchase(Activity.RESULT_CANCELED);
		// A cancelled result stores nothing, and the preview lock stays visible.
		assertNull(proState());
		assertEquals(View.VISIBLE, previewLock(effectPage));
		assertEquals("The purchase did not complete.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unlockPopupOffersThePurchase() throws Exception {
		ISPListFeaturesActivity listPage = ListPageTest.startListPage(ListPageTest.photo(100, 100)).get();
		ListPageTest.tapCell(listPage, 30);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The popup's positive button starts the purchase from the list page itself.
		assertEquals(InAppPaymentsManager.ACTION_PURCHASE, shadowOf(listPage).getNextStartedActivity().getAction());
	}

	@Test
	public void promoButtonOutsideTheTimeFrameUnlocksNothing() throws Exception {
		ISPListFeaturesActivity listPage = ListPageTest.startListPage(ListPageTest.photo(100, 100)).get();
		// Outside the time frame, the button only shows a toast: no dialog opens and nothing is
		// stored.
		listPage.findViewById(R.id.promoButton).performClick();
		assertEquals("The promotion has ended.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(proState());
	}

	@Test
	public void promoCodeIsChecked() throws Exception {
		ISPListFeaturesActivity listPage = ListPageTest.startListPage(ListPageTest.photo(100, 100)).get();
		// Begun behind the time-frame check, which only a test may pass.
		InstaShapePromoListener listener = new InstaShapePromoListener(listPage, listPage) {
			@Override
			public boolean isInInterval() {
				return true;
			}
		};
		// Each pair holds the text typed and the toast expected. Input of a single space counts as
		// empty, a wrong code is refused, and the right code unlocks pro.
		String[][] answers = { { " ", "Please enter the promo code." }, { "promo2014", "Wrong promo code." },
				{ "promo2015", "Pro is unlocked." } };
		for (String[] answer : answers) {
			// Checked before every attempt, so neither refused code may have removed the lock.
			assertNotNull(ListPageTest.lockOn(listPage, 30));
			listener.onClick(null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(answer[0]);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
		}
		// The promo stores a value different from the purchase's "3_isp_bu".
		assertEquals("turbo_isp_bu", proState());
		assertNull(ListPageTest.lockOn(listPage, 30));
		// Once pro is stored, a further press reports it as already unlocked.
		listener.onClick(null);
		assertEquals("Pro is already unlocked.", ShadowToast.getTextOfLatestToast());
	}
}
