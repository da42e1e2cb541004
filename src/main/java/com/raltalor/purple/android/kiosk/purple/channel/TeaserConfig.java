/*
 * Holds every layout and styling value for one orientation's teasers, built in three layers:
 * baseline defaults, device and orientation adjustments from the two-argument constructor, then
 * overrides from the matching section of channel_configs.json. parseConfigPair and
 * createConfigPair return portrait and landscape instances together. The Parcelable half writes
 * and reads every field in one fixed order, so ChannelConfigProvider can keep a pair across a
 * saved Bundle. The three constructors each assign the same baseline values first.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.app.filewatch.FileWatcher;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Layout and styling for the channel teasers in one screen orientation; a OrientationChannelConfig holds one
 * config for portrait and one for landscape.
 */
public class TeaserConfig implements Parcelable {

    /**
     * Used only by parseConfigPair to log unreadable JSON.
     */
    private final static Logger LOG = LoggerFactory.getLogger(TeaserConfig.class);

    /**
     * True for tablets in both orientations and for phones in landscape after the two-argument
     * constructor; the JSON key multiColumn can override it.
     */
    public boolean multiColumn;

    /**
     * The 256 by 144 default has a 16:9 ratio; both dimensions come only from the top-level
     * teaserWidth and teaserHeight keys.
     */
    public int teaserWidth;

    public int teaserHeight;

    /**
     * Default arrows and indicators are opposite: a tablet gets arrows on and indicators off, a
     * phone the reverse, while JSON may set each one independently.
     */
    public boolean pageArrowsEnabled;

    public boolean pageIndicatorsEnabled;

    /**
     * Taken from JSON as any string, with no check against a fixed set; the default is center.
     */
    public String pageIndicatorAlignment;

    /**
     * Read from the topTeaser factorY key as a double and narrowed to float; the default is 1.5.
     */
    public float topTeaserFactorY;

    /**
     * Read from spanX and spanY; the default is 2 for every device and orientation.
     */
    public int topTeaserSpanX;

    public int topTeaserSpanY;

    /**
     * The default follows the pattern device_orientation_top, for example tablet_landscape_top;
     * the teaser counterpart ends in _normal instead.
     */
    public String topTeaserThumbnailKind;

    /**
     * The three gradient values come from a nested gradient object with the keys height,
     * alphaStart and alphaEnd; the defaults are 0.6, 1.0 and 0.0.
     */
    public float topTeaserGradientHeight;

    public float topTeaserGradientAlphaStart;

    public float topTeaserGradientAlphaEnd;

    /**
     * Title and headline fonts are font names taken as plain strings from the font key; their
     * sizes and line limits come from fontSize and maxLines.
     */
    public String topTeaserTitleFont;

    public int topTeaserTitleFontSize;

    public int topTeaserTitleMaxLines;

    public String topTeaserHeadlineFont;

    public int topTeaserHeadlineFontSize;

    public int topTeaserHeadlineMaxLines;

    /**
     * Teaser counterparts of the top-teaser values, read from the teaser object inside types,
     * which has no factor or span keys.
     */
    public String teaserThumbnailKind;

    public float teaserGradientHeight;

    public float teaserGradientAlphaStart;

    public float teaserGradientAlphaEnd;

    public String teaserTitleFont;

    public int teaserTitleFontSize;

    public int teaserTitleMaxLines;

    public String teaserHeadlineFont;

    public int teaserHeadlineFontSize;

    public int teaserHeadlineMaxLines;

