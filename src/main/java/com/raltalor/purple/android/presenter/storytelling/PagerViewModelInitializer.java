/*
 * Starts a StorytellingPresenter by calling its load method; PagerViewModelFactory.get calls it
 * right after construction.
 */
package com.raltalor.purple.android.presenter.storytelling;

import androidx.annotation.NonNull;

public final class PagerViewModelInitializer {

    public static void start(@NonNull final StorytellingPresenter viewModel) {
        viewModel.load();
    }
}
