/*
 * Sets up app-wide state at start: it stores the device's ANDROID_ID, keeps the application
 * context in a static field for code that has no Context, and computes a tablet flag. It also
 * activates Facebook app-event logging.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;

import com.facebook.AppEventsLogger;

public class MyApplication extends BaseApplication {

    private static final String TAG = MyApplication.class.getName();

    String deviceId;
    public static Context context;
    boolean isTab;

    private DBAdapter dataBaseHelper;

    @Override
    public void onCreate() {
        super.onCreate();

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        setDeviceId(deviceId);
        Log.d("Application", "@Awd::Device Id: " + deviceId);
        // context must be set before the next line, which reads it back through getAppContext.
        context = getApplicationContext();
        isTab = isTablet(MyApplication.getAppContext());

        AppEventsLogger.activateApp(this);


    }

    @Override
    protected void initialize() {
        RetrofitHelper.getInstance().init();
    }

    public boolean isTablet(Context context) {
        // Masking screenLayout keeps only the size class, so both large and xlarge screens count
        // as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Context getAppContext() {
        // Null until onCreate has run.
        return MyApplication.context;
    }

    public String getDeviceId_2() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DBAdapter getDataBaseHelper() {
        return dataBaseHelper;
    }

    public void setDataBaseHelper(DBAdapter dataBaseHelper) {
        this.dataBaseHelper = dataBaseHelper;
    }

}
