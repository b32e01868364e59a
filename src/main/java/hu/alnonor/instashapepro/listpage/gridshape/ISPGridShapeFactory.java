/*
 * Builds the fixed catalogue of selectable shapes for the grid. The constructor fills five lists
 * of drawable pairs, and generateShapes turns them into GridShape objects, each tagged with the
 * unlock type passed for its group. The lists are final and only read after construction, so every
 * call to generateShapes yields a fresh list of the same 120 shapes in the same order.
 * createTransformedGridItem is the override through which each shape, together with a source
 * bitmap and the image transformer, becomes a plain TransformedGridItem.
 */
package hu.alnonor.instashapepro.listpage.gridshape;

import android.graphics.Bitmap;

import hu.alnonor.common.effectpage.ChosenEffects;
import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.griditem.TransformedGridItem;
import hu.alnonor.common.listpage.gridshape.GridShape;
import hu.alnonor.common.listpage.gridshape.GridShapeFactory;
import hu.alnonor.common.listpage.gridshape.ShapeResource;
import hu.alnonor.common.transformer.ImageTransformer;
import hu.alnonor.instashapepro.R;

import java.util.LinkedList;
import java.util.List;

public class ISPGridShapeFactory extends GridShapeFactory<GridShape>
{
    /**
     * Thirty basic shapes, tagged BASIC by generateShapes. Each ShapeResource holds two drawable
     * ids: the _320 one first and the _900 one with the same number second.
     */
    private final List<ShapeResource> basicShapeResIds;
    /**
     * Sixty shapes, tagged BUYABLE by generateShapes, which makes them the largest group and
     * places them directly after the basic ones.
     */
    private final List<ShapeResource> proShapeResIds;
    /**
     * Ten shapes tagged INSTAGRAM.
     */
    private final List<ShapeResource> instagramShapeResIds;
    /**
     * Ten shapes; generateShapes passes them with the FACEBOOK tag.
     */
    private final List<ShapeResource> videoShapeResIds;
    /**
     * Ten shapes tagged RATE.
     */
    private final List<ShapeResource> rateShapeResIds;
    
