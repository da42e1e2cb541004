package com.raltalor.purple.android.app;

/**
 * An activity that shows a progress indicator over its screens; a screen hides it when its content
 * cannot load, so the indicator does not stay up over an error.
 */
public interface ProgressIndicatorHost {

    /**
     * Takes no argument and hides the single indicator the host shows over all its screens.
     */
    void hideProgressIndicator();
}
