/*
 * Hosts one piece of Content in the storytelling engine and relays engine events to its parent
 * fragment. Settings arrive as StorytellingArguments, rebuilt from the fragment argument bundle in
 * createState and read through getState(); subclasses supply the engine template and a
 * MetadataProvider. getEngineFragment starts from that template and adds a fit strategy and a
 * "_metadata" script interface filled from the Content and the argument metadata. Callbacks notify
 * a StorytellingView or StorytellingFragmentListener parent when the direct parent implements one.
 * The fragment also manages an optional preview overlay and, in test-mode release builds, a dialog
 * of engine log messages.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.BooleanIds;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.LicenseStringIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.web.metadata.MetadataJavascriptInterface;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.h.util.UriUtils;
import com.raltalor.purple.android.kiosk.purple.promo.PromoFragment;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingEngineFragment;
import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.util.BundleUtils;
import com.raltalor.purple.storytellingengine.android.util.WidgetTreeUtils;
import com.raltalor.purple.storytellingengine.android.widget.action.Action;
import com.raltalor.purple.storytellingengine.android.widget.style.BackgroundStyle;
import com.raltalor.purple.storytellingengine.android.widget.webview.JavascriptManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for fragments that display content with the storytelling engine.
 */
public abstract class StorytellingFragment extends StorytellingEngineFragment<StorytellingFragment.StorytellingArguments> {
    private static final Logger logger = LoggerFactory.getLogger(StorytellingFragment.class);

    /**
     * When true, onSaveInstanceState skips the superclass call, so the superclass chain writes
     * nothing to the saved bundle.
     */
    private boolean restoreDisabled;
    /**
     * Set on the first onPlaybackStarted through compareAndSet so the log subscription is made
     * once; onPlaybackStopped clears it only while a subscription is still live.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    /**
     * Live from a qualifying start until its single buffered batch completes (then set to null) or
     * playback stops (then disposed).
     */
    private Disposable logSubscription;
    /**
     * Null unless onCreateView inflated the preview suggestion overlay.
     */
    private View previewOverlay;
    /**
     * Set in onCreateView and nulled in clearViews; onReady dereferences it without a null check,
     * so the engine must report ready while the view exists.
     */
    private View storytellingContainer;

    /**
     * Builds the overlay that offers the full content; purchasedContent picks the download
     * wording, otherwise the purchase wording, for the message and both buttons.
     */
    private void inflatePreviewOverlay(final LayoutInflater inflater, final ViewGroup container) {
        final boolean purchasedContent = getState().isPurchasedContent();
        // Inflated with attachToRoot false so the container supplies the layout params, then added
        // explicitly at the end.
        final View previewOverlay = inflater.inflate(LayoutIds.inc_content_preview_suggestion_overlay, container, false);
        final TextView messageView = previewOverlay.findViewById(ViewIds.txt_message);
        messageView.setText(purchasedContent ? StringResources.download_suggestion_message : StringResources.purchase_suggestion_message);
        final Button cancelButton = previewOverlay.findViewById(ViewIds.btn_cancel);
        // Cancel only hides the overlay; onResume makes it visible again.
        cancelButton.setOnClickListener(v -> previewOverlay.setVisibility(View.GONE));
        cancelButton.setText(purchasedContent ? StringResources.download_suggestion_cancel_button_text : StringResources.purchase_suggestion_cancel_button_text);
        final Button proceedButton = previewOverlay.findViewById(ViewIds.btn_proceed);
        proceedButton.setText(purchasedContent ? StringResources.download_suggestion_download_button_text : StringResources.purchase_suggestion_purchase_button_text);
        // Proceed passes purchasedContent to setProgressVisible on a StorytellingView parent; with
        // any other parent the click does nothing.
        proceedButton.setOnClickListener(v -> {
            Fragment parentFragment = StorytellingFragment.this.getParentFragment();
            if (parentFragment instanceof StorytellingView) {
                ((StorytellingView) parentFragment).setProgressVisible(purchasedContent);
            }
        });
        container.addView(previewOverlay);
        // Kept so createEngine can raise it above the engine views and onResume can show it again.
        this.previewOverlay = previewOverlay;
    }

