/*
 * On a click, the subclass's promotion interval is checked first, then whether pro is already
 * unlocked. Only after both checks pass does a dialog ask for the code. The trimmed input must
 * equal the subclass's code exactly. A match unlocks pro through the subclass and tells the unlock
 * handler that the BUYABLE type is open.
 */
package hu.alnonor.common.listpage.griditem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;

/**
 * Unlocks pro for the right promo code, while the promotion runs.
 */
public abstract class PromoCodeUnlockClickListener implements View.OnClickListener {

	private final UnlockFeatureHandler unlockFeatureHandler;
	protected final Context context;

	public PromoCodeUnlockClickListener(UnlockFeatureHandler unlockFeatureHandler, Context context) {
		this.unlockFeatureHandler = unlockFeatureHandler;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The interval is checked first, so after the promotion ends the user sees that message
		// even when pro is unlocked.
		if (!isInInterval()) {
			toast("The promotion has ended.");
		} else if (proUnlocked()) {
			toast("Pro is already unlocked.");
		} else {
			final EditText codeInput = new EditText(context);
			new AlertDialog.Builder(context)
					.setTitle("Promo code")
					.setView(codeInput)
					.setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Trimmed so spaces around the code still match. An input of only
							// spaces counts as empty.
							checkPromoCode(codeInput.getText().toString().trim());
						}
					})
					.setNegativeButton("Cancel", null)
					.show();
		}
	}

	private void checkPromoCode(String code) {
		if (code.length() == 0) {
			toast("Please enter the promo code.");
		} else if (!code.equals(getPromoCode())) {
			toast("Wrong promo code.");
		} else {
			unlockPro();
			unlockFeatureHandler.featureUnlocked(UnlockType.BUYABLE);
			toast("Pro is unlocked.");
		}
	}

	private void toast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	protected abstract void unlockPro();

	protected abstract boolean proUnlocked();

	protected abstract String getPromoCode();

	public abstract boolean isInInterval();
}
