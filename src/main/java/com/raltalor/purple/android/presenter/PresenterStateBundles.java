package com.raltalor.purple.android.presenter;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class for bundling a presenters state.
 * A bundle is basically like a named entry in a Bundle and
 * as such they can also be accessed with an index and restored
 * or saved for the presenters index entry.
 * All Entries in a Bundle done with this util are prefixed with the PresenterState class name.
 */
public final class PresenterStateBundles {
    private static final Logger logger = LoggerFactory.getLogger(PresenterStateBundles.class);
    /**
     * Keys take the form "<PresenterState class name>-<index>", for example "...PresenterState-3".
     */
    private static final String stateKeyPrefix = PresenterState.class.getName();

    private PresenterStateBundles() {
    }

    /**
     * @return Restore the state of the presenter with the given [index] from the given [bundle].
     */
    @SuppressWarnings("unchecked")
    public static PresenterState restoreState(Bundle bundle, long index) {
        HashMap<String, Object> values = null;
        if (bundle != null) {
            try {
                // A key that is missing gives null. A value of another type is logged and treated
                // as missing.
                values = (HashMap<String, Object>) bundle.getSerializable(String.format(Locale.ENGLISH, "%s-%d", stateKeyPrefix, index));
            } catch (ClassCastException e) {
                logger.warn("Error restoring presenter state: {}", e.getMessage());
            }
        }
        HashMap<String, Object> values2 = values;


        if (values != null) {
            PresenterState state =  new PresenterState();
            state.setValues(values2);
            return state;
        }
        // Null means no saved state, and restoreState then gets null.
        return null;
    }

    /**
     * Save the given [presenterState] for the presenter with the given [index] into the given [bundle].
     */
    public static void saveState(Bundle bundle, PresenterState presenterState, long index) {
        bundle.putSerializable(String.format(Locale.ENGLISH, "%s-%d", stateKeyPrefix, index), presenterState.getValues());
    }
}
