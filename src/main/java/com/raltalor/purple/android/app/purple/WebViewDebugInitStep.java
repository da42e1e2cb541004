/*
 * Initialization step that turns on WebView contents debugging when the app is debuggable and the
 * device runs KitKat or later. The work is done on the main thread.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.StrictMode;
import android.webkit.WebView;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WebViewDebugInitStep extends InitializationTask {
    private final Application application;

    public WebViewDebugInitStep(Application application) {
        this.application = application;
    }

    @Override
    protected void doExecute(TaskCallback callback) {
        Completable.fromAction(() -> {
            // The flag is a single bit of ApplicationInfo.flags, so masking and comparing with
            // FLAG_DEBUGGABLE isolates it from the other flags.
            boolean isDebuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
            // setWebContentsDebuggingEnabled needs API level 19, which is KitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isDebuggable) {
                // the VM policy is relaxed only while WebView debugging is switched on
                StrictMode.VmPolicy tempPolicy = StrictMode.getVmPolicy();
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                WebView.setWebContentsDebuggingEnabled(true);
                // Restoring the saved policy puts back whatever checks were active before.
                StrictMode.setVmPolicy(tempPolicy);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(callback::onTaskCompleted, callback::onTaskFailed);
    }
}
