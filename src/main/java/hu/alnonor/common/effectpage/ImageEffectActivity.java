/*
 * onCreate reads the image path, Uri and shape from the intent, decodes the image at effect-page
 * size, and hands the image view and bitmap to the subclass's effect manager, which renders the
 * filtered and transformed image. A pager of filter thumbnails, each filtered on a background
 * task, sets the chosen filter when its page changes and renders again. The random button does the
 * same with the subclass's random effects. Saving and sharing both run the subclass's save task on
 * the source image; sharing saves a temporary image and shares its Uri. The object from
 * getChosenEffects is the state that each of these steps reads and changes.
 */
package hu.alnonor.common.effectpage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import hu.alnonor.common.R;
import hu.alnonor.common.effectpage.filters.FilterItem;
import hu.alnonor.common.effectpage.imageitem.EffectPagerAdapter;
import hu.alnonor.common.effectpage.imageitem.ImageItemLoaderTask;
import hu.alnonor.common.effectpage.saveimage.ImageSaveTask;
import hu.alnonor.common.effectpage.shareimage.ImageSharer;
import hu.alnonor.common.listpage.gridshape.GridShape;
import hu.alnonor.common.moreapps.MoreAppsPage;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.common.util.AnimateUtil;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.GAnalyticsHelper;
import hu.alnonor.common.util.image.BitmapUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Random;

/**
 * The effect page: the chosen image in the chosen shape with the chosen filter, and the buttons to
 * share, save, randomize and see more apps. The list page opens it with the image's path or Uri
 * and the shape.
 */
public abstract class ImageEffectActivity<T extends ChosenEffects> extends Activity {

	/**
	 * Keys of the extras onCreate reads: a path string, a parcelable Uri and a Serializable
	 * GridShape.
	 */
	public static final String EXTRA_PATH_TO_IMAGE = "pathToImage";
	public static final String EXTRA_FILE_URI = "fileUri";
	public static final String EXTRA_GRID_SHAPE = "gridShape";

	protected String pathToImage;
	protected Uri fileUri;
	/** The chosen image at effect-page size, before any effect. */
	protected Bitmap savedBitmap;
	protected ImageView image;
	protected Random random = new Random();

