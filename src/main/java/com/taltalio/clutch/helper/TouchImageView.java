/*
 * Sends every touch to a ScaleGestureDetector. Its onScale multiplies the running scale by the
 * gesture's factor, clamps the result between 1 and maxZoom, and posts only the change onto the
 * matrix around the fingers' focus point.
 */
package com.taltalio.clutch.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An image the user can zoom with two fingers, from its normal size up to the maximum zoom. */
public class TouchImageView extends ImageView {

	private float maxZoom = 3f;
	private float scale = 1f;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector detector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Example: at scale 2.5 a factor of 1.5 gives 3.75, clamped to 3 with maxZoom 3,
				// so the matrix grows by 3 / 2.5 = 1.2.
				float next = Math.max(1f, Math.min(maxZoom, scale * d.getScaleFactor()));
				float factor = next / scale;
				scale = next;
				matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	/**
	 * Lowering maxZoom below the current scale does not shrink the image; the next pinch clamps
	 * it.
	 */
	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Returning true keeps the rest of the gesture's events coming to this view.
		return true;
	}
}
