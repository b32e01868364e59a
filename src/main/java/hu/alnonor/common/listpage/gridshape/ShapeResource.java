package hu.alnonor.common.listpage.gridshape;

import java.io.Serializable;

/**
 * The mask of a shape at list size (320) and at effect-page and save size (900).
 */
public class ShapeResource implements Serializable {

	private final int small320;
	private final int large900;

	public ShapeResource(int small320, int large900) {
		this.small320 = small320;
		this.large900 = large900;
	}

	public int getSmall320() {
		return small320;
	}

	public int getLarge900() {
		return large900;
	}
}
