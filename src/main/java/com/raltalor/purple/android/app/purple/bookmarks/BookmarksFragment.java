/*
 * Shows the stored bookmarks in a staggered grid and handles the actions the user takes on them. A
 * lazily built view model exposes the bookmark list as LiveData, which is observed from onCreate.
 * Each list it emits is handed to the lazily built adapter, refreshes the options menu so
 * clear-all is enabled only when items exist, and shows or hides the empty-state view. While the
 * fragment is resumed, it subscribes to the adapter's action stream on the main thread and
 * dispatches open, delete and share actions; onPause clears that subscription. The grid's column
 * count follows the screen width and is rebuilt on configuration changes.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.DimenIds;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.MenuIds;
import com.raltalor.purple.android.app.purple.PurpleFragmentBase;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.tracking.events2.BookmarksTrackingEvent;
import com.raltalor.purple.android.context.LiveDataUtils;
import com.raltalor.purple.android.h.util.FragmentTransactions;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdExtensionsKt;
import com.raltalor.purple.android.presenter.storytelling.url.SharingManager;
import com.raltalor.purple.android.presenter.storytelling.url.ShareIntents;

import androidx.core.view.ViewKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fragment for bookmark overview
 *
 * @see BookmarkAdapter
 */
public final class BookmarksFragment extends PurpleFragmentBase {

    /**
     * Creates fragment instances and, through KLogging, also supplies the logger used by
     * BookmarkErrorHandler and the list observer.
     */
    public static final BookmarksFragmentFactory FACTORY = new BookmarksFragmentFactory();

    /**
     * Read by BookmarkAdapterProvider when the adapter is first built, so it has to be injected
     * before the adapter is first requested.
     */
    @Inject
    public AppSettings configurationManager;

    /**
     * Builds the share text in shareBookmark.
     */
    @Inject
    public SharingManager sharingManager;

    /**
     * Marks the bookmarks entry as selected in the app menu on every resume.
     */
    @Inject
    public AppMenuController appMenuManager;

    @Nullable
    private HashMap cachedViews;

    /**
     * Built on first access and kept for the fragment's whole life, so a recreated view gets the
     * same adapter with its current list. The first access needs an attached context, because the
     * provider calls requireContext.
     */
    private final Lazy bookmarksAdapterLazy = LazyKt.lazy(new BookmarkAdapterProvider());

    /**
     * Resolved through ViewModelProvider with this fragment as owner, so the same view model and
     * its LiveData survive configuration changes.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new BookmarksViewModelProvider());

    /**
     * Set in onViewCreated and nulled in onFragmentStopped. Every reader checks for null before
     * using it.
     */
    private RecyclerView recyclerView;

    private View noBookmarksView;

    public static BookmarksFragment newInstance() {
        return FACTORY.newInstance();
    }

    public final AppSettings getConfigurationManager() {
        return configurationManager;
    }

    private BookmarkAdapter getBookmarksAdapter() {
        return (BookmarkAdapter) bookmarksAdapterLazy.getValue();
    }

    private BookmarksViewModel getViewModel() {
        return (BookmarksViewModel) viewModelLazy.getValue();
    }

    @Override
    public void injectComponent(@NonNull PurpleActivityComponent component) {
        component.injectBookmarksFragment(this);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("RedundantTypeArguments")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The fragment itself, not its view, is the lifecycle owner. Emissions can therefore
        // arrive when no view exists, which is why the observer null-checks the empty-state view.
        LiveDataUtils.<List<BookmarkAdapter.IssueBookmark>>observeWith(getViewModel().getBookmarks(), this, new BookmarkListObserver());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The inflated menu holds the clear-all action whose enabled state onPrepareOptionsMenu
        // sets.
        inflater.inflate(MenuIds.fragment_bookmarks, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutIds.fragment_bookmarks, container, false);
    }

