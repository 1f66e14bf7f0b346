package com.taltalio.clutch;

/** One movement in the history list: its invoice (or name) and its amount. */
public class EntryItem implements Item {

	public final String title;
	public final String subtitle;

	public EntryItem(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public boolean isSection() {
		return false;
	}
}
