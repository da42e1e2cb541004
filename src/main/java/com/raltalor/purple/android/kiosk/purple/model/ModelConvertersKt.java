/*
 * Maps the network catalog model into database entities, starting at convertKiosk, which turns a
 * catalog's sections, categories and optional metadata into a Kiosk. Each publication is converted
 * with its table-of-contents settings, issues, subscriptions, properties and thumbnails. Each
 * issue in turn gets content bundles, assets, properties, thumbnails and an optional preview
 * issue. Converters that have children build the parent entity first and then append converted
 * children to the lists its getters return. Children get the owning publication's id, or a
 * parent's id, as an argument. Required strings are checked with Kotlin's Intrinsics, which throw
 * on null, while null titles and a null subscription product id become empty strings.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import com.raltalor.purple.android.kiosk.purple.model.database.Category;
import com.raltalor.purple.android.kiosk.purple.model.database.ContentBundle2;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoContent;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Property2;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.database.Thumbnail;
import com.raltalor.purple.android.kiosk.purple.model.network.CategoryDto;
import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;
import com.raltalor.purple.android.kiosk.purple.model.network.IndexedItem;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDetailDto;
import com.raltalor.purple.android.kiosk.purple.model.network.KeyedItem;
import com.raltalor.purple.android.kiosk.purple.model.network.Publication;
import com.raltalor.purple.android.kiosk.purple.model.network.PublicationInfo;
import com.raltalor.purple.android.kiosk.purple.model.network.PublicationSummary;
import com.raltalor.purple.android.kiosk.purple.model.network.PropertyDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PropertyPair;
import com.raltalor.purple.android.kiosk.purple.model.network.TocSettings;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public final class ModelConvertersKt {
    /**
     * Copies a KeyedItem into a PromoContent: the key becomes the asset id, the sort order the
     * version, the name the url and the timestamp the size. Fails with an exception when the key
     * or name is null.
     */
    public static final PromoContent convertAsset(KeyedItem receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertAsset");
        String assetId = receiver.getKey();
        Intrinsics.checkNotNullExpressionValue(assetId, "assetId");
        int version = receiver.getSortOrder();
        String url = receiver.getName();
        Intrinsics.checkNotNullExpressionValue(url, "url");
        long size = receiver.getTimestamp();
        return new PromoContent(assetId, version, url, size);
    }

    /**
     * One PromoContent per item, in input order; an empty list gives an empty result, and a null
     * key or name in any item aborts the whole conversion.
     */
    public static final List<PromoContent> convertAssets(List<? extends KeyedItem> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertAssets");
        // collectionSizeOrDefault returns the list's size, so the ArrayList is presized exactly;
        // the 10 applies only to an iterable that is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(receiver, 10));
        for (KeyedItem it : receiver) {
            arrayList.add(convertAsset(it));
        }
        return arrayList;
    }

    /**
     * Converts one level of categories, all with the same parent; each entry's own children are
     * handled recursively inside convertCategory. A null parent marks them as top level.
     */
    public static final List<Category> convertCategories(List<? extends CategoryDto> receiver, CategoryDto parentCategory) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertCategories");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(receiver, 10));
        for (CategoryDto it : receiver) {
            arrayList.add(convertCategory(it, parentCategory));
        }
        return arrayList;
    }

    // Default-argument bridge: bit 0 of the mask means no parent category was given.
    public static List convertCategories$default(List list, CategoryDto categoryDto, int mask, Object marker) {
        if ((mask & 1) != 0) {
            categoryDto = null;
        }
        return convertCategories(list, categoryDto);
    }

    /**
     * Builds a Category, then recurses into the DTO's child categories with this DTO as their
     * parent. For example, top-level category A with one child B yields a Category with a null
     * parent id whose category list holds B with parent id A. Recursion goes as deep as the input
     * nesting.
     */
    public static final Category convertCategory(CategoryDto receiver, CategoryDto parentCategory) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertCategory");
        String id = receiver.getId();
        Intrinsics.checkNotNullExpressionValue(id, "id");
        String name = receiver.getName();
        Intrinsics.checkNotNullExpressionValue(name, "name");
        String thumbnailURL = receiver.getThumbnailUrl();
        Intrinsics.checkNotNullExpressionValue(thumbnailURL, "thumbnailURL");
        // Only the parent's id is stored, not the parent object; a null parent gives a null parent
        // id.
        Category category = new Category(id, name, thumbnailURL, parentCategory != null ? parentCategory.getId() : null);
        List<Category> subCategories = category.getCategories();
        List<CategoryDto> childCategories = receiver.getCategories();
        Intrinsics.checkNotNullExpressionValue(childCategories, "this@convertCategory.categories");
        // The DTO, not the new Category, is passed as parent because convertCategory reads the
        // parent id from a CategoryDto.
        subCategories.addAll(convertCategories(childCategories, receiver));
        List<Property2> categoryProperties = category.getProperties();
        List<PropertyDto> properties = receiver.getProperties();
        Intrinsics.checkNotNullExpressionValue(properties, "this@convertCategory.properties");
        categoryProperties.addAll(convertProperties(properties));
        return category;
    }

    /**
     * Builds a ContentBundle2: the label becomes the bundle id, the sort order the version, the
     * name the url, the timestamp the size, and the index is carried over. Label and name must be
     * non-null.
     */
    public static final ContentBundle2 convertContentBundle(IndexedItem receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertContentBundle");
        String contentBundleId = receiver.getLabel();
        Intrinsics.checkNotNullExpressionValue(contentBundleId, "contentBundleId");
        int version = receiver.getSortOrder();
        String url = receiver.getName();
        Intrinsics.checkNotNullExpressionValue(url, "url");
        long size = receiver.getTimestamp();
        int index = receiver.getIndex();
        return new ContentBundle2(contentBundleId, version, url, size, index);
    }

    /**
     * The output keeps the input list order; nothing here sorts by each item's index value.
     */
    public static final List<ContentBundle2> convertContentBundles(List<? extends IndexedItem> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertContentBundles");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(receiver, 10));
        for (IndexedItem it : receiver) {
            arrayList.add(convertContentBundle(it));
        }
        return arrayList;
    }

    /**
     * Builds an Issue for the given publication id, then fills its pages, articles, properties and
     * thumbnails from the DTO's entries, keys, attachments and sections, and finally sets a
     * preview issue. The issue id comes from getTitle3; it, the subtitle and the summary must be
     * non-null, while cover url, share url and name pass through unchecked.
     */
    public static final Issue convertIssue(IssueDetailDto receiver, String publicationId) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertIssue");
        Intrinsics.checkNotNullParameter(publicationId, "publicationId");

        String issueId = receiver.getTitle3();
        Intrinsics.checkNotNullExpressionValue(issueId, "issueId");
        String coverUrl = receiver.getCoverUrl();
        String shareUrl = receiver.getShareUrl();
        int pageCount = receiver.getPageCount();
        int sortIndex = receiver.getSortIndex();
        boolean free = receiver.isFree();
        long lastModified = receiver.getLastModified();
        long pubDate;
        // A missing release date is stored as 0 rather than null; otherwise the Date's epoch
        // milliseconds are kept, e.g. one second past the epoch gives 1000.
        if (receiver.getReleaseDate() != null) {
            Date date = receiver.getReleaseDate();
            Intrinsics.checkNotNullExpressionValue(date, "pubDate");
            pubDate = date.getTime();
        } else {
            pubDate = 0L;
        }
        int revision = receiver.getRevision();
        boolean locked = receiver.isLocked();
        boolean preview = receiver.isPreview();
        boolean hidden = receiver.isHidden();
        boolean archived = receiver.isArchived();
        Set<String> tags = receiver.getTags();
        Set<String> flags = receiver.getFlags();
        // A null title becomes an empty description, so the Issue never gets a null description.
        String descriptionOrNull = receiver.getTitle();
        if (descriptionOrNull == null) {
            descriptionOrNull = "";
        }
        String description = descriptionOrNull;
        String displayName = receiver.getSubtitle();
        Intrinsics.checkNotNullExpressionValue(displayName, "displayName");
        String thumbnailUrl = receiver.getSummary();
        Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "thumbnailUrl");
        // Unlike convertSubscription, a null name is passed on as a null product id.
        String productId = receiver.getName();
        Issue issue = new Issue(issueId, coverUrl, shareUrl, pageCount, sortIndex, free, lastModified, pubDate, revision, locked, preview, hidden, archived, tags, flags, publicationId, description, displayName, thumbnailUrl, productId);

        // Children are appended only after the Issue exists, because its constructor takes no
        // child lists.
        List<ContentBundle2> contentBundles = issue.getPages();
        List<IndexedItem> bundleDtos = receiver.getEntries();
        Intrinsics.checkNotNullExpressionValue(bundleDtos, "this@convertIssue.contentBundles");
        contentBundles.addAll(convertContentBundles(bundleDtos));
        List<PromoContent> assets = issue.getArticles();
        List<KeyedItem> assetDtos = receiver.getKeys();
        Intrinsics.checkNotNullExpressionValue(assetDtos, "this@convertIssue.assets");
        assets.addAll(convertAssets(assetDtos));
        List<Property2> properties = issue.getProperties();
        List<PropertyDto> propertyDtos = receiver.getAttachments();
        Intrinsics.checkNotNullExpressionValue(propertyDtos, "this@convertIssue.properties");
        properties.addAll(convertProperties(propertyDtos));
        List<Thumbnail> thumbnails = issue.getThumbnails();
        List<PropertyPair> thumbnailDtos = receiver.getSections();
        Intrinsics.checkNotNullExpressionValue(thumbnailDtos, "this@convertIssue.thumbnails");
        thumbnails.addAll(convertThumbnails(thumbnailDtos));
        // With no license the preview issue is explicitly set to null.
        PublicationInfo previewLicense = receiver.getLicense();
        PreviewIssue previewIssue;
        if (previewLicense != null) {
            String parentIssueId = receiver.getTitle3();
            Intrinsics.checkNotNullExpressionValue(parentIssueId, "issueId");
            // The preview gets this issue's id as its parent id and the issue's display name for
            // its title; getTitle3 is read and null-checked again here.
            previewIssue = convertPreviewIssue(previewLicense, publicationId, parentIssueId, issue.getDisplayName());
        } else {
            previewIssue = null;
        }
        issue.setPreviewIssue(previewIssue);
        return issue;
    }

    /**
     * Every resulting issue carries the same publication DTO's getTitle4 value as its publication
     * id.
     */
    public static final List<Issue> convertIssues(List<? extends IssueDetailDto> receiver, Publication publicationDto) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertIssues");
        Intrinsics.checkNotNullParameter(publicationDto, "publicationDto");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(receiver, 10));
        for (IssueDetailDto it : receiver) {
            // The id is read and checked once per issue, so an empty issue list returns an empty
            // result without reading it at all.
            String publicationId = publicationDto.getTitle4();
            Intrinsics.checkNotNullExpressionValue(publicationId, "publicationDto.publicationId");
            arrayList.add(convertIssue(it, publicationId));
        }
        return arrayList;
    }

    /**
     * Converts a whole catalog: the sections become publications, the categories a top-level tree,
     * and the metadata becomes promo content only when present.
     */
    public static final Kiosk convertKiosk(CatalogDto receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertKiosk");
        List<Publication> publications = receiver.getSections();
        Intrinsics.checkNotNullExpressionValue(publications, "publications");
        // toMutableList copies the converted list into a new mutable list for the Kiosk.
        List publicationList = CollectionsKt.toMutableList(convertPublications(publications));
        List<CategoryDto> categories = receiver.getCategories();
        Intrinsics.checkNotNullExpressionValue(categories, "categories");
        // Mask 1 makes the bridge discard the passed null and convert with no parent, so each
        // top-level Category has a null parent id.
        List categoryList = CollectionsKt.toMutableList(convertCategories$default(categories, null, 1, null));
        PublicationSummary metadata = receiver.getMetadata();
        // Null metadata gives a Kiosk with null promo content rather than an exception.
        PromoPublication promoContent = metadata != null ? convertPromoContent(metadata) : null;
        return new Kiosk(publicationList, categoryList, promoContent);
    }

    /**
     * Builds a PreviewIssue linked to both a publication and a parent issue; all four arguments
     * and the info's name, used as node id, must be non-null. The sort order becomes its sort
     * index, the page count its revision and the timestamp its last-modified value; pages and
     * articles come from sections and attachments.
     */
    public static final PreviewIssue convertPreviewIssue(PublicationInfo receiver, String publicationId, String issueId, String displayName) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertPreviewIssue");
        Intrinsics.checkNotNullParameter(publicationId, "publicationId");
        Intrinsics.checkNotNullParameter(issueId, "issueId");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        String nodeId = receiver.getName();
        Intrinsics.checkNotNullExpressionValue(nodeId, "nodeId");
        // The title is the parent's display name plus a fixed suffix, e.g. Spring gives Spring
        // (Preview).
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(displayName);
        titleBuilder.append(" (Preview)");
        int sortIndex = receiver.getSortOrder();
        String previewName = titleBuilder.toString();
        int revision = receiver.getPageCount();
        long lastModified = receiver.getTimestamp();
        PreviewIssue previewIssue = new PreviewIssue(nodeId, previewName, sortIndex, revision, lastModified, publicationId, issueId);
        List<ContentBundle2> contentBundles = previewIssue.getPages();
        List<IndexedItem> bundleDtos = receiver.getSections();
        Intrinsics.checkNotNullExpressionValue(bundleDtos, "this@convertPreviewIssue.contentBundles");
        contentBundles.addAll(convertContentBundles(bundleDtos));
        List<PromoContent> assets = previewIssue.getArticles();
        List<KeyedItem> assetDtos = receiver.getAttachments();
        Intrinsics.checkNotNullExpressionValue(assetDtos, "this@convertPreviewIssue.assets");
        assets.addAll(convertAssets(assetDtos));
        return previewIssue;
    }

    /**
     * Builds a PromoPublication from the summary's sort order, timestamp and page count, then
     * fills pages from sections and articles from attachments; only the two child lists are
     * null-checked.
     */
    public static final PromoPublication convertPromoContent(PublicationSummary receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertPromoContent");
        PromoPublication promoPublication = new PromoPublication(receiver.getSortOrder(), receiver.getTimestamp(), receiver.getPageCount());
        List<ContentBundle2> contentBundles = promoPublication.getPages();
        List<IndexedItem> bundleDtos = receiver.getSections();
        Intrinsics.checkNotNullExpressionValue(bundleDtos, "this@convertPromoContent.contentBundles");
        contentBundles.addAll(convertContentBundles(bundleDtos));
        List<PromoContent> assets = promoPublication.getArticles();
        List<KeyedItem> assetDtos = receiver.getAttachments();
        Intrinsics.checkNotNullExpressionValue(assetDtos, "this@convertPromoContent.assets");
        assets.addAll(convertAssets(assetDtos));
        return promoPublication;
    }

    /**
     * One Property2 per PropertyDto in input order; one entry with a null name or value throws and
     * no list is returned.
     */
    public static final List<Property2> convertProperties(List<? extends PropertyDto> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertProperties");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(receiver, 10));
        for (PropertyDto it : receiver) {
            arrayList.add(convertProperty(it));
        }
        return arrayList;
    }

    /**
     * Both name and value are required, with no empty-string fallback.
     */
    public static final Property2 convertProperty(PropertyDto receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertProperty");
        String name = receiver.getName();
        Intrinsics.checkNotNullExpressionValue(name, "name");
        String value = receiver.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "value");
        return new Property2(name, value);
    }

    /**
     * Builds the database Publication: getTitle4 is the id, the sort order the version, the
     * description the current issue id. After construction it attaches TOC settings, issues from
     * getCategories, subscriptions, properties and thumbnails from getSections.
     */
    public static final com.raltalor.purple.android.kiosk.purple.model.database.Publication convertPublication(Publication receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertPublication");
        String publicationId = receiver.getTitle4();
        Intrinsics.checkNotNullExpressionValue(publicationId, "publicationId");
        int version = receiver.getSortOrder();
        String currentIssueId = receiver.getDescription();
        Intrinsics.checkNotNullExpressionValue(currentIssueId, "currentIssueId");
        boolean hidden = receiver.isHidden();
        // The flags are positional: isFree feeds the constructor's locked argument and isLocked
        // its protectedFromScreenshot argument, so these locals must stay in constructor order.
        boolean locked = receiver.isFree();
        boolean protectedFromScreenshot = receiver.isLocked();
        String descriptionOrNull = receiver.getTitle();
        if (descriptionOrNull == null) {
            descriptionOrNull = "";
        }
        String description = descriptionOrNull;
        String displayName = receiver.getSubtitle();
        Intrinsics.checkNotNullExpressionValue(displayName, "displayName");
        String thumbnailUrl = receiver.getSummary();
        Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "thumbnailUrl");
        com.raltalor.purple.android.kiosk.purple.model.database.Publication publication = new com.raltalor.purple.android.kiosk.purple.model.database.Publication(publicationId, version, currentIssueId, hidden, locked, protectedFromScreenshot, description, displayName, thumbnailUrl);
        // TOC settings are required; without them this throws after the Publication object is
        // already built.
        TocSettings tocSettingsDto = receiver.getTocSettings();
        Intrinsics.checkNotNullExpressionValue(tocSettingsDto, "this@convertPublication.tocSettings");
        String tocPublicationId = receiver.getTitle4();
        Intrinsics.checkNotNullExpressionValue(tocPublicationId, "publicationId");
        publication.setTocSettings(convertTocSettings(tocSettingsDto, tocPublicationId));
        List<Issue> issues = publication.getIssues();
        List<IssueDetailDto> issueDtos = receiver.getCategories();
        Intrinsics.checkNotNullExpressionValue(issueDtos, "this@convertPublication.issues");
        // The whole DTO is passed so each issue, and below each subscription, can read the
        // publication id.
        issues.addAll(convertIssues(issueDtos, receiver));
        List<Subscription> subscriptions = publication.getSubscriptions();
        List<com.raltalor.purple.android.kiosk.purple.model.network.Subscription> subscriptionDtos = receiver.getSubscriptions();
        Intrinsics.checkNotNullExpressionValue(subscriptionDtos, "this@convertPublication.subscriptions");
        subscriptions.addAll(convertSubscriptions(subscriptionDtos, receiver));
        List<Property2> properties = publication.getProperties();
        List<PropertyDto> propertyDtos = receiver.getProperties();
        Intrinsics.checkNotNullExpressionValue(propertyDtos, "this@convertPublication.properties");
        properties.addAll(convertProperties(propertyDtos));
        List<Thumbnail> thumbnails = publication.getThumbnails();
        List<PropertyPair> thumbnailDtos = receiver.getSections();
        Intrinsics.checkNotNullExpressionValue(thumbnailDtos, "this@convertPublication.thumbnails");
        thumbnails.addAll(convertThumbnails(thumbnailDtos));
        return publication;
    }

    /**
     * Any failure inside one publication aborts the whole list.
     */
    public static final List<com.raltalor.purple.android.kiosk.purple.model.database.Publication> convertPublications(List<? extends Publication> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertPublications");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(receiver, 10));
        for (Publication it : receiver) {
            arrayList.add(convertPublication(it));
        }
        return arrayList;
    }

    /**
     * Builds a Subscription tied to the given publication: the code is its id, and isTrial feeds
     * the hidden argument while isRenewable feeds auto-renewable. Id, period, subtitle, summary
     * and the publication's getTitle4 must be non-null.
     */
    public static final Subscription convertSubscription(com.raltalor.purple.android.kiosk.purple.model.network.Subscription receiver, Publication publicationDto) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertSubscription");
        Intrinsics.checkNotNullParameter(publicationDto, "publicationDto");
        String subscriptionId = receiver.getCode();
        Intrinsics.checkNotNullExpressionValue(subscriptionId, "subscriptionId");
        SubscriptionPeriod period = receiver.getPeriod();
        Intrinsics.checkNotNullExpressionValue(period, "subscriptionPeriod");
        boolean hidden = receiver.isTrial();
        boolean autoRenewable = receiver.isRenewable();
        int duration = receiver.getDuration();
        String publicationId = publicationDto.getTitle4();
        Intrinsics.checkNotNullExpressionValue(publicationId, "publicationDto.publicationId");
        String descriptionOrNull = receiver.getTitle();
        if (descriptionOrNull == null) {
            descriptionOrNull = "";
        }
        String description = descriptionOrNull;
        String displayName = receiver.getSubtitle();
        Intrinsics.checkNotNullExpressionValue(displayName, "displayName");
        String thumbnailUrl = receiver.getSummary();
        Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "thumbnailUrl");
        // A null name becomes an empty product id here, whereas convertIssue keeps null.
        String productId = receiver.getName();
        if (productId == null) {
            productId = "";
        }
        Subscription subscription = new Subscription(subscriptionId, period, hidden, autoRenewable, duration, publicationId, description, displayName, thumbnailUrl, productId);
        List<Property2> subscriptionProperties = subscription.getProperties();
        List<PropertyDto> properties = receiver.getProperties();
        Intrinsics.checkNotNullExpressionValue(properties, "this@convertSubscription.properties");
        subscriptionProperties.addAll(convertProperties(properties));
        List<Thumbnail> thumbnails = subscription.getThumbnails();
        List<PropertyPair> thumbnailDtos = receiver.getSections();
        Intrinsics.checkNotNullExpressionValue(thumbnailDtos, "this@convertSubscription.thumbnails");
        thumbnails.addAll(convertThumbnails(thumbnailDtos));
        return subscription;
    }

    public static final List<Subscription> convertSubscriptions(List<? extends com.raltalor.purple.android.kiosk.purple.model.network.Subscription> receiver, Publication publicationDto) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertSubscriptions");
        Intrinsics.checkNotNullParameter(publicationDto, "publicationDto");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(receiver, 10));
        for (com.raltalor.purple.android.kiosk.purple.model.network.Subscription it : receiver) {
            arrayList.add(convertSubscription(it, publicationDto));
        }
        return arrayList;
    }

    /**
     * Reads a name/value pair as a thumbnail: the name becomes the kind, the value the url, and
     * both must be non-null.
     */
    public static final Thumbnail convertThumbnail(PropertyPair receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertThumbnail");
        String kind = receiver.getName();
        Intrinsics.checkNotNullExpressionValue(kind, "kind");
        String url = receiver.getValue();
        Intrinsics.checkNotNullExpressionValue(url, "url");
        return new Thumbnail(kind, url);
    }

    /**
     * One Thumbnail per pair in input order; convertIssue, convertPublication and
     * convertSubscription feed it each DTO's getSections list.
     */
    public static final List<Thumbnail> convertThumbnails(List<? extends PropertyPair> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertThumbnails");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(receiver, 10));
        for (PropertyPair it : receiver) {
            arrayList.add(convertThumbnail(it));
        }
        return arrayList;
    }

    /**
     * Combines the DTO's enabled flag and required style with the publication id taken from the
     * caller rather than from the DTO.
     */
    public static final com.raltalor.purple.android.kiosk.purple.model.database.TocSettings convertTocSettings(TocSettings receiver, String publicationId) {
        Intrinsics.checkNotNullParameter(receiver, "$this$convertTocSettings");
        Intrinsics.checkNotNullParameter(publicationId, "publicationId");
        boolean enabled = receiver.isEnabled();
        TocStyle tocStyle = receiver.getStyle();
        Intrinsics.checkNotNullExpressionValue(tocStyle, "tocStyle");
        return new com.raltalor.purple.android.kiosk.purple.model.database.TocSettings(publicationId, enabled, tocStyle);
    }
}
