/*
 * Shows one table-of-contents node in the preview list: its stored thumbnail, page label and
 * localized title. A click on the row is reported to the listener together with the publication.
 * The downloader must be set before bind, and the publication before a click has any effect. The
 * thumbnail is found as a stored file on an IO thread and handed to Glide as a file URL on the
 * main thread. That subscription is disposed on rebind and in clearListener, so a result for an
 * older node is no longer delivered.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.android.h.util.UriUtils;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class NavigationNodeViewHolder extends BaseViewHolder<NavigationNode> implements View.OnClickListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NavigationNodeViewHolder.class);

    private final ImageView thumbnailView;

    private final View infoContainer;

    private final TextView titleView;

    private final TextView labelView;

    private ContentStorage downloader;

    private IssueEntity publication;
    private NavigationNode node;

    /**
     * The pending thumbnail lookup for the current node, or null when none is running.
     */
    private io.reactivex.disposables.Disposable thumbnailSubscription;

    public NavigationNodeViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);
        thumbnailView = itemView.findViewById(ViewIds.img_page_thumb);
        infoContainer = itemView.findViewById(ViewIds.container_page_info);
        titleView = itemView.findViewById(ViewIds.txt_page_title);
        labelView = itemView.findViewById(ViewIds.txt_page_label);
    }

    @Override
    public void clearListener() {
        if (thumbnailSubscription != null) {
            thumbnailSubscription.dispose();
            thumbnailSubscription = null;
        }
        // Clearing node makes later clicks do nothing until bind runs again.
        node = null;
        super.clearListener();
    }

    public void setDownloader(ContentStorage downloader) {
        this.downloader = downloader;
    }

    public void setPublication(IssueEntity publication) {
        this.publication = publication;
    }

    @Override
    public void bind(NavigationNode node) {
        this.node = node;
        String iconUrlString = node.getIconUrl();

        // A recycled holder may still be loading the previous node's thumbnail. Disposing it keeps
        // that result off this row.
        if (thumbnailSubscription != null) {
            thumbnailSubscription.dispose();
            thumbnailSubscription = null;
        }

        if (!TextUtils.isEmpty(iconUrlString)) {
            // If the stored-file lookup throws or returns null, RxJava sends the error to the
            // handler below, which only logs it.
            thumbnailSubscription = io.reactivex.Observable.fromCallable(() ->
                            AndroidUtils.findStoredDensityFile(thumbnailView.getContext(), downloader, UriUtils.stripScheme(iconUrlString)))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(file -> "file://" + file.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(thumbnailUrl -> {
                        com.bumptech.glide.Glide.with(itemView).applyDefaultRequestOptions(RequestOptions.centerCropTransform()).load(thumbnailUrl).into(thumbnailView);
                    }, e -> LOGGER.warn("Could not load thumbnail: {}", e.getMessage(), e));
        } else {
            // no thumbnail
            thumbnailView.setImageDrawable(null);
        }

        ViewUtils.setTextOrEmpty(labelView, node.getPageLabel());
        ViewUtils.setTextOrEmpty(titleView, ContentBundleLoader.getLocalizedValue(node.getTitles()));

        // Alpha is reset on every bind, so the info area is fully opaque whatever state the reused
        // view was in before.
        infoContainer.setAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        // All three must be present: listener set via setListener, node via bind and publication
        // via setPublication.
        if (listener != null && publication != null && node != null) {
            listener.onTocPageSelected(publication, node);
        }
    }
}
