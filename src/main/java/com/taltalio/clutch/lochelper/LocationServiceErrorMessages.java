/*
 * Maps an integer connection error code to a localized message from the app's string resources,
 * through one static lookup.
 */
package com.taltalio.clutch.lochelper;

import android.content.Context;
import android.content.res.Resources;

import com.taltalio.clutch.R;

public class LocationServiceErrorMessages {
	
    /**
     * Private, so the class is used only through its static method and never instantiated.
     */
    private LocationServiceErrorMessages() {
    }
    
    /*--Returns the message string for a connection error code--*/
    public static String getErrorString(Context context, int errorCode) {

    	 Resources mResources = context.getResources();

        // Codes 1 through 11 each have their own string; any other value, including 0 or a
        // negative number, falls through to the unknown message. For example, 7 returns
        // connection_error_network. A new code needs both a case here and a matching string
        // resource.
        switch (errorCode) {
            case 1:
                return mResources.getString(R.string.connection_error_missing);
            case 2:
                return mResources.getString(R.string.connection_error_outdated);
            case 3:
                return mResources.getString(R.string.connection_error_disabled);
            case 4:
                return mResources.getString(R.string.connection_error_sign_in_required);
            case 5:
                return mResources.getString(R.string.connection_error_invalid_account);
            case 6:
                return mResources.getString(R.string.connection_error_needs_resolution);
            case 7:
                return mResources.getString(R.string.connection_error_network);
            case 8:
                return mResources.getString(R.string.connection_error_internal);
            case 9:
                return mResources.getString(R.string.connection_error_invalid);
            case 10:
                return mResources.getString(R.string.connection_error_misconfigured);
            case 11:
                return mResources.getString(R.string.connection_error_license_check_failed);
         
            default:
                return mResources.getString(R.string.connection_error_unknown);
        }
    }
}
