/*
 * Describes a promotional kiosk issue that is never locked, free or downloaded, and whose info,
 * title and cover come from fixed values rather than stored data. Its id, version, content length
 * and page count round-trip through ContentValues: fillValues writes the four keys that the
 * Factory reads back, and missing numbers default to zero. The page and article lists start empty
 * and are returned directly, so callers fill them by adding to the returned lists. Equality and
 * hashing use only the four scalar fields.
 */
package com.raltalor.purple.android.kiosk.purple.model.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;
import com.raltalor.purple.android.kiosk.purple.model.ContentValuesKt;
import com.raltalor.purple.android.kiosk.purple.model.Identifiable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class PromoPublication extends ContentRecord implements IssueEntity {

    /**
     * A single shared factory with no state; the private constructor makes this the only instance.
     */
    public static final Factory FACTORY = new Factory();

    public static final class Factory {

        private Factory() {
        }

        public final PromoPublication create(ContentValues contentValues) {
            // getAsString returns null when the id key is absent. equals and hashCode dereference
            // getId(), so such a promo makes them throw NullPointerException.
            String asString = contentValues.getAsString("id");
            // A missing version, length or page count becomes zero instead of failing. For
            // example, values holding only id "a" give PromoPublication("a", 0, 0L, 0).
            int intOrDefault = ContentValuesKt.getIntOrDefault(contentValues, "version", 0);
            long longOrDefault = ContentValuesKt.getLongOrDefault(contentValues, "content_length", 0L);
            int intOrDefault2 = ContentValuesKt.getIntOrDefault(contentValues, "number_of_pages", 0);
            return new PromoPublication(asString, intOrDefault, longOrDefault, intOrDefault2);
        }
    }

    private final String promoId;

    private final int version;

    private final long contentLength;

    private final int numberOfPages;
    /**
     * These lists are created empty for each instance and handed out by getPages and getArticles
     * without copying.
     */
    private final List<ContentBundle2> pages;
    private final List<PromoContent> articles;

    public PromoPublication(String promoId, int version, long contentLength, int numberOfPages) {
        this.promoId = promoId;
        this.version = version;
        this.contentLength = contentLength;
        this.numberOfPages = numberOfPages;
        pages = new ArrayList<>();
        articles = new ArrayList<>();
    }

    /**
     * Creates a promo publication with the default id {@code promoContent}.
     */
    public PromoPublication(int version, long contentLength, int numberOfPages) {
        this("promoContent", version, contentLength, numberOfPages);
    }

    @Override
    public void fillValues(ContentValues contentValues) {
        super.fillValues(contentValues);
        // The keys match those read by Factory.create, so fromContentValues on values filled here
        // rebuilds an object equal to this one.
        contentValues.put("id", getId());
        contentValues.put("version", getVersion());
        contentValues.put("content_length", getSize());
        contentValues.put("number_of_pages", numberOfPages);
    }

    public static PromoPublication fromContentValues(ContentValues contentValues) {
        return FACTORY.create(contentValues);
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public Identifiable getInfo() {
        // A new Publication is built from constant arguments on every call, so callers get
        // distinct instances each time.
        return new Publication(
            "Kiosk",
            -1,
            "",
            false,
            false,
            false,
            "Kiosk Promo Publication",
            "Kiosk Promo Publication",
            ""
        );
    }

    @Override
    public String getTitle() {
        return ContentIdKt.joinIds("Kiosk", getId());
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public long getDate() {
        return 0;
    }

    @Override
    public String getCoverUrl() {
        return "Kiosk Promo";
    }

    @Override
    public List<PromoContent> getArticles() {
        return articles;
    }

    @Override
    public List<ContentBundle2> getPages() {
        return pages;
    }

    @Override
    public String getId() {
        return promoId;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public long getSize() {
        return contentLength;
    }

    @Override
    public Map<String, String> getMetadata() {
        return MapsKt.emptyMap();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only an exact class match is accepted. The page and article lists take no part in the
        // comparison.
        if (other == null || PromoPublication.class != other.getClass()) {
            return false;
        }

        PromoPublication that = (PromoPublication) other;

        if (version != that.version) {
            return false;
        }
        if (contentLength != that.contentLength) {
            return false;
        }
        if (numberOfPages != that.numberOfPages) {
            return false;
        }
        return getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        int result = getId().hashCode();
        result = 31 * result + version;
        result = 31 * result + (int) ((contentLength ^ contentLength) >>> 32);
        result = 31 * result + numberOfPages;
        return result;
    }
}
