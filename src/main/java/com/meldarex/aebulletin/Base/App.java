/*
 * Sets up process-wide services once when the application starts: analytics and crash reporting,
 * the icon font, the ORM, the cache folders, and a static application context that getAppContext
 * hands out. It also compares the stored version code with the installed one, so an upgrade clears
 * the last sync time and forces a fresh sync the next time MasterActivity starts. On API 16 to 19
 * it asks Google Play services to update the security provider.
 */
package com.meldarex.aebulletin.Base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.android.volley.toolbox.Volley;
import com.meldarex.aebulletin.Utility.AppUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.orm.SugarContext;

import java.io.File;

public class App extends Application {
    // SharedPreferences
    SharedPreferences preferences;
    /**
     * Null until onCreate has run, and then set from getApplicationContext, so it holds the
     * application rather than an activity.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // this call is required for install the library
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(Boolean.TRUE);

        // Icon library.
        Iconics.init(this.getApplicationContext());
        Iconics.registerFont(FontAwesome.INSTANCE);

        App.appContext = getApplicationContext();

        Volley.newRequestQueue(this);
        SugarContext.init(App.appContext);

        File cacheDir = App.appContext.getCacheDir();
        // Create cache directories
        AppUtils.createDirectory(cacheDir);
        AppUtils.createDirectory(new File(cacheDir + "/ES/"));
        AppUtils.createDirectory(new File(cacheDir + "/PT/"));

        // Stores App environment data
        preferences = this.getSharedPreferences(
                "prefs", Context.MODE_PRIVATE);
        // A stored value of 0, the default when the key is absent, marks a first run. For example,
        // stored 12 and installed 13 takes the second branch: it writes 13 and passes null for
        // lastSyncedDate, which SharedPreferences treats as removing the key, so MasterActivity
        // reads its default "" and syncs.
        int appVersion = AppUtils.getVersionCode(this);
        // Do something when Version number has changed
        if (preferences.getInt("appVersionNumber", 0) == 0) {
            // First run of app will store App version number.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("appVersionNumber", appVersion);
            // commit writes to disk before it returns.
            editor.commit();
        } else if (preferences.getInt("appVersionNumber", 0) != appVersion) {
            // Application upgraded; forget the last sync so data is synced again.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("appVersionNumber", appVersion);
            editor.putString("lastSyncedDate", null);
            editor.commit();
        }

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT) {
            try {
                // Any failure other than the repairable one is ignored, and startup continues.
                ProviderInstaller.installIfNeeded(App.appContext);
            } catch (GooglePlayServicesRepairableException e) {
                // Prompt the user to install/update/enable Google Play services.
                GoogleApiAvailability.getInstance().showErrorNotification(App.appContext, e.getConnectionStatusCode());

            } catch (GooglePlayServicesNotAvailableException e){
            }
        }
    }
}