    /**
     * Walks up from the fragment's parent, not from the fragment itself, and returns the nearest
     * ancestor implementing PromoListener, or null when the chain ends without one.
     */
    public static PromoFragment.PromoListener findParentHost(Fragment fragment) {
        Fragment currentFragment = fragment.getParentFragment();
        while (currentFragment != null) {
            if (currentFragment instanceof PromoFragment.PromoListener) {
                return (PromoFragment.PromoListener) currentFragment;
            }
            currentFragment = currentFragment.getParentFragment();
        }
        return null;
    }

    private void showMissingFontsDialog(List<StorytellingLog.LogMessage> messages) {
        // Joins the message texts with a newline-and-dash separator, so texts A and B become A, a
        // line break, then "- B"; LogMessageMapper turns null messages into null and skipNulls
        // drops them.
        String text = getString(StringResources.missing_fonts_dialog_message_android, Joiner.on("\n- ").skipNulls().join(Lists.transform(messages, new LogMessageMapper())));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setMessage(text);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    @Override
    protected void createEngine() {
        // Raising the overlay after super.createEngine keeps it drawn above views that engine
        // creation added to the same parent.
        super.createEngine();
        if (previewOverlay != null) {
            previewOverlay.bringToFront();
        }

        // Only the direct parent is checked, and it is notified once the engine has been created.
        if (getParentFragment() instanceof StorytellingFragmentListener) {
            ((StorytellingFragmentListener) getParentFragment()).onStorytellingFragmentAttached(this);
        }
    }

    @Override
    protected EngineConfig getEngineFragment() {
        // Starts from the subclass template's builder, so template settings hold unless they are
        // overridden below.
        EngineConfig.Builder builder = getEngineConfigTemplate().getToBuilder();
        StorytellingArguments arguments = getState();
        final Content content = arguments.getContent();
        final String strategy = content.getContentsFitStrategy();
        // A null or empty fit strategy leaves the template's loader in place.
        if (!TextUtils.isEmpty(strategy)) {
            builder.setLoader(WidgetTreeUtils.createLayoutStrategy(strategy));
        }
        builder.addPageIndex(LicenseStringIds.purple_interface);
        // The factory builds an interface for the given web view and captures content and
        // arguments, so each page gets metadata describing this fragment's Content.
        builder.addJavascriptInterface("_metadata", webView -> {
            MetadataProvider metadataManager = StorytellingFragment.this.getMetadataManager();
            MetadataJavascriptInterface metadataJavascriptInterface = new MetadataJavascriptInterface(webView, metadataManager);
            metadataJavascriptInterface.putMetadata("page_id", content.getId());
            metadataJavascriptInterface.putMetadata("page_alias", content.getAlias());
            metadataJavascriptInterface.putMetadata("page_title", ContentBundleLoader.getLocalizedValue(content.getTitles()));
            metadataJavascriptInterface.putMetadata("page_index", String.valueOf(content.getPageIndex()));
            // page_filename is the last path segment of the target URL, so a URL ending in
            // /pages/p3.html gives p3.html; page_index is the integer as text.
            metadataJavascriptInterface.putMetadata("page_filename", Uri.parse(content.getTargetUrl()).getLastPathSegment());
            Bundle bundle = arguments.getMetadata();
            // Argument metadata entries are put after the page_ keys; getString yields null for
            // any value that is not a String.
            for (String key : bundle.keySet()) {
                metadataJavascriptInterface.putMetadata(key, bundle.getString(key));
            }
            return metadataJavascriptInterface;
        });
        builder.setContainerId(ViewIds.container_scrim_inset);
        return builder.build();
    }

    protected abstract EngineConfig getEngineConfigTemplate();

    @Override
    protected String getEngineTag() {
        // Derived from the content's target URL through UriUtils.stripScheme, so two fragments
        // with the same target URL get the same tag.
        return UriUtils.stripScheme(getState().getContent().getTargetUrl());
    }

    @Override
    protected void writeSubclassState(Bundle savedInstanceState) { }

    @Override
    protected boolean isProgressAllowed() {
        // Progress may show only when the arguments' loading indicator is on.
        return getState().isLoadingIndicator();
    }

    protected abstract MetadataProvider getMetadataManager();

    @Override
    public void onLoading(String name, StorytellingContext storytellingContext) {
        // After the superclass handles loading, a StorytellingView parent is told through
        // showIssues.
        super.onLoading(name, storytellingContext);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof StorytellingView) {
            ((StorytellingView) parentFragment).showIssues();
        }
    }

