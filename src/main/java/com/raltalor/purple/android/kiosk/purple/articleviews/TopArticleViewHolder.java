/*
 * Configures the larger top teaser of a channel feed from the topTeaser* settings. Its size
 * depends on the multiColumn flag. In a multi-column grid it covers topTeaserSpanX by
 * topTeaserSpanY regular teaser cells; otherwise it keeps the regular width and is
 * topTeaserFactorY times as tall. After each bind in a multi-column grid, the text sizes are
 * recomputed so they shrink when fewer columns than its span are available.
 */
package com.raltalor.purple.android.kiosk.purple.articleviews;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.kiosk.purple.channel.PlaceholderDrawableProvider;
import com.raltalor.purple.android.kiosk.purple.channel.TeaserConfig;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

import com.squareup.otto.Bus;

public class TopArticleViewHolder extends ArticleViewHolder {

    public TopArticleViewHolder(
            View itemView,
            RequestParameters urlBuilder,
            Bus eventBus,
            FontManager fontLoader,
            PlaceholderDrawableProvider placeholderDrawableProvider) {
        super(itemView, urlBuilder, eventBus, fontLoader, placeholderDrawableProvider);
    }

    @Override
    protected void applyConfig() {
        final TeaserConfig config = sectionConfig;
        titleFontName = config.topTeaserTitleFont;
        headlineFontName = config.topTeaserHeadlineFont;
        titleMaxLines = config.topTeaserTitleMaxLines;
        headlineMaxLines = config.topTeaserHeadlineMaxLines;
        widthRatio = config.topTeaserGradientAlphaStart;
        heightRatio = config.topTeaserGradientAlphaEnd;
        cornerRadius = config.topTeaserGradientHeight;
        titleTextSize = config.topTeaserTitleFontSize;
        headlineTextSize = config.topTeaserHeadlineFontSize;
        // Multi-column example: a 100x150 teaser with spans 2 and 3 gives an aspect size of
        // 200x450.
        if (config.multiColumn) {
            thumbnailWidth = config.teaserWidth * config.topTeaserSpanX;
            thumbnailHeight = config.teaserHeight * config.topTeaserSpanY;
        } else {
            thumbnailWidth = config.teaserWidth;
            // Single-column example: a height of 150 with a factor of 1.5 gives 225; the cast
            // drops any fraction.
            thumbnailHeight = (int)(config.teaserHeight * config.topTeaserFactorY);
        }
        // The span comes from topTeaserSpanX in both modes.
        span = config.topTeaserSpanX;
        thumbnailKey = config.topTeaserThumbnailKind;
        super.applyConfig();
    }

    @Override
    public void bind(final Issue issue) {
        // super.bind sets the texts; the sizes set below replace the ones applyConfig set.
        super.bind(issue);
        final TeaserConfig config = sectionConfig;
        if (config.multiColumn) {
            // shrink the text when fewer columns than the top teaser's span are available
            int minSpanX = Math.min(maxHeight, config.topTeaserSpanX);
            int defaultWidth = config.teaserWidth * config.topTeaserSpanX;
            float scaledTeaserWidth = config.teaserWidth * textScale;
            // Example: teaserWidth 100, spanX 3, maxHeight 2 and textScale 1 give minSpanX 2,
            // defaultWidth 300 and a factor of 2*100/300, about 0.67, so a title of size 18
            // becomes 12. When maxHeight is at least spanX, the factor equals textScale and
            // matches what applyConfig set.
            float textSizeFactor = minSpanX * scaledTeaserWidth / defaultWidth;
            titleView.setTextSize(titleTextSize * textSizeFactor);
            headlineView.setTextSize(headlineTextSize * textSizeFactor);
        }
    }

    @Override
    protected void loadColors() {
        final Context context = itemView.getContext();
        // Uses the top-article color resources rather than the regular teaser's.
        backgroundColor = ContextCompat.getColor(context, ColorIds.kiosk_channel_feed_top_article_info_background_color);
        titleColor = ContextCompat.getColor(context, ColorIds.kiosk_channel_feed_top_article_info_title_color);
        headlineColor = ContextCompat.getColor(context, ColorIds.kiosk_channel_feed_top_article_info_headline_color);
    }
}
