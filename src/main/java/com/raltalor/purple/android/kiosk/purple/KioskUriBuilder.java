/*
 * Contract for building a Uri from an issue and one string.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.net.Uri;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

public interface KioskUriBuilder {
    Uri buildUri(Issue issue, String str);
}
