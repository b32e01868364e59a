/*
 * Drives the app headlessly from system properties: the list page is built with or without an
 * image, a picker request may be answered, a grid cell may be tapped, and the effect page is built
 * from the intent that tap started. Each screen reached is idled, dumped as its visible view tree
 * and drawn to a PNG, in that order, so pending layout and posted work land before drawing.
 */
package hu.alnonor.instashapepro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import hu.alnonor.instashapepro.effectpage.ISPImageEffectActivity;
import hu.alnonor.instashapepro.listpage.ISPListFeaturesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here (see README): the list page on -Dimage=FILE, or,
 * without it, the list page asking the picker, answered with -Dpick=FILE. -Dtap=N taps cell N and
 * opens what that starts. Each screen is printed and written to target/screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		// AsyncTasks run on the calling thread at once, so any image loading they do has finished
		// before a screen is inspected.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
		String image = System.getProperty("image");
		Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), ISPListFeaturesActivity.class);
		if (image != null) {
			launch.setData(Uri.fromFile(new File(image)));
		}
		// setup() takes the activity through create, start, resume and visible, so the layout is
		// attached to a window before it is printed.
		Activity listPage = Robolectric.buildActivity(ISPListFeaturesActivity.class, launch).setup().get();
		if (image == null) {
			// Without image data the list page is expected to have asked for a picker while
			// starting; the popped intent may be null and is then printed as such.
			Intent pick = shadowOf(listPage).getNextStartedActivity();
			System.out.println("Started: " + pick);
			String picked = System.getProperty("pick");
			if (picked != null) {
				// Delivered as the picker's result, as if the user had chosen that file; without
				// -Dpick the request stays unanswered.
				shadowOf(listPage).receiveResult(pick, Activity.RESULT_OK,
						new Intent().setData(Uri.fromFile(new File(picked))));
			}
		}
		show(listPage, "list");
		String tap = System.getProperty("tap");
		if (tap != null) {
			AdapterView<?> grid = listPage.findViewById(R.id.gridView);
			grid.performItemClick(null, Integer.parseInt(tap), 0);
			idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Popup: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
			}
			Intent started = shadowOf(listPage).getNextStartedActivity();
			if (started != null) {
				System.out.println("Started: " + started);
				// Robolectric records started activities without launching them, so the effect
				// page is built by hand from the recorded intent.
				show(Robolectric.buildActivity(ISPImageEffectActivity.class, started).setup().get(), "effect");
			}
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void show(Activity activity, String name) throws Exception {
		idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		print(root, "");
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// Relative to the working directory; the target folder must already exist, or the stream
		// cannot be opened.
		File png = new File("target/screen-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		// Invisible and gone views are left out together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = indent + view.getClass().getSimpleName();
		if (view.getId() > 0 && view.getResources() != null) {
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			line += " cells: " + ((AdapterView<?>) view).getAdapter().getCount();
		}
		System.out.println(line);
		// An AdapterView's children are not walked; its cell count stands for them.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
