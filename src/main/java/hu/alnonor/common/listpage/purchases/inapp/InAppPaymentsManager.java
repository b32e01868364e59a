package hu.alnonor.common.listpage.purchases.inapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.purchases.PurchaseUpdateUIHook;
import hu.alnonor.common.util.popups.PopupHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Buys the pro item from the store app, which is the host of this build and is not here: the
 * purchase intent goes out and its answer comes back through handleActivityResult.
 */
public abstract class InAppPaymentsManager {

	public static final String ACTION_PURCHASE = "hu.alnonor.common.action.PURCHASE";
	public static final String EXTRA_ITEM = "item";
	public static final int PURCHASE_REQUEST = 1001;

	private final InappUI inappUI;
	protected final SharedPreferences preferences;
	private final List<PurchaseUpdateUIHook> purchaseUpdateUIHooks = new ArrayList<PurchaseUpdateUIHook>();
	private PopupHandler popupHandler;

	public InAppPaymentsManager(InappUI inappUI, Activity activity, SharedPreferences preferences) {
		this.inappUI = inappUI;
		this.preferences = preferences;
	}

	public void setPopupHandler(PopupHandler popupHandler) {
		this.popupHandler = popupHandler;
	}

	public void addPurchaseUpdateUIHook(PurchaseUpdateUIHook purchaseUpdateUIHook) {
		purchaseUpdateUIHooks.add(purchaseUpdateUIHook);
	}

	public void onProButtonClicked(Activity activity) {
		Intent purchaseIntent = new Intent(ACTION_PURCHASE);
		purchaseIntent.putExtra(EXTRA_ITEM, getProItemName());
		activity.startActivityForResult(purchaseIntent, PURCHASE_REQUEST);
	}

	/**
	 * Only an OK answer that names the pro item is a purchase.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null
				&& getProItemName().equals(data.getStringExtra(EXTRA_ITEM))) {
			storeProPurchase();
			for (PurchaseUpdateUIHook hook : purchaseUpdateUIHooks) {
				hook.purchaseHappened();
			}
			popupHandler.popupThanksDialog(UnlockType.BUYABLE);
		} else {
			inappUI.showPurchaseFailed();
		}
	}

	protected abstract String getProItemName();

	protected abstract void storeProPurchase();

	public abstract boolean isProPackBought();
}
