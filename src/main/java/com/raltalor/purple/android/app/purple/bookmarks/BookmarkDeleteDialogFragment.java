/*
 * Shows a confirmation dialog that deletes one bookmark. newInstance packs the PageState into the
 * fragment arguments, onCreate unpacks it into the bookmark field, and the positive button removes
 * it through the injected PageStateRepository off the main thread before closing the dialog. The
 * repository field must be set through injectPurpleComponent before the button is pressed.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookmarkDeleteDialogFragment extends PurpleBaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(BookmarkDeleteDialogFragment.class);
    public static final String TAG = BookmarkDeleteDialogFragment.class.getSimpleName();
    private static final String ARG_BOOKMARK = "ARG_BOOKMARK";
    /**
     * Read back from the arguments in onCreate, so it is filled again when the system recreates
     * the fragment.
     */
    private PageState bookmark;

    /**
     * Package-private so BookmarkDeleteDialogFragmentInjector can assign it directly.
     */
    PageStateRepository bookmarkManager;

    /**
     * Keeping the bookmark in the arguments Bundle rather than in a constructor keeps it available
     * when the fragment is rebuilt from saved state.
     */
    public static BookmarkDeleteDialogFragment newInstance(final PageState bookmark) {
        BookmarkDeleteDialogFragment fragment = new BookmarkDeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_BOOKMARK, bookmark);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(
            final Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.bookmarks_delete_title);
        // The null listener only creates the button. The real handler is attached in the show
        // listener because getButton returns null until the dialog is shown. Replacing the
        // button's click listener also stops AlertDialog from closing itself on tap.
        builder.setPositiveButton(StringResources.bookmarks_delete_delete_button, null);
        builder.setNegativeButton(StringResources.bookmarks_delete_cancel_button, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(
                dialogInterface ->
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .setOnClickListener(view -> {
                                    // Blocking back-press cancel and disabling both buttons stops
                                    // the user from closing the dialog or starting the delete
                                    // twice while it runs.
                                    dialog.setCancelable(false);
                                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                                    view.setEnabled(false);

                                    // The removal runs on the IO scheduler and the dismiss runs on
                                    // the main thread. Success and failure both close the dialog,
                                    // and a failure is only logged.
                                    Completable
                                            .fromAction(() -> bookmarkManager.remove(bookmark))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(dialogInterface::dismiss, error -> {
                                                LOG.warn("Could not delete bookmark: {}", error.getMessage());
                                                dialogInterface.dismiss();
                                            });

                                }));

        return dialog;
    }

    @Override
    protected void injectPurpleComponent(final PurpleActivityComponent component) {
        component.injectBookmarkDeleteDialogFragment(this);
    }

    @Override
    public void onCreate(
            final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the arguments were set, as newInstance does, so a fragment
        // built any other way fails here.
        bookmark = getArguments().getParcelable(ARG_BOOKMARK);
    }
}
