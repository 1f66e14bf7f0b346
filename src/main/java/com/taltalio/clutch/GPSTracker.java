/*
 * Reads a one-off location fix when constructed and exposes it through a few getters, with no
 * updates after that. The constructor asks the GPS provider first and the network provider second.
 * It records in a static flag whether a fix was found. Callers should check canGetLocation()
 * before reading coordinates, and can call showSettingsAlert() to send the member to the system
 * location settings.
 */
package com.taltalio.clutch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known location from the GPS or the network provider. When neither gives one,
 * boolLoginLocation tells Login to send no location.
 */
public class GPSTracker {

	/**
	 * Static and rewritten by every constructor call, so it reflects only the most recently built
	 * tracker: true when that one found no location.
	 */
	public static boolean boolLoginLocation;

	private final Context context;
	private Location location;

	public GPSTracker(Context context) {
		this.context = context;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// The network provider is asked only while location is still null. A disabled GPS, or
			// an enabled GPS with no cached fix, falls through to the network value.
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				if (location == null && manager.isProviderEnabled(provider)) {
					location = manager.getLastKnownLocation(provider);
				}
			}
		} catch (SecurityException e) {
			// Thrown when the app lacks location permission; the tracker then behaves as if no
			// provider had a fix.
			location = null;
		}
		boolLoginLocation = location == null;
	}

	public boolean canGetLocation() {
		return location != null;
	}

	/**
	 * Returns 0 when there is no fix, as getLongitude() does, so a real 0,0 cannot be told apart
	 * from none without canGetLocation().
	 */
	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}

	/** Offers to open the location settings. */
	public void showSettingsAlert() {
		// Needs a context that can show a window, such as an Activity. "Settings" starts the
		// location source settings screen through the same context; "Cancel" only closes the
		// dialog.
		new AlertDialog.Builder(context).setTitle("GPS settings")
				.setMessage("GPS is not enabled. Do you want to go to the settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}
}
