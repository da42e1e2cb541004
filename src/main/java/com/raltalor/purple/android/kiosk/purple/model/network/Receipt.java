/*
 * Models a receipt read from JSON: start and end times, lists of issue and publication identifier
 * strings, and an invalid-part field. fromJson and toJson each convert with a fresh Gson, the list
 * getters give read-only views, and isValid checks the end time against the device clock. Equality
 * and hashing use the two times, the issue list and the invalid part, but not the publication
 * list.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Receipt {
    @com.google.gson.annotations.SerializedName("startDate")
    private long mStartDate;
    @com.google.gson.annotations.SerializedName("endDate")
    private long mEndDate;
    @com.google.gson.annotations.SerializedName("availableIssues")
    private final List<String> mAvailableIssues;
    @com.google.gson.annotations.SerializedName("availablePublications")
    private final List<String> mAvailablePublications;
    @com.google.gson.annotations.SerializedName("invalidReceiptPart")
    private String mInvalidReceiptPart;

    /**
     * Gson builds objects through this no-argument constructor when one exists, so lists whose
     * keys are absent from the JSON stay empty rather than null.
     */
    public Receipt() {
        mAvailableIssues = new ArrayList<String>();
        mAvailablePublications = new ArrayList<String>();
    }

    public static Receipt fromJson(String json) {
        return new Gson().fromJson(json, Receipt.class);
    }

    public List<String> getAvailableIssues() {
        return Collections.unmodifiableList(mAvailableIssues);
    }

    public List<String> getAvailablePublications() {
        return Collections.unmodifiableList(mAvailablePublications);
    }

    public String getInvalidReceiptPart() {
        return mInvalidReceiptPart;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public boolean equals(Object or) {
        if (this == or)
            return true;
        if (or == null || getClass() != or.getClass())
            return false;
        final Receipt r = (Receipt) or;
        if (this.mStartDate != r.mStartDate)
            return false;
        if (this.mEndDate != r.mEndDate)
            return false;
        if (this.mAvailableIssues != null
            ? !this.mAvailableIssues.equals(r.mAvailableIssues)
            : r.mAvailableIssues != null) {
            return false;
        }
        return mInvalidReceiptPart != null
               ? mInvalidReceiptPart.equals(r.mInvalidReceiptPart)
               : r.mInvalidReceiptPart == null;
    }

    public boolean isValid() {
        // An end time of 0 always passes; otherwise the receipt is valid only while now is before
        // it, so an end of 1000 is valid at 999 and invalid at 1000.
        return mEndDate == 0 || System.currentTimeMillis() < mEndDate;
    }

    public int hashCode() {
        int result = (int) (mStartDate ^ (mStartDate >>> 32));
        result = 31 * result + (int) (mEndDate ^ (mEndDate >>> 32));
        result = 31 * result + (mAvailableIssues != null ? mAvailableIssues.hashCode() : 0);
        result = 31 * result + (mInvalidReceiptPart != null ? mInvalidReceiptPart.hashCode() : 0);
        return result;
    }
}
