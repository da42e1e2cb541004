package com.raltalor.purple.android.di;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens URLs outside the app: a VIEW intent for the URL, so the system picks the browser or the app
 * that handles the link.
 */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    /**
     * Starts a VIEW intent for the URL with the given intent flags added (for example
     * FLAG_ACTIVITY_NEW_TASK when started from a non-activity context).
     */
    public static void openUrl(Context context, String url, int... flags) {
        // Uri.parse does not validate the URL, and startActivity throws ActivityNotFoundException
        // if no app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When no flags are passed, the intent is sent unchanged.
        for (int flag : flags) {
            intent.addFlags(flag);
        }
        context.startActivity(intent);
    }
}
