package hu.alnonor.instashapepro.listpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import hu.alnonor.common.effectpage.ImageEffectActivity;
import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.gridshape.GridShape;
import hu.alnonor.common.listpage.purchases.PurchaseUpdateUIHook;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;
import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsLockHandler;
import hu.alnonor.common.listpage.purchases.inapp.InappUI;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.image.BitmapUtil;
import hu.alnonor.common.util.popups.PopupHandler;
import hu.alnonor.common.util.popups.PopupUtil;
import hu.alnonor.instashapepro.R;
import hu.alnonor.instashapepro.effectpage.ISPImageEffectActivity;
import hu.alnonor.instashapepro.listpage.gridshape.ISPGridItemAndHeaderAdapter;
import hu.alnonor.instashapepro.listpage.gridshape.ISPGridShapeFactory;
import hu.alnonor.instashapepro.purchases.InstaShapePromoListener;
import hu.alnonor.instashapepro.purchases.inapp.ISPInAppPaymentsManager;
import hu.alnonor.instashapepro.transformer.ISPImageTransformer;
import hu.alnonor.instashapepro.util.ISPConstants;

import java.io.IOException;

/**
 * The launcher: the chosen image cut into every shape. The image is the launching intent's data;
 * without one the system picker is asked for it. Unlocked shapes open the effect page, locked ones
 * offer pro.
 */
public class ISPListFeaturesActivity extends Activity implements UnlockFeatureHandler, PopupHandler, PurchaseUpdateUIHook {

	private static final int PICK_IMAGE_REQUEST = 1;

	private ISPInAppPaymentsManager inAppPaymentsManager;
	private PopupUtil popupUtil;
	private ISPGridItemAndHeaderAdapter gridAdapter;
	private Uri imageUri;
	private boolean isProBought = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listpagelayout);
		Constants.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
		popupUtil = new PopupUtil(this);
		inAppPaymentsManager = new ISPInAppPaymentsManager(new InappUI(this), this,
				getSharedPreferences(ISPConstants.PREFS_KEY, MODE_PRIVATE));
		inAppPaymentsManager.setPopupHandler(this);
		inAppPaymentsManager.addPurchaseUpdateUIHook(this);
		findViewById(R.id.promoButton).setOnClickListener(new InstaShapePromoListener(this, this));

		if (getIntent().getData() != null) {
			showShapes(getIntent().getData());
		} else {
			Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
			pickIntent.setType("image/*");
			startActivityForResult(pickIntent, PICK_IMAGE_REQUEST);
		}
	}

	private void showShapes(Uri uri) {
		imageUri = uri;
		Bitmap original;
		try {
			original = BitmapUtil.getBitmapFromUri(uri, new BitmapFactory.Options(), getContentResolver(),
					Constants.getListImageSize());
		} catch (IOException e) {
			Toast.makeText(this, "The image could not be read.", Toast.LENGTH_LONG).show();
			return;
		}
		ISPImageTransformer imageTransformer = new ISPImageTransformer(getResources());
		imageTransformer.setChosenEffects(new ISPChosenEffects());
		gridAdapter = new ISPGridItemAndHeaderAdapter(this, new ISPGridShapeFactory(imageTransformer)
				.createTransformedGridItems(original), R.layout.griditem);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GridShape shape = gridAdapter.getItem(position).getShape();
				if (isUnlocked(shape.getUnlockType())) {
					openEffectPage(shape);
				} else {
					popupUnlockDialog(shape.getUnlockType());
				}
			}
		});
	}

	private void openEffectPage(GridShape shape) {
		Intent intent = new Intent(this, ISPImageEffectActivity.class);
		if ("file".equals(imageUri.getScheme())) {
			intent.putExtra(ImageEffectActivity.EXTRA_PATH_TO_IMAGE, imageUri.getPath());
		}
		intent.putExtra(ImageEffectActivity.EXTRA_FILE_URI, imageUri);
		intent.putExtra(ImageEffectActivity.EXTRA_GRID_SHAPE, shape);
		intent.putExtra("isProBought", isProBought());
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_IMAGE_REQUEST) {
			inAppPaymentsManager.handleActivityResult(requestCode, resultCode, data);
		} else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			showShapes(data.getData());
		}
	}

	/**
	 * The effect page comes back here, telling whether pro was bought there.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("isProBought", false)) {
			isProBought = true;
			featureUnlocked(UnlockType.BUYABLE);
		}
	}

	private boolean isProBought() {
		return isProBought || inAppPaymentsManager.isProPackBought();
	}

	/**
	 * Basic shapes are open to all; pro opens every other one.
	 */
	@Override
	public boolean isUnlocked(UnlockType unlockType) {
		return unlockType == UnlockType.BASIC || isProBought();
	}

	@Override
	public void featureUnlocked(UnlockType unlockType) {
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void purchaseHappened() {
		featureUnlocked(UnlockType.BUYABLE);
	}

	@Override
	public void popupUnlockDialog(UnlockType unlockType) {
		popupUtil.showBuyProPopup(new InAppPaymentsLockHandler() {
			@Override
			public void unlockByBuy() {
				inAppPaymentsManager.onProButtonClicked(ISPListFeaturesActivity.this);
			}

			@Override
			public boolean isProBought() {
				return ISPListFeaturesActivity.this.isProBought();
			}
		});
	}

	@Override
	public void popupThanksDialog(UnlockType unlockType) {
		popupUtil.showThanksPopup(unlockType);
	}

	@Override
	public PopupUtil getPopupUtil() {
		return popupUtil;
	}
}
