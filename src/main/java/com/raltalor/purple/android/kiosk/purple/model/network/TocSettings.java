/*
 * An enabled flag and a style, mutable through setters, with equality and hashing on both fields.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

public class TocSettings {
    protected boolean mEnabled;
    protected TocStyle mStyle;

    /**
     * The public constructor leaves the flag false and the style null; the protected one sets
     * both, as the publication default does.
     */
    public TocSettings() {
    }

    public TocStyle getStyle() {
        return mStyle;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setStyle(TocStyle style) {
        mStyle = style;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        TocSettings that = (TocSettings) o;

        if (mEnabled != that.mEnabled)
            return false;
        // Styles compare by identity, so two null styles count as a match.
        return mStyle == that.mStyle;
    }

    @Override
    public int hashCode() {
        // An enabled flag adds 1 before the multiply, so enabled with a null style hashes to 31.
        int result = mEnabled ? 1 : 0;
        result = 31 * result + (mStyle != null ? mStyle.hashCode() : 0);
        return result;
    }

    protected TocSettings(boolean enabled, TocStyle style) {
        mEnabled = enabled;
        mStyle = style;
    }
}
