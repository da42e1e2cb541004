/*
 * Describes one page of an issue as read from JSON: index, number, label, title and excerpt. It
 * also keeps a back-reference to the owning issue that Gson does not serialize. Its identifier
 * combines the owning issue's id with the page index, while equality and hashing use only the
 * page's own fields.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class PageDto implements Identifiable {
    @SerializedName("excerpt")
    private String excerpt;
    /**
     * Transient back-reference that Gson skips, set through setIssue; equals and hashCode ignore
     * it.
     */
    private transient IssueDto issue;
    @SerializedName("pageIndex")
    private int pageIndex;
    @SerializedName("pageLabel")
    private String pageLabel;
    /**
     * Has no getter in this class but takes part in equals and hashCode.
     */
    @SerializedName("pageNumber")
    private int pageNumber;
    @SerializedName("pageTitle")
    private String pageTitle;

    public String getExcerpt() {
        return this.excerpt;
    }

    public IssueDto getIssue() {
        return this.issue;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public String getPageLabel() {
        return this.pageLabel;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public void setIssue(IssueDto issue) {
        this.issue = issue;
    }

    /**
     * Compares index, number, label, title and excerpt but not the owning issue, so equal pages
     * from different issues compare equal even though their getId values differ.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && PageDto.class == o.getClass()) {
            PageDto pageDto = (PageDto) o;
            if (this.pageIndex != pageDto.pageIndex) {
                return false;
            }
            if (this.pageNumber != pageDto.pageNumber) {
                return false;
            }
            String str = this.pageLabel;
            String str2 = pageDto.pageLabel;
            if (str != null ? !str.equals(str2) : str2 != null) {
                return false;
            }
            String str3 = this.pageTitle;
            String str4 = pageDto.pageTitle;
            if (str3 != null ? !str3.equals(str4) : str4 != null) {
                return false;
            }
            String str5 = this.excerpt;
            String str6 = pageDto.excerpt;
            if (str5 != null) {
                return str5.equals(str6);
            }
            return str6 == null;
        }
        return false;
    }

    /**
     * Builds "<issueId>_<pageIndex>", so issue "abc" with index 3 gives "abc_3"; with no owning
     * issue set, it gives "unknown_3". Locale.ENGLISH keeps the digits in ASCII form.
     */
    public String getId() {
        String id;
        IssueDto issueDto = this.issue;
        if (issueDto != null) {
            id = issueDto.getId();
        } else {
            id = "unknown";
        }
        return String.format(Locale.ENGLISH, "%s_%d", new Object[]{id, Integer.valueOf(this.pageIndex)});
    }

    public int hashCode() {
        // pageIndex, pageNumber, label, title and excerpt are hashed in that order with multiplier
        // 31 and 0 for null strings, matching equals.
        int i = ((this.pageIndex * 31) + this.pageNumber) * 31;
        String str = this.pageLabel;
        int i2 = 0;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.pageTitle;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.excerpt;
        if (str3 != null) {
            i2 = str3.hashCode();
        }
        return hashCode2 + i2;
    }
}