    @NonNull
    @Override
    public ActionBarConfig getActionBarConfig() {
        return new ActionBarConfig(true, false, false, getString(StringResources.bookmarks), false, false, true, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == ViewIds.action_clear_bookmarks) {
            // Opens the delete-all confirmation in the parent fragment manager under
            // DeleteAllBookmarksDialog.TAG. The provider is asked for a new dialog only when none
            // is present under that tag.
            FragmentTransactions.addFragmentIfAbsent(getParentFragmentManager(), DeleteAllBookmarksDialog.TAG, DeleteAllDialogProvider.INSTANCE);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The adapter count reflects the last list the observer delivered. For example, a count of
        // 0 disables clear-all. The observer calls invalidateOptionsMenu after each list so this
        // runs again.
        boolean hasBookmarks = getBookmarksAdapter().getItemCount() > 0;
        MenuItem clearBookmarkMenuItem = menu.findItem(ViewIds.action_clear_bookmarks);
        // findItem returns null if the menu lacks the item, so the enabled state is only set when
        // it is found.
        if (clearBookmarkMenuItem != null) {
            clearBookmarkMenuItem.setEnabled(hasBookmarks);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        appMenuManager.setSelectedEntry("purple://app/bookmarks/open");

        getTrackingManager().trackView(new BookmarksTrackingEvent());

        // A fresh subscription is created on each resume and added to the base class's
        // CompositeDisposable. onPause clears it, so actions are handled only while resumed.
        // Handling runs on the main thread because the handlers add fragments and start
        // activities.
        Disposable disposable =
                getBookmarksAdapter() //
                        .getActions() //
                        .observeOn(AndroidSchedulers.mainThread()) //
                        .subscribe(action -> {
                            // Action types other than Open, Delete and Share are ignored.
                            if (action instanceof BookmarkAdapter.BookmarkAction.Open) {
                                openBookmarkPage(((BookmarkAdapter.BookmarkAction.Open) action).getBookmark());
                            } else if (action instanceof BookmarkAdapter.BookmarkAction.Delete) {
                                showItemDialog(((BookmarkAdapter.BookmarkAction.Delete) action).getBookmark());
                            } else if (action instanceof BookmarkAdapter.BookmarkAction.Share) {
                                shareBookmark(((BookmarkAdapter.BookmarkAction.Share) action).getBookmark());
                            }
                        }, BookmarkErrorHandler.INSTANCE);
        DisposableKt.plusAssign(getDisposables(), disposable);
    }

    @Override
    public void onPause() {
        // clear disposes the current subscriptions but keeps the container usable, so onResume can
        // add to it again.
        getDisposables().clear();
        super.onPause();
    }

    /**
     * Asks for confirmation before deleting a single bookmark and passes the dialog the underlying
     * PageState. addFragmentIfAbsent is keyed by the delete dialog's TAG.
     */
    private void showItemDialog(final BookmarkAdapter.IssueBookmark bookmark) {
        FragmentTransactions.addFragmentIfAbsent(getParentFragmentManager(), BookmarkDeleteDialogFragment.TAG, new FragmentTransactions.FragmentProvider() {
            @Override
            public DialogFragment get() {
                return BookmarkDeleteDialogFragment.newInstance(bookmark.getBookmark());
            }
        });

    }

    /**
     * Converts the minimum cell width from pixels to dp, divides the screen width in dp by it,
     * floors the result and never returns less than 1. Example: 480 px at density 3 is a 160 dp
     * cell. On a 411 dp screen, 411 / 160 = 2.57, which floors to 2 columns. A screen narrower
     * than 160 dp floors to 0 and is raised to 1.
     */
    private int calculateSpanCount() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float cellWidth = getResources().getDimension(DimenIds.list_item_bookmarks_min_width) / metrics.density;
        return Math.max(1, (int) Math.floor(getResources().getConfiguration().screenWidthDp / cellWidth));
    }

    /**
     * Opening works only when the hosting activity implements ActionBarHost. The bookmark's
     * PageState is handed to addConfigListener; with any other host, nothing happens.
     */
    private void openBookmarkPage(final BookmarkAdapter.IssueBookmark bookmark) {
        FragmentActivity activity = getActivity();
        ActionBarHost host = null;
        if (activity instanceof ActionBarHost) {
            host = (ActionBarHost) activity;
        }
        if (host != null) {
            host.addConfigListener(bookmark.getBookmark());
        }
    }

    private void shareBookmark(BookmarkAdapter.IssueBookmark bookmark) {
        PageState pageState = bookmark.getBookmark();
        String pageId = pageState.getPageId();
        String pageUrl = pageState.getPageUrl();
        // Sharing needs both the page id and the page URL. If either is missing, the action is
        // silently dropped.
        if (pageId == null || pageUrl == null) {
            return;
        }
        // The issue id passed last is derived from the page URL, not taken from getIssueId.
        String text = sharingManager.buildSharingMessage(pageId, pageState.getPageAlias(), pageState.getPublicationId(), pageState.getIssueId(),
                ContentIdExtensionsKt.toIssueId(pageUrl));
        FragmentActivity activity = requireActivity();
        // requireActivity throws when the fragment is detached. Actions are only delivered between
        // onResume and onPause, when an activity is present.
        startActivity(ShareIntents.createShareIntent(text, activity));
    }

    @CallSuper
    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        // Dropping the view references makes onConfigurationChanged and the list observer skip
        // view work until onViewCreated sets them again.
        this.recyclerView = null;
        this.noBookmarksView = null;
    }

