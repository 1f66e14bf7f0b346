package com.taltalio.clutch.scratchimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image under a grey cover that the user scratches off with a finger. After each stroke the
 * listener hears which part of the cover is gone (0 to 1), and once, when all of it is gone,
 * that the image is revealed.
 */
public class ScratchImageView extends ImageView {

	public interface IRevealListener {
		void onRevealed(ScratchImageView iv);

		void onRevealPercentChangedListener(ScratchImageView siv, float percent);
	}

	private static final float BRUSH_DP = 24;

	private Bitmap cover;
	private Canvas coverCanvas;
	private final Paint coverPaint = new Paint();
	private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
	private IRevealListener listener;
	private boolean revealed;
	private float lastX, lastY;

	public ScratchImageView(Context context) {
		super(context);
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraser.setStyle(Paint.Style.STROKE);
		eraser.setStrokeCap(Paint.Cap.ROUND);
		eraser.setStrokeWidth(BRUSH_DP * context.getResources().getDisplayMetrics().density);
	}

	public void setRevealListener(IRevealListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			cover.eraseColor(Color.LTGRAY);
			coverCanvas = new Canvas(cover);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cover != null) {
			canvas.drawBitmap(cover, 0, 0, coverPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (coverCanvas == null) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			coverCanvas.drawPoint(x, y, eraser);
			break;
		case MotionEvent.ACTION_MOVE:
			coverCanvas.drawLine(lastX, lastY, x, y, eraser);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			reportReveal();
			break;
		}
		invalidate();
		return true;
	}

	/** The part of the cover that is scratched off, from 0 to 1. */
	public float getRevealedPercent() {
		if (cover == null) {
			return 0;
		}
		int step = 4, cleared = 0, total = 0;
		for (int y = 0; y < cover.getHeight(); y += step) {
			for (int x = 0; x < cover.getWidth(); x += step) {
				total++;
				if (Color.alpha(cover.getPixel(x, y)) == 0) {
					cleared++;
				}
			}
		}
		return total == 0 ? 0 : (float) cleared / total;
	}

	private void reportReveal() {
		float percent = getRevealedPercent();
		if (listener != null) {
			listener.onRevealPercentChangedListener(this, percent);
			if (!revealed && percent >= 1f) {
				revealed = true;
				listener.onRevealed(this);
			}
		}
	}
}
