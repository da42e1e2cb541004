/*
 * Shows one list row that plays a storytelling stage as a download prompt for an issue, and lets
 * the user start that download. bind builds the storytelling document once per holder and records
 * the issue. The engine then calls onReady, which subscribes to the issue's install and download
 * state and maps each emission to a stage state through showState. Taps on the row container and
 * the stage's download URL action both go through onDownloadClick, which checks connectivity
 * before telling the inherited listener. clearListener disposes the subscription and tears down
 * the document, so a recycled holder builds a fresh one on its next bind.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.storytellingengine.android.ActionListener;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingEngine;
import com.raltalor.purple.storytellingengine.android.StorytellingListener;
import com.raltalor.purple.storytellingengine.android.layout.DefaultWidgetDelegate;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;
import com.raltalor.purple.storytellingengine.android.widget.action.ActionUrl;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This holder is passed to the engine as both listener and delegate in bind, which is how onReady
 * and onStorytellingAction reach it.
 */
public class DownloadPreviewViewHolder extends BaseViewHolder<IssueEntity> implements StorytellingListener, ActionListener, View.OnClickListener {

    private static final Logger logger = LoggerFactory.getLogger(DownloadPreviewViewHolder.class);

    private final TextView downloadStateText;

    private final TextView previewText;

    private final View downloadUi;

    private final View downloadContainer;

    private final ViewGroup storytellingContainer;

    private final Context context;

    private final IssueStore downloadManager;

    private final CompositeDisposable disposables;

    /**
     * Set by bind and read when onReady subscribes; it is null again after clearListener until the
     * next bind.
     */
    private IssueEntity issue;

    /**
     * Null until the first bind and again after clearListener, so every method that touches it
     * checks for null first.
     */
    private StorytellingContext widget;

    private final ConnectivityMonitor connectivity;

    public DownloadPreviewViewHolder(View itemView, IssueStore downloadManager, ConnectivityMonitor connectivity) {
        super(itemView);
        // Holds the state subscription from onReady; clearListener disposes its contents but keeps
        // the container usable for the next bind.
        this.disposables = new CompositeDisposable();
        Context itemContext = itemView.getContext();
        this.downloadManager = downloadManager;
        this.connectivity = connectivity;
        this.context = itemContext;
        this.downloadUi = itemView.findViewById(ViewIds.container_download_ui);
        // Starts hidden and becomes visible only from the stage navigation callback in showState,
        // on success or failure alike.
        this.downloadUi.setVisibility(View.INVISIBLE);
        this.storytellingContainer = (ViewGroup) itemView.findViewById(ViewIds.container_storytelling);
        this.downloadContainer = itemView.findViewById(ViewIds.container_download);
        this.downloadStateText = (TextView) itemView.findViewById(ViewIds.txt_preview_download_state);
        this.previewText = (TextView) itemView.findViewById(ViewIds.txt_preview);
        // Taps on the container take the same path as the stage's download action.
        this.downloadContainer.setOnClickListener(this);
    }