	private final AnimateUtil animateUtil = new AnimateUtil();
	private ViewPager effectPager;
	private MoreAppsPage moreAppsPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getPageLayoutId());
		// Set before decoding, because the effect-page size and the thumbnail size both come from
		// the screen width. On a 1080-pixel-wide screen, the image is decoded for 1080 by 1080 and
		// thumbnails are 216 by 216.
		Constants.setScreenWidth(getResources().getDisplayMetrics().widthPixels);

		Intent intent = getIntent();
		pathToImage = intent.getStringExtra(EXTRA_PATH_TO_IMAGE);
		fileUri = intent.getParcelableExtra(EXTRA_FILE_URI);
		// The shape goes onto the chosen effects before the effect manager exists, so the first
		// render at the end of onCreate already has it.
		getChosenEffects().setGridShape((GridShape) intent.getSerializableExtra(EXTRA_GRID_SHAPE));
		// Subclass hook for its own extras, run after the standard ones are read.
		getAddtionalIntentExtras();

		// The subclass builds its effect manager from the transformer, so that comes first.
		getImageTransformer();
		EffectManager<T> effectManager = getEffectManager(getChosenEffects());
		image = (ImageView) findViewById(R.id.image);
		// Kept unfiltered, so each later render starts from the plain image and not from an
		// earlier result.
		savedBitmap = decodeChosenImage();
		effectManager.setImageView(image);
		effectManager.setBitmap(savedBitmap);

		// Views are sized before the pager and buttons are set up. The first render runs last.
		createViewSizeHelper().setupViewSizes(this);
		setupFilterPager();
		setupButtons();
		moreAppsPage = createMoreAppsPage(this);
		effectManager.effectsChosen(getChosenEffects());
	}

	/**
	 * Tries the file path first and falls back to reading the Uri through the content resolver,
	 * both sampled for the effect-page size. It returns null when neither gives a bitmap, after
	 * printing any IOException from the Uri read.
	 */
	private Bitmap decodeChosenImage() {
		int size = (int) Constants.getImageEffectPageSize();
		Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromPath(pathToImage, size, size);
		if (bitmap == null) {
			try {
				bitmap = BitmapUtil.getBitmapFromUri(fileUri, new BitmapFactory.Options(), getContentResolver(), size);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	private void setupFilterPager() {
		int thumbnailSize = Constants.getExtraSmallImageSize();
		// One thumbnail of the unfiltered image serves all pages. Each page's task filters it into
		// a new bitmap, except Original, whose filter hands back the thumbnail itself.
		final Bitmap thumbnail = Bitmap.createScaledBitmap(savedBitmap, thumbnailSize, thumbnailSize, true);
		effectPager = (ViewPager) findViewById(R.id.effectPager);
		effectPager.setAdapter(new EffectPagerAdapter<FilterItem>(FilterItem.FILTER_ITEMS, getLayoutInflater()) {
			@Override
			protected void loadImageItem(FilterItem item, ImageView imageView) {
				// Held softly so the task's result goes only into a view that still exists. A page
				// built again later replaces the reference.
				item.setImageViewReference(new SoftReference<ImageView>(imageView));
				new ImageItemLoaderTask<FilterItem, Bitmap, Void>(item, getResources()) {
					@Override
					protected Bitmap doInBackground(Bitmap... params) {
						// Runs off the main thread; params[0] is the thumbnail passed to execute.
						return imageItem.getFilter().applyFilterToBitmap(params[0]);
					}
				}.execute(thumbnail);
			}
		});
		effectPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Page positions match FILTER_ITEMS indexes one to one, because the adapter was
				// built from that list.
				getChosenEffects().setFilterItem(FilterItem.FILTER_ITEMS.get(position));
				getEffectManager(getChosenEffects()).effectsChosen(getChosenEffects());
			}
		});
	}

	private void setupButtons() {
		findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onShareButtonClickEvent();
			}
		});
		findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSaveButtonClick();
			}
		});
		findViewById(R.id.randomButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				T randomEffects = getRandomEffects();
				// indexOf matches by identity, since FilterItem does not override equals, so the
				// random filter must be one of the FILTER_ITEMS objects. Passing false jumps the
				// pager straight to that page without smooth scrolling.
				effectPager.setCurrentItem(FilterItem.FILTER_ITEMS.indexOf(randomEffects.getFilterItem()), false);
				getEffectManager(randomEffects).effectsChosen(randomEffects);
			}
		});
		findViewById(R.id.moreAppsButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The subclass fades its own views out before the more-apps page shows, and fades
				// them back in after it hides.
				fadeOutSpecificViews(animateUtil);
				moreAppsPage.show();
			}
		});
		findViewById(R.id.moreAppsCloseButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreAppsPage.hide();
				fadeInSpecificLayouts(animateUtil);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// CLEAR_TOP with SINGLE_TOP returns to an existing list page and finishes the activities
		// above it, instead of stacking a new one.
		Intent intent = new Intent(this, getListFeaturesActivityClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Lets the subclass carry its own state back to the list page.
		addAdditionalIntentExtras(intent);
		startActivity(intent);
		finish();
	}

	protected void onShareButtonClickEvent() {
		shareChosenImage();
	}

	protected void onSaveButtonClick() {
		saveChosenImage();
	}

	protected void trackImageItemsAnalytics() {
		T chosenEffects = getChosenEffects();
		// The shape is named by the resource entry name of its large mask, so a grid shape must
		// have been set.
		String shapeName = getResources().getResourceEntryName(chosenEffects.getGridShape().getShapeResource().getLarge900());
		GAnalyticsHelper.trackEvent(this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed,
				"shape " + shapeName + ", filter " + chosenEffects.getFilterItem().getReadableName(getResources()), null);
	}

	protected ImageSharer createImageSharer() {
		return new ImageSharer();
	}

	protected void shareChosenImage() {
		final ImageSharer sharer = createImageSharer();
		// The share happens only when the save task reports the Uri of the temporary image.
		saveChosenImage(true, new ImageSaveTask.ImageSavedListener() {
			@Override
			public void onImageSaved(Uri uri) {
				sharer.shareImage(uri, ImageEffectActivity.this);
			}
		});
	}

	protected void saveChosenImage() {
		saveChosenImage(false, new ImageSaveTask.ImageSavedListener() {
			@Override
			public void onImageSaved(Uri uri) {
				Toast.makeText(ImageEffectActivity.this, "Saved to " + uri.getPath(), Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * The task gets where the source image is, not the rendered bitmap. It also gets the
	 * effect-page width and height and the same chosen-effects object the page renders from.
	 */
	private void saveChosenImage(boolean isTempImage, ImageSaveTask.ImageSavedListener listener) {
		ImageSaveTask<T> imageSaveTask = createImageSaveTask(this, getContentResolver());
		imageSaveTask.setTempImage(isTempImage);
		imageSaveTask.setImageSavedListener(listener);
		imageSaveTask.setChosenEffects(getChosenEffects());
		SavedBitmapData savedBitmapData = new SavedBitmapData(pathToImage, fileUri, getContentResolver());
		savedBitmapData.setWidth(savedBitmap.getWidth());
		savedBitmapData.setHeight(savedBitmap.getHeight());
		imageSaveTask.execute(savedBitmapData);
	}

	/**
	 * Called in onCreate before getEffectManager, which does not receive its result.
	 */
	protected abstract ImageTransformer<T> getImageTransformer();

	protected abstract Class<? extends Activity> getListFeaturesActivityClass();

	protected abstract MoreAppsPage createMoreAppsPage(Activity starterActivity);

	public abstract String getPrefsKey();

	/**
	 * Called in onCreate, where the returned manager gets the image view and bitmap, and again on
	 * every filter change and random pick.
	 */
	protected abstract EffectManager<T> getEffectManager(T chosenEffects);

	protected abstract T getChosenEffects();

	protected abstract int getPageLayoutId();

	protected abstract ViewSizeHelper createViewSizeHelper();

	/**
	 * Its filter is looked up in FILTER_ITEMS to move the pager.
	 */
	protected abstract T getRandomEffects();

	protected abstract ImageSaveTask<T> createImageSaveTask(ImageEffectActivity<T> imageEffectActivity,
			ContentResolver contentResolver);

	protected abstract void fadeInSpecificLayouts(AnimateUtil animutil);

	protected abstract void fadeOutSpecificViews(AnimateUtil animutil);

	protected abstract void getAddtionalIntentExtras();

	protected abstract void addAdditionalIntentExtras(Intent intent);
}
