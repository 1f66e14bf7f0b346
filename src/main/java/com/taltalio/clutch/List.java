/*
 * Pairs a title with an integer icon value, both public fields.
 */
package com.taltalio.clutch;

public class List {
	
	public String title;
	public int icon;

	public List() {
		super();
	}

	public List(int icon, String title) {
		super();
		this.icon = icon;
		this.title = title;
	}
}
