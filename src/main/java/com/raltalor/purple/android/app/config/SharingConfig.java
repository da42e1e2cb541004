/*
 * Carries two share texts, one for the app and one for an issue, and can travel in an Android
 * Parcel or through Java serialisation. writeToParcel writes appText then issueText, and the
 * Parcel constructor, reached through CREATOR, reads them back in that order. With no arguments,
 * both texts default to empty strings.
 */
package com.raltalor.purple.android.app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SharingConfig implements Parcelable, Serializable {
    @SerializedName("app")
    private String appText;
    @SerializedName("issue")
    private String issueText;
    /**
     * Android locates the creator through this public static field named CREATOR to rebuild
     * instances from a Parcel.
     */
    public static final SharingConfig.SharingConfigCreator CREATOR = new SharingConfig.SharingConfigCreator((DefaultConstructorMarker)null);

    public final String getAppText() {
        return this.appText;
    }

    public final String getIssueText() {
        return this.issueText;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Write order must match the read order in the Parcel constructor; swapping either side
        // swaps the two texts.
        parcel.writeString(this.appText);
        parcel.writeString(this.issueText);
    }

    public SharingConfig(String shareAppText, String shareContentText) {
        this.appText = shareAppText;
        this.issueText = shareContentText;
    }

    public SharingConfig(String shareAppText, String shareContentText, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 defaults appText and bit 2 defaults issueText to ""; mask 3 sets both.
        this((mask & 1) != 0 ? "" : shareAppText, (mask & 2) != 0 ? "" : shareContentText);
    }

    public SharingConfig() {
        this((String)null, (String)null, 3, (DefaultConstructorMarker)null);
    }

    public SharingConfig(Parcel parcel) {
        // Java evaluates arguments left to right, so the first string read becomes appText and the
        // second issueText.
        this(parcel.readString(), parcel.readString());
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SharingConfig)) {
                return false;
            }

            SharingConfig config = (SharingConfig)other;
            if (!Intrinsics.areEqual(this.appText, config.appText) || !Intrinsics.areEqual(this.issueText, config.issueText)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        String appText = this.appText;
        int code = (appText != null ? appText.hashCode() : 0) * 31;
        String issueText = this.issueText;

        return code + (issueText != null ? issueText.hashCode() : 0);
    }

    public String toString() {
        return "SharingConfig(shareAppText=" + this.appText + ", shareContentText=" + this.issueText + ")";
    }

    public static final class SharingConfigCreator implements Parcelable.Creator<SharingConfig> {
        private SharingConfigCreator() {
        }

        public SharingConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SharingConfig(parcel);
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        public SharingConfig[] newArray(int size) {
            return new SharingConfig[size];
        }

        /**
         * Lets the CREATOR field initializer reach the private constructor through a marker
         * argument, which is ignored.
         */
        public SharingConfigCreator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
