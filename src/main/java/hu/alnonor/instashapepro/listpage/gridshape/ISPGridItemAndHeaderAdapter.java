/*
 * Supplies the lock badge that the inherited grid adapter shows on a locked item, picking one of
 * five drawables by unlock type. Each badge is decoded from resources the first time it is needed
 * and then kept in a field, so later calls for the same type reuse that one Bitmap. The inherited
 * unlockedCheck is consulted on every call and can suppress the badge entirely.
 */
package hu.alnonor.instashapepro.listpage.gridshape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.griditem.GridItemAndHeaderAdapter;
import hu.alnonor.common.listpage.griditem.TransformedGridItem;
import hu.alnonor.instashapepro.R;

import java.util.List;

public class ISPGridItemAndHeaderAdapter extends GridItemAndHeaderAdapter {

	/**
	 * One cached badge per unlock type; each stays null until bitmapForLockType first needs it for
	 * that type.
	 */
	Bitmap facebook;
	Bitmap insta;
	Bitmap rate;
	Bitmap buy;
	Bitmap video;

	public ISPGridItemAndHeaderAdapter(Context context, List<TransformedGridItem> transformedItems, int resourceId) {
		super(context, transformedItems, resourceId);
	}
	
	@Override
	protected Bitmap bitmapForLockType(UnlockType type) {
		
		// Stays null for BASIC or any type not listed, and whenever unlockedCheck returns true, so
		// the caller gets null meaning no badge.
		Bitmap bmp = null;

		switch (type) {
		case BUYABLE:
			if (!unlockedCheck(type, buy)) {
				// Decoding runs only while the field is null, so the first locked BUYABLE item
				// pays the cost and every later one shares the same Bitmap; the four other cases
				// repeat this pattern with their own field and drawable.
				if (buy == null) {
					buy = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.unlock_pro, null);
				}
				bmp = buy;
			}
			break;
		case VIDEO_AD:
			if (!unlockedCheck(type, video)) {
				if (video == null) {
					video = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.unlock_video, null);
				}
				bmp = video;
			}
			break;
		case INSTAGRAM:
			if (!unlockedCheck(type, insta)) {
				if (insta == null) {
					insta = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.unlock_instagram, null);
				}
				bmp = insta;
			}
			break;
		case RATE:
			if (!unlockedCheck(type, rate)) {
				if (rate == null) {
					rate = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.unlock_rate, null);
				}
				bmp = rate;
			}
			break;
		case FACEBOOK:
			if (!unlockedCheck(type, facebook)) {
				if (facebook == null) {
					facebook = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.unlock_fb, null);
				}
				bmp = facebook;
			}
			break;
		default:
			break;
		}
		return bmp;
	}

}
