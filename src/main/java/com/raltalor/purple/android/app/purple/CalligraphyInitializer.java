/*
 * Installs a global ViewPump with a Calligraphy interceptor, so inflated views default to
 * Roboto-Regular or use the font given by the AttrResources.fontPath attribute. It then reports
 * the task as completed.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import io.github.inflationx.viewpump.ViewPump;

public class CalligraphyInitializer extends InitializationTask {
    @Override
    protected void doExecute(TaskCallback callback) {
        CalligraphyConfig config = new CalligraphyConfig.Builder()
                .setDefaultFontPath("app_fonts/Roboto-Regular.ttf")
                .setFontAttrId(AttrResources.fontPath)
                .build();
        ViewPump.Builder builder = ViewPump.builder();
        builder.addInterceptor(new CalligraphyInterceptor(config));
        // ViewPump.init sets process-wide state, so this must run before the views it should
        // affect are inflated.
        ViewPump.init(builder.build());
        callback.onTaskCompleted();
    }
}
