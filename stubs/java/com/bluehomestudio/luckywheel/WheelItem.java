// Stand-in for the lucky wheel library's WheelItem: a slice colour with one or two images.
package com.bluehomestudio.luckywheel;

import android.graphics.Bitmap;

public class WheelItem {
	public int color;
	public Bitmap bitmap;
	public Bitmap background;

	public WheelItem(int color, Bitmap bitmap) {
		this.color = color;
		this.bitmap = bitmap;
	}

	public WheelItem(int color, Bitmap bitmap, Bitmap background) {
		this(color, bitmap);
		this.background = background;
	}
}
