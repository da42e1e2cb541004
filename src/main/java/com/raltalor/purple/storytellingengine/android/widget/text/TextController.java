/*
 * Drives a text frame widget on screen by creating a StorytellingTextView, converting the widget's
 * text into a styled CharSequence off the main thread and setting it on the view. It keeps one
 * ContentOffsetOutput per widget span. Scroll state is saved as a fraction of the measured
 * document height, together with the current scrolling output id and relative offset. That state
 * is restored right away in onLoad and again in onFinish through pendingState, but only once
 * conversion has succeeded. applyProperties sets layout parameters, the text shadow and scrolling,
 * and registers this controller as the layout progress listener, which destroy unregisters.
 * onUnload disposes a running conversion and releases the view.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.IDocumentLayout;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.ThreadManager;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.resource.ResourceProvider;
import com.raltalor.purple.storytellingengine.android.resource.StyleSheetLoader;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.util.WidgetTreeUtils;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.ActionWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextController extends ActionWidgetController<TextFrame, StorytellingTextView> implements DocumentView.ILayoutProgressListener {

    private static final Logger logger = LoggerFactory.getLogger(TextController.class);

    /**
     * Non-null only while a conversion subscription is live, because doFinally resets it when the
     * subscription ends, so onUnload disposes only pending work.
     */
    private io.reactivex.disposables.Disposable conversionDisposable;

    private final List<ContentOffsetOutput> contentOffsetOutputs = new ArrayList();

    /**
     * Field initializers run after the superclass constructor returns, so this relies on
     * environment having been set by then.
     */
    private final ThreadManager executors = this.environment.getResources();

    /**
     * The widget's own sub-bundle from the saved state, kept until onFinish can apply it to
     * converted text.
     */
    private StateBundle pendingState;

    /**
     * True only during the scroll and offset calls inside onRestoreState, and readable by others
     * through isRestoringState.
     */
    private boolean restoringState;

    /**
     * Set to true on the main thread when converted text reaches the view, and to false when
     * conversion fails.
     */
    private boolean textConverted;

    public TextController(StorytellingContext context, TextFrame textFrame, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(context, textFrame, parent);
    }

    @Override
    protected StorytellingTextView createView(ViewGroup viewGroup) {
        return new StorytellingTextView(this.environment.getEngine().getContext(), this);
    }

    public List<ContentOffsetOutput> getContentOffsetOutputs() {
        // Read-only view of a list that onLoad rebuilds on each call.
        return Collections.unmodifiableList(this.contentOffsetOutputs);
    }

    public boolean isRestoringState() {
        return this.restoringState;
    }

    public void setRestoringState(boolean restoringState) {
        this.restoringState = restoringState;
    }

    @Override
    protected void onLoad(StateBundle savedState, AbstractWidgetController.ReadyCallback readyCallback) {
        StateBundle stateBundle = null;
        if (savedState != null) {
            // Saved state is keyed per widget id, so only this widget's sub-bundle is kept, and it
            // is null when none was stored.
            stateBundle = savedState.getStateBundle(getWidget().getId());
        }
        this.pendingState = stateBundle;
        // Without a view, no conversion starts, no outputs are built and readyCallback is never
        // called.
        if (this.view != null) {
            // HTML is converted on a background thread and the result is applied on the main thread
            this.conversionDisposable = Single.fromCallable(() -> {
                // Once the environment is destroyed, an empty string is the result and is still
                // set on the view.
                if (this.environment.isDestroyed()) {
                    logger.debug("mStorytellingEngine is destroyed");
                    return "";
                }
                StyleSheetLoader styleSheetLoader = (StyleSheetLoader) this.environment.getService("stylesheetRuleService");
                ResourceProvider resourceProvider = (ResourceProvider) this.environment.getService("resourceProvider");
                EngineConfig config = this.environment.getConfig();
                // Prefetching configs use PrefetchingTextConverter, which also takes the config,
                // and all others use TextConverter. Every match of TextPatterns.REMOVAL_REGEX is
                // stripped before conversion.
                return (config.isPrefetchEnabled() ? new PrefetchingTextConverter(this.environment, resourceProvider, styleSheetLoader, config) : new TextConverter(this.environment, resourceProvider, styleSheetLoader)).convert(this.widget.getText().replaceAll(TextPatterns.REMOVAL_REGEX, ""));
            }).subscribeOn(this.executors.getScheduler("TextConversionHandlerThread")).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> this.conversionDisposable = null).subscribe(charSequence -> {
                // Runs on the main thread because of observeOn, so touching the view here is
                // allowed.
                this.view.setText(charSequence);
                this.textConverted = true;
            }, e -> {
                // A failed conversion leaves textConverted false, so onFinish will not apply
                // pendingState.
                logger.warn("Could not convert text: {}", e.getMessage(), e);
                this.textConverted = false;
            });
            // One output per span, in span order; the list is cleared first, so a second onLoad
            // does not add duplicates.
            this.contentOffsetOutputs.clear();
            for (TextSpan span : this.widget.getSpans()) {
                this.contentOffsetOutputs.add(new ContentOffsetOutput(span));
            }
            // This restore runs before the asynchronous conversion has set any text, which is why
            // pendingState also holds the same bundle for onFinish to apply afterwards.
            if (savedState != null) {
                StateBundle stateBundle2 = savedState.getStateBundle(this.widget.getId());
                if (stateBundle2 != null) {
                    onRestoreState(stateBundle2);
                }
            }
            // Readiness is reported without waiting for the text conversion to finish.
            readyCallback.onFinished();
        }
    }

    /**
     * Loads the style sheet through the stylesheet service ahead of time and discards the result,
     * and an IOException passes to the caller.
     */
    @Override
    protected void onPreload() throws IOException {
        ((StyleSheetLoader) this.environment.getService("stylesheetRuleService")).getStyleSheet();
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onUnload() {
        if (this.conversionDisposable != null) {
            // Disposing stops a conversion still in flight, so its result never reaches the
            // released view.
            this.conversionDisposable.dispose();
            this.conversionDisposable = null;
        }
        View currentView = this.view;
        if (currentView != null) {
            ((StorytellingTextView) currentView).release();
        }
    }

    @Override
    protected void onStartPlaying() {
    }

    @Override
    protected void onStopPlaying() {
    }

    @Override
    public void onRestoreState(StateBundle savedState) {
        super.onRestoreState(savedState);
        if (this.view != null) {
            this.restoringState = true;
            IDocumentLayout layout = this.view.getLayout();
            // Scroll position is the stored fraction times the current measured height, for
            // example 0.25 of 2000 gives 500, truncated by the int cast. A missing key gives 0,
            // which is the top.
            this.view.scrollTo(0, (int) (((float) layout.getMeasuredHeight()) * savedState.getFloat("SCROLL_Y", 0.0f)));
            String offsetNotificationReceiverId = savedState.getString("TextScrollytellingOutputId", null);
            // A missing id passes null to the view.
            this.view.setCurrentTextScrollingOutputId(offsetNotificationReceiverId);
            this.view.setCurrentContentOffsetRel(savedState.getFloat("ContentOffsetRel", 0.0f));
            this.restoringState = false;
        }
    }

    @Override
    public void onSaveState(StateBundle savedState) {
        super.onSaveState(savedState);
        if (this.view != null) {
            int sv = this.view.getLayout().getMeasuredHeight();
            // Nothing is stored while the measured height is 0 or less, which avoids dividing by
            // zero, and a later restore then falls back to the top. The id and relative offset are
            // stored only when an output id is current.
            if (sv > 0) {
                // Stored as a fraction so it holds across height changes, for example scrollY 500
                // over height 2000 gives 0.25.
                savedState.putFloat("SCROLL_Y", ((float) this.view.getScrollY()) / ((float) sv));
                String contentOffsetNotifierId = this.view.getCurrentTextScrollingOutputId();
                if (contentOffsetNotifierId != null) {
                    savedState.putString("TextScrollytellingOutputId", contentOffsetNotifierId);
                    savedState.putFloat("ContentOffsetRel", this.view.getCurrentContentOffsetRel());
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // Applies the pending state at most once and only after converted text is on the view;
        // clearing it keeps later calls from scrolling again.
        if (this.textConverted && this.view != null && this.pendingState != null) {
            onRestoreState(this.pendingState);
            this.pendingState = null;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgressUpdate(float progress) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void destroy() {
        if (this.view != null) {
            // Unregisters this controller from the view before the superclass tears down.
            this.view.setOnLayoutProgressListener(null);
        }
        super.destroy();
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        if (!(this.view == null || this.widget.getBackgroundStyle() == null)) {
            // Each side is the style padding times scale, truncated to int, for example 10 at
            // scale 1.5 gives 15.
            this.view.setPadding((int) (((float) this.widget.getBackgroundStyle().getPaddingLeft()) * scale), (int) (((float) this.widget.getBackgroundStyle().getPaddingTop()) * scale), (int) (((float) this.widget.getBackgroundStyle().getPaddingRight()) * scale), (int) (((float) this.widget.getBackgroundStyle().getPaddingBottom()) * scale));
        }
    }

    @Override
    protected void applyProperties(View view, ViewGroup group) {
        super.applyProperties(view, group);
        StorytellingTextView documentView = (StorytellingTextView) view;
        // Text measuring runs on a single-thread executor named TextMeasureThread, taken from the
        // shared ThreadManager.
        documentView.setMeasureTaskExecutor(this.executors.getSingleThreadExecutor("TextMeasureThread"));
        Stage rootStage = WidgetTreeUtils.getRootStage(this.widget);
        IDocumentLayout.LayoutParams docParams = documentView.getDocumentLayoutParams();
        docParams.setAntialias(true);
        docParams.setTextSubPixel(true);
        docParams.setWordSpacingMultiplier(0.3f);
        docParams.setHyphenated(this.widget.isHyphenated());
        if (this.widget.getBackgroundStyle() != null) {
            String backgroundColorString = this.widget.getBackgroundStyle().getBackgroundColor();
            // A null or empty color string counts as alpha 0, that is transparent, and parsing is
            // skipped for it.
            boolean transparentBackground = Color.alpha(TextUtils.isEmpty(backgroundColorString) ? 0 : ColorParser.parseColor(backgroundColorString)) == 0;
            // The shadow is set on the text layout only when the background is transparent, and
            // the view's own background is then cleared.
            if (transparentBackground && this.widget.getBackgroundStyle().isShadowEnabled()) {
                view.setBackground(null);
                float blurRadius = this.widget.getBackgroundStyle().getShadowRadius();
                float dx = this.widget.getBackgroundStyle().getShadowOffsetX();
                float dy = this.widget.getBackgroundStyle().getShadowOffsetY();
                // Opacity is scaled to the 0–255 alpha range and truncated, for example 0.5 gives
                // 127.
                int shadowColor = androidx.core.graphics.ColorUtils.setAlphaComponent(ColorParser.parseColor(this.widget.getBackgroundStyle().getShadowColor()), (int) (this.widget.getBackgroundStyle().getShadowOpacity() * 255.0f));
                // The blur radius is raised to at least 1.0.
                docParams.setShadowLayer(Math.max(1.0f, blurRadius), dx, dy, shadowColor);
            }
        }
        documentView.setOnLayoutProgressListener(this);
        documentView.setCacheConfig(DocumentView.CacheConfig.NO_CACHE);
        documentView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        documentView.setVerticalFadingEdgeEnabled(this.widget.isVerticalFadingEdgeEnabled());
        ScrollingOptions scrollingOptions = this.widget.getScrollingOptions();
        boolean isStripWalk = scrollingOptions == null;
        // A Y direction enables scrolling whatever the version. Any other given direction leaves
        // scrolling unchanged here.
        boolean isY = scrollingOptions != null && scrollingOptions.getDirection() == ScrollingOptions.ScrollingDirection.Y;
        // without scrolling options, documents older than 1.2.0 still scroll
        if ((isStripWalk && rootStage.compareVersion("1.2.0") < 0) || isY) {
            documentView.setScrollingEnabled(true);
        }
    }
}
