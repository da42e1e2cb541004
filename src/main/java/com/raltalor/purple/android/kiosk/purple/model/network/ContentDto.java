/*
 * Abstract base for text content with a title, subtitle, summary and a list of property-pair
 * sections. Equality and hashing cover all four fields and match only objects of the same runtime
 * class.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentDto {
    /**
     * Starts as an empty list and has no setter; entries are added through the list getSections
     * returns.
     */
    private List<PropertyPair> sections;
    protected String subtitle;
    protected String summary;
    protected String title;

    protected ContentDto() {
        this.sections = new ArrayList();
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getSummary() {
        return this.summary;
    }

    /**
     * Returns the live list, so edits made through it change the results of equals and hashCode.
     */
    public List<PropertyPair> getSections() {
        return this.sections;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means two different subclasses with identical fields are not
        // equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContentDto that = (ContentDto) o;
        String str = this.title;
        String str2 = that.title;
        if (str != null) {
            if (!str.equals(str2)) {
                return false;
            }
        } else if (str2 != null) {
            return false;
        }
        String str3 = this.subtitle;
        String str4 = that.subtitle;
        if (str3 != null) {
            if (!str3.equals(str4)) {
                return false;
            }
        } else if (str4 != null) {
            return false;
        }
        String str5 = this.summary;
        String str6 = that.summary;
        if (str5 != null) {
            if (!str5.equals(str6)) {
                return false;
            }
        } else if (str6 != null) {
            return false;
        }
        List<PropertyPair> list = this.sections;
        List<PropertyPair> list2 = that.sections;
        if (list != null) {
            return list.equals(list2);
        }
        return list2 == null;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * title, subtitle, summary and sections are hashed in that order with multiplier 31 and 0 for
     * null, mirroring the fields equals checks.
     */
    public int hashCode() {
        String str = this.title;
        int i = 0;
        int i2 = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.subtitle;
        int hashCode = (i2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.summary;
        int hashCode2 = (hashCode + (str3 != null ? str3.hashCode() : 0)) * 31;
        List<PropertyPair> list = this.sections;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode2 + i;
    }
}
