/*
 * Activity base with a map cache that onDestroyView empties after the superclass teardown;
 * clearCache does nothing while the cache is null.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.di.ContextAwareActivity;

import java.util.HashMap;

/**
 * Base class whose cache is cleared in {@link #Y1()}.
 */
public abstract class CachingFragment extends ContextAwareActivity {

    private HashMap cache;

    public void clearCache() {
        HashMap cache = this.cache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