    /**
     * Sets the same values the two-argument constructor gives a phone in portrait, including
     * arrows off and indicators on.
     */
    protected TeaserConfig() {
        multiColumn = false;
        teaserWidth = 256;
        teaserHeight = 144;

        pageArrowsEnabled = false;
        pageIndicatorsEnabled = true;
        pageIndicatorAlignment = "center";

        topTeaserFactorY = 1.5f;
        topTeaserSpanX = 2;
        topTeaserSpanY = 2;
        topTeaserThumbnailKind = "phone_portrait_top";
        topTeaserGradientHeight = 0.6f;
        topTeaserGradientAlphaStart = 1.0f;
        topTeaserGradientAlphaEnd = 0.0f;

        topTeaserTitleFont = "Roboto-Bold";
        topTeaserTitleFontSize = 28;
        topTeaserTitleMaxLines = 3;

        topTeaserHeadlineFont = "Roboto-Regular";
        topTeaserHeadlineFontSize = 23;
        topTeaserHeadlineMaxLines = 1;

        teaserThumbnailKind = "phone_portrait_normal";
        teaserGradientHeight = 0.6f;
        teaserGradientAlphaStart = 1.0f;
        teaserGradientAlphaEnd = 0.0f;

        teaserTitleFont = "Roboto-Bold";
        teaserTitleFontSize = 17;
        teaserTitleMaxLines = 3;

        teaserHeadlineFont = "Roboto-Regular";
        teaserHeadlineFontSize = 14;
        teaserHeadlineMaxLines = 1;
    }

    /**
     * Builds defaults only, without reading any file; DefaultConfigOnError builds the same pair.
     */
    public static OrientationChannelConfig createConfigPair(boolean isTablet) {
        TeaserConfig portraitConfig = new TeaserConfig(isTablet, false);
        TeaserConfig landscapeConfig = new TeaserConfig(isTablet, true);
        return new OrientationChannelConfig(portraitConfig, landscapeConfig);
    }

    /**
     * Always returns a pair, never null. Both configs start from device defaults, and only the
     * section named tablet or phone is applied, with its portrait and landscape objects each
     * optional. Example on a phone: {"phone":{"landscape":{"teaserWidth":300}}} gives a landscape
     * width of 300 and an all-default portrait, and a tablet section in the same file is ignored.
     */
    public static OrientationChannelConfig parseConfigPair(String jsonString, boolean isTablet, FileWatcher errorReporter) {
        TeaserConfig portraitConfig = new TeaserConfig(isTablet, false);
        TeaserConfig landscapeConfig = new TeaserConfig(isTablet, true);

        try {
            JSONObject json = new JSONObject(jsonString);
            String deviceType = isTablet ? "tablet" : "phone";
            JSONObject deviceDescription = json.optJSONObject(deviceType);
            if (deviceDescription != null) {
                JSONObject portrait = deviceDescription.optJSONObject("portrait");
                if (portrait != null) {
                    portraitConfig.applyJson(portrait);
                }

                JSONObject landscape = deviceDescription.optJSONObject("landscape");
                if (landscape != null) {
                    landscapeConfig.applyJson(landscape);
                }
            }
        } catch (JSONException e) {
            // Malformed text fails in the JSONObject constructor before any override is applied,
            // so both configs stay at their defaults; the error is logged and also reported
            // through errorReporter.
            LOG.warn("Error reading the channel configuration, using default values.", e);
            errorReporter.reportError(new FileWatcher.FileError("channel_configs.json", e));
        }

        return new OrientationChannelConfig(portraitConfig, landscapeConfig);
    }

