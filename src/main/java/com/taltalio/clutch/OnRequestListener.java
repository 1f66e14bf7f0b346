package com.taltalio.clutch;

/** Receives the backend's answer to a request. */
public interface OnRequestListener {
	void success(String response);
}
