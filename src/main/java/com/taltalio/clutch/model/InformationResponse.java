package com.taltalio.clutch.model;

import java.util.ArrayList;

/** The wordinfo answer: "success" or an error message, the page settings and the entries. */
public class InformationResponse {
	private String message;

	private Setting setting;

	private ArrayList<Data> data;

	public String getMessage() {
		return message;
	}

	public Setting getSetting() {
		return setting;
	}

	public ArrayList<Data> getData() {
		return data;
	}
}
