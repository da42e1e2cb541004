/*
 * Models one issue of a publication as a database row. fillValues writes it into ContentValues,
 * Factory.create rebuilds it from them, and toJson writes it out as JSON. The scalar fields, tags
 * and categories survive that round trip, and both sides encode the sets with StringSetJson. The
 * promo content, section and property lists start empty and are filled through the live lists that
 * getArticles, getPages and getProperties return. Those lists, the preview issue and the owning
 * publication are not written by Issue.fillValues and are left out of equals and hashCode.
 * setPublication must run before getInfo.
 */
package com.raltalor.purple.android.kiosk.purple.model.database;

import kotlin.collections.CollectionsKt;
import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;
import com.raltalor.purple.android.kiosk.purple.model.JsonObjectKt;
import com.raltalor.purple.android.kiosk.purple.model.ContentValuesKt;
import com.raltalor.purple.android.kiosk.purple.model.Listable;
import com.raltalor.purple.android.kiosk.purple.model.StringSetJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an issue of the publication.
 */
public final class Issue extends ProductPublication implements Listable, com.raltalor.purple.android.kiosk.purple.model.Issue {

    /**
     * The Factory constructor is private, so this is the only instance, and fromValues delegates
     * to it.
     */
    public static final Factory FACTORY = new Factory();
    private final String issueId;
    private final String publicationId;
    /**
     * Starts empty and is returned directly by getArticles, so callers add promo content to this
     * same list.
     */
    private final List<PromoContent> promoContents = new ArrayList<>();
    private final List<ContentBundle2> sections = new ArrayList<>();
    private final List<Property2> properties = new ArrayList<>();
    /**
     * Null until setPublication runs or the field is assigned directly; getInfo throws while it is
     * still null.
     */
    public Publication publication;
    private String externalId;
    private int version;
    private String alias;
    private final boolean comingSoon;
    private long contentLength;
    private long publicationDate;
    private int sortIndex;
    private int numberOfPages;
    private final boolean paid;
    private final boolean locked;
    private final boolean forceContentPageShareEnabled;
    private final boolean hideContentShareIcon;
    /**
     * Changed only through setPreviewIssue and null when there is no preview; toJson and the
     * finder's id search both handle that null.
     */
    private PreviewIssue previewIssue;
    /**
     * Stored as passed, so it may be null when the full constructor gets null; equals and hashCode
     * check for null explicitly.
     */
    private Set<String> tags;
    private Set<String> categories;

    /**
     * id and publicationId must be non-null, or a NullPointerException is thrown; every other
     * reference argument, tags and categories included, is stored as given.
     */
    public Issue(final String id, final String externalId, final String alias, final int sortIndex, final int version, final boolean comingSoon, final long size, final long date, final int numberOfPages, final boolean paid, final boolean locked, final boolean isForceContentPageShareEnabled, final boolean isHideContentShareIcon, final Set<String> tags, final Set<String> categories, final String publicationId, final String displayDescription, final String displayName, final String thumbnailUrl, final String productId) {
        super(displayDescription, displayName, thumbnailUrl, productId);
        Objects.requireNonNull(id);
        Objects.requireNonNull(publicationId);
        this.issueId = id;
        this.externalId = externalId;
        this.alias = alias;
        this.sortIndex = sortIndex;
        this.version = version;
        this.comingSoon = comingSoon;
        this.contentLength = size;
        this.publicationDate = date;
        this.numberOfPages = numberOfPages;
        this.paid = paid;
        this.locked = locked;
        this.forceContentPageShareEnabled = isForceContentPageShareEnabled;
        this.hideContentShareIcon = isHideContentShareIcon;
        this.tags = tags;
        this.categories = categories;
        this.publicationId = publicationId;
    }

