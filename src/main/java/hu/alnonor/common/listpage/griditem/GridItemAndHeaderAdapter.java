package hu.alnonor.common.listpage.griditem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import hu.alnonor.common.R;
import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.purchases.UnlockFeatureHandler;

import java.util.List;

/**
 * The list page's cells: each shows its transformed image, with the lock overlay of its unlock
 * type over it while that type is locked. The context is the list page, which answers what is
 * unlocked.
 */
public abstract class GridItemAndHeaderAdapter extends ArrayAdapter<TransformedGridItem> {

	private final int resourceId;

	public GridItemAndHeaderAdapter(Context context, List<TransformedGridItem> transformedItems, int resourceId) {
		super(context, resourceId, transformedItems);
		this.resourceId = resourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
		}
		TransformedGridItem item = getItem(position);
		((ImageView) cell.findViewById(R.id.cellImage)).setImageBitmap(item.getBitmap());
		ImageView lock = (ImageView) cell.findViewById(R.id.cellLock);
		Bitmap lockBitmap = bitmapForLockType(item.getShape().getUnlockType());
		lock.setImageBitmap(lockBitmap);
		lock.setVisibility(lockBitmap == null ? View.GONE : View.VISIBLE);
		return cell;
	}

	protected boolean unlockedCheck(UnlockType type, Bitmap cached) {
		return ((UnlockFeatureHandler) getContext()).isUnlocked(type);
	}

	protected abstract Bitmap bitmapForLockType(UnlockType type);
}
