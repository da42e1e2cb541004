/*
 * Confirmation dialog that deletes every stored bookmark. onCreateDialog builds an alert dialog
 * whose delete button is rewired once the dialog is shown. A click then locks the dialog, clears
 * the repository on the io scheduler and dismisses on the main thread, whether the clear succeeds
 * or fails. The repository comes from injectPurpleComponent and is read only when the clear runs.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog for deletion of all bookmark items
 */
public final class DeleteAllBookmarksDialog extends PurpleBaseFragment {

    /**
     * Produces instances with an empty argument bundle; DeleteAllDialogProvider calls it.
     */
    public static final DeleteAllBookmarksDialogFactory FACTORY = new DeleteAllBookmarksDialogFactory();

    /**
     * BookmarksFragment uses this tag to detect a dialog that is already showing before adding
     * another.
     */
    public static final String TAG = DeleteAllBookmarksDialog.class.getSimpleName();

    private static final Logger LOGGER = LoggerFactory.getLogger(DeleteAllBookmarksDialog.class);
    private HashMap cachedViews;
    @Inject
    public PageStateRepository bookmarkManager;

    public final PageStateRepository getBookmarkManager() {
        return bookmarkManager;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(StringResources.bookmarks_delete_all_title);
        builder.setMessage(StringResources.bookmarks_delete_all_message);
        // The null listener is replaced in the OnShowListener. A View.OnClickListener set directly
        // on the button takes over from AlertDialog's own handling, so the click no longer
        // dismisses the dialog by itself.
        builder.setPositiveButton(StringResources.bookmarks_delete_all_delete_button, null);
        // With a null listener, the cancel button simply dismisses the dialog.
        builder.setNegativeButton(StringResources.bookmarks_delete_all_cancel_button, null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(final DialogInterface dialog) {
                // getButton only returns the buttons once the dialog has been created and shown,
                // which is why the wiring happens inside onShow.
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // we don't allow the alert dialog to be canceled during delete all process
                        alertDialog.setCancelable(false);
                        // disable cancel button
                        Button cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        cancelButton.setEnabled(false);
                        // set the delete button to disable that we cannot click it multiple times in a row
                        it.setEnabled(false);
                        // delete all bookmarks and dismiss dialog when done
                        Completable
                                .fromAction(new Action() {
                                    @Override
                                    public final void run() {
                                        // subscribeOn runs this on an io-pool thread, so the clear
                                        // does not block the UI thread.
                                        getBookmarkManager().clear();
                                    }
                                }) //
                                .subscribeOn(Schedulers.io()) //
                                .observeOn(AndroidSchedulers.mainThread()) //
                                .subscribe(new Action() {
                                    @Override
                                    public final void run() {
                                        // observeOn delivers completion on the main thread, where
                                        // the dialog can be dismissed.
                                        dialog.dismiss();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public final void accept(Throwable throwable) {
                                        // Only the throwable's message is logged, not its stack
                                        // trace. The dialog closes just as it does on success.
                                        LOGGER.warn("Could not delete bookmark: {}", throwable.getMessage());
                                        // don't show an error message to the user, just close dialog
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
            }
        });
        return alertDialog;
    }

    @Override
    protected void injectPurpleComponent(@NonNull PurpleActivityComponent component) {
        // Fills bookmarkManager. This must happen before the delete button is clicked.
        component.injectDeleteAllBookmarksDialog(this);
    }

    @Override
    public void clearViewCache() {
        if (this.cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class DeleteAllBookmarksDialogFactory {
        private DeleteAllBookmarksDialogFactory() {
        }

        /**
         * The bundle is empty; the dialog reads no arguments.
         */
        public final DeleteAllBookmarksDialog newInstance() {
            final DeleteAllBookmarksDialog dialogFragment = new DeleteAllBookmarksDialog();
            Bundle args = new Bundle();
            dialogFragment.setArguments(args);
            return dialogFragment;
        }
    }
}
