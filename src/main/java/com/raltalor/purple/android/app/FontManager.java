/*
 * Font service keyed by identifier: it checks local presence, returns the file or a loaded
 * Typeface, downloads through an RxJava Observable and notifies registered listeners.
 */
package com.raltalor.purple.android.app;

import android.graphics.Typeface;

import java.io.File;

public interface FontManager {

    boolean exists(String identifier);

    File getFontFile(String identifier);

    Typeface loadTypeface(String identifier);

    void addListener(FontListener fontListener);

    io.reactivex.Observable<File> downloadFont(String identifier);

    interface FontListener {
        void onError(Exception e);

        void onDownloadFinished(boolean success);
    }
}
