/*
 * Binds one issue into a recycled grid teaser made of a title, a headline, a cropped thumbnail and
 * a gradient overlay, and a click posts the bound issue on the event bus. Subclasses fill the
 * layout fields (fonts, sizes, alpha stops, thumbnail size, span and thumbnail kind) in their
 * applyConfig override and then call this applyConfig, which pushes those fields onto the views.
 * Colors come from loadColors, which runs once from the constructor. setConfig must run before
 * bind, because bind reads thumbnailKey. Thumbnails load in two steps: a placeholder drawable is
 * fetched off the main thread, then Glide loads the real image behind that placeholder.
 */
package com.raltalor.purple.android.kiosk.purple.articleviews;

import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.commons.view.AspectRatioFrameLayout;
import com.raltalor.purple.android.commons.view.PercentageCropImageView;
import com.raltalor.purple.android.kiosk.purple.channel.ChannelItem;
import com.raltalor.purple.android.kiosk.purple.channel.GradientShaderFactory;
import com.raltalor.purple.android.kiosk.purple.channel.PlaceholderDrawableProvider;
import com.raltalor.purple.android.kiosk.purple.channel.TeaserConfig;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Thumbnail;

import com.squareup.otto.Bus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final Logger log = LoggerFactory.getLogger(ArticleViewHolder.class);

    protected final TextView titleView;

    protected final TextView headlineView;

    protected final PercentageCropImageView thumbnailView;

    protected final View gradientView;

    private final FontManager fontLoader;

    private final PlaceholderDrawableProvider thumbnailLoader;

    protected final Bus eventBus;

    protected final RequestParameters urlBuilder;

    /**
     * Placeholder fetch started by the current bind; the next bind disposes it, so a recycled
     * holder does not apply a drawable or start a Glide load for an earlier issue.
     */
    private Disposable thumbnailSubscription;

    private final RequestManager glideRequests;

    /**
     * Set by setConfig; subclasses read their per-teaser values from it inside applyConfig.
     */
    protected TeaserConfig sectionConfig;

    protected float textScale;

    protected int maxHeight;

    protected int backgroundColor;

    protected int titleColor;

    protected int headlineColor;

    protected String thumbnailKey;

    protected String titleFontName;

    protected String headlineFontName;

    protected int titleMaxLines;

    protected int headlineMaxLines;

    /**
     * Passed to ColorUtils.setAlpha to build the gradient's start color; heightRatio builds the
     * end color the same way, and cornerRadius is the third argument of setGradientStops.
     */
    protected float widthRatio;

    protected float heightRatio;

    protected float cornerRadius;

    protected int titleTextSize;

    protected int headlineTextSize;

    protected int thumbnailWidth;

    protected int thumbnailHeight;

    /**
     * Column count written into the staggered-grid layout params of itemView.
     */
    protected int span;

    /**
     * Issue from the most recent bind, posted on click; null until bind is first called.
     */
    private Issue issue;

    /**
     * One drawable per holder, reused across binds; its shader comes from gradientShaderFactory,
     * whose stops applyConfig updates.
     */
    private final PaintDrawable gradientDrawable = new PaintDrawable();

    final GradientShaderFactory gradientShaderFactory = new GradientShaderFactory();

    ArticleViewHolder(
            final View itemView,
            final RequestParameters urlBuilder,
            final Bus eventBus,
            final FontManager fontLoader,
            final PlaceholderDrawableProvider placeholderDrawableProvider) {
        super(itemView);
        this.glideRequests = Glide.with(itemView);
        this.urlBuilder = urlBuilder;
        this.eventBus = eventBus;
        this.fontLoader = fontLoader;
        this.thumbnailLoader = placeholderDrawableProvider;

        // The whole item is the click target, so a tap anywhere on the teaser reaches onClick.
        itemView.setOnClickListener(this);

        thumbnailView = (PercentageCropImageView) itemView.findViewById(ViewIds.img_article_thumbnail);
        // Offsets of 0.5 keep the crop window centered on both axes when the image and view ratios
        // differ.
        thumbnailView.setCropYCenterOffsetPct(0.5f);
        thumbnailView.setCropXCenterOffsetPct(0.5f);

        titleView = (TextView) itemView.findViewById(ViewIds.txt_article_title);
        headlineView = (TextView) itemView.findViewById(ViewIds.txt_article_headline);

        gradientView = itemView.findViewById(ViewIds.img_article_gradient);

        gradientDrawable.setShape(new RectShape());
        gradientDrawable.setShaderFactory(gradientShaderFactory);

        // The subclass override runs while this constructor is still executing, so it may rely
        // only on itemView and the base fields already assigned above.
        loadColors();
    }

    /**
     * Requires itemView to be an AspectRatioFrameLayout whose layout params are
     * StaggeredGridLayoutManager.LayoutParams, otherwise the casts throw. Text sizes are
     * multiplied by textScale, so a size of 16 at scale 1.25 becomes 20.
     */
    protected void applyConfig() {
        ((AspectRatioFrameLayout)itemView).
                setAspectRatioFromSize(thumbnailWidth, thumbnailHeight);
        int gradientStartColor = ColorUtils.setAlpha(backgroundColor, widthRatio);
        int gradientEndColor = ColorUtils.setAlpha(backgroundColor, heightRatio);
        gradientShaderFactory.setGradientStops(gradientStartColor, gradientEndColor, cornerRadius);
        gradientView.setBackground(gradientDrawable);
        Typeface typeface = fontLoader.loadTypeface(titleFontName);
        // A null typeface leaves the view's current font in place, so an unknown font name falls
        // back without error.
        if (typeface != null) {
            titleView.setTypeface(typeface);
        }
        titleView.setTextColor(titleColor);
        titleView.setMaxLines(titleMaxLines);
        titleView.setTextSize(titleTextSize * textScale);
        typeface = fontLoader.loadTypeface(headlineFontName);
        if (typeface != null) {
            headlineView.setTypeface(typeface);
        }
        headlineView.setTextColor(headlineColor);
        headlineView.setMaxLines(headlineMaxLines);
        headlineView.setTextSize(headlineTextSize * textScale);

        ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).span = span;
    }

    /**
     * Starts from issue.getThumbnailUrl() and replaces it with the first thumbnail whose kind
     * equals thumbnailKey. For example, with key "large" and thumbnails of kinds "small" and
     * "large", the "large" URL wins. thumbnailKey must be non-null, which requires setConfig to
     * have run first.
     */
    public void bind(final Issue issue) {

        this.issue = issue;

        String thumbnailUrlPath = issue.getThumbnailUrl();

        // prefer the thumbnail of the kind configured for this teaser
        for (Thumbnail thumbnail : issue.getThumbnails()) {
            if (thumbnailKey.equals(thumbnail.getKind())) {
                thumbnailUrlPath = thumbnail.getUrl();
                break;
            }
        }

        // Cancel the previous bind's placeholder fetch before starting a new one.
        if (thumbnailSubscription != null) {
            thumbnailSubscription.dispose();
            thumbnailSubscription = null;
        }

        // Effectively-final copy, so the lambda below can capture the path chosen in the loop.
        final String imageUrl = thumbnailUrlPath;

        // A null or empty path shows only the placeholder.
        if (TextUtils.isEmpty(thumbnailUrlPath)) {

            log.debug("No thumbnail url for issue {}", issue);
            thumbnailSubscription = thumbnailLoader
                    .getDrawableObservable(itemView.getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            thumbnailView::setImageDrawable,
                            throwable -> log.warn("Could not set article thumbnail: {}", throwable.getMessage(), throwable));

            // Cancels any earlier Glide request on this view, so a late image from a previous
            // issue cannot replace the placeholder.
            glideRequests.clear(thumbnailView);

        } else {

            // The Glide load starts only after the placeholder arrives on the main thread, so
            // disposing the subscription before then prevents the load entirely. The same
            // placeholder is shown while loading, on error and for a null model.
            thumbnailSubscription = thumbnailLoader
                    .getDrawableObservable(itemView.getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            placeholder -> {
                                // urlBuilder turns the stored path into the full request URI.
                                final String requestUrl = urlBuilder.buildUri(imageUrl).build().toString();
                                glideRequests
                                        .asDrawable()
                                        .apply(
                                                RequestOptions.placeholderOf(placeholder)
                                                        .error(placeholder)
                                                        .fallback(placeholder)
                                        )
                                        .load(requestUrl)
                                        .into(thumbnailView);
                            },
                            throwable -> log.warn("Could not get placeholder drawable: {}", throwable.getMessage())
                    );

        }

        titleView.setText(issue.getDisplayName());
        headlineView.setText(issue.getDisplayDescription());
    }

    /**
     * Only the Glide request is cleared; thumbnailSubscription is left as it is.
     */
    public void clearThumbnail() {
        glideRequests.clear(thumbnailView);
    }

    protected abstract void loadColors();

    /**
     * Stores the section settings and reapplies them at once. textScale scales the text sizes, and
     * maxHeight is left for subclasses to read.
     */
    public void setConfig(final TeaserConfig sectionConfig, final float textScale, final int maxHeight) {
        this.sectionConfig = sectionConfig;
        this.textScale = textScale;
        this.maxHeight = maxHeight;
        applyConfig();
    }

    @Override
    public void onClick(final View view) {
        // If nothing has been bound yet, the ChannelItem wraps null.
        eventBus.post(new ChannelItem(issue));
    }
}
