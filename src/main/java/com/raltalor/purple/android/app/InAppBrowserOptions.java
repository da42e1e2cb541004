/*
 * An immutable set of in-app browser options, built in one of three ways: directly, from an action
 * URL's query, or from a Parcel. fromActionUrl reads each flag from the URI query, falling back to
 * a default from the caller or a fixed one, and copies the action URL's parameter map into the
 * metadata Bundle. writeToParcel and the Parcel constructor must keep the same order: the display
 * mode's name, then four flag bytes, then the bundle.
 */
package com.raltalor.purple.android.app;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.raltalor.purple.android.app.purple.web.DisplayMode;

import java.util.Map;

/**
 * Options for a page shown in the in-app browser: how it is displayed, which buttons it hides,
 * and metadata handed to the page's JavaScript.
 */
public final class InAppBrowserOptions implements Parcelable {

    /**
     * Parcelable lookup uses this public static field to rebuild options through the private
     * Parcel constructor.
     */
    public static final Creator<InAppBrowserOptions> CREATOR = new Creator<InAppBrowserOptions>() {
        @Override
        public InAppBrowserOptions createFromParcel(final Parcel source) {
            return new InAppBrowserOptions(source);
        }

        @Override
        public InAppBrowserOptions[] newArray(final int size) {
            return new InAppBrowserOptions[size];
        }
    };

    private final DisplayMode displayMode;
    private final boolean forceExternal;
    private final boolean hideBackButton;
    private final boolean hideContinueButton;
    private final boolean hideCloseButton;
    private final Bundle metadata;

    public InAppBrowserOptions(final DisplayMode displayMode, final boolean forceExternal, final boolean hideBackButton,
                               final boolean hideContinueButton, final boolean hideCloseButton, final Bundle metadata) {
        this.displayMode = displayMode;
        this.forceExternal = forceExternal;
        this.hideBackButton = hideBackButton;
        this.hideContinueButton = hideContinueButton;
        this.hideCloseButton = hideCloseButton;
        this.metadata = metadata;
    }

    /**
     * Default options: modal, nothing forced or hidden, no metadata.
     */
    public InAppBrowserOptions() {
        this(DisplayMode.MODAL, false, false, false, false, new Bundle());
    }

    private InAppBrowserOptions(final Parcel in) {
        // Java evaluates arguments left to right, so the reads follow the write order in
        // writeToParcel. valueOf throws for a name that is not a DisplayMode constant.
        this(DisplayMode.valueOf(in.readString()), in.readByte() != 0, in.readByte() != 0, in.readByte() != 0,
                in.readByte() != 0, in.readBundle(InAppBrowserOptions.class.getClassLoader()));
    }

    /**
     * Reads the options from the query of the action URL (display_mode, force_external,
     * hide_back_button, hide_continue_button, hide_close_button); the parameters of the action URL
     * become the metadata. A value other than "true" (case ignored) reads as false.
     */
    public static InAppBrowserOptions fromActionUrl(final ActionUrl actionUrl, final boolean defaultForceExternal,
                                                    final boolean defaultHideBackButton) {
        final Uri uri = actionUrl.getActionUri();
        DisplayMode displayMode = DisplayMode.parse(queryParameter(uri, "display_mode", DisplayMode.MODAL.toString()));
        // An unrecognised display_mode that parse turns into null ends up as MODAL, the same as a
        // missing one.
        if (displayMode == null) {
            displayMode = DisplayMode.MODAL;
        }
        final Bundle metadata = new Bundle();
        // The metadata comes from the action URL's parameter map, not from the URI query, so query
        // options never appear in it.
        for (final Map.Entry<String, String> parameter : actionUrl.getParameters().entrySet()) {
            metadata.putString(parameter.getKey(), parameter.getValue());
        }
        // Defaults pass through a string round trip. With defaultHideBackButton true and no
        // hide_back_button in the query, "true" is parsed back to true. The continue and close
        // flags always default to false.
        return new InAppBrowserOptions(displayMode,
                Boolean.parseBoolean(queryParameter(uri, "force_external", String.valueOf(defaultForceExternal))),
                Boolean.parseBoolean(queryParameter(uri, "hide_back_button", String.valueOf(defaultHideBackButton))),
                Boolean.parseBoolean(queryParameter(uri, "hide_continue_button", "false")),
                Boolean.parseBoolean(queryParameter(uri, "hide_close_button", "false")),
                metadata);
    }

    private static String queryParameter(final Uri uri, final String name, final String defaultValue) {
        // getQueryParameter throws on opaque URIs such as mailto:, so for them every option takes
        // its default.
        final String value = uri.isHierarchical() ? uri.getQueryParameter(name) : null;
        return value != null ? value : defaultValue;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public boolean isForceExternal() {
        return forceExternal;
    }

    public boolean isHideBackButton() {
        return hideBackButton;
    }

    public boolean isHideContinueButton() {
        return hideContinueButton;
    }

    public boolean isHideCloseButton() {
        return hideCloseButton;
    }

    /**
     * Returns the stored bundle itself, so the caller's changes alter these options and what gets
     * parcelled.
     */
    public Bundle getMetadata() {
        return metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes name(), not toString(), to match the valueOf in the Parcel constructor. Each flag
        // is written as the byte 1 or 0.
        dest.writeString(displayMode.name());
        dest.writeByte(forceExternal ? (byte) 1 : 0);
        dest.writeByte(hideBackButton ? (byte) 1 : 0);
        dest.writeByte(hideContinueButton ? (byte) 1 : 0);
        dest.writeByte(hideCloseButton ? (byte) 1 : 0);
        dest.writeBundle(metadata);
    }
}
