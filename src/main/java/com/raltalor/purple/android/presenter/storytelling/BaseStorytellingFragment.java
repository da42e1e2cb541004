/*
 * Fragment base that builds its dependency component as it attaches and empties a map cache when
 * its view is destroyed.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.content.Context;

import com.raltalor.purple.android.presenter2.PresenterFragment;

import java.util.HashMap;

/**
 * Base fragment that calls {@link #initializeComponent(Context)} before it is attached.
 */
public abstract class BaseStorytellingFragment extends PresenterFragment {

    private HashMap cache;


    @Override
    public void onAttach(Context context) {
        // Called before super.onAttach so the subclass component exists before the
        // PresenterFragment attach logic runs.
        initializeComponent(context);
        super.onAttach(context);
    }

    protected abstract void initializeComponent(Context context);

    public void clearCache() {
        HashMap cache = this.cache;
        // The cache is only cleared here, never created, so this is a no-op until something
        // assigns it.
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
