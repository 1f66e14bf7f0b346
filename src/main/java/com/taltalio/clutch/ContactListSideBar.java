/*
 * Draws each letter of ReferToFriendAdapter.SECTIONS in an equal slot down the view's height. A
 * touch at any height is turned into the matching slot's index, and the list jumps to the position
 * its section indexer gives for it. The list must be set with setListView; until then, or when the
 * adapter is not a SectionIndexer, touches do nothing but are still consumed.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A column of letters beside the contact list; touching a letter scrolls the list to the first
 * name that starts with it.
 */
public class ContactListSideBar extends View {

	private ListView list;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ContactListSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView list) {
		this.list = list;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int letters = ReferToFriendAdapter.SECTIONS.length();
		// Example: with 4 letters on a 400-pixel bar, a touch at y=250 gives 250*4/400 = 2, the
		// third letter; touches above or below the bar clamp to the first or last, and Math.max(1,
		// ...) avoids dividing by zero before layout.
		int section = Math.max(0, Math.min(letters - 1, (int) (event.getY() * letters / Math.max(1, getHeight()))));
		ListAdapter adapter = list == null ? null : list.getAdapter();
		if (adapter instanceof SectionIndexer) {
			list.setSelection(((SectionIndexer) adapter).getPositionForSection(section));
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String letters = ReferToFriendAdapter.SECTIONS;
		float step = (float) getHeight() / letters.length();
		// Text is 80% of the smaller of slot height and width, so each letter fits its slot.
		paint.setTextSize(Math.min(step, getWidth()) * 0.8f);
		for (int i = 0; i < letters.length(); i++) {
			// Each baseline sits at the bottom of its slot: with a 40-pixel step, letter 0 is
			// drawn at y=40 and letter 1 at y=80.
			canvas.drawText(String.valueOf(letters.charAt(i)), getWidth() / 2f, step * (i + 1), paint);
		}
	}
}
