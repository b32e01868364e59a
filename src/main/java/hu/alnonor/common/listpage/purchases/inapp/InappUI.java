/*
 * Shows a failed purchase as a long toast on the activity. InAppPaymentsManager calls it for any
 * answer that is not a pro purchase.
 */
package hu.alnonor.common.listpage.purchases.inapp;

import android.app.Activity;
import android.widget.Toast;

public class InappUI {

	private final Activity activity;

	public InappUI(Activity activity) {
		this.activity = activity;
	}

	public void showPurchaseFailed() {
		Toast.makeText(activity, "The purchase did not complete.", Toast.LENGTH_LONG).show();
	}
}
