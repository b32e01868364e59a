/*
 * Stores and checks a promo pro unlock as a marker string in the app's private shared preferences,
 * which unlockPro writes and proUnlocked reads under one key; the promo code and a time-window
 * check are supplied as overrides of the parent click listener.
 */
package hu.alnonor.instashapepro.purchases;

import android.content.Context;
import android.content.SharedPreferences;

import com.appturbo.tools.AppturboUnlockTools;

import hu.alnonor.common.listpage.griditem.PromoCodeUnlockClickListener;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;
import hu.alnonor.instashapepro.util.ISPConstants;

public class InstaShapePromoListener extends PromoCodeUnlockClickListener {

    /**
     * Preference key shared by the write in unlockPro and the read in proUnlocked.
     */
    private static final String PRO_UNLOCKED = "isp_p_u";

    public InstaShapePromoListener(UnlockFeatureHandler unlockFeatureHandler,
                                   Context context) {
        super(unlockFeatureHandler, context);
    }


    @Override
    protected void unlockPro() {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(ISPConstants.PREFS_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(PRO_UNLOCKED, "turbo_isp_bu");
        // commit writes synchronously, so the marker is stored before unlockPro returns.
        editor.commit();
    }

    @Override
    protected boolean proUnlocked() {
        SharedPreferences prefs =
                context.getSharedPreferences(ISPConstants.PREFS_KEY, Context.MODE_PRIVATE);
        // The default "-" matches neither accepted marker, so a missing key reads as locked.
        String unlockedState = prefs.getString(PRO_UNLOCKED, "-");
        // Either a regular pro unlock or the promo unlock counts as unlocked
        return unlockedState.equals("3_isp_bu") || unlockedState.equals("turbo_isp_bu");
    }

    @Override
    protected String getPromoCode() {
        return "promo2015";
    }

    @Override
    public boolean isInInterval() {
        // The promo window check is delegated entirely to the Appturbo library.
        return AppturboUnlockTools.inTimeFrame();
    }
}