    /**
     * Extends KLogging, so the factory also carries the logger used by the rest of this class.
     */
    public static final class BookmarksFragmentFactory extends mu.KLogging {
        private BookmarksFragmentFactory() {
        }

        public final BookmarksFragment newInstance() {
            BookmarksFragment bookmarksFragment = new BookmarksFragment();
            // An empty argument bundle is set; the fragment reads no arguments.
            bookmarksFragment.setArguments(new Bundle());

            return bookmarksFragment;
        }
    }

    private class BookmarksViewModelProvider extends Lambda<BookmarksViewModel> implements Function0<BookmarksViewModel> {
        BookmarksViewModelProvider() {
            super(0);
        }

        @Override
        public final BookmarksViewModel invoke() {
            PurpleFragmentBase owner = BookmarksFragment.this;
            ViewModelProvider.Factory factory = BookmarksFragment.this.getViewModelFactory();
            // The view model is looked up by class in this fragment's store and is created through
            // the base class's factory only if it is absent.
            return new ViewModelProvider(owner, factory).get(BookmarksViewModel.class);
        }
    }

    /**
     * Adapts the list callback to the Kotlin Function1 form that LiveDataUtils.observeWith takes.
     */
    private class BookmarkListObserver extends Lambda<Unit> implements Function1<List<BookmarkAdapter.IssueBookmark>, Unit> {
        BookmarkListObserver() {
            super(1);
        }

        public final void update(final List<BookmarkAdapter.IssueBookmark> bookmarks) {
            // The debug text, including the whole list's toString, is built only when debug
            // logging is on.
            FACTORY.getLogger().debug(new Function0<Object>() {
                @Override
                public final Object invoke() {
                    return "Bookmarks: " + String.valueOf(bookmarks);
                }
            });
            // A null emission is ignored, so the adapter keeps its previous list.
            if (bookmarks != null) {
                getBookmarksAdapter().setBookmarks(bookmarks);
                // re-evaluate the enabled state of the clear action for the new item count
                Activity activity = getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
                View noBookmarks = noBookmarksView;
                if (noBookmarks != null) {
                    boolean bookmarksExist = !bookmarks.isEmpty();
                    // Hides the empty-state group when at least one bookmark exists and shows it
                    // when the list is empty.
                    ViewKt.setGone(noBookmarks, bookmarksExist);
                }
            }
        }

        @Override
        public Unit invoke(List<BookmarkAdapter.IssueBookmark> bookmarks) {
            // Kotlin function types must return Unit, so the update result is wrapped here.
            update(bookmarks);
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing happens when no view exists, since recyclerView is null then.
        RecyclerView recycler = this.recyclerView;
        if (recycler != null) {
            RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
            Parcelable paramS;
            if (layoutManager != null) {
                // The old layout state, typically the scroll position, is saved and restored into
                // the replacement manager. This keeps the place in the list while the column count
                // is recomputed for the new screen width. Null is restored when there was no
                // manager.
                paramS = layoutManager.onSaveInstanceState();
            } else {
                paramS = null;
            }
            RecyclerView.LayoutManager value = new StaggeredGridLayoutManager(calculateSpanCount(), StaggeredGridLayoutManager.VERTICAL);
            value.onRestoreInstanceState(paramS);
            recycler.setLayoutManager(value);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.noBookmarksView = view.findViewById(ViewIds.group_no_bookmarks);
        RecyclerView recycler = view.findViewById(ViewIds.recycler_bookmarks);
        // The RecyclerView does not save or restore its own state. The only layout state carried
        // over in this class is the one copied in onConfigurationChanged.
        recycler.setSaveEnabled(false);
        // The adapter is the long-lived lazy instance, so a recreated view shows the current list
        // straight away.
        recycler.setAdapter(getBookmarksAdapter());
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new StaggeredGridLayoutManager(calculateSpanCount(), StaggeredGridLayoutManager.VERTICAL));
        this.recyclerView = recycler;
    }

    @Override
    public void clearCachedViews() {
        if (this.cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view.
        clearCachedViews();
    }

    private class BookmarkAdapterProvider extends Lambda<BookmarkAdapter> implements Function0<BookmarkAdapter> {
        BookmarkAdapterProvider() {
            super(0);
        }

        @Override
        public final BookmarkAdapter invoke() {
            // requireContext throws if the fragment is not attached, so the adapter must first be
            // requested while attached.
            Context context = BookmarksFragment.this.requireContext();
            AppSettings configurationManager = BookmarksFragment.this.getConfigurationManager();
            return new BookmarkAdapter(context, configurationManager);
        }
    }
}
