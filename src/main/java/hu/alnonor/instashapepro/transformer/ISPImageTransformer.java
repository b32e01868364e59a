package hu.alnonor.instashapepro.transformer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.listpage.gridshape.ShapeResource;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.common.util.image.BitmapUtil;
import hu.alnonor.instashapepro.effectpage.backgroundchooser.BackgroundItem;
import hu.alnonor.instashapepro.listpage.ISPChosenEffects;

/**
 * Draws the chosen background, if any, to fill the input's size, and the image cut to the chosen
 * shape over it. The list uses the shape's small mask, the effect page and the save the large one.
 */
public class ISPImageTransformer extends ImageTransformer<ISPChosenEffects> {

	public ISPImageTransformer(Resources resources) {
		super(resources);
	}

	@Override
	public Bitmap transformBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Rect bounds = new Rect(0, 0, width, height);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		BackgroundItem backgroundItem = getChosenEffects().getBackgroundItem();
		if (backgroundItem != null) {
			canvas.drawBitmap(decode(backgroundItem.getLargeResourceId(), width, height), null, bounds, null);
		}

		ShapeResource shapeResource = getChosenEffects().getGridShape().getShapeResource();
		int maskId = getChosenEffects().getTransformSize() == ChosenEffects.TransformSize.LIST
				? shapeResource.getSmall320() : shapeResource.getLarge900();
		Bitmap shaped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas shapeCanvas = new Canvas(shaped);
		shapeCanvas.drawBitmap(decode(maskId, width, height), null, bounds, null);
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		shapeCanvas.drawBitmap(bitmap, 0, 0, paint);

		canvas.drawBitmap(shaped, 0, 0, null);
		return result;
	}

	private Bitmap decode(int resourceId, int width, int height) {
		return BitmapUtil.decodeSampledBitmapFromResource(resources, resourceId, width, height);
	}
}
