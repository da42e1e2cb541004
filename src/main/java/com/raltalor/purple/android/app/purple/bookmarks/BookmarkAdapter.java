/*
 * Shows a list of issue bookmarks in a RecyclerView and reports taps on them as a stream of
 * actions. The adapter keeps its own copy of the bookmark list, which setBookmarks replaces as a
 * whole after a DiffUtil pass. Every view holder it creates shares the adapter's single
 * PublishSubject and its settings object. A holder's bind fills the row from an IssueBookmark and
 * remembers it, and onClick turns a tap into an Open, Share or Delete action pushed into that
 * subject, which outside code receives through getActions.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.GlideHelper;
import com.raltalor.purple.android.app.ListDiffCallback;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
    /**
     * Read on every bind to decide whether the share button may show, and passed unchanged into
     * each view holder.
     */
    private final AppSettings configurationManager;

    /**
     * One subject serves the whole adapter, and every holder built by onCreateViewHolder emits
     * into it, so a single subscription to getActions sees clicks from all rows. Being a
     * PublishSubject, it delivers only actions emitted after a subscriber joins, and earlier
     * clicks are not replayed.
     */
    private final PublishSubject<BookmarkAction> actionSubject;

    private final Observable<BookmarkAction> actions;

    private final LayoutInflater layoutInflater;

    /**
     * A list of issue bookmarks to be displayed.
     */
    private final List<IssueBookmark> issueBookmarks = new ArrayList<>();

    public BookmarkAdapter(Context context, AppSettings configurationManager) {
        this.configurationManager = configurationManager;
        layoutInflater = LayoutInflater.from(context);
        actionSubject = PublishSubject.create();

        // hide() wraps the subject so that callers of getActions get a plain Observable and cannot
        // cast it back to push actions of their own.
        Observable<BookmarkAction> hide = actionSubject.hide();
        actions = hide;
    }

    public final Observable<BookmarkAction> getActions() {
        return this.actions;
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position) {
        // The position comes from RecyclerView and stays in range because getItemCount reports the
        // size of this same list.
        holder.bind(issueBookmarks.get(position));
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so that the layout's params are resolved against it.
        View view = this.layoutInflater.inflate(LayoutIds.list_item_bookmark, parent, false);

        PublishSubject<BookmarkAction> bookmarkActionSubject = this.actionSubject;
        AppSettings configurationManager = this.configurationManager;

        return new BookmarkAdapter.BookmarkViewHolder(view, bookmarkActionSubject, configurationManager);
    }

    /**
     * Replaces the displayed list and notifies only the differences. The diff must be computed
     * while issueBookmarks still holds the old rows, then the list is swapped, then the updates
     * are dispatched, so that when RecyclerView applies the notifications the adapter already
     * reports the new count. The caller's elements are copied into the adapter's own list, so
     * later changes to the caller's list don't reach the adapter.
     */
    public final void setBookmarks(List<IssueBookmark> newBookmarks) {
        DiffUtil.DiffResult diffResult =
            DiffUtil.calculateDiff(new ListDiffCallback<IssueBookmark>(this.issueBookmarks, newBookmarks) {
                @Override
                public String getContentKey(IssueBookmark item) {
                    // Supplies each item's bookmark id, as text, as its key for the diff, so every
                    // bookmark passed in must have a non-null id.
                    return item.getBookmark().getId().toString();
                }
            });
        this.issueBookmarks.clear();
        this.issueBookmarks.addAll(newBookmarks);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return this.issueBookmarks.size();
    }

    /**
     * Pairs a saved page state with the issue it belongs to, and one instance backs one row.
     */
    public static final class IssueBookmark {
        private final PageState bookmark;

        private final Issue issue;

        public IssueBookmark(PageState bookmark, Issue issue) {
            this.bookmark = bookmark;
            this.issue = issue;
        }

        public final PageState getBookmark() {
            return this.bookmark;
        }

        public final Issue getIssue() {
            return this.issue;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof IssueBookmark) {
                    IssueBookmark otherBookmark = (IssueBookmark)other;
                    // Intrinsics.areEqual compares with equals but treats two nulls as equal, so
                    // two rows match when both their bookmarks and their issues match.
                    if (Intrinsics.areEqual(this.bookmark, otherBookmark.bookmark) && Intrinsics.areEqual(this.issue, otherBookmark.issue)) {
                        return true;
                    }

                    return false;
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            PageState bookmark = this.bookmark;
            // Combines the field hashes as bookmark * 31 + issue, using 0 for a null field, which
            // keeps it consistent with equals. For example, hashes 2 and 5 give 2 * 31 + 5 = 67.
            int result = (bookmark != null ? bookmark.hashCode() : 0) * 31;
            Issue issue = this.issue;
            return result + (issue != null ? issue.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "IssueBookmark(bookmark=" + this.bookmark + ", issue=" + this.issue + ")";
        }
    }

    /**
     * Holds the views of one row and is their click listener. The same holder is rebound to other
     * bookmarks as rows are recycled, so bind sets every view it touches each time.
     */
    public static final class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final PublishSubject<BookmarkAction> actionSubject;

        private final AppSettings configurationManager;

        /**
         * Set by bind and read by onClick, and null until the first bind, during which time clicks
         * emit nothing.
         */
        private IssueBookmark issueBookmark;
        private final ImageView thumbnailView;
        private final TextView titleView;
        private final TextView sectionView;
        private final TextView dateView;
        private final ImageButton removeButton;
        private final ImageButton shareButton;
        private final Context context;

        private final DateFormat dateFormat;

        public BookmarkViewHolder(View view, PublishSubject<BookmarkAction> actionSubject, AppSettings configurationManager) {
            super(view);

            this.actionSubject = actionSubject;
            this.configurationManager = configurationManager;
            View found = view.findViewById(ViewIds.img_thumbnail);
            this.thumbnailView = (ImageView)found;
            found = view.findViewById(ViewIds.txt_title);
            this.titleView = (TextView)found;
            found = view.findViewById(ViewIds.txt_section);
            this.sectionView = (TextView)found;
            found = view.findViewById(ViewIds.txt_date);
            this.dateView = (TextView)found;
            found = view.findViewById(ViewIds.btn_remove_bookmark);
            this.removeButton = (ImageButton)found;
            found = view.findViewById(ViewIds.btn_share_bookmark);
            this.shareButton = (ImageButton)found;
            this.context = view.getContext();
            // Style 3 is DateFormat.SHORT, a compact numeric date in the device's default locale,
            // chosen once per holder.
            DateFormat dateInstance = DateFormat.getDateInstance(3, Locale.getDefault());
            this.dateFormat = dateInstance;

            // The holder listens to both buttons and to the whole row, and onClick tells them
            // apart by view id.
            this.removeButton.setOnClickListener(this);
            this.shareButton.setOnClickListener(this);

            view.setOnClickListener(this);
        }

        /**
         * Fills the row from the bookmark and its issue. Each optional view is explicitly shown or
         * hidden on every call, because a recycled holder may still display the state of its
         * previous bookmark.
         */
        public final void bind(IssueBookmark issueBookmark) {
            this.issueBookmark = issueBookmark;
            PageState bookmark = issueBookmark.getBookmark();
            Issue issue = issueBookmark.getIssue();
            String title = bookmark.getTitle();
            boolean titleBlank;
            // A null, empty or whitespace-only title such as "  " hides the title view instead of
            // leaving a blank line.
            if (title == null || StringsKt.isBlank(title)) {
                titleBlank = true;
            } else {
                titleBlank = false;
            }

            if (titleBlank) {
                this.titleView.setVisibility(View.GONE);
            } else {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(bookmark.getTitle());
            }

            this.sectionView.setText(bookmark.getSection());
            Long lastModified = bookmark.getLastModified();
            // The value is taken as milliseconds since the epoch, and when there is none the date
            // line is hidden.
            if (lastModified != null) {
                this.dateView.setVisibility(View.VISIBLE);
                this.dateView.setText(this.dateFormat.format(new Date(lastModified.longValue())));
            } else {
                this.dateView.setVisibility(View.GONE);
            }

            boolean lazyLoadingEnabled = this.configurationManager.isLazyLoadingEnabled();
            boolean downloaded;
            // The page counts as available when either the bookmark itself or its whole issue is
            // downloaded.
            if (!bookmark.isDownloaded() && !issue.isDownloaded()) {
                downloaded = false;
            } else {
                downloaded = true;
            }

            boolean shareable;
            // Sharing is offered only when lazy loading is on, the content is available, and the
            // bookmark has both a page URL and a page id. Failing any one of these hides the
            // button.
            if (lazyLoadingEnabled && downloaded && bookmark.getPageUrl() != null && bookmark.getPageId() != null) {
                shareable = true;
            } else {
                shareable = false;
            }

            this.shareButton.setVisibility(shareable ? View.VISIBLE : View.GONE);
            // The bookmark's page label is the value loaded as the thumbnail's file path.
            String thumbnailPath = bookmark.getPageLabel();
            if (thumbnailPath != null && !StringsKt.isBlank(thumbnailPath)) {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String format = String.format("file://%s", Arrays.copyOf(new Object[]{(new File(thumbnailPath)).toString()}, 1));
                // Glide loads the image, crops it through the shared 4:3 transformation and places
                // it in the thumbnail view.
                GlideHelper.withContext(this.context)
                    .load(format)
                    .transform(Crop43Transformation.INSTANCE)
                    .into(this.thumbnailView);
            } else {
                // Clears any thumbnail left over from the row's previous bookmark.
                this.thumbnailView.setImageBitmap(null);
            }
        }

        /**
         * Maps a click to an action: the remove button gives Delete, the share button gives Share,
         * and any other view, here the row itself, gives Open. The action carries the bookmark
         * bound at the moment of the click.
         */
        @Override
        public void onClick(View v) {
            BookmarkAdapter.BookmarkAction action;
            IssueBookmark bookmark;
            if ((bookmark = this.issueBookmark) != null) {
                int id = v.getId();
                if (id == ViewIds.btn_remove_bookmark) {
                    action = new BookmarkAction.Delete(bookmark);
                } else if (id == ViewIds.btn_share_bookmark) {
                    action = new BookmarkAction.Share(bookmark);
                } else {
                    action = new BookmarkAction.Open(bookmark);
                }

                this.actionSubject.onNext(action);
            }
        }
    }

    /**
     * Closed set of click actions. The private constructor means only the three nested classes can
     * extend it, so subscribers can treat Open, Share and Delete as the complete list.
     */
    public static abstract class BookmarkAction {
        private BookmarkAction() {
        }

        public static final class Open extends BookmarkAction {
            private final BookmarkAdapter.IssueBookmark bookmark;

            public Open(BookmarkAdapter.IssueBookmark bookmark) {
                super();
                this.bookmark = bookmark;
            }

            public final BookmarkAdapter.IssueBookmark getBookmark() {
                return this.bookmark;
            }

            /**
             * Two Open actions are equal when they carry equal bookmarks. An Open never equals a
             * Share or Delete for the same bookmark, because the type check comes first.
             */
            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof com.raltalor.purple.android.app.purple.bookmarks.BookmarkAdapter.BookmarkAction.Open) {
                        com.raltalor.purple.android.app.purple.bookmarks.BookmarkAdapter.BookmarkAction.Open otherAction = (com.raltalor.purple.android.app.purple.bookmarks.BookmarkAdapter.BookmarkAction.Open)other;
                        if (Intrinsics.areEqual(this.bookmark, otherAction.bookmark)) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            /**
             * Uses the bookmark's hash, or 0 for null, which matches equals.
             */
            @Override
            public int hashCode() {
                BookmarkAdapter.IssueBookmark bookmark = this.bookmark;
                return bookmark != null ? bookmark.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "Open(bookmark=" + this.bookmark + ")";
            }
        }

        public static final class Share extends BookmarkAction {
            private final BookmarkAdapter.IssueBookmark bookmark;

            public Share(BookmarkAdapter.IssueBookmark bookmark) {
                super();
                this.bookmark = bookmark;
            }

            public final BookmarkAdapter.IssueBookmark getBookmark() {
                return this.bookmark;
            }

            /**
             * Same rule as Open: equal only to another Share carrying an equal bookmark.
             */
            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof com.raltalor.purple.android.app.purple.bookmarks.BookmarkAdapter.BookmarkAction.Share) {
                        com.raltalor.purple.android.app.purple.bookmarks.BookmarkAdapter.BookmarkAction.Share otherAction = (com.raltalor.purple.android.app.purple.bookmarks.BookmarkAdapter.BookmarkAction.Share)other;
                        if (Intrinsics.areEqual(this.bookmark, otherAction.bookmark)) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                BookmarkAdapter.IssueBookmark bookmark = this.bookmark;
                return bookmark != null ? bookmark.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "Share(bookmark=" + this.bookmark + ")";
            }
        }

        public static final class Delete extends BookmarkAction {
            private final BookmarkAdapter.IssueBookmark bookmark;

            public Delete(BookmarkAdapter.IssueBookmark bookmark) {
                super();
                this.bookmark = bookmark;
            }

            public final BookmarkAdapter.IssueBookmark getBookmark() {
                return this.bookmark;
            }

            /**
             * Same rule as Open: equal only to another Delete carrying an equal bookmark.
             */
            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof com.raltalor.purple.android.app.purple.bookmarks.BookmarkAdapter.BookmarkAction.Delete) {
                        com.raltalor.purple.android.app.purple.bookmarks.BookmarkAdapter.BookmarkAction.Delete otherAction = (com.raltalor.purple.android.app.purple.bookmarks.BookmarkAdapter.BookmarkAction.Delete)other;
                        if (Intrinsics.areEqual(this.bookmark, otherAction.bookmark)) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                BookmarkAdapter.IssueBookmark bookmark = this.bookmark;
                return bookmark != null ? bookmark.hashCode() : 0;
            }

            @Override
            public String toString() {
                return "Delete(bookmark=" + this.bookmark + ")";
            }
        }
    }
}
