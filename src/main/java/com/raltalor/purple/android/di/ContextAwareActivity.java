package com.raltalor.purple.android.di;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Fragment that is notified with the context when it gets attached.
 */
public abstract class ContextAwareActivity extends NavigableActivity {

    static {
        // Creates one Companion when this class is first initialised; the instance is not stored.
        new Companion();
    }

    /**
     * See {@link #onContextAttached(Context)}.
     */
    @Override
    public void onAttach(@NonNull final Context context) {
        // The subclass hook runs before super.onAttach, so it sees the context before the
        // superclass attach logic does.
        onContextAttached(context);
        super.onAttach(context);
    }

    /**
     * Callback that the context is available, called before the attach is passed on.
     *
     * @param context the context the fragment is attached to
     */
    protected abstract void onContextAttached(@NonNull final Context context);

    public static final class Companion extends mu.KLogging {
        /**
         * Private constructor: only this class's static block creates a Companion.
         */
        private Companion() {
        }
    }
}
