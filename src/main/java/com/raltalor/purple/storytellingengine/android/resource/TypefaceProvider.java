package com.raltalor.purple.storytellingengine.android.resource;

import android.graphics.Typeface;

/**
 * Finds a font by family name ("OpenSans-Bold"), or returns {@code null}.
 */
public interface TypefaceProvider {

    /**
     * The name carries no extension; null means no font of that name was found.
     */
    Typeface getTypeface(String name);
}