    /**
     * Passes the image transformer unchanged to the superclass, then fills all five lists. Nothing
     * here decodes any drawable; only resource ids are stored, so construction stays cheap.
     */
    public ISPGridShapeFactory(ImageTransformer<? extends ChosenEffects> imageTransformer) {
		super(imageTransformer);
		
		// Entries are appended in numeric order 01 to 30, and that order carries straight into the
		// generated shapes. Each entry pairs the two drawables that share a number, so adding a
		// shape means adding both the _320 and the _900 resource and one line here.
		basicShapeResIds = new LinkedList<ShapeResource>();
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_01_320, R.drawable.basicshape_01_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_02_320, R.drawable.basicshape_02_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_03_320, R.drawable.basicshape_03_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_04_320, R.drawable.basicshape_04_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_05_320, R.drawable.basicshape_05_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_06_320, R.drawable.basicshape_06_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_07_320, R.drawable.basicshape_07_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_08_320, R.drawable.basicshape_08_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_09_320, R.drawable.basicshape_09_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_10_320, R.drawable.basicshape_10_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_11_320, R.drawable.basicshape_11_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_12_320, R.drawable.basicshape_12_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_13_320, R.drawable.basicshape_13_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_14_320, R.drawable.basicshape_14_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_15_320, R.drawable.basicshape_15_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_16_320, R.drawable.basicshape_16_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_17_320, R.drawable.basicshape_17_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_18_320, R.drawable.basicshape_18_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_19_320, R.drawable.basicshape_19_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_20_320, R.drawable.basicshape_20_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_21_320, R.drawable.basicshape_21_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_22_320, R.drawable.basicshape_22_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_23_320, R.drawable.basicshape_23_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_24_320, R.drawable.basicshape_24_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_25_320, R.drawable.basicshape_25_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_26_320, R.drawable.basicshape_26_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_27_320, R.drawable.basicshape_27_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_28_320, R.drawable.basicshape_28_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_29_320, R.drawable.basicshape_29_900));
        basicShapeResIds.add(new ShapeResource(R.drawable.basicshape_30_320, R.drawable.basicshape_30_900));
        
        // Same layout as the basic list, numbered 01 to 60; a shape's position in this list plus
        // 30 gives its index in the generated list, e.g. proshape_01 lands at index 30.
        proShapeResIds = new LinkedList<ShapeResource>();
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_01_320, R.drawable.proshape_01_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_02_320, R.drawable.proshape_02_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_03_320, R.drawable.proshape_03_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_04_320, R.drawable.proshape_04_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_05_320, R.drawable.proshape_05_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_06_320, R.drawable.proshape_06_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_07_320, R.drawable.proshape_07_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_08_320, R.drawable.proshape_08_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_09_320, R.drawable.proshape_09_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_10_320, R.drawable.proshape_10_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_11_320, R.drawable.proshape_11_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_12_320, R.drawable.proshape_12_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_13_320, R.drawable.proshape_13_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_14_320, R.drawable.proshape_14_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_15_320, R.drawable.proshape_15_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_16_320, R.drawable.proshape_16_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_17_320, R.drawable.proshape_17_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_18_320, R.drawable.proshape_18_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_19_320, R.drawable.proshape_19_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_20_320, R.drawable.proshape_20_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_21_320, R.drawable.proshape_21_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_22_320, R.drawable.proshape_22_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_23_320, R.drawable.proshape_23_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_24_320, R.drawable.proshape_24_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_25_320, R.drawable.proshape_25_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_26_320, R.drawable.proshape_26_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_27_320, R.drawable.proshape_27_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_28_320, R.drawable.proshape_28_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_29_320, R.drawable.proshape_29_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_30_320, R.drawable.proshape_30_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_31_320, R.drawable.proshape_31_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_32_320, R.drawable.proshape_32_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_33_320, R.drawable.proshape_33_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_34_320, R.drawable.proshape_34_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_35_320, R.drawable.proshape_35_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_36_320, R.drawable.proshape_36_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_37_320, R.drawable.proshape_37_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_38_320, R.drawable.proshape_38_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_39_320, R.drawable.proshape_39_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_40_320, R.drawable.proshape_40_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_41_320, R.drawable.proshape_41_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_42_320, R.drawable.proshape_42_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_43_320, R.drawable.proshape_43_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_44_320, R.drawable.proshape_44_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_45_320, R.drawable.proshape_45_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_46_320, R.drawable.proshape_46_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_47_320, R.drawable.proshape_47_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_48_320, R.drawable.proshape_48_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_49_320, R.drawable.proshape_49_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_50_320, R.drawable.proshape_50_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_51_320, R.drawable.proshape_51_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_52_320, R.drawable.proshape_52_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_53_320, R.drawable.proshape_53_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_54_320, R.drawable.proshape_54_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_55_320, R.drawable.proshape_55_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_56_320, R.drawable.proshape_56_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_57_320, R.drawable.proshape_57_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_58_320, R.drawable.proshape_58_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_59_320, R.drawable.proshape_59_900));
        proShapeResIds.add(new ShapeResource(R.drawable.proshape_60_320, R.drawable.proshape_60_900));
        
        // Numbered 01 to 10; these follow the pro shapes, so instagramshape_01 lands at index 90
        // of the generated list.
        instagramShapeResIds = new LinkedList<ShapeResource>();
        instagramShapeResIds.add(new ShapeResource(R.drawable.instagramshape_01_320, R.drawable.instagramshape_01_900));
        instagramShapeResIds.add(new ShapeResource(R.drawable.instagramshape_02_320, R.drawable.instagramshape_02_900));
        instagramShapeResIds.add(new ShapeResource(R.drawable.instagramshape_03_320, R.drawable.instagramshape_03_900));
        instagramShapeResIds.add(new ShapeResource(R.drawable.instagramshape_04_320, R.drawable.instagramshape_04_900));
        instagramShapeResIds.add(new ShapeResource(R.drawable.instagramshape_05_320, R.drawable.instagramshape_05_900));
        instagramShapeResIds.add(new ShapeResource(R.drawable.instagramshape_06_320, R.drawable.instagramshape_06_900));
        instagramShapeResIds.add(new ShapeResource(R.drawable.instagramshape_07_320, R.drawable.instagramshape_07_900));
        instagramShapeResIds.add(new ShapeResource(R.drawable.instagramshape_08_320, R.drawable.instagramshape_08_900));
        instagramShapeResIds.add(new ShapeResource(R.drawable.instagramshape_09_320, R.drawable.instagramshape_09_900));
        instagramShapeResIds.add(new ShapeResource(R.drawable.instagramshape_10_320, R.drawable.instagramshape_10_900));
        
        // Numbered 01 to 10. Although filled here before the rate list, generateShapes appends
        // this group last.
        videoShapeResIds = new LinkedList<ShapeResource>();
        videoShapeResIds.add(new ShapeResource(R.drawable.videoshape_01_320, R.drawable.videoshape_01_900));
        videoShapeResIds.add(new ShapeResource(R.drawable.videoshape_02_320, R.drawable.videoshape_02_900));
        videoShapeResIds.add(new ShapeResource(R.drawable.videoshape_03_320, R.drawable.videoshape_03_900));
        videoShapeResIds.add(new ShapeResource(R.drawable.videoshape_04_320, R.drawable.videoshape_04_900));
        videoShapeResIds.add(new ShapeResource(R.drawable.videoshape_05_320, R.drawable.videoshape_05_900));
        videoShapeResIds.add(new ShapeResource(R.drawable.videoshape_06_320, R.drawable.videoshape_06_900));
        videoShapeResIds.add(new ShapeResource(R.drawable.videoshape_07_320, R.drawable.videoshape_07_900));
        videoShapeResIds.add(new ShapeResource(R.drawable.videoshape_08_320, R.drawable.videoshape_08_900));
        videoShapeResIds.add(new ShapeResource(R.drawable.videoshape_09_320, R.drawable.videoshape_09_900));
        videoShapeResIds.add(new ShapeResource(R.drawable.videoshape_10_320, R.drawable.videoshape_10_900));
        
        // Numbered 01 to 10; generateShapes appends these before the video group, so rateshape_01
        // lands at index 100.
        rateShapeResIds = new LinkedList<ShapeResource>();
        rateShapeResIds.add(new ShapeResource(R.drawable.rateshape_01_320, R.drawable.rateshape_01_900));
        rateShapeResIds.add(new ShapeResource(R.drawable.rateshape_02_320, R.drawable.rateshape_02_900));
        rateShapeResIds.add(new ShapeResource(R.drawable.rateshape_03_320, R.drawable.rateshape_03_900));
        rateShapeResIds.add(new ShapeResource(R.drawable.rateshape_04_320, R.drawable.rateshape_04_900));
        rateShapeResIds.add(new ShapeResource(R.drawable.rateshape_05_320, R.drawable.rateshape_05_900));
        rateShapeResIds.add(new ShapeResource(R.drawable.rateshape_06_320, R.drawable.rateshape_06_900));
        rateShapeResIds.add(new ShapeResource(R.drawable.rateshape_07_320, R.drawable.rateshape_07_900));
        rateShapeResIds.add(new ShapeResource(R.drawable.rateshape_08_320, R.drawable.rateshape_08_900));
        rateShapeResIds.add(new ShapeResource(R.drawable.rateshape_09_320, R.drawable.rateshape_09_900));
        rateShapeResIds.add(new ShapeResource(R.drawable.rateshape_10_320, R.drawable.rateshape_10_900));
	}

	/**
	 * Rebuilds the shape list from the five stored lists on every call; the group order of the
	 * calls below fixes each shape's index, and changing the order shifts every index after the
	 * moved group.
	 */
	@Override
	protected List<GridShape> generateShapes() {
		// A new list per call, so a caller that edits the result does not alter the stored
		// resource lists or earlier results.
		List<GridShape> result = new LinkedList<GridShape>();

        // Resulting indices: basic 0 to 29, pro 30 to 89, instagram 90 to 99, rate 100 to 109,
        // video list 110 to 119, for 120 shapes in total.
        addShapes(result, UnlockType.BASIC, basicShapeResIds);
        addShapes(result, UnlockType.BUYABLE, proShapeResIds);
        addShapes(result, UnlockType.INSTAGRAM, instagramShapeResIds);
        addShapes(result, UnlockType.RATE, rateShapeResIds);
        // The video list is appended last under the FACEBOOK tag, so its ten shapes take indices
        // 110 to 119 and share FACEBOOK handling with any code that branches on that tag.
        addShapes(result, UnlockType.FACEBOOK, videoShapeResIds);
        
        return result;
	}
	
	/**
	 * Appends one GridShape per resource, keeping the list's order and tagging all of them with
	 * the same unlock type; an empty list adds nothing. The same ShapeResource objects are reused
	 * by the shapes built on every call, since only the GridShape wrappers are new.
	 */
	private void addShapes(List<GridShape> result, UnlockType unlockType, List<ShapeResource> shapeResIds) {
		for (ShapeResource shapeResource : shapeResIds) {
            result.add(new GridShape(unlockType, shapeResource));
        }
	}
	
	/**
	 * Wraps the source bitmap, the chosen shape and the transformer in a TransformedGridItem
	 * without any further work; the item type for every shape is decided here, so a different item
	 * class would be returned from this method.
	 */
	@Override
	protected TransformedGridItem createTransformedGridItem(Bitmap originalBitmap, GridShape shape,
			ImageTransformer<? extends ChosenEffects> imageTransformer) {
		return new TransformedGridItem(originalBitmap, shape, imageTransformer);
	}
}
