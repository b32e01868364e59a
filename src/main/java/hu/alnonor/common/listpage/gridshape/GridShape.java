/*
 * Pairs a shape's unlock type with its mask resources. It is Serializable, as is ShapeResource, so
 * it can travel as an intent extra to the effect page.
 */
package hu.alnonor.common.listpage.gridshape;

import hu.alnonor.common.listpage.UnlockType;

import java.io.Serializable;

public class GridShape implements Serializable {

	private final UnlockType unlockType;
	private final ShapeResource shapeResource;

	public GridShape(UnlockType unlockType, ShapeResource shapeResource) {
		this.unlockType = unlockType;
		this.shapeResource = shapeResource;
	}

	public UnlockType getUnlockType() {
		return unlockType;
	}

	public ShapeResource getShapeResource() {
		return shapeResource;
	}
}
