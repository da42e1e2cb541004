/*
 * Configures the ordinary one-column teaser of a channel feed. applyConfig copies the teaser*
 * settings of the section config into the base fields and then lets the base class apply them, and
 * loadColors reads the channel feed article colors from resources.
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

import com.squareup.otto.Bus;

public class ChannelArticleViewHolder extends ArticleViewHolder {

    public ChannelArticleViewHolder(View itemView, RequestParameters urlBuilder, Bus eventBus, FontManager fontLoader, PlaceholderDrawableProvider placeholderDrawableProvider) {
        super(itemView, urlBuilder, eventBus, fontLoader, placeholderDrawableProvider);
    }

    /**
     * Every assignment must come before super.applyConfig(), which reads all the fields set here;
     * sectionConfig must already be set, as setConfig ensures.
     */
    @Override
    protected void applyConfig() {
        final TeaserConfig config = sectionConfig;
        titleFontName = config.teaserTitleFont;
        headlineFontName = config.teaserHeadlineFont;
        titleMaxLines = config.teaserTitleMaxLines;
        headlineMaxLines = config.teaserHeadlineMaxLines;
        widthRatio = config.teaserGradientAlphaStart;
        heightRatio = config.teaserGradientAlphaEnd;
        cornerRadius = config.teaserGradientHeight;
        titleTextSize = config.teaserTitleFontSize;
        headlineTextSize = config.teaserHeadlineFontSize;
        thumbnailWidth = config.teaserWidth;
        thumbnailHeight = config.teaserHeight;
        // Always one column in the staggered grid, whatever the config says.
        span = 1;
        thumbnailKey = config.teaserThumbnailKind;
        super.applyConfig();
    }

    @Override
    protected void loadColors() {
        final Context context = itemView.getContext();
        // Colors are resolved through the item's context, so theme-specific resource values apply.
        backgroundColor = ContextCompat.getColor(context, ColorIds.kiosk_channel_feed_article_info_background_color);
        titleColor = ContextCompat.getColor(context, ColorIds.kiosk_channel_feed_article_info_title_color);
        headlineColor = ContextCompat.getColor(context, ColorIds.kiosk_channel_feed_article_info_headline_color);
    }
}