    /**
     * Does nothing when there is no document, or when its stage is missing or destroyed, so state
     * emissions arriving after teardown are dropped. Otherwise it resumes playback, asks the stage
     * to move to the named state and sets the status text.
     */
    private void showState(final String id, final int text) {
        if (widget == null) {
            return;
        }
        final StageController stage = widget.getStage();
        if (stage == null || stage.getState() == AbstractWidgetController.WidgetState.DESTROYED) {
            return;
        }
        final View view = downloadUi;
        widget.setPlayWhenReady(true);
        StageStateNavigator.gotoState(stage, id, new StageStateNavigator.StageCallback() {
            @Override
            public void onSuccess() {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure() {
                view.setVisibility(View.VISIBLE);
            }
        });
        // The text is set right after the navigation is requested, whatever its outcome.
        downloadStateText.setText(context.getString(text));
    }

    /**
     * Does nothing without a listener. When offline it reports the download as unavailable and
     * switches the stage to the error state instead of requesting the download.
     */
    private void onDownloadClick() {
        if (listener == null) {
            return;
        }
        if (connectivity.isConnected()) {
            listener.onDownloadRequested(issue);
        } else {
            listener.onDownloadUnavailable();
            showError();
        }
    }

    /**
     * Each of these three helpers pairs a stage state id with a status string for showState.
     */
    private void showDownloading() {
        showState("ppe_7F79AA09-6AF9-46A9-BCDD-060A6F7B9A01", StringResources.downloading);
    }

    private void showError() {
        showState("ppe_A241B8DA-C918-479B-9114-75270E908887", StringResources.error_tap_to_retry);
    }

    private void showTapToDownload() {
        showState("ppe_7F79AA09-6AF9-46A9-BCDD-060A6F7B9A01", StringResources.tap_to_download);
    }

    /**
     * The subscription starts only once the document is ready, so showState has a stage to act on.
     * Emissions are moved to the main thread because showState changes views. An error is only
     * logged, and it ends the subscription.
     */
    @Override
    public void onReady(StorytellingContext storytellingContext) {
        this.disposables.add(this.downloadManager.observeIssueStateFor(this.issue).observeOn(AndroidSchedulers.mainThread()).subscribe(issueState -> {
            // For example, a PARTIALLY_INSTALLED issue whose download is PAUSED shows
            // tap-to-download, while one whose download FAILED shows tap-to-retry.
            // COMPLETELY_INSTALLED and INDEXING show the downloading state. Install states not
            // listed here, and download states not listed in the inner switch, leave the row
            // unchanged.
            switch (issueState.getInstallState()) {
                case TEMPORARILY_UNAVAILABLE:
                    showError();
                    return;
                case NOT_INSTALLED:
                    showTapToDownload();
                    return;
                case INCOMPLETE:
                case PARTIALLY_INSTALLED:
                    switch (issueState.getDownloadState()) {
                        case IDLE:
                        case QUEUED:
                        case PAUSING:
                        case DOWNLOADING:
                            showDownloading();
                            break;
                        case PAUSED:
                            showTapToDownload();
                            break;
                        case FAILED:
                            showError();
                            break;
                    }
                    return;
                case COMPLETELY_INSTALLED:
                case INDEXING:
                    showDownloading();
                    return;
                default:
                    return;
            }
        }, error -> logger.warn("Error during issue state: {}", error.getMessage(), error)));
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Resumes playback when the row comes on screen; onDetached pauses it before calling the
        // base class.
        if (this.widget != null) {
            this.widget.setPlayWhenReady(true);
        }
    }

    @Override
    public void onDetached() {
        if (this.widget != null) {
            this.widget.setPlayWhenReady(false);
        }
        super.onDetached();
    }

    @Override
    public void clearListener() {
        // Disposing first means no state emission reaches a closed document. The document is then
        // paused, closed and removed from the container so that the next bind creates a new one.
        this.disposables.clear();
        if (this.widget != null) {
            this.widget.setPlayWhenReady(false);
            this.widget.close();
            this.widget = null;
            this.storytellingContainer.removeAllViews();
        }
        super.clearListener();
        this.issue = null;
        this.listener = null;
    }

    @Override
    public void onPlaybackStarted(StorytellingContext storytellingContext) {
    }

    @Override
    public void onStorytellingAction(Action action) {
        // Only a URL action with exactly this address counts as a download request; all other
        // actions are ignored.
        if ((action instanceof ActionUrl) && "pkapp://action/downloadPreviewIssue".equals(((ActionUrl) action).getUrl())) {
            onDownloadClick();
        }
    }

    @Override
    public void bind(IssueEntity item) {
        // The document is built only on the first bind after construction or a clear. Rebinding to
        // another issue reuses it and only swaps the issue and label. The context is cast to
        // Activity, so the row must be inflated from an activity context or the cast throws.
        if (this.widget == null) {
            StorytellingEngine engine = StorytellingEngine.getInstance((Activity) this.context);
            EngineConfig.Builder builder = new EngineConfig.Builder();
            builder.setLoader(new DefaultWidgetDelegate());
            builder.setContentProvider(new AssetSource(this.context, "purple_kiosk_cloud"));
            builder.setInteractive(false);
            builder.setListener(this);
            builder.setDelegate(this);
            this.widget = engine.getOrCreateDocument(builder.build());
            // -1 is MATCH_PARENT for both width and height, so the document fills the container.
            this.storytellingContainer.addView(this.widget.getView(), -1, -1);
            this.widget.load("page-BA3B55D8-A567-498A-8B3E-CB63111EF354.stxml");
        }
        this.issue = item;
        TextView textView = this.previewText;
        // PreviewIssue items are labelled as previews, and every other entity as an issue.
        int i = item instanceof PreviewIssue ? StringResources.preview : StringResources.issue;
        textView.setText(i);
    }

    @Override
    public void onLoading(String location, StorytellingContext storytellingContext) {
    }

    @Override
    public void onPlaybackStopped(StorytellingContext storytellingContext) {
    }

    @Override
    public void onLoadError(String location, Throwable reason) {
    }

    @Override
    public void onClick(View v) {
        onDownloadClick();
    }

    @Override
    public void onDestroyed(StorytellingContext storytellingContext) {
    }
}