    /**
     * Across the four device and orientation cases, only multiColumn, the two thumbnail kinds and
     * the arrow and indicator flags differ; every other field keeps the baseline. Example: tablet
     * landscape gives multiColumn true, tablet_landscape_normal and tablet_landscape_top, with
     * arrows on and indicators off.
     */
    public TeaserConfig(boolean isTablet, boolean isLandscape) {
        // set global defaults
        multiColumn = false;
        teaserWidth = 256;
        teaserHeight = 144;

        pageArrowsEnabled = false;
        pageIndicatorsEnabled = true;
        pageIndicatorAlignment = "center";

        // set teaser defaults
        topTeaserFactorY = 1.5f;
        topTeaserSpanX = 2;
        topTeaserSpanY = 2;
        topTeaserThumbnailKind = "phone_portrait_top";
        topTeaserGradientHeight = 0.6f;
        topTeaserGradientAlphaStart = 1.0f;
        topTeaserGradientAlphaEnd = 0.0f;

        topTeaserTitleFont = "Roboto-Bold";
        topTeaserTitleFontSize = 28;
        topTeaserTitleMaxLines = 3;

        topTeaserHeadlineFont = "Roboto-Regular";
        topTeaserHeadlineFontSize = 23;
        topTeaserHeadlineMaxLines = 1;

        teaserThumbnailKind = "phone_portrait_normal";
        teaserGradientHeight = 0.6f;
        teaserGradientAlphaStart = 1.0f;
        teaserGradientAlphaEnd = 0.0f;

        teaserTitleFont = "Roboto-Bold";
        teaserTitleFontSize = 17;
        teaserTitleMaxLines = 3;

        teaserHeadlineFont = "Roboto-Regular";
        teaserHeadlineFontSize = 14;
        teaserHeadlineMaxLines = 1;

        if (isTablet) {
            multiColumn = true;
            topTeaserSpanX = 2;
            topTeaserSpanY = 2;
            if (isLandscape) {
                teaserThumbnailKind = "tablet_landscape_normal";
                topTeaserThumbnailKind = "tablet_landscape_top";
            } else {
                teaserThumbnailKind = "tablet_portrait_normal";
                topTeaserThumbnailKind = "tablet_portrait_top";
            }
        } else {
            if (isLandscape) {
                multiColumn = true;
                topTeaserSpanX = 2;
                topTeaserSpanY = 2;
                teaserThumbnailKind = "phone_landscape_normal";
                topTeaserThumbnailKind = "phone_landscape_top";
            } else {
                multiColumn = false;
                topTeaserFactorY = 1.5f;
                teaserThumbnailKind = "phone_portrait_normal";
                topTeaserThumbnailKind = "phone_portrait_top";
            }
        }

        // These two flags are assigned after the branches, so they depend only on the device kind,
        // not on orientation.
        pageArrowsEnabled = isTablet;
        pageIndicatorsEnabled = !isTablet;
    }

