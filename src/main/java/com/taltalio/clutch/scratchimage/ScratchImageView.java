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
	/** The revealed part is counted on a grid of cells this many pixels wide. */
	private static final int CELL = 4;

	private Bitmap cover;
	private Canvas coverCanvas;
	private final Paint coverPaint = new Paint();
	private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
	private IRevealListener listener;
	private boolean revealed;
	private float lastX, lastY;
	private boolean[][] scratched;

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
			scratched = new boolean[(h + CELL - 1) / CELL][(w + CELL - 1) / CELL];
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
			markStroke(x, y, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			coverCanvas.drawLine(lastX, lastY, x, y, eraser);
			markStroke(lastX, lastY, x, y);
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

	/** Marks the cells that the brush covers along a stroke. */
	private void markStroke(float x0, float y0, float x1, float y1) {
		float radius = eraser.getStrokeWidth() / 2;
		int steps = (int) Math.max(1, Math.hypot(x1 - x0, y1 - y0) / CELL);
		for (int i = 0; i <= steps; i++) {
			float x = x0 + (x1 - x0) * i / steps, y = y0 + (y1 - y0) * i / steps;
			for (int row = 0; row < scratched.length; row++) {
				for (int col = 0; col < scratched[row].length; col++) {
					if (Math.hypot(col * CELL + CELL / 2f - x, row * CELL + CELL / 2f - y) <= radius) {
						scratched[row][col] = true;
					}
				}
			}
		}
	}

	/** The part of the cover that is scratched off, from 0 to 1. */
	public float getRevealedPercent() {
		if (scratched == null) {
			return 0;
		}
		int cleared = 0, total = 0;
		for (boolean[] row : scratched) {
			for (boolean cell : row) {
				total++;
				cleared += cell ? 1 : 0;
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
