/*
 * Feeds a RecyclerView on the issue preview screen whose first row is always an info placeholder.
 * With only an issue set, a second row holds the download prompt. Once update supplies a
 * Navigation, the remaining rows are one per navigation node instead. setIssue, update and reset
 * read the old item count before changing state, so refreshItems can announce the removal and
 * insertion of every row after the first. All holders share one forwarding listener, so the
 * outside listener can be swapped or cleared without rebinding any rows.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<BaseViewHolder<?>> {

    private final LayoutInflater inflater;

    /**
     * Holders are added on each bind and removed on recycle; clearViewHolders releases whatever is
     * still tracked.
     */
    private final List<BaseViewHolder<?>> viewHolders = new ArrayList<>();

    private final ForwardingPreviewListener listenerProxy;

    private final IssueStore downloadManager;

    private final ConnectivityMonitor connectivity;

    /**
     * issue, navigation, bundle and content together form the displayed state, and navigation
     * takes priority over issue when rows are chosen.
     */
    private IssueEntity issue;

    private Navigation navigation;

    private ContentBundle bundle;

    private ContentStorage content;

    public PreviewAdapter(Context context, IssueStore downloadManager, ConnectivityMonitor connectivity) {
        this.inflater = LayoutInflater.from(context);
        this.downloadManager = downloadManager;
        this.connectivity = connectivity;
        this.listenerProxy = new ForwardingPreviewListener();
    }

    /**
     * View types are layout resource ids, so one value picks both the layout to inflate and the
     * holder class; any other value throws.
     */
    private BaseViewHolder<?> createViewHolder(int viewType, View itemView) {
        BaseViewHolder<?> holder;
        if (viewType == LayoutIds.list_item_issue_preview_issue_info_placeholder) {
            holder = new EmptyViewHolder(itemView);
        } else if (viewType == LayoutIds.list_item_issue_preview_download_preview) {
            holder = new DownloadPreviewViewHolder(itemView, downloadManager, connectivity);
        } else if (viewType == LayoutIds.list_item_issue_preview_toc_page) {
            holder = new NavigationNodeViewHolder(itemView);
        } else {
            throw new IllegalArgumentException("Unknown viewType");
        }
        return holder;
    }

    /**
     * Row 0 never changes, so only rows from position 1 on are reported. Example: going from a
     * bare issue (2 rows) to a navigation with 5 nodes removes 1 row at position 1, then inserts 5
     * rows starting at position 1. With neither issue nor navigation, nothing is inserted.
     */
    private void refreshItems(int oldItemCount) {
        if (oldItemCount > 1) {
            notifyItemRangeRemoved(1, oldItemCount - 1);
        }
        if (navigation != null) {
            notifyItemRangeInserted(1, navigation.getNavigationNodes().size());
        } else if (issue != null) {
            notifyItemInserted(1);
        }
    }

    public ContentBundle getBundle() {
        return bundle;
    }

    @Override
    public int getItemCount() {
        // One placeholder plus either one row per navigation node or a single download row; for
        // example 3 nodes give 4 rows, and an issue alone gives 2.
        int count = 1;
        if (navigation != null) {
            return 1 + navigation.getNavigationNodes().size();
        }
        if (issue != null) {
            count = 2;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return LayoutIds.list_item_issue_preview_issue_info_placeholder;
        }
        // Position 1 is the download prompt only while there is an issue but no navigation. With
        // navigation, every position after 0 is a page row.
        if (issue != null && navigation == null && position == 1) {
            return LayoutIds.list_item_issue_preview_download_preview;
        }
        if (navigation != null) {
            return LayoutIds.list_item_issue_preview_toc_page;
        }
        return super.getItemViewType(position);
    }

    public void reset() {
        int itemCount = getItemCount();
        this.issue = null;
        this.navigation = null;
        this.bundle = null;
        this.content = null;
        // Leaves only the placeholder row.
        refreshItems(itemCount);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<?> holder, int position) {
        // Every bind is recorded so that clearViewHolders can release it.
        this.viewHolders.add(holder);
        if (holder instanceof EmptyViewHolder) {
            holder.bind(null);
            holder.setListener(this.listenerProxy);
        } else if (holder instanceof DownloadPreviewViewHolder) {
            DownloadPreviewViewHolder h = (DownloadPreviewViewHolder) holder;
            h.bind(this.issue);
            h.setListener(this.listenerProxy);
        } else if (holder instanceof NavigationNodeViewHolder) {
            NavigationNodeViewHolder navigationNodeViewHolder = (NavigationNodeViewHolder) holder;
            // Without navigation the page holder is left unbound. Nodes are read at position - 1
            // because position 0 is the placeholder.
            if (navigation != null) {
                navigationNodeViewHolder.setDownloader(content);
                navigationNodeViewHolder.setPublication(issue);
                navigationNodeViewHolder.bind(navigation.getNavigationNodes().get(position - 1));
                navigationNodeViewHolder.setListener(this.listenerProxy);
            }
        } else {
            throw new RuntimeException("Unknown view holder class: " + holder);
        }
    }

    @Override
    public BaseViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(viewType, this.inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Holders use attach and detach to resume or pause their content;
        // DownloadPreviewViewHolder does this with playback.
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Releases the holder's subscription and listener before the view is reused, then stops
        // tracking it.
        holder.clearListener();
        this.viewHolders.remove(holder);
    }

    /**
     * Releases every tracked holder at once without waiting for the RecyclerView to recycle them.
     */
    public void clearViewHolders() {
        for (BaseViewHolder<?> vh : this.viewHolders) {
            vh.clearListener();
        }
        this.viewHolders.clear();
    }

    public void setListener(PreviewListener listener) {
        // The shared proxy keeps its identity, so bound rows pick up the new target at once;
        // passing null silences every row's callbacks.
        this.listenerProxy.setDelegate(listener);
    }

    /**
     * Shows the download row for this issue and drops any navigation, bundle and content from an
     * earlier update.
     */
    public void setIssue(IssueEntity issue) {
        int oldItemCount = getItemCount();
        this.issue = issue;
        this.navigation = null;
        this.bundle = null;
        this.content = null;
        refreshItems(oldItemCount);
    }

    /**
     * A non-null navigation switches the list to page rows; a null one with an issue falls back to
     * the download row.
     */
    public void update(IssueEntity issue, Navigation navigation, ContentBundle bundle, ContentStorage content) {
        int oldItemCount = getItemCount();
        this.issue = issue;
        this.navigation = navigation;
        this.bundle = bundle;
        this.content = content;
        refreshItems(oldItemCount);
    }

    /** Forwards view holder callbacks to the currently set listener, if any. */
    public static class ForwardingPreviewListener implements PreviewListener {

        /**
         * Null until setDelegate is called; calls made in the meantime are dropped, not queued.
         */
        private PreviewListener delegate;

        @Override
        public void onTocPageSelected(IssueEntity issue, NavigationNode node) {
            PreviewListener previewListener = this.delegate;
            if (previewListener != null) {
                previewListener.onTocPageSelected(issue, node);
            }
        }

        public void setDelegate(PreviewListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onDownloadRequested(IssueEntity issue) {
            PreviewListener previewListener = this.delegate;
            if (previewListener != null) {
                previewListener.onDownloadRequested(issue);
            }
        }

        @Override
        public void onDownloadUnavailable() {
            PreviewListener previewListener = this.delegate;
            if (previewListener != null) {
                previewListener.onDownloadUnavailable();
            }
        }
    }

    /**
     * Row events that the holders raise through the shared proxy.
     */
    public interface PreviewListener {
        void onDownloadRequested(IssueEntity issueEntity);

        void onDownloadUnavailable();

        void onTocPageSelected(IssueEntity issueEntity, NavigationNode navigationNode);
    }
}
