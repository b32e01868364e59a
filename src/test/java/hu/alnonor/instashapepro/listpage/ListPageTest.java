/*
 * Opens the list page on a generated photo and checks the grid of shapes, the lock on each cell,
 * and what tapping a cell starts. photo, startListPage, tapCell and lockOn are public, so the
 * effect-page and purchase tests build their pages the same way. photo writes an image file and
 * startListPage runs the page through to display. tapCell and lockOn read back a started intent or
 * a cell's lock.
 */
package hu.alnonor.instashapepro.listpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;


import hu.alnonor.common.effectpage.ImageEffectActivity;
import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.griditem.TransformedGridItem;
import hu.alnonor.common.listpage.gridshape.GridShape;
import hu.alnonor.instashapepro.R;
import hu.alnonor.instashapepro.effectpage.ISPImageEffectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListPageTest {

	@Before
	public void runTasksInline() {
		// Makes AsyncTask work run on the calling thread, so work started during setup has
		// finished before the assertions.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** A red photo of the given size, as a file Uri. */
	public static Uri photo(int width, int height) throws Exception {
		// Every call writes the same photo.jpg in the cache folder, so a later call replaces the
		// file that an earlier Uri points to.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return Uri.fromFile(file);
	}

	public static ActivityController<ISPListFeaturesActivity> startListPage(Uri image) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ISPListFeaturesActivity.class);
		// The image goes in as the intent's data, and null leaves the intent with no data (see
		// asksThePickerWithoutAnImage). setup drives the activity through create, start, resume
		// and becoming visible.
		return Robolectric.buildActivity(ISPListFeaturesActivity.class, intent.setData(image)).setup();
	}

	/** What the list page starts when the given cell is tapped. */
	public static Intent tapCell(Activity listPage, int position) {
		GridView grid = listPage.findViewById(R.id.gridView);
		// No view is passed, and the position doubles as the item id. The result is null when the
		// tap starts nothing, as on a locked cell that shows a dialog instead.
		grid.performItemClick(null, position, position);
		return shadowOf(listPage).getNextStartedActivity();
	}

	public static Bitmap lockOn(Activity listPage, int position) {
		GridView grid = listPage.findViewById(R.id.gridView);
		// Builds a fresh view for the cell with no view to reuse, so the lock reflects the current
		// unlock state. The result is null when there is no lock drawable; otherwise the drawable
		// is cast to BitmapDrawable.
		ImageView lock = grid.getAdapter().getView(position, null, grid).findViewById(R.id.cellLock);
		return lock.getDrawable() == null ? null : ((BitmapDrawable) lock.getDrawable()).getBitmap();
	}

	@Test
	public void showsTheImageInEveryShapeWithTheLockOfItsGroup() throws Exception {
		Uri image = photo(300, 200);
		ISPListFeaturesActivity listPage = startListPage(image).get();
		GridView grid = listPage.findViewById(R.id.gridView);
		// The photo appears in 120 cells.
		assertEquals(120, grid.getAdapter().getCount());

		List<String> groups = Arrays.asList("basicshape", "proshape", "instagramshape", "rateshape", "videoshape");
		// Each group runs from its start up to the next start, so the groups hold 30, 60, 10, 10
		// and 10 shapes; the closing 120 only ends the last group.
		int[] groupStarts = { 0, 30, 90, 100, 110, 120 };
		UnlockType[] types = { UnlockType.BASIC, UnlockType.BUYABLE, UnlockType.INSTAGRAM, UnlockType.RATE, UnlockType.FACEBOOK };
		int[] locks = { 0, R.drawable.unlock_pro, R.drawable.unlock_instagram, R.drawable.unlock_rate, R.drawable.unlock_fb };
		for (int group = 0; group < groups.size(); group++) {
			// The basic group shows no lock. Every other group's lock must match its decoded
			// drawable pixel for pixel through sameAs.
			Bitmap expectedLock = group == 0 ? null : BitmapFactory.decodeResource(listPage.getResources(), locks[group]);
			for (int position = groupStarts[group]; position < groupStarts[group + 1]; position++) {
				GridShape shape = ((TransformedGridItem) grid.getAdapter().getItem(position)).getShape();
				assertEquals(types[group], shape.getUnlockType());
				// Numbers count from 1 within a group and are zero-padded to two digits, so
				// position 31 gives proshape_02_320.
				assertEquals(String.format("%s_%02d_320", groups.get(group), position - groupStarts[group] + 1),
						listPage.getResources().getResourceEntryName(shape.getShapeResource().getSmall320()));
				Bitmap lock = lockOn(listPage, position);
				assertTrue(expectedLock == null ? lock == null : expectedLock.sameAs(lock));
			}
		}

		// Cell 0's bitmap is transparent at its corner and keeps the photo's red at its centre, so
		// the shape masks the photo.
		Bitmap circle = ((TransformedGridItem) grid.getAdapter().getItem(0)).getBitmap();
		assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
		assertTrue(Color.red(circle.getPixel(circle.getWidth() / 2, circle.getHeight() / 2)) > 200);

		Intent effectPage = tapCell(listPage, 0);
		assertEquals(ISPImageEffectActivity.class.getName(), effectPage.getComponent().getClassName());
		// The tapped cell hands on the photo both as a file path and as the original Uri.
		assertEquals(image.getPath(), effectPage.getStringExtra(ImageEffectActivity.EXTRA_PATH_TO_IMAGE));
		assertEquals(image, effectPage.getParcelableExtra(ImageEffectActivity.EXTRA_FILE_URI));
		assertEquals(UnlockType.BASIC, ((GridShape) effectPage.getSerializableExtra(ImageEffectActivity.EXTRA_GRID_SHAPE)).getUnlockType());

		// Cell 30 is the first BUYABLE shape, so tapping it starts nothing and shows a dialog.
		assertNull(tapCell(listPage, 30));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void asksThePickerWithoutAnImage() throws Exception {
		ISPListFeaturesActivity listPage = startListPage(null).get();
		// With no image, the page starts the picker on its own.
		Intent pick = shadowOf(listPage).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// Delivers the picked photo as the picker's result, and the grid then fills to the same
		// 120 cells.
		shadowOf(listPage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(100, 100)));
		assertEquals(120, ((GridView) listPage.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	@Test
	public void proBoughtOnTheEffectPageOpensEveryShape() throws Exception {
		ActivityController<ISPListFeaturesActivity> controller = startListPage(photo(100, 100));
		// Hands the running page a new intent with isProBought set, and idling runs whatever the
		// page posts in response.
		controller.newIntent(new Intent().putExtra("isProBought", true));
		shadowOf(Looper.getMainLooper()).idle();
		// Every cell must lose its lock, including the groups that sit behind the other unlock
		// types.
		for (int position = 0; position < 120; position++) {
			assertNull(lockOn(controller.get(), position));
		}
		// Cell 30, which showed a dialog in the test above, now starts the effect page.
		assertEquals(ISPImageEffectActivity.class.getName(), tapCell(controller.get(), 30).getComponent().getClassName());
	}
}
