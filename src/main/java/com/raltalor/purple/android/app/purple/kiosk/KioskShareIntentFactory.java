/*
 * Builds the intent for sharing the app as plain text. The body text comes from the sharing
 * section of the loaded app configuration, and the subject comes from a string resource. When no
 * configuration is loaded, getIntent logs a warning and returns null, so callers must check for
 * null.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import android.content.Context;
import android.content.Intent;

import com.raltalor.purple.android.app.IntentProvider;
import com.raltalor.purple.android.app.config.SharingConfig;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.config.AppConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KioskShareIntentFactory implements IntentProvider {

    private static final Logger log = LoggerFactory.getLogger(KioskShareIntentFactory.class);

    private final Context context;

    private final AppConfig appConfig;

    public KioskShareIntentFactory(final Context context, final AppConfig appConfig) {
        this.context = context;
        this.appConfig = appConfig;
    }

    @Override
    public Intent getIntent() {
        // The fully qualified type is the configuration response itself, distinct from the
        // imported AppConfig wrapper that supplies it.
        final com.raltalor.purple.android.app.config.AppConfig appConfigResponse = appConfig.getAppConfig();
        if (appConfigResponse != null) {
            final SharingConfig sharingConfig = appConfigResponse.getSharing();
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, sharingConfig.getAppText());
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringResources.recommendation));
            return shareIntent;
        } else {
            log.warn("There is no app config");
            // Callers receive null rather than an intent without text.
            return null;
        }
    }
}
