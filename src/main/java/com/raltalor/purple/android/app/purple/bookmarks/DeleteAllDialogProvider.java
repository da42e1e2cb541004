/*
 * Stateless singleton that creates a new delete-all confirmation dialog on every get call.
 * BookmarksFragment passes it when the clear action is chosen.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import androidx.fragment.app.DialogFragment;

import com.raltalor.purple.android.h.util.FragmentTransactions;

final class DeleteAllDialogProvider implements FragmentTransactions.FragmentProvider {
    public static final DeleteAllDialogProvider INSTANCE = new DeleteAllDialogProvider();

    private DeleteAllDialogProvider() {
    }

    @Override
    public final DialogFragment get() {
        return DeleteAllBookmarksDialog.FACTORY.newInstance();
    }
}
