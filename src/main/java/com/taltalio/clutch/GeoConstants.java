/*
 * Holds geofence settings shared across the app: preference names, a 50-metre radius, a 12-hour
 * expiry, and a static name-to-coordinate map filled once when the class loads.
 */
package com.taltalio.clutch;

import android.text.format.DateUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

/**
 * Defines app-wide constants
 */
public class GeoConstants {

    // The name of the SharedPreferences
    public static final String SHARED_PREFERENCES_NAME =
            "com.taltalio.clutch.SHARED_PREFERENCES_NAME";

    public static final String GEOFENCES_ADDED_KEY = "com.taltalio.clutch.GEOFENCES_ADDED_KEY";

    public static final String PACKAGE_NAME = "com.taltalio.clutch";

    public static final long GEOFENCE_EXPIRATION_IN_HOURS = 12;

    public static final float GEOFENCE_RADIUS_IN_METERS = 50;

    // A map of landmarks for a dummy geo
    public static HashMap<String, LatLng> BAY_AREA_LANDMARKS = new HashMap<String, LatLng>();

    static {
        // Keys are the lookup names. The map is public and mutable, so any code can add or replace
        // entries after this block runs.
        BAY_AREA_LANDMARKS.put("Sonitek", new LatLng(28.6496339,77.1240511));
        BAY_AREA_LANDMARKS.put("Ramesh Nagar", new LatLng(28.6527908,77.1315492));
        BAY_AREA_LANDMARKS.put("Rajiv Chowk", new LatLng(28.6337679,77.2188019));
        BAY_AREA_LANDMARKS.put("GOOGLE", new LatLng(28.6496209,77.1241431));
        BAY_AREA_LANDMARKS.put("CITY SQUARE MALL", new LatLng(28.64357,77.122555));

    }

    /**
     * 12 hours × 3,600,000 ms per hour = 43,200,000 ms.
     */
    public static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS =
            GEOFENCE_EXPIRATION_IN_HOURS * DateUtils.HOUR_IN_MILLIS;

}