    /**
     * Each read falls back to the current value, so only keys that are present override it, and
     * calling this on defaults layers the file over them. Keys are nested as types, then topTeaser
     * or teaser, then gradient, title or headline. optInt truncates numbers and parses numeric
     * strings, so 17.9 gives 17, while a value of the wrong type, such as true, keeps the
     * fallback.
     */
    private void applyJson(JSONObject json) {
        multiColumn = json.optBoolean("multiColumn", multiColumn);
        teaserWidth = json.optInt("teaserWidth", teaserWidth);
        teaserHeight = json.optInt("teaserHeight", teaserHeight);
        pageArrowsEnabled = json.optBoolean("pageArrowsEnabled", pageArrowsEnabled);
        pageIndicatorsEnabled = json.optBoolean("pageIndicatorsEnabled", pageIndicatorsEnabled);
        pageIndicatorAlignment = json.optString("pageIndicatorAlignment", pageIndicatorAlignment);

        // Without a types object, neither teaser kind changes beyond the top-level keys above.
        JSONObject types = json.optJSONObject("types");
        if (types != null) {
            JSONObject topTeaser = types.optJSONObject("topTeaser");
            if (topTeaser != null) {
                topTeaserFactorY = (float) topTeaser.optDouble("factorY", topTeaserFactorY);
                topTeaserSpanX = topTeaser.optInt("spanX", topTeaserSpanX);
                topTeaserSpanY = topTeaser.optInt("spanY", topTeaserSpanY);

                topTeaserThumbnailKind = topTeaser.optString("thumbnailKind", topTeaserThumbnailKind);

                JSONObject gradient = topTeaser.optJSONObject("gradient");
                if (gradient != null) {
                    topTeaserGradientHeight = (float) gradient.optDouble("height", topTeaserGradientHeight);
                    topTeaserGradientAlphaStart =
                        (float) gradient.optDouble("alphaStart", topTeaserGradientAlphaStart);
                    topTeaserGradientAlphaEnd = (float) gradient.optDouble("alphaEnd", topTeaserGradientAlphaEnd);
                }

                JSONObject title = topTeaser.optJSONObject("title");
                if (title != null) {
                    topTeaserTitleFont = title.optString("font", topTeaserTitleFont);
                    topTeaserTitleFontSize = title.optInt("fontSize", topTeaserTitleFontSize);
                    topTeaserTitleMaxLines = title.optInt("maxLines", topTeaserTitleMaxLines);
                }

                JSONObject headline = topTeaser.optJSONObject("headline");
                if (headline != null) {
                    topTeaserHeadlineFont = headline.optString("font", topTeaserHeadlineFont);
                    topTeaserHeadlineFontSize = headline.optInt("fontSize", topTeaserHeadlineFontSize);
                    topTeaserHeadlineMaxLines = headline.optInt("maxLines", topTeaserHeadlineMaxLines);
                }
            }

            JSONObject teaser = types.optJSONObject("teaser");
            if (teaser != null) {
                teaserThumbnailKind = teaser.optString("thumbnailKind", teaserThumbnailKind);

                JSONObject gradient = teaser.optJSONObject("gradient");
                if (gradient != null) {
                    teaserGradientHeight = (float) gradient.optDouble("height", teaserGradientHeight);
                    teaserGradientAlphaStart = (float) gradient.optDouble("alphaStart", teaserGradientAlphaStart);
                    teaserGradientAlphaEnd = (float) gradient.optDouble("alphaEnd", teaserGradientAlphaEnd);
                }

                JSONObject title = teaser.optJSONObject("title");
                if (title != null) {
                    teaserTitleFont = title.optString("font", teaserTitleFont);
                    teaserTitleFontSize = title.optInt("fontSize", teaserTitleFontSize);
                    teaserTitleMaxLines = title.optInt("maxLines", teaserTitleMaxLines);
                }

                JSONObject headline = teaser.optJSONObject("headline");
                if (headline != null) {
                    teaserHeadlineFont = headline.optString("font", teaserHeadlineFont);
                    teaserHeadlineFontSize = headline.optInt("fontSize", teaserHeadlineFontSize);
                    teaserHeadlineMaxLines = headline.optInt("maxLines", teaserHeadlineMaxLines);
                }
            }
        }
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them, with booleans as bytes
     * 1 or 0. Adding or moving a field means changing both methods at the same position, or every
     * later value is read into the wrong field.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.multiColumn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.teaserWidth);
        dest.writeInt(this.teaserHeight);
        dest.writeByte(this.pageArrowsEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pageIndicatorsEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.pageIndicatorAlignment);
        dest.writeFloat(this.topTeaserFactorY);
        dest.writeInt(this.topTeaserSpanX);
        dest.writeInt(this.topTeaserSpanY);
        dest.writeString(this.topTeaserThumbnailKind);
        dest.writeFloat(this.topTeaserGradientHeight);
        dest.writeFloat(this.topTeaserGradientAlphaStart);
        dest.writeFloat(this.topTeaserGradientAlphaEnd);
        dest.writeString(this.topTeaserTitleFont);
        dest.writeInt(this.topTeaserTitleFontSize);
        dest.writeInt(this.topTeaserTitleMaxLines);
        dest.writeString(this.topTeaserHeadlineFont);
        dest.writeInt(this.topTeaserHeadlineFontSize);
        dest.writeInt(this.topTeaserHeadlineMaxLines);
        dest.writeString(this.teaserThumbnailKind);
        dest.writeFloat(this.teaserGradientHeight);
        dest.writeFloat(this.teaserGradientAlphaStart);
        dest.writeFloat(this.teaserGradientAlphaEnd);
        dest.writeString(this.teaserTitleFont);
        dest.writeInt(this.teaserTitleFontSize);
        dest.writeInt(this.teaserTitleMaxLines);
        dest.writeString(this.teaserHeadlineFont);
        dest.writeInt(this.teaserHeadlineFontSize);
        dest.writeInt(this.teaserHeadlineMaxLines);
    }

    /**
     * The baseline assignments are all overwritten by the reads below, so a restored instance
     * carries only what writeToParcel stored.
     */
    protected TeaserConfig(Parcel in) {
        // set global defaults
        multiColumn = false;
        teaserWidth = 256;
        teaserHeight = 144;

        pageArrowsEnabled = false;
        pageIndicatorsEnabled = true;
        pageIndicatorAlignment = "center";

        // set teaser defaults
        topTeaserFactorY = 1.5f;
        topTeaserSpanX = 2;
        topTeaserSpanY = 2;
        topTeaserThumbnailKind = "phone_portrait_top";
        topTeaserGradientHeight = 0.6f;
        topTeaserGradientAlphaStart = 1.0f;
        topTeaserGradientAlphaEnd = 0.0f;

        topTeaserTitleFont = "Roboto-Bold";
        topTeaserTitleFontSize = 28;
        topTeaserTitleMaxLines = 3;

        topTeaserHeadlineFont = "Roboto-Regular";
        topTeaserHeadlineFontSize = 23;
        topTeaserHeadlineMaxLines = 1;

        teaserThumbnailKind = "phone_portrait_normal";
        teaserGradientHeight = 0.6f;
        teaserGradientAlphaStart = 1.0f;
        teaserGradientAlphaEnd = 0.0f;

        teaserTitleFont = "Roboto-Bold";
        teaserTitleFontSize = 17;
        teaserTitleMaxLines = 3;

        teaserHeadlineFont = "Roboto-Regular";
        teaserHeadlineFontSize = 14;
        teaserHeadlineMaxLines = 1;

        // Any nonzero byte reads as true, matching the 1 written for true.
        this.multiColumn = in.readByte() != 0;
        this.teaserWidth = in.readInt();
        this.teaserHeight = in.readInt();
        this.pageArrowsEnabled = in.readByte() != 0;
        this.pageIndicatorsEnabled = in.readByte() != 0;
        this.pageIndicatorAlignment = in.readString();
        this.topTeaserFactorY = in.readFloat();
        this.topTeaserSpanX = in.readInt();
        this.topTeaserSpanY = in.readInt();
        this.topTeaserThumbnailKind = in.readString();
        this.topTeaserGradientHeight = in.readFloat();
        this.topTeaserGradientAlphaStart = in.readFloat();
        this.topTeaserGradientAlphaEnd = in.readFloat();
        this.topTeaserTitleFont = in.readString();
        this.topTeaserTitleFontSize = in.readInt();
        this.topTeaserTitleMaxLines = in.readInt();
        this.topTeaserHeadlineFont = in.readString();
        this.topTeaserHeadlineFontSize = in.readInt();
        this.topTeaserHeadlineMaxLines = in.readInt();
        this.teaserThumbnailKind = in.readString();
        this.teaserGradientHeight = in.readFloat();
        this.teaserGradientAlphaStart = in.readFloat();
        this.teaserGradientAlphaEnd = in.readFloat();
        this.teaserTitleFont = in.readString();
        this.teaserTitleFontSize = in.readInt();
        this.teaserTitleMaxLines = in.readInt();
        this.teaserHeadlineFont = in.readString();
        this.teaserHeadlineFontSize = in.readInt();
        this.teaserHeadlineMaxLines = in.readInt();
    }

    /**
     * Required by Parcelable; Bundle.getParcelable uses it in ChannelConfigProvider.restoreState
     * to rebuild each orientation.
     */
    public static final Parcelable.Creator<TeaserConfig> CREATOR = new Parcelable.Creator<TeaserConfig>() {
        @Override
        public TeaserConfig createFromParcel(Parcel source) {
            return new TeaserConfig(source);
        }

        @Override
        public TeaserConfig[] newArray(int size) {
            return new TeaserConfig[size];
        }
    };
}
