/*
 * Abstract base fragment that, after the parent creation step, reads the intent extras of its host
 * activity; requireActivity throws when the fragment is not attached.
 */
package com.raltalor.purple.storytellingengine.android.fragment;

import android.app.Activity;
import android.os.Bundle;

public abstract class ContentFragment extends CallbackFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = requireActivity();
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            activity.getIntent().getStringExtra("contentUri");
        }
    }
}
