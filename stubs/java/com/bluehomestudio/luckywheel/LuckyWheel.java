// Stand-in for the lucky wheel library's view (the library is not served by a registry): a small
// working wheel that draws its items as slices and turns to the chosen one (numbered from 1), then
// tells its listener.
package com.bluehomestudio.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheel extends FrameLayout {
	private final List<WheelItem> items = new ArrayList<WheelItem>();
	private OnLuckyWheelReachTheTarget listener;
	private final View wheel;
	private int target;

	public LuckyWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		wheel = new View(context) {
			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			private final RectF oval = new RectF();

			@Override
			protected void onDraw(Canvas canvas) {
				if (items.isEmpty()) {
					return;
				}
				float size = Math.min(getWidth(), getHeight());
				oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
				float sweep = 360f / items.size();
				// Each slice is painted in its item's colour only, and the bitmap and background
				// are not drawn, whereas the library's wheel draws each item's image in its slice.
				for (int i = 0; i < items.size(); i++) {
					paint.setColor(items.get(i).color);
					canvas.drawArc(oval, -90 - sweep / 2 + i * sweep, sweep, true, paint);
				}
			}
		};
		addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The items given become the wheel's items. */
	public void addWheelItems(List<WheelItem> wheelItems) {
		items.clear();
		items.addAll(wheelItems);
		wheel.invalidate();
	}

	public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget listener) {
		this.listener = listener;
	}

	public int getTarget() {
		return target;
	}

	public void rotateWheelTo(int number) {
		rotate(number, 1);
	}

	public void rotateWheelToUp(int number) {
		rotate(number, -1);
	}

	private void rotate(int number, int direction) {
		target = number;
		float sweep = items.isEmpty() ? 0 : 360f / items.size();
		float end = direction * (360f * 3) - (number - 1) * sweep;
		wheel.setRotation(0);
		ObjectAnimator animator = ObjectAnimator.ofFloat(wheel, View.ROTATION, 0, end);
		animator.setDuration(3000);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onReachTarget();
				}
			}
		});
		animator.start();
	}
}
