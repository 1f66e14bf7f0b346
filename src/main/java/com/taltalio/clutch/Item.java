package com.taltalio.clutch;

public interface Item {
	/**
	 * Returns true if an item is a section
	 */
	public boolean isSection();
}
