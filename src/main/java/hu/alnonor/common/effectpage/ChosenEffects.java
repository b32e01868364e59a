package hu.alnonor.common.effectpage;

import hu.alnonor.common.effectpage.filters.FilterItem;
import hu.alnonor.common.listpage.gridshape.GridShape;

import java.util.Random;

/**
 * What the user has chosen for the image: the shape from the list page, the filter, and the size
 * the transformer works at.
 */
public abstract class ChosenEffects {

	public enum TransformSize {
		LIST, EFFECT_PAGE, SAVE
	}

	private static final Random RANDOM = new Random();

	private TransformSize transformSize = TransformSize.EFFECT_PAGE;
	private FilterItem filterItem;
	private GridShape gridShape;

	public TransformSize getTransformSize() {
		return transformSize;
	}

	public void setTransformSize(TransformSize transformSize) {
		this.transformSize = transformSize;
	}

	/**
	 * Never null: until a filter is chosen it is the first, "Original" filter.
	 */
	public FilterItem getFilterItem() {
		if (filterItem == null) {
			filterItem = FilterItem.FILTER_ITEMS.get(0);
		}
		return filterItem;
	}

	public void setFilterItem(FilterItem filterItem) {
		this.filterItem = filterItem;
	}

	public GridShape getGridShape() {
		return gridShape;
	}

	public void setGridShape(GridShape gridShape) {
		this.gridShape = gridShape;
	}

	public ChosenEffects randomize() {
		filterItem = FilterItem.FILTER_ITEMS.get(RANDOM.nextInt(FilterItem.FILTER_ITEMS.size()));
		return this;
	}
}
