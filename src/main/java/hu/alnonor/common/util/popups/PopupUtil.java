package hu.alnonor.common.util.popups;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsLockHandler;

public class PopupUtil {

	private final Activity activity;

	public PopupUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Offers the pro pack; once it is bought there is nothing to offer.
	 */
	public void showBuyProPopup(final InAppPaymentsLockHandler lockHandler) {
		if (lockHandler.isProBought()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle("Locked")
				.setMessage("Unlock every shape and background with the pro pack.")
				.setPositiveButton("Buy pro", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						lockHandler.unlockByBuy();
					}
				})
				.setNegativeButton("Not now", null)
				.show();
	}

	public void showThanksPopup(UnlockType unlockType) {
		new AlertDialog.Builder(activity)
				.setTitle("Thank you!")
				.setMessage("Everything is unlocked.")
				.setPositiveButton("OK", null)
				.show();
	}
}