    @Override
    public void onReady(StorytellingContext storytellingContext) {
        super.onReady(storytellingContext);
        // A stage background color replaces the argument color set in onCreateView; a color that
        // parses to 0 is skipped, which leaves the earlier color in place.
        BackgroundStyle background = storytellingContext.getStage().getWidget().getBackgroundStyle();
        if (background != null) {
            int color = ColorUtils.parseColor(background.getBackgroundColor());
            if (color != 0) {
                storytellingContainer.setBackgroundColor(color);
            }
        }
        // Progress is hidden before the parent is told through showError.
        hideProgress();
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof StorytellingView) {
            ((StorytellingView) parentFragment).showError();
        }
    }

    @Override
    public void onPlaybackStarted(StorytellingContext storytellingContext) {
        logger.info("onStart[storytellingEngine={}]", storytellingContext);
        super.onPlaybackStarted(storytellingContext);
        final boolean isReleaseBuild = !getResources().getBoolean(BooleanIds.debug_build);
        // The mode string comes from resources and is compared ignoring case, so Test or TEST also
        // qualify.
        final boolean isTestMode = "test".equalsIgnoreCase(getResources().getString(StringResources.mode));
        // in test mode of release builds, log messages collected during the first two seconds are shown in a dialog
        if (started.compareAndSet(false, true) && isTestMode && isReleaseBuild) {
            // compareAndSet is evaluated first, so started turns true on the first start in every
            // build, and this block runs only once until onPlaybackStopped resets it; any earlier
            // subscription is disposed before it is replaced.
            if (logSubscription != null) {
                logSubscription.dispose();
                logSubscription = null;
            }
            final StorytellingLog log = storytellingContext.getLog();
            // Merges the messages already logged with those logged live, buffers them for 2000 ms,
            // keeps only that first buffer, drops it if empty and shows the dialog on the main
            // thread; completion clears logSubscription.
            logSubscription = Observable
                    .fromIterable(log.getMessages())
                    .mergeWith(Observable.create(emitter -> {
                        StorytellingLog.Listener listener = emitter::onNext;
                        // The cancellable is registered before the listener is added, so
                        // disposing, including the upstream disposal when take(1) completes,
                        // removes the listener from the log.
                        emitter.setCancellable(() -> log.removeListener(listener));
                        log.addListener(listener);
                    }))
                    .buffer(2000, TimeUnit.MILLISECONDS)
                    .take(1)
                    .filter(logMessages -> !logMessages.isEmpty())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            StorytellingFragment.this::showMissingFontsDialog,
                            throwable -> logger.warn("Could not gather log messages: {}", throwable.getMessage(), throwable),
                            () -> logSubscription = null
                    );
        }
    }

    /**
     * Returns the displayed content.
     *
     * @return the displayed content
     */
    public Content getContent() {
        return getState().getContent();
    }

    /**
     * The script context of the shown document: the manager of its web views, in which script
     * actions run; null while no document is loaded.
     */
    public EngineConfig.ScriptEngine getScriptContext() {
        // Looks up the engine's javascriptManager service; returns null while no engine exists.
        return engine != null ? engine.<JavascriptManager>getService("javascriptManager") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the engine layout through the superclass, then adds the overlay and the container
        // color to it.
        ViewGroup viewGroup = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        StorytellingArguments arguments = getState();
        // The overlay appears only when both the Content and the arguments mark the content as a
        // preview.
        if (arguments.getContent().isPreviewContent() && arguments.isPreviewContent()) {
            inflatePreviewOverlay(inflater, viewGroup);
        }
        storytellingContainer = viewGroup.findViewById(ViewIds.container_storytelling);
        // Applies the argument color at once; onReady may later replace it with the stage
        // background.
        storytellingContainer.setBackgroundColor(arguments.getBackgroundColor());
        return viewGroup;
    }

    @Override
    public void onStorytellingAction(Action action) {
        // Global actions also reach a StorytellingView parent through showAction; the superclass
        // then handles every action.
        if (action.isGlobal()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof StorytellingView) {
                ((StorytellingView) parentFragment).showAction(action);
            }
        }

        super.onStorytellingAction(action);
    }

    @Override
    protected void clearViews() {
        super.clearViews();
        storytellingContainer = null;
    }

    @Override
    protected StorytellingArguments createState(Bundle arguments) {
        // Rebuilds the arguments from the fragment's argument bundle; see
        // StorytellingArguments(Bundle) for the defaults of missing keys.
        return new StorytellingArguments(arguments);
    }

    public void setRestoreDisabled(boolean disabled) {
        restoreDisabled = disabled;
    }

    @Override
    public void onLoadError(String errorCode, Throwable error) {
        // After the superclass handles the error, a StorytellingView parent gets hideActions.
        super.onLoadError(errorCode, error);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof StorytellingView) {
            ((StorytellingView) parentFragment).hideActions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown again on every resume for preview content, even after Cancel hid it.
        if (getState().getContent().isPreviewContent() && previewOverlay != null) {
            previewOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // With restore disabled, super is skipped entirely, so no saved state is written for this
        // fragment.
        if (!restoreDisabled) {
            super.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onPlaybackStopped(StorytellingContext storytellingContext) {
        logger.info("onPause[storytellingEngine={}]", storytellingContext);
        super.onPlaybackStopped(storytellingContext);
        // started is reset only while a subscription is live, so once the first batch has
        // completed the dialog is not set up again on later starts.
        if (logSubscription != null) {
            started.set(false);
            logSubscription.dispose();
            logSubscription = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, which must have set progressBar before it is tinted.
        ViewUtils.tintProgressBar(progressBar, ColorIds.presenter_progress_color);
    }

    /**
     * The {@link StorytellingArguments} for the
     * {@link StorytellingFragment}
     * that has to be created in
     * {@link #createState(Bundle)}.
     */
    public static class StorytellingArguments extends StorytellingEngineFragment.Arguments {

        /**
         * Bundle keys shared by toBundle and the Bundle constructor; both must use the same key
         * for each field.
         */
        private static final String ARGUMENT_CONTENT = "ARGUMENT_CONTENT";
        private static final String ARGUMENT_LOADING_INDICATOR = "ARGUMENT_LOADING_INDICATOR";
        private static final String ARGUMENT_BACKGROUND_COLOR = "ARGUMENT_BACKGROUND_COLOR";
        private static final String ARGUMENT_PREVIEW_CONTENT = "ARGUMENT_PREVIEW_CONTENT";
        private static final String ARGUMENT_CONTENT_METADATA = "ARGUMENT_CONTENT_METADATA";
        private static final String ARGUMENT_PURCHASED_CONTENT = "ARGUMENT_PURCHASED_CONTENT";

        private Content content;
        /**
         * True with the no-argument constructor, but the Bundle constructor reads false when the
         * key is absent.
         */
        private boolean loadingIndicator = true;
        private int backgroundColor;
        private boolean previewContent;
        private final Bundle metadata = new Bundle();
        private boolean purchasedContent;

        public StorytellingArguments() {
        }

        @Override
        public Bundle toBundle() {
            // Extends the superclass bundle so the Bundle constructor can read back both the base
            // fields and these.
            Bundle args = super.toBundle();
            args.putParcelable(ARGUMENT_CONTENT, content);
            args.putBoolean(ARGUMENT_LOADING_INDICATOR, loadingIndicator);
            args.putInt(ARGUMENT_BACKGROUND_COLOR, backgroundColor);
            args.putBoolean(ARGUMENT_PREVIEW_CONTENT, previewContent);
            args.putBundle(ARGUMENT_CONTENT_METADATA, metadata);
            args.putBoolean(ARGUMENT_PURCHASED_CONTENT, purchasedContent);
            return args;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public Content getContent() {
            return content;
        }

        public Bundle getMetadata() {
            return metadata;
        }

        public boolean isPreviewContent() {
            return previewContent;
        }

        @Override
        public boolean equals(Object o) {
            // Compares all six fields, Content by equals and metadata by BundleUtils.areEqual; the
            // getClass check means a subclass instance never equals a base instance.
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            StorytellingArguments that = (StorytellingArguments) o;

            if (loadingIndicator != that.loadingIndicator) {
                return false;
            }
            if (previewContent != that.previewContent) {
                return false;
            }
            if (purchasedContent != that.purchasedContent) {
                return false;
            }
            if (backgroundColor != that.backgroundColor) {
                return false;
            }
            if (content != null ? !content.equals(that.content) : that.content != null) {
                return false;
            }
            return BundleUtils.areEqual(metadata, that.metadata);
        }

        public boolean isPurchasedContent() {
            return purchasedContent;
        }

        public boolean isLoadingIndicator() {
            return loadingIndicator;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        @Override
        public int hashCode() {
            // Combines the same six fields with the usual multiplier of 31; metadata contributes
            // Bundle.hashCode().
            int result = content != null ? content.hashCode() : 0;
            result = 31 * result + (loadingIndicator ? 1 : 0);
            result = 31 * result + (previewContent ? 1 : 0);
            result = 31 * result + (metadata != null ? metadata.hashCode() : 0);
            result = 31 * result + (purchasedContent ? 1 : 0);
            result = 31 * result + backgroundColor;
            return result;
        }

        /**
         * Returns this so it can be chained after the no-argument constructor.
         */
        public StorytellingArguments withContent(Content content) {
            this.content = content;
            return this;
        }

        public void setMetadata(Bundle metadata) {
            // Cleared first so keys from an earlier metadata bundle do not linger.
            this.metadata.clear();
            this.metadata.putAll(metadata);
        }

        public void setPreviewContent(boolean previewContent) {
            this.previewContent = previewContent;
        }

        public void setPurchasedContent(boolean purchasedContent) {
            this.purchasedContent = purchasedContent;
        }

        public StorytellingArguments(Bundle args) {
            // Reads each field from a bundle written by toBundle; missing keys give false, 0 or
            // null.
            super(args);
            content = args.getParcelable(ARGUMENT_CONTENT);
            loadingIndicator = args.getBoolean(ARGUMENT_LOADING_INDICATOR);
            backgroundColor = args.getInt(ARGUMENT_BACKGROUND_COLOR, 0);
            previewContent = args.getBoolean(ARGUMENT_PREVIEW_CONTENT, false);
            metadata.clear();
            // Copies entries into the existing metadata bundle instead of keeping the one passed
            // in.
            metadata.putAll(args.getBundle(ARGUMENT_CONTENT_METADATA));
            purchasedContent = args.getBoolean(ARGUMENT_PURCHASED_CONTENT, false);
        }
    }

    static class LogMessageMapper implements Function<StorytellingLog.LogMessage, String> {
        @Override
        public String apply(StorytellingLog.LogMessage input) {
            // Null input maps to null so that skipNulls in showMissingFontsDialog drops it.
            if (input == null) {
                return null;
            }
            return input.getText();
        }
    }
}
