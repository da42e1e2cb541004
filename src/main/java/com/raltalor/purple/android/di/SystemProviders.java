package com.raltalor.purple.android.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

/**
 * Static helpers that fetch platform objects from an Application or Context; the four factory
 * classes call them, so each provision goes through one place.
 */
public abstract class SystemProviders {

    public static Context asContext(Application application) {
        return application;
    }

    public static Resources getResources(Application application) {
        return application.getResources();
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        // getSystemService returns Object, hence the cast; a null return passes the cast and is
        // caught by ConnectivityManagerFactory's null check.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
