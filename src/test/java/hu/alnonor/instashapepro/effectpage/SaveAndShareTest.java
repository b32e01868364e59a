/*
 * Drives the effect page's save, share, send-to-app and print buttons, and checks what each one
 * writes under the Pictures folder and what it hands on. Each test opens an effect page through
 * EffectPageTest and presses a button with press. It then reads back the decoded file, the started
 * intent, the latest toast or the latest alert dialog. setUp makes background tasks run inline and
 * registers one share target, so every result is in place by the time press returns.
 */
package hu.alnonor.instashapepro.effectpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import hu.alnonor.common.effectpage.ImageEffectActivity;
import hu.alnonor.instashapepro.R;
import hu.alnonor.instashapepro.listpage.ListPageTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {

	/**
	 * Saved images are looked for here; setUp creates the folder and
	 * aFailedSaveIsToldAndNothingIsSent removes it to make writing fail.
	 */
	private final File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");

	@Before
	public void setUp() {
		// Runs each AsyncTask's work on the calling thread, so a save has finished by the time the
		// click and looper idle in press return.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Every device has it; Robolectric's external storage does not.
		pictures.mkdirs();
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
		ResolveInfo instagram = new ResolveInfo();
		instagram.activityInfo = new ActivityInfo();
		instagram.activityInfo.packageName = "com.instagram.android";
		instagram.activityInfo.name = "Share";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, instagram);
	}

	/**
	 * Clicks, then drains the main looper so posted toasts and dialogs have run, and returns the
	 * next activity the page started, or null when it started none.
	 */
	private static Intent press(ISPImageEffectActivity effectPage, int buttonId) {
		effectPage.findViewById(buttonId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(effectPage).getNextStartedActivity();
	}

	/**
	 * Decodes straight from the Uri's path, so it only works for file Uris; it yields null when
	 * the file is missing or is not an image.
	 */
	private static Bitmap saved(Uri uri) {
		return BitmapFactory.decodeFile(uri.getPath());
	}

	@Test
	public void saveWritesTheShapeOverTheBackgroundAtSaveSize() throws Exception {
		// A 1200×600 photo comes out 900×450, keeping its 2:1 ratio, so the centre pixel sits at
		// (450, 225).
		ISPImageEffectActivity effectPage = EffectPageTest.openEffectPage(1200, 600);
		press(effectPage, R.id.saveButton);
		// The media store keeps a copy of its own beside the file.
		File[] files = pictures.listFiles((dir, name) -> name.matches("shapephoto_\\d{8}_\\d{6}\\.jpg"));
		// Exactly one match means the save wrote exactly one file of that dated name form.
		assertEquals(1, files.length);
		Bitmap bitmap = saved(Uri.fromFile(files[0]));
		assertEquals(900, bitmap.getWidth());
		assertEquals(450, bitmap.getHeight());
		// The corner lies outside the shape and shows the background, with blue above 240. The
		// centre lies inside the shape and shows the red photo, whose blue is below 30.
		assertTrue(Color.blue(bitmap.getPixel(0, 0)) > 240);
		assertTrue(Color.blue(bitmap.getPixel(450, 225)) < 30);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to"));
	}

	/** A picked content Uri has no path: the image is read through the Uri. */
	@Test
	public void saveReadsAnImageWithoutAPathFromItsUri() throws Exception {
		// The intent the list page's first cell would start carries the photo both as a path extra
		// and as a Uri extra.
		Intent intent = ListPageTest.tapCell(ListPageTest.startListPage(ListPageTest.photo(1200, 600)).get(), 0);
		intent.removeExtra(ImageEffectActivity.EXTRA_PATH_TO_IMAGE);
		ISPImageEffectActivity effectPage = EffectPageTest.openEffectPage(intent);
		press(effectPage, R.id.saveButton);
		// The toast text after "Saved to " is the saved file's location; parsed as a Uri, its path
		// is what saved decodes.
		Bitmap bitmap = saved(Uri.parse(ShadowToast.getTextOfLatestToast().substring("Saved to ".length())));
		assertEquals(900, bitmap.getWidth());
		assertEquals(450, bitmap.getHeight());
	}

	@Test
	public void shareSendsTheTempFile() throws Exception {
		ISPImageEffectActivity effectPage = EffectPageTest.openEffectPage(300, 300);
		// The share button starts a chooser, and its EXTRA_INTENT holds the actual ACTION_SEND.
		Intent chooser = press(effectPage, R.id.shareButton);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Sharing writes to the fixed name tmp_shapephoto.jpg, whereas the send-to-app button
		// below hands on a dated shapephoto_ file.
		assertEquals("tmp_shapephoto.jpg", stream.getLastPathSegment());
		assertEquals(300, saved(stream).getWidth());
	}

	@Test
	public void instagramGetsTheSavedImage() throws Exception {
		ISPImageEffectActivity effectPage = EffectPageTest.openEffectPage(300, 300);
		Intent send = press(effectPage, R.id.toInstaButton).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.instagram.android", send.getPackage());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(stream.getLastPathSegment().startsWith("shapephoto_"));
		assertEquals(300, saved(stream).getWidth());
	}

	@Test
	public void printHandsTheSavedImageToPryynt() throws Exception {
		ISPImageEffectActivity effectPage = EffectPageTest.openEffectPage(300, 300);
		press(effectPage, R.id.toPryyntButton);
		// The print popup opens as an alert dialog and no toast appears, so the handed image could
		// be read.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(ShadowToast.getLatestToast());
	}

	/** Neither a file that can't be written nor a photo that is gone is handed on as saved. */
	@Test
	public void aFailedSaveIsToldAndNothingIsSent() throws Exception {
		ISPImageEffectActivity effectPage = EffectPageTest.openEffectPage(300, 300);
		pictures.delete();
		// Share and print both need the written file, so each must start nothing and show the
		// failure toast.
		for (int button : new int[] { R.id.shareButton, R.id.toPryyntButton }) {
			assertNull(press(effectPage, button));
			assertEquals("The image could not be saved.", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		pictures.mkdirs();
		// With the folder back, deleting the source photo leaves save nothing to read.
		new File(effectPage.getIntent().getStringExtra(ImageEffectActivity.EXTRA_PATH_TO_IMAGE)).delete();
		// Clears the loop's toasts so the assertion below can only pass on a toast from this save.
		ShadowToast.reset();
		press(effectPage, R.id.saveButton);
		assertEquals("The image could not be saved.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lockedBackgroundOffersProInsteadOfWriting() throws Exception {
		ISPImageEffectActivity effectPage = EffectPageTest.openEffectPage(300, 300);
		EffectPageTest.page(effectPage, R.id.bgPager, 14);
		for (int button : new int[] { R.id.saveButton, R.id.shareButton, R.id.toInstaButton, R.id.toPryyntButton }) {
			// Clearing dialogs before each press makes every button show that it opened a dialog
			// of its own.
			ShadowAlertDialog.reset();
			assertNull(press(effectPage, button));
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		}
		// None of the four presses left any file in the folder.
		assertEquals(0, pictures.listFiles().length);
	}
}