    /**
     * Applies the default values for the arguments flagged in {@code defaults}.
     */
    public Issue(final String id, final String externalId, final String alias, final int sortIndex, final int version, final boolean comingSoon, final long size, final long date, final int numberOfPages, final boolean paid, final boolean locked, final boolean isForceContentPageShareEnabled, final boolean isHideContentShareIcon, final Set<String> tags, final Set<String> categories, final String publicationId, final String displayDescription, final String displayName, final String thumbnailUrl, final String productId, final int defaults, final DefaultConstructorMarker marker) {
        // Each bit in defaults replaces one argument: 2 nulls externalId, 4 nulls alias, 0x2000
        // and 0x4000 give new empty HashSets for tags and categories, and 0x80000 nulls productId.
        // For example, defaults 0x2006 gives a null externalId, a null alias and an empty tags
        // set, while categories and productId stay as passed. The marker is ignored.
        this(id, (defaults & 2) != 0 ? null : externalId, (defaults & 4) != 0 ? null : alias, sortIndex, version, comingSoon, size, date, numberOfPages, paid, locked, isForceContentPageShareEnabled, isHideContentShareIcon, (defaults & 0x2000) != 0 ? new HashSet<>() : tags, (defaults & 0x4000) != 0 ? new HashSet<>() : categories, publicationId, displayDescription, displayName, thumbnailUrl, (defaults & 0x80000) != 0 ? null : productId);
    }

    public static final Issue fromValues(final ContentValues contentValues) {
        return FACTORY.create(contentValues);
    }

    public final Set<String> getCategories() {
        return this.categories;
    }

    public final List<Property2> getProperties() {
        return this.properties;
    }

    public final String getExternalId() {
        return this.externalId;
    }

    public final int getSortIndex() {
        return this.sortIndex;
    }

    public final int getNumberOfPages() {
        return this.numberOfPages;
    }

    public final PreviewIssue getPreviewIssue() {
        return this.previewIssue;
    }

    public final Set<String> getTags() {
        return this.tags;
    }

    public final boolean isLocked2() {
        return this.locked;
    }

    public final void setPreviewIssue(final PreviewIssue previewIssue) {
        this.previewIssue = previewIssue;
    }

    @Override
    public void fillValues(final ContentValues contentValues) {
        // A null container throws here, before the superclass adds its own columns.
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");
        super.fillValues(contentValues);
        // These column names must match the ones Factory.create reads back, or the round trip
        // loses the value.
        contentValues.put("id", this.getId());
        contentValues.put("external_id", this.externalId);
        contentValues.put("sort_index", this.sortIndex);
        contentValues.put("version", this.getVersion());
        // Booleans are stored as 1 or 0, and Factory.create reads them back with false as the
        // fallback.
        contentValues.put("coming_soon", this.isComingSoon() ? 1 : 0);
        contentValues.put("content_length", this.getSize());
        contentValues.put("publication_date", this.getDate());
        contentValues.put("number_of_pages", this.numberOfPages);
        // The paid column comes from isVisible, which returns the paid flag. In the same way,
        // forceContentPageShareEnabled comes from isDownloaded, and content_share_icon_disabled
        // comes from isLocked, which returns hideContentShareIcon.
        contentValues.put("paid", this.isVisible() ? 1 : 0);
        contentValues.put("locked", this.locked ? 1 : 0);
        contentValues.put("publication_id", this.getSubtitle2());
        contentValues.put("alias", this.getSubtitle());
        contentValues.put("forceContentPageShareEnabled", this.isDownloaded() ? 1 : 0);
        contentValues.put("content_share_icon_disabled", this.isLocked() ? 1 : 0);
        // Each set is stored as JSON text built by StringSetJson, the same helper Factory.create
        // uses to parse it.
        contentValues.put("tags", new StringSetJson().toJson(this.tags));
        contentValues.put("categories", new StringSetJson().toJson(this.categories));
    }

    @Override
    public Publication getInfo() {
        // Reads the field once, so the null check and the return see the same value.
        final Publication publication = this.publication;
        if (publication != null) {
            return publication;
        }
        // This Kotlin helper always throws UninitializedPropertyAccessException, so the following
        // throw is never reached and only ends the method for Java's flow rules.
        Intrinsics.throwUninitializedPropertyAccessException("publication");
        throw null;
    }

    public void setPublication(final Publication data) {
        // Null is rejected, so after the first successful call getInfo can no longer fail.
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.publication = data;
    }

