/*
 * Carries the detailed description of one issue: cover and share URLs and a publication date. It
 * also holds a licence, flags for free, locked, preview, hidden and archived state, and counters
 * such as page count, revision and sort index. Five collections hold entries, keys, attachments,
 * tags and flags; they start empty, have no setters, and are filled through getters that return
 * the live collections. Every field, plus the NamedItem state reached through super, enters both
 * equals and hashCode, so a new field must be added to both to keep them consistent.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IssueDetailDto extends NamedItem {
    /**
     * Indexed entries, compared in list order.
     */
    private List<IndexedItem> entries;
    /**
     * Exposed through getAttachments.
     */
    private List<PropertyDto> files;
    /**
     * Flags and tags are HashSets, so their equality ignores insertion order and duplicates cannot
     * occur.
     */
    private Set<String> flags;
    private boolean free;
    /**
     * Read and written through getCoverUrl and setCoverUrl.
     */
    private String imageUrl;
    private boolean isArchived;
    private boolean isHidden;
    private String title3;
    private List<KeyedItem> keys;
    private PublicationInfo license;
    private boolean locked;
    private long lastModified;
    private int pageCount;
    /**
     * Set through setReleaseDate and read through getReleaseDate.
     */
    private Date publishedAt;
    private boolean preview;
    private int revision;
    private String shareUrl;
    /**
     * Set by setSortIndex, whose parameter is named priority.
     */
    private int sortIndex;
    private Set<String> tags;

    public IssueDetailDto() {
        this.entries = new ArrayList();
        this.keys = new ArrayList();
        this.files = new ArrayList();
        this.tags = new HashSet();
        this.flags = new HashSet();
    }

    public boolean isPreview() {
        return this.preview;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setArchived(boolean archived) {
        this.isArchived = archived;
    }

    public void setCoverUrl(String coverUrl) {
        this.imageUrl = coverUrl;
    }

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setLicense(PublicationInfo license) {
        this.license = license;
    }

    /**
     * Stores the given Date object itself, so later changes to that Date also change this object's
     * equality and hash.
     */
    public void setReleaseDate(Date date) {
        this.publishedAt = date;
    }

    public void setSortIndex(int priority) {
        this.sortIndex = priority;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class test plus super.equals: NamedItem's fields are checked first, then the
        // primitive fields, then references and collections null-safely.
        if (o != null && IssueDetailDto.class == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            }
            IssueDetailDto that = (IssueDetailDto) o;
            if (this.pageCount != that.pageCount) {
                return false;
            }
            if (this.sortIndex != that.sortIndex) {
                return false;
            }
            if (this.free != that.free) {
                return false;
            }
            if (this.lastModified != that.lastModified) {
                return false;
            }
            if (this.revision != that.revision) {
                return false;
            }
            if (this.locked != that.locked) {
                return false;
            }
            if (this.preview != that.preview) {
                return false;
            }
            if (this.isHidden != that.isHidden) {
                return false;
            }
            if (this.isArchived != that.isArchived) {
                return false;
            }
            String str = this.title3;
            String str2 = that.title3;
            if (str != null) {
                if (!str.equals(str2)) {
                    return false;
                }
            } else if (str2 != null) {
                return false;
            }
            String str3 = this.imageUrl;
            String str4 = that.imageUrl;
            if (str3 != null) {
                if (!str3.equals(str4)) {
                    return false;
                }
            } else if (str4 != null) {
                return false;
            }
            String str5 = this.shareUrl;
            String str6 = that.shareUrl;
            if (str5 != null) {
                if (!str5.equals(str6)) {
                    return false;
                }
            } else if (str6 != null) {
                return false;
            }
            Date date = this.publishedAt;
            Date date2 = that.publishedAt;
            // Dates compare by their millisecond time value.
            if (date != null) {
                if (!date.equals(date2)) {
                    return false;
                }
            } else if (date2 != null) {
                return false;
            }
            PublicationInfo publicationInfo = this.license;
            PublicationInfo publicationInfo2 = that.license;
            if (publicationInfo != null) {
                if (!publicationInfo.equals(publicationInfo2)) {
                    return false;
                }
            } else if (publicationInfo2 != null) {
                return false;
            }
            // Lists compare element by element in order, using the elements' own equals; the tag
            // and flag sets below compare by membership only.
            List<IndexedItem> list = this.entries;
            List<IndexedItem> list2 = that.entries;
            if (list != null) {
                if (!list.equals(list2)) {
                    return false;
                }
            } else if (list2 != null) {
                return false;
            }
            List<KeyedItem> list3 = this.keys;
            List<KeyedItem> list4 = that.keys;
            if (list3 != null) {
                if (!list3.equals(list4)) {
                    return false;
                }
            } else if (list4 != null) {
                return false;
            }
            List<PropertyDto> list5 = this.files;
            List<PropertyDto> list6 = that.files;
            if (list5 != null) {
                if (!list5.equals(list6)) {
                    return false;
                }
            } else if (list6 != null) {
                return false;
            }
            Set<String> set = this.tags;
            Set<String> set2 = that.tags;
            if (set != null) {
                if (!set.equals(set2)) {
                    return false;
                }
            } else if (set2 != null) {
                return false;
            }
            Set<String> set3 = this.flags;
            Set<String> set4 = that.flags;
            if (set3 != null) {
                return set3.equals(set4);
            }
            return set4 == null;
        }
        return false;
    }

    public int hashCode() {
        String str = this.title3;
        int i = 0;
        // The hash chain starts with super.hashCode() and adds title3, imageUrl, shareUrl,
        // pageCount, sortIndex and free, multiplying by 31 before each term; booleans count as 1
        // or 0, and null references as 0.
        int hashCode = ((((((((((((super.hashCode() * 31) + (str != null ? str.hashCode() : 0)) * 31) + (this.imageUrl != null ? this.imageUrl.hashCode() : 0)) * 31) + (this.shareUrl != null ? this.shareUrl.hashCode() : 0)) * 31) + this.pageCount) * 31) + this.sortIndex) * 31) + (this.free ? 1 : 0)) * 31;
        // lastModified is folded like a long hash: high 32 bits XORed into the low ones, so
        // 0x100000002 gives 3.
        long j = this.lastModified;
        // Continues with publishedAt, revision, locked, preview, isHidden and isArchived, then the
        // licence and the five collections, with 0 for any null reference.
        int hashCode2 = (((((((((((((hashCode + ((int) (j ^ (j >>> 32)))) * 31) + (this.publishedAt != null ? this.publishedAt.hashCode() : 0)) * 31) + this.revision) * 31) + (this.locked ? 1 : 0)) * 31) + (this.preview ? 1 : 0)) * 31) + (this.isHidden ? 1 : 0)) * 31) + (this.isArchived ? 1 : 0)) * 31;
        PublicationInfo publicationInfo = this.license;
        int hashCode3 = (hashCode2 + (publicationInfo != null ? publicationInfo.hashCode() : 0)) * 31;
        List<IndexedItem> list = this.entries;
        int hashCode4 = (hashCode3 + (list != null ? list.hashCode() : 0)) * 31;
        List<KeyedItem> list2 = this.keys;
        int hashCode5 = (hashCode4 + (list2 != null ? list2.hashCode() : 0)) * 31;
        List<PropertyDto> list3 = this.files;
        int hashCode6 = (hashCode5 + (list3 != null ? list3.hashCode() : 0)) * 31;
        Set<String> set = this.tags;
        int hashCode7 = (hashCode6 + (set != null ? set.hashCode() : 0)) * 31;
        Set<String> set2 = this.flags;
        if (set2 != null) {
            i = set2.hashCode();
        }
        return hashCode7 + i;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public List<KeyedItem> getKeys() {
        return this.keys;
    }

    /**
     * Returns the live set, so adding a flag here changes equals and hashCode.
     */
    public Set<String> getFlags() {
        return this.flags;
    }

    public List<IndexedItem> getEntries() {
        return this.entries;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public String getCoverUrl() {
        return this.imageUrl;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public String getTitle3() {
        return this.title3;
    }

    public int getRevision() {
        return this.revision;
    }

    public PublicationInfo getLicense() {
        return this.license;
    }

    /**
     * Returns the live files list.
     */
    public List<PropertyDto> getAttachments() {
        return this.files;
    }

    public Date getReleaseDate() {
        return this.publishedAt;
    }

    public Set<String> getTags() {
        return this.tags;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public boolean isFree() {
        return this.free;
    }

    public boolean isArchived() {
        return this.isArchived;
    }

    public boolean isHidden() {
        return this.isHidden;
    }
}
