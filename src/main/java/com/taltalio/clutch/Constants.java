/*
 * Holds app-wide values in public static fields: menu and screen labels, a few app settings,
 * signed-in user values and the two option arrays. It also has three image loaders. Each one loads
 * a URL into an ImageView. One uses Picasso and scales the image to the view's width, one uses
 * Picasso with no changes, and one uses Glide to center-crop the image and cache it on disk. None
 * of the fields is final, so code anywhere in the app can reassign them.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class Constants {
    public static String dashboard_item1 = "MY POINTS or MY DOLLARS";
    public static String dashboard_item2 = "REEDEM";
    public static String dashboard_item3 = "MY NOTIFICATIONS";
    public static String dashboard_item4 = "SPECIALS DEALS";
    public static String dashboard_item5 = "PHOTO GALLERY";
    public static String dashboard_item6 = "REFER A FRIEND";
    public static String dashboard_item7 = "STORE LOCATOR";
    public static String dashboard_item8 = "VISIT WEBSITE";
    public static String dashboard_item9 = "SOCIAL MEDIA";
    public static String dashboard_item10 = "SETTINGS";
    public static String dashboard_item11 = "EXIT";
    public static String dashboard_item12 = "FEEDBACK";

    public static String setting_item1 = "About Store";
    public static String setting_item2 = "Terms & Conditions";
    public static String setting_item3 = "Change Password";
    public static String setting_item4 = "Logout";
    public static String setting_item5 = "Exit";
    public static String setting_item6 = "Set Email";

    public static String myDenim_availabledoller = "Available Dollars";
    public static String myDenim_totalearned = "Total Earned";
    public static String myDenim_totalused = "Total Used";
    public static String myDenim_transferin = "Transfer In";
    public static String myDenim_transferout = "Transfer Out";
    public static String myDenim_referrals = "Referrals";
    public static String myDenim_rewards = "Rewards";

    public static String countryStateURL = "http://feed.example/xml.php?action=dropdownList";
    public static String appImageDirNameOld = "StoreImages";
    public static String appImageDirName = ".StoreImages";
    public static String flurryKey = "YOUR_FLURRY_KEY";
    public static String myredeem_used = "Amount Used";
    public static String myredeem_transfer = "Amount Transfer";


    public static String outlet_id = "34";
    public static String current_template = "";

    /**
     * These four start empty and are public, non-final statics, so any assignment is visible
     * app-wide for the life of the process.
     */
    public static String app_header = "";
    public static String app_userid = "";
    public static String app_email = "";
    public static String app_password = "";
    /**
     * Eight range labels in display order, with "50+" as an open-ended last entry.
     */
    public static String[] topSelectionList = {"16-20", "21-25", "26-30", "31-35", "36-40", "41-45", "46-50", "50+"};
    public static String[] genderArray = {"Male", "Female"};

    /**
     * Fits the image to the view's width and keeps its height in proportion. If loading fails, the
     * platform error icon is shown and the error is only logged.
     */
    public static void setHomeScreenImage(final Context context, String url,
                                          final ImageView img) {
        // Scales the loaded bitmap to the view width (the screen's before the view is laid out),
        // keeping its aspect ratio
        Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // The view reports a width of 0 until it has been laid out, so the screen width is
                // used instead. For example, a 400x300 source on a 1080-pixel-wide screen gives an
                // aspect ratio of 0.75 and a target height of 810.
                int targetWidth = img.getWidth() > 0 ? img.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
                Log.d("targetWidth", "targetWidth" + targetWidth);
                double aspectRatio = (double) source.getHeight()
                        / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                Log.d("targetWidth", "targetHeight" + targetHeight);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth,
                        targetHeight, false);

                // createScaledBitmap can return the source itself when no scaling is needed.
                // Picasso expects the source to be recycled only when a different bitmap is
                // returned, so recycling an unchanged source would free the bitmap being
                // displayed.
                if (result != source) {
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // Picasso adds this string to its cache key for the transformed result.
                return "transformation desiredWidth";
            }
        };

        Picasso.with(context).load(url).error(android.R.drawable.stat_notify_error)
                .transform(transformation).into(img, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                Log.e("Ads", "error");
            }
        });
    }

    public static void setImage(Context context, String url, ImageView img) {
        // Any exception raised while the request is built is printed, and the view keeps whatever
        // it showed before.
        try {
            Picasso.with(context).load(url).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageFit(Context context, String url, ImageView img) {
        try {
            // centerCrop fills the whole view and trims the overflowing edges.
            // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on
            // disk.
            Glide.with(context).load(url).crossFade().centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(img);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
