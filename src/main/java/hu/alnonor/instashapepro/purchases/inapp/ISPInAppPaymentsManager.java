package hu.alnonor.instashapepro.purchases.inapp;

import android.app.Activity;
import android.content.SharedPreferences;

import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsManager;
import hu.alnonor.common.listpage.purchases.inapp.InappUI;

/**
 * Keeps the pro purchase under the key and value that the promo code listener reads too.
 */
public class ISPInAppPaymentsManager extends InAppPaymentsManager {

	private static final String PRO_ITEM = "isp_pro_pack";
	private static final String PRO_UNLOCKED = "isp_p_u";
	private static final String PRO_BOUGHT = "3_isp_bu";
	private static final String PRO_PROMO = "turbo_isp_bu";

	public ISPInAppPaymentsManager(InappUI inappUI, Activity activity, SharedPreferences preferences) {
		super(inappUI, activity, preferences);
	}

	@Override
	protected String getProItemName() {
		return PRO_ITEM;
	}

	@Override
	protected void storeProPurchase() {
		preferences.edit().putString(PRO_UNLOCKED, PRO_BOUGHT).commit();
	}

	@Override
	public boolean isProPackBought() {
		String unlockedState = preferences.getString(PRO_UNLOCKED, "-");
		return unlockedState.equals(PRO_BOUGHT) || unlockedState.equals(PRO_PROMO);
	}
}
