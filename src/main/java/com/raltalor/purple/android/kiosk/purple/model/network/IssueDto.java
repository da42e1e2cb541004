/*
 * Maps an issue's id, publication id and pages from JSON through Gson field names, and can carry a
 * linked database Issue that is not serialized. Equality and hashing cover the id, publication id
 * and pages but never the linked model.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

public class IssueDto implements Identifiable {
    @SerializedName("issueId")
    private String issueId;
    /**
     * transient makes Gson skip this field, and equals and hashCode ignore it too, so attaching a
     * model does not change this object's identity.
     */
    private transient Issue issueModel;
    @SerializedName("pages")
    private List<PageDto> pages;
    @SerializedName("publicationId")
    private String publicationId;

    /**
     * Gson uses this no-argument constructor when one exists, so pages stays an empty list if the
     * JSON omits it.
     */
    public IssueDto() {
        this.pages = new ArrayList();
    }

    public Issue getIssueModel() {
        return this.issueModel;
    }

    public String getIssueId() {
        return this.issueId;
    }

    /**
     * Wraps the list in a read-only view; callers can read pages, but the contents come from
     * deserialization.
     */
    public List<PageDto> getPages() {
        return Collections.unmodifiableList(this.pages);
    }

    public void setIssueModel(Issue issue) {
        this.issueModel = issue;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && IssueDto.class == o.getClass()) {
            IssueDto issueDto = (IssueDto) o;
            String str = this.issueId;
            String str2 = issueDto.issueId;
            if (str != null ? !str.equals(str2) : str2 != null) {
                return false;
            }
            String str3 = this.publicationId;
            String str4 = issueDto.publicationId;
            if (str3 != null ? !str3.equals(str4) : str4 != null) {
                return false;
            }
            List<PageDto> list = this.pages;
            List<PageDto> list2 = issueDto.pages;
            if (list != null) {
                return list.equals(list2);
            }
            return list2 == null;
        }
        return false;
    }

    /**
     * The Identifiable id is the issue id itself.
     */
    public String getId() {
        return this.issueId;
    }

    /**
     * issueId, publicationId and pages are hashed in that order with multiplier 31 and 0 for null,
     * matching equals.
     */
    public int hashCode() {
        String str = this.issueId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.publicationId;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        List<PageDto> list = this.pages;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode2 + i;
    }
}
