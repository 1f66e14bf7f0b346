/*
 * Builds a rounded rectangle filled with a top-to-bottom linear gradient of the given colours;
 * SetTransparency optionally fades it.
 */
package com.taltalio.clutch.lochelper;

import android.graphics.drawable.GradientDrawable;

public class GridentHeaderBg extends GradientDrawable {

	public GridentHeaderBg(int[] gradient, int BubbArcCorner) {
		super(Orientation.TOP_BOTTOM, gradient);

		try {
			this.setShape(GradientDrawable.RECTANGLE);
			this.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			this.setCornerRadius(BubbArcCorner);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* Converts a transparency percentage into the inverse alpha value (0-255) */
	public GridentHeaderBg SetTransparency(int pCente) {

		// Uses integer arithmetic: 25 gives 255 - 6375/100 = 255 - 63 = 192, 0 keeps full opacity
		// 255, and 100 gives 0. Returns this so the call can be chained after construction.
		this.setAlpha(255 - (pCente * 255 / 100));
		return this;
	}

}
