/*
 * Holds the activity and FragmentManager it is built with, and creates navigation helpers tied to
 * them: a FragmentReplacer for that FragmentManager and a PlaceholderDrawableProvider built from a
 * FontManager.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.kiosk.purple.channel.PlaceholderDrawableProvider;

public class KioskNavigationModule {
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public KioskNavigationModule(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /**
     * A new provider is built from the given FontManager on every call.
     */
    public PlaceholderDrawableProvider provideIssueHelper(FontManager fontManager) {
        return new PlaceholderDrawableProvider(fontManager);
    }

    /**
     * Each call returns a new FragmentReplacer, but all of them share this module's
     * FragmentManager.
     */
    public FragmentReplacer provideFragmentReplacer() {
        return new FragmentReplacer(this.activity, this.fragmentManager);
    }
}
