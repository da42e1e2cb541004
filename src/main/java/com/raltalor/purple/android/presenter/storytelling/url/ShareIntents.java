package com.raltalor.purple.android.presenter.storytelling.url;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ShareCompat;

import com.raltalor.purple.android.app.purple.StringResources;

import kotlin.jvm.internal.Intrinsics;

/**
 * A class that can create sharing {@link Intent}s.
 */
public final class ShareIntents {

    static {
        new ShareIntents();
    }

    private ShareIntents() {}

    /**
     * Creates a sharing {@link Intent} that will share a given {@code sharingText} using {@code activity}.
     *
     * @param sharingText the text to share
     * @param activity    the activity for the intent to be created
     * @return a sharing intent created for the activity
     */
    public static Intent createShareIntent(final String sharingText, final Activity activity) {
        Intrinsics.checkNotNullParameter(sharingText, "sharingText");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The subject comes from the recommendation string and the chooser title from the share
        // resource; the result is a chooser intent, not the bare send intent.
        Intent intent = ShareCompat.IntentBuilder.from(activity)
                .setSubject(activity.getString(StringResources.recommendation))
                .setText(sharingText)
                .setChooserTitle(StringResources.share)
                .setType("text/plain")
                .createChooserIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "ShareCompat.IntentBuilde\u2026   .createChooserIntent()");
        return intent;
    }
}