    /**
     * Any JSONException is rethrown as an unchecked RuntimeException, so callers never deal with
     * the checked exception.
     */
    public final JSONObject toJson() {
        try {
            final JSONObject jSONObject = new JSONObject();
            JsonObjectKt.putString(jSONObject, "issueId", this.getId());
            JsonObjectKt.putString(jSONObject, "publicationId", this.getSubtitle2());
            // emptyToNull turns an empty externalId or alias into null, so an empty string and
            // null produce the same output.
            JsonObjectKt.putString(jSONObject, "externalIssueId", com.google.common.base.Strings.emptyToNull(this.externalId));
            JsonObjectKt.putString(jSONObject, "alias", com.google.common.base.Strings.emptyToNull(this.getSubtitle()));
            JsonObjectKt.putString(jSONObject, "displayName", this.getDisplayName());
            JsonObjectKt.putString(jSONObject, "displayDescription", this.getDisplayDescription());
            jSONObject.put("index", this.sortIndex);
            jSONObject.put("pubDate", this.getDate());
            jSONObject.put("contentLength", this.getSize());
            jSONObject.put("numberOfPages", this.numberOfPages);
            jSONObject.put("comingSoon", this.isComingSoon());
            // Stays null when there is no preview issue and is handed to putJsonObject as null.
            JSONObject jSONObject2 = null;
            final PreviewIssue previewIssue = this.previewIssue;
            if (previewIssue != null) {
                jSONObject2 = new JSONObject();
                jSONObject2.put("id", previewIssue.getId());
                jSONObject2.put("contentLength", previewIssue.getSize());
                jSONObject2.put("numberOfPages", previewIssue.getNumberOfPages());
                kotlin.Unit tVar = kotlin.Unit.INSTANCE;
            }
            JsonObjectKt.putJsonObject(jSONObject, "previewIssue", jSONObject2);
            JsonObjectKt.putString(jSONObject, "productId", this.getProductId());
            final List<Property2> properties = this.properties;
            // The list is presized to the property count (10 when the source is not a Collection),
            // and each Property2 is converted in list order.
            ArrayList<JSONObject> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(properties, 10));
            for (Property2 property : properties) {
                collection.add(property.toJson());
            }
            jSONObject.put("properties", new JSONArray(collection));
            final Iterable<Thumbnail> thumbnails = this.getThumbnails();
            // mapCapacity gives a map capacity for the expected thumbnail count, and the result is
            // raised to at least 16. With three thumbnails, for instance, the computed value is
            // below 16, so 16 is used.
            int b2 = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(thumbnails, 10));
            if (b2 < 16) {
                b2 = 16;
            }
            // LinkedHashMap keeps thumbnails in iteration order, and a later thumbnail of the same
            // kind replaces the earlier URL.
            Map<String, String> linkedHashMap = new LinkedHashMap<>(b2);
            for (Thumbnail thumbnail : thumbnails) {
                linkedHashMap.put(thumbnail.getKind(), thumbnail.getUrl());
            }
            final JSONObject jSONObject3 = new JSONObject(linkedHashMap);
            // Put after the kind map is built, so "default" always holds getThumbnailUrl, even
            // when a thumbnail has the kind "default".
            jSONObject3.put("default", this.getThumbnailUrl());
            jSONObject.put("thumbnails", jSONObject3);
            // Tags and categories are written as JSON arrays in the sets' iteration order.
            jSONObject.put("tags", new JSONArray(this.tags));
            jSONObject.put("categories", new JSONArray(this.categories));
            return jSONObject;
        } catch (final JSONException e) {
            throw new RuntimeException("Error converting publication to json", e);
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        // Only an object of exactly the Issue class can match, and the superclass fields must be
        // equal before this class's own fields are compared.
        if (object != null && !!Intrinsics.areEqual(Issue.class, object.getClass())) {
            if (!super.equals(object)) {
                return false;
            }
            final Issue that = (Issue) object;
            // Primitive fields are compared first; any difference returns false at once.
            if (this.sortIndex != that.sortIndex) {
                return false;
            }
            if (this.getVersion() != that.getVersion()) {
                return false;
            }
            if (this.isComingSoon() != that.isComingSoon()) {
                return false;
            }
            if (this.getSize() != that.getSize()) {
                return false;
            }
            if (this.getDate() != that.getDate()) {
                return false;
            }
            if (this.numberOfPages != that.numberOfPages) {
                return false;
            }
            if (this.isVisible() != that.isVisible()) {
                return false;
            }
            if (this.locked != that.locked) {
                return false;
            }
            if (this.isDownloaded() != that.isDownloaded()) {
                return false;
            }
            if (this.isLocked() != that.isLocked()) {
                return false;
            }
            if (!Intrinsics.areEqual(this.getId(), that.getId())) {
                return false;
            }
            // Nullable references are compared null-safely: two nulls match, and null against
            // non-null does not.
            final String externalId = this.externalId;
            if (externalId != null) {
                if (!Intrinsics.areEqual(externalId, that.externalId)) {
                    return false;
                }
            } else if (that.externalId != null) {
                return false;
            }
            if (this.getSubtitle() != null) {
                if (!Intrinsics.areEqual(this.getSubtitle(), that.getSubtitle())) {
                    return false;
                }
            } else if (that.getSubtitle() != null) {
                return false;
            }
            final Set<String> tags = this.tags;
            if (tags != null) {
                if (!Intrinsics.areEqual(tags, that.tags)) {
                    return false;
                }
            } else if (that.tags != null) {
                return false;
            }
            final Set<String> categories = this.categories;
            if (categories != null) {
                if (!Intrinsics.areEqual(categories, that.categories)) {
                    return false;
                }
            } else if (that.categories != null) {
                return false;
            }
            // publicationId is compared last and decides the result once every earlier check has
            // passed.
            if (this.getSubtitle2() != null) {
                return Intrinsics.areEqual(this.getSubtitle2(), that.getSubtitle2());
            }
            if (that.getSubtitle2() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public List<ContentBundle2> getPages() {
        // Returns the live sections list, not a copy, so additions by callers change this issue.
        return this.sections;
    }

    @Override
    public Map<String, String> getMetadata() {
        // Builds name-to-value pairs from the properties in order. When two properties share a
        // name, toMap keeps the later value, and with no properties the map is empty.
        final List<Property2> properties = this.properties;
        final Collection list = new ArrayList(CollectionsKt.collectionSizeOrDefault(properties, 10));
        for (final Object next : properties) {
            list.add(kotlin.TuplesKt.to(((Property2) next).getName(), ((Property2) next).getValue()));
        }
        return MapsKt.toMap((Iterable) list);
    }

    @Override
    public long getSize() {
        return this.contentLength;
    }

    @Override
    public boolean isVisible() {
        return this.paid;
    }

    public boolean isComingSoon() {
        return this.comingSoon;
    }

    @Override
    public boolean isFree() {
        // Every issue reports itself as not free, whatever its paid flag.
        return false;
    }

    @Override
    public boolean isLocked() {
        return this.hideContentShareIcon;
    }

    @Override
    public String getId() {
        return this.issueId;
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in this class's fields with a multiplier of
        // 31; null references add 0.
        int result = super.hashCode();
        // getId cannot be null because the constructor checks it, so no guard is needed.
        result = 31 * result + this.getId().hashCode();
        result = 31 * result + ((this.externalId != null) ? this.externalId.hashCode() : 0);
        result = 31 * result + ((this.getSubtitle() != null) ? this.getSubtitle().hashCode() : 0);
        result = 31 * result + this.sortIndex;
        result = 31 * result + this.getVersion();
        result = 31 * result + (this.isComingSoon() ? 1 : 0);
        result = 31 * result + (int) ((this.getSize() ^ this.getSize()) >>> 32);
        result = 31 * result + (int) ((this.getDate() ^ this.getDate()) >>> 32);
        result = 31 * result + this.numberOfPages;
        result = 31 * result + (this.isVisible() ? 1 : 0);
        result = 31 * result + (this.locked ? 1 : 0);
        result = 31 * result + (this.isDownloaded() ? 1 : 0);
        result = 31 * result + (this.isLocked() ? 1 : 0);
        result = 31 * result + ((this.tags != null) ? this.tags.hashCode() : 0);
        result = 31 * result + ((this.categories != null) ? this.categories.hashCode() : 0);
        result = 31 * result + ((this.getSubtitle2() != null) ? this.getSubtitle2().hashCode() : 0);
        return result;
    }

    @Override
    public String getTitle() {
        // The title is built from the publication id and the issue id together, so it changes if
        // either one changes.
        return ContentIdKt.joinIds(this.getSubtitle2(), this.getId());
    }

    @Override
    public long getDate() {
        return this.publicationDate;
    }

    @Override
    public List<PromoContent> getArticles() {
        return this.promoContents;
    }

    @Override
    public String getCoverUrl() {
        return this.getDisplayName();
    }

    @Override
    public String getDescription() {
        return this.externalId;
    }

    @Override
    public boolean isDownloaded() {
        return this.forceContentPageShareEnabled;
    }

    @Override
    public String getSubtitle() {
        return this.alias;
    }

    @Override
    public String toString() {
        // Shows only the id and the display name.
        return "Issue{mIssueId='" + this.getId() + "', mDisplayName='" + this.getDisplayName() + "'}";
    }

    @Override
    public String getSubtitle2() {
        return this.publicationId;
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * Reads the columns that fillValues writes, plus product_id, display_description,
         * display_name and thumbnail_url.
         */
        public final Issue create(final ContentValues contentValues) {
            Intrinsics.checkNotNullParameter(contentValues, "contentValues");
            final String id = contentValues.getAsString("id");
            // A missing id column throws here instead of building a half-filled issue.
            Intrinsics.checkNotNullExpressionValue(id, "contentValues.getAsString(COLUMN_ID)");
            final String externalId = contentValues.getAsString("external_id");
            // Missing numeric and boolean columns fall back to the 0 or false passed to the
            // ContentValuesKt helpers.
            final int sortIndex = ContentValuesKt.getIntOrDefault(contentValues, "sort_index", 0);
            final int version = ContentValuesKt.getIntOrDefault(contentValues, "version", 0);
            final boolean comingSoon = ContentValuesKt.getBooleanOrDefault(contentValues, "coming_soon", false);
            final long size = ContentValuesKt.getLongOrDefault(contentValues, "content_length", 0L);
            final long date = ContentValuesKt.getLongOrDefault(contentValues, "publication_date", 0L);
            final int numberOfPages = ContentValuesKt.getIntOrDefault(contentValues, "number_of_pages", 0);
            final boolean paid = ContentValuesKt.getBooleanOrDefault(contentValues, "paid", false);
            final boolean locked = ContentValuesKt.getBooleanOrDefault(contentValues, "locked", false);
            final String publicationId = contentValues.getAsString("publication_id");
            // publication_id must be present, as must display_description, display_name and
            // thumbnail_url below; external_id, alias and product_id may be null.
            Intrinsics.checkNotNullExpressionValue(publicationId, "contentValues.getAsString(COLUMN_PUBLICATION_ID)");
            final String alias = contentValues.getAsString("alias");
            final boolean forceContentPageShareEnabled = ContentValuesKt.getBooleanOrDefault(contentValues, "forceContentPageShareEnabled", false);
            final boolean hideContentShareIcon = ContentValuesKt.getBooleanOrDefault(contentValues, "content_share_icon_disabled", false);
            // Tags and categories are parsed back from the JSON text that fillValues stored with
            // StringSetJson.
            final Set<String> fromJson = new StringSetJson().fromJson(contentValues.getAsString("tags"));
            final Set<String> fromJson2 = new StringSetJson().fromJson(contentValues.getAsString("categories"));
            final String productId = contentValues.getAsString("product_id");
            final String displayDescription = contentValues.getAsString("display_description");
            Intrinsics.checkNotNullExpressionValue(displayDescription, "contentValues.getAsStrin\u2026LUMN_DISPLAY_DESCRIPTION)");
            final String displayName = contentValues.getAsString("display_name");
            Intrinsics.checkNotNullExpressionValue(displayName, "contentValues.getAsString(COLUMN_DISPLAY_NAME)");
            final String thumbnailUrl = contentValues.getAsString("thumbnail_url");
            Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "contentValues.getAsString(COLUMN_THUMBNAIL_URL)");
            // The new issue has no preview, no publication and empty promo content, section and
            // property lists.
            return new Issue(id, externalId, alias, sortIndex, version, comingSoon, size, date, numberOfPages, paid, locked, forceContentPageShareEnabled, hideContentShareIcon, fromJson, fromJson2, publicationId, displayDescription, displayName, thumbnailUrl, productId);
        }
    }
}
