/*
 * Converts catalog data between three layers: app-side filter and comparator objects become
 * generated GraphQL input types, query responses become in-memory catalog models, and local
 * issue-detail responses become database entities. The filter converters recurse through their
 * and/or lists and call the smaller converters for each optional field. Each optional field is
 * converted only when present and is then passed through GraphqlUtilKt.toInput. Enum-like values
 * cross layers by constant name, through fromRawValue or Enum.valueOf. Download and install status
 * is folded into a CatalogIssueState that the issue converters receive from their caller. The
 * database converters need a publication before an issue, and an issue before its preview.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.apollographql.apollo.api.Input;
import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.app.IssueDownloadFailedCause;
import com.raltalor.purple.android.app.IssueDownloadState;
import com.raltalor.purple.android.app.IssueInstallState;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationType;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption;
import com.raltalor.purple.android.catalog.type.PurchaseOption;
import com.raltalor.purple.android.catalogcategories.CatalogCategoriesQuery;
import com.raltalor.purple.android.catalogcategories.CatalogIssuesQuery;
import com.raltalor.purple.android.catalogcategories.CatalogPublicationsQuery;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery;
import com.raltalor.purple.android.catalogcategories.CatalogSubscriptionsQuery;
import com.raltalor.purple.android.catalogcategories.LocalIssueDetailsQuery;
import com.raltalor.purple.android.catalogpublications.fragments.AppSubscriptionMetadataFields;
import com.raltalor.purple.android.catalogpublications.fragments.IssueContentFields;
import com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields;
import com.raltalor.purple.android.catalogpublications.fragments.PublicationMetadataFields;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

/**
 * Holds only static converters and no fields, so every result depends solely on the arguments
 * passed in and no call order between methods is required.
 */
public final class CatalogMapperKt {
   /**
    * Maps by constant name, so the local constant's name() must match a raw value the generated
    * type knows; what fromRawValue returns for an unmatched name is decided by that generated
    * type.
    */
   private static final com.raltalor.purple.android.catalog.type.DateOperation toDateOperation(DateOperation $receiver) {
      return com.raltalor.purple.android.catalog.type.DateOperation.Companion.fromRawValue($receiver.name());
   }

   /**
    * Shared by the int, string, date and property comparator converters, so any change to
    * direction naming affects every sort input built here.
    */
   private static final com.raltalor.purple.android.catalog.type.Direction toDirection(Direction $receiver) {
      return com.raltalor.purple.android.catalog.type.Direction.Companion.fromRawValue($receiver.name());
   }

   /**
    * Direction is passed without a null guard, so a comparator must carry one; a null direction
    * fails inside toDirection when name() is called on it.
    */
   public static final com.raltalor.purple.android.catalog.type.IntComparator toIntComparator(DirectionComparator $receiver) {
      return new com.raltalor.purple.android.catalog.type.IntComparator(toDirection($receiver.getDirection()));
   }

   /**
    * negated and operation are optional and go through toInput, while value is passed as is. For
    * example, an IntFilter with an operation set and negated null yields a converted operation,
    * and toInput decides what a null negated becomes.
    */
   public static final com.raltalor.purple.android.catalog.type.IntFilter toIntFilter(IntFilter $receiver) {
      return new com.raltalor.purple.android.catalog.type.IntFilter(GraphqlUtilKt.toInput($receiver.getNegated()), GraphqlUtilKt.toInput($receiver.getOperation() != null ? toIntOperation($receiver.getOperation()) : null), $receiver.getValue());
   }

   /**
    * Name-based mapping like toDirection, shared by the int filter converter that builds integer
    * conditions, including list size conditions.
    */
   private static final com.raltalor.purple.android.catalog.type.IntOperation toIntOperation(IntOperation $receiver) {
      return com.raltalor.purple.android.catalog.type.IntOperation.Companion.fromRawValue($receiver.name());
   }

   /**
    * Each of the three sort keys is optional and converted only when present. A comparator may set
    * several keys, and the generated type receives them positionally in index, publicationDate,
    * property order.
    */
   public static final com.raltalor.purple.android.catalog.type.IssueComparator toIssueComparator(IssueComparator $receiver) {
      return new com.raltalor.purple.android.catalog.type.IssueComparator(GraphqlUtilKt.toInput($receiver.getIndex() != null ? toIntComparator($receiver.getIndex()) : null), GraphqlUtilKt.toInput($receiver.getPublicationDate() != null ? toDateComparator($receiver.getPublicationDate()) : null), GraphqlUtilKt.toInput($receiver.getProperty() != null ? toPropertyComparator($receiver.getProperty()) : null));
   }

   /**
    * Recursively converts an issue filter tree. The and and or lists are mapped element by element
    * through this same method, so nested groups keep their shape. A null list stays null and is
    * never turned into an empty one, while an empty list stays empty. Every other field is
    * converted only when it is non-null.
    */
   public static final com.raltalor.purple.android.catalog.type.IssueFilter toIssueFilter(IssueFilter $receiver) {
      Iterable andIterable = $receiver.getAnd();
      Collection andList;
      if (andIterable != null) {
         // collectionSizeOrDefault gives the exact size for a Collection and 10 for any other
         // Iterable, so in the usual case the ArrayList is sized once and never grows.
         andList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(andIterable, 10));
         for (IssueFilter filter : (Iterable<IssueFilter>) andIterable) {
            // Recursion depth equals the nesting depth of and/or groups. For example, and=[A, B]
            // where A has or=[C] produces an and list of two converted filters, the first holding
            // an or list of one.
            andList.add(toIssueFilter(filter));
         }
      } else {
         andList = null;
      }

      Input and = GraphqlUtilKt.toInput(andList);
      Iterable orIterable = $receiver.getOr();
      Collection orList;
      if (orIterable != null) {
         orList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(orIterable, 10));
         for (IssueFilter filter : (Iterable<IssueFilter>) orIterable) {
            orList.add(toIssueFilter(filter));
         }
      } else {
         orList = null;
      }

      Input or = GraphqlUtilKt.toInput(orList);
      StringFilter idFilter = $receiver.getId();
      // Each single-field condition follows the same pattern: read it, convert it only when it is
      // non-null, then wrap the result with toInput.
      Input id = GraphqlUtilKt.toInput(idFilter != null ? toStringFilter(idFilter) : null);
      StringFilter aliasFilter = $receiver.getAlias();
      Input alias = GraphqlUtilKt.toInput(aliasFilter != null ? toStringFilter(aliasFilter) : null);
      StringFilter externalIssueIdFilter = $receiver.getExternalIssueId();
      Input externalIssueId = GraphqlUtilKt.toInput(externalIssueIdFilter != null ? toStringFilter(externalIssueIdFilter) : null);
      DateFilter publicationDateFilter = $receiver.getPublicationDate();
      Input publicationDate = GraphqlUtilKt.toInput(publicationDateFilter != null ? toDateFilter(publicationDateFilter) : null);
      BooleanFilter purchasableFilter = $receiver.getPurchasable();
      Input purchasable = GraphqlUtilKt.toInput(purchasableFilter != null ? toBooleanFilter(purchasableFilter) : null);
      BooleanFilter purchasedFilter = $receiver.getPurchased();
      Input purchased = GraphqlUtilKt.toInput(purchasedFilter != null ? toBooleanFilter(purchasedFilter) : null);
      PublicationFilter publicationFilter = $receiver.getPublication();
      // The publication condition is handed to toPublicationFilter, which can itself hold issue
      // filters. Issue and publication filters can therefore nest inside one another to any depth
      // the input has.
      Input publication = GraphqlUtilKt.toInput(publicationFilter != null ? toPublicationFilter(publicationFilter) : null);
      MapFilter propertiesFilter = $receiver.getProperties();
      Input properties = GraphqlUtilKt.toInput(propertiesFilter != null ? toPropertiesFilter(propertiesFilter) : null);
      StringListFilter categoriesFilter = $receiver.getCategories();
      // Categories and tags both use the StringListFilter converter, so they accept the same
      // negation, content and size conditions.
      Input categories = GraphqlUtilKt.toInput(categoriesFilter != null ? toStringListFilter(categoriesFilter) : null);
      StringListFilter tagsFilter = $receiver.getTags();
      // Arguments are positional, and their order differs from the order computed above:
      // purchasable and purchased come before publicationDate. Several arguments share the Input
      // type, so reordering one list without the other would put values in the wrong slots without
      // a compile error.
      return new com.raltalor.purple.android.catalog.type.IssueFilter(and, or, id, alias, externalIssueId, purchasable, purchased, publicationDate, publication, properties, categories, GraphqlUtilKt.toInput(tagsFilter != null ? toStringListFilter(tagsFilter) : null));
   }

   /**
    * value must be non-null because it is converted unconditionally and toIssueFilter dereferences
    * it at once; only operation is optional here.
    */
   public static final com.raltalor.purple.android.catalog.type.IssueListContentFilter toIssueListContentFilter(IssueListContentFilter $receiver) {
      return new com.raltalor.purple.android.catalog.type.IssueListContentFilter(GraphqlUtilKt.toInput($receiver.getOperation() != null ? toListOperation($receiver.getOperation()) : null), toIssueFilter($receiver.getValue()));
   }

   /**
    * negated, content and size are each optional. size reuses toIntFilter, so conditions on list
    * length take the same operations as plain integer filters.
    */
   public static final com.raltalor.purple.android.catalog.type.IssueListFilter toIssueListFilter(IssueListFilter $receiver) {
      return new com.raltalor.purple.android.catalog.type.IssueListFilter(GraphqlUtilKt.toInput($receiver.getNegated()), GraphqlUtilKt.toInput($receiver.getContent() != null ? toIssueListContentFilter($receiver.getContent()) : null), GraphqlUtilKt.toInput($receiver.getSize() != null ? toIntFilter($receiver.getSize()) : null));
   }

   /**
    * Maps list operations by name for both the issue-list and string-list content filters.
    */
   private static final com.raltalor.purple.android.catalog.type.ListOperation toListOperation(ListOperation $receiver) {
      return com.raltalor.purple.android.catalog.type.ListOperation.Companion.fromRawValue($receiver.name());
   }

   /**
    * operation uses the string operation set, while key and value are passed as is without
    * toInput, unlike the wrapped optional fields.
    */
   public static final com.raltalor.purple.android.catalog.type.MapFilter toPropertiesFilter(MapFilter $receiver) {
      return new com.raltalor.purple.android.catalog.type.MapFilter(GraphqlUtilKt.toInput($receiver.getNegated()), GraphqlUtilKt.toInput($receiver.getOperation() != null ? toStringOperation($receiver.getOperation()) : null), $receiver.getKey(), $receiver.getValue());
   }

   /**
    * Direction and value type are both mapped by name and are required, because neither has a null
    * guard. The key is passed through unchanged.
    */
   public static final com.raltalor.purple.android.catalog.type.PropertyComparator toPropertyComparator(PropertyComparator $receiver) {
      return new com.raltalor.purple.android.catalog.type.PropertyComparator(toDirection($receiver.getDirection()), $receiver.getKey(), toPropertyValueType($receiver.getValueType()));
   }

   /**
    * Name-based mapping used only by toPropertyComparator, so the value type must exist on every
    * property comparator.
    */
   private static final com.raltalor.purple.android.catalog.type.PropertyValueType toPropertyValueType(PropertyValueType $receiver) {
      return com.raltalor.purple.android.catalog.type.PropertyValueType.Companion.fromRawValue($receiver.name());
   }

   /**
    * Same shape as toIssueComparator, except that the date key is the current issue's publication
    * date rather than an issue's own date.
    */
   public static final com.raltalor.purple.android.catalog.type.PublicationComparator toPublicationComparator(PublicationComparator $receiver) {
      return new com.raltalor.purple.android.catalog.type.PublicationComparator(GraphqlUtilKt.toInput($receiver.getIndex() != null ? toIntComparator($receiver.getIndex()) : null), GraphqlUtilKt.toInput($receiver.getCurrentIssuePublicationDate() != null ? toDateComparator($receiver.getCurrentIssuePublicationDate()) : null), GraphqlUtilKt.toInput($receiver.getProperty() != null ? toPropertyComparator($receiver.getProperty()) : null));
   }

   /**
    * Recursive over and/or groups like toIssueFilter, and reaches back into issue filtering
    * through the issues field. A publication filter can therefore contain issue filters that in
    * turn contain publication filters.
    */
   public static final com.raltalor.purple.android.catalog.type.PublicationFilter toPublicationFilter(PublicationFilter $receiver) {
      Iterable andIterable = $receiver.getAnd();
      Collection andList;
      if (andIterable != null) {
         andList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(andIterable, 10));
         // Each nested element is converted by this same method, so the output mirrors the input
         // tree one to one.
         for (PublicationFilter filter : (Iterable<PublicationFilter>) andIterable) {
            andList.add(toPublicationFilter(filter));
         }
      } else {
         andList = null;
      }

      Input and = GraphqlUtilKt.toInput(andList);
      Iterable orIterable = $receiver.getOr();
      Collection orList;
      if (orIterable != null) {
         orList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(orIterable, 10));
         for (PublicationFilter filter : (Iterable<PublicationFilter>) orIterable) {
            orList.add(toPublicationFilter(filter));
         }
      } else {
         orList = null;
      }

      Input or = GraphqlUtilKt.toInput(orList);
      StringFilter idFilter = $receiver.getId();
      // Only id, properties and issues are read from the source filter; the generated type's
      // fourth slot is left to its default below.
      Input id = GraphqlUtilKt.toInput(idFilter != null ? toStringFilter(idFilter) : null);
      MapFilter propertiesFilter = $receiver.getProperties();
      Input properties = GraphqlUtilKt.toInput(propertiesFilter != null ? toPropertiesFilter(propertiesFilter) : null);
      IssueListFilter issuesFilter = $receiver.getIssues();
      // The trailing 8 follows the mask convention of the $default helpers below: bit 3 marks the
      // fourth argument, passed as null, to take its default, and the final null is the unused
      // marker. If the constructor's parameters change, the bit that is meant shifts with them.
      return new com.raltalor.purple.android.catalog.type.PublicationFilter(and, or, id, null, properties, GraphqlUtilKt.toInput(issuesFilter != null ? toIssueListFilter(issuesFilter) : null), 8, null);
   }

   /**
    * Public, unlike the other name-based mappings, so callers outside this class can convert a
    * sort criteria value directly by constant name.
    */
   public static final com.raltalor.purple.android.catalog.type.SearchResultSortCriteria toSearchResultSortCriteria(SearchResultSortCriteria $receiver) {
      return com.raltalor.purple.android.catalog.type.SearchResultSortCriteria.Companion.fromRawValue($receiver.name());
   }

   /**
    * Within this class, only toCategoryComparator uses this converter, for its name key; it
    * carries just a direction.
    */
   public static final com.raltalor.purple.android.catalog.type.StringComparator toStringComparator(StringComparator $receiver) {
      return new com.raltalor.purple.android.catalog.type.StringComparator(toDirection($receiver.getDirection()));
   }

   /**
    * Unlike toIntFilter, value is wrapped with toInput as well, so all three fields of a string
    * filter are optional.
    */
   public static final com.raltalor.purple.android.catalog.type.StringFilter toStringFilter(StringFilter $receiver) {
      return new com.raltalor.purple.android.catalog.type.StringFilter(GraphqlUtilKt.toInput($receiver.getNegated()), GraphqlUtilKt.toInput($receiver.getOperation() != null ? toStringOperation($receiver.getOperation()) : null), GraphqlUtilKt.toInput($receiver.getValue()));
   }

   /**
    * value is converted unconditionally and must be non-null; operation is an optional list
    * operation mapped by name.
    */
   public static final com.raltalor.purple.android.catalog.type.StringListContentFilter toStringListContentFilter(StringListContentFilter $receiver) {
      return new com.raltalor.purple.android.catalog.type.StringListContentFilter(GraphqlUtilKt.toInput($receiver.getOperation() != null ? toListOperation($receiver.getOperation()) : null), toStringFilter($receiver.getValue()));
   }

   /**
    * Used for both categories and tags in toIssueFilter. size again reuses toIntFilter for
    * conditions on how many entries the list holds.
    */
   public static final com.raltalor.purple.android.catalog.type.StringListFilter toStringListFilter(StringListFilter $receiver) {
      return new com.raltalor.purple.android.catalog.type.StringListFilter(GraphqlUtilKt.toInput($receiver.getNegated()), GraphqlUtilKt.toInput($receiver.getContent() != null ? toStringListContentFilter($receiver.getContent()) : null), GraphqlUtilKt.toInput($receiver.getSize() != null ? toIntFilter($receiver.getSize()) : null));
   }

   private static final com.raltalor.purple.android.catalog.type.StringOperation toStringOperation(StringOperation $receiver) {
      return com.raltalor.purple.android.catalog.type.StringOperation.Companion.fromRawValue($receiver.name());
   }

   /**
    * Recursive over andFilters and orFilters like the other filter trees. It delegates its
    * publication field to toPublicationFilter, so a subscription filter can nest publication and
    * issue conditions.
    */
   public static final com.raltalor.purple.android.catalog.type.SubscriptionFilter toSubscriptionFilter(SubscriptionFilter $receiver) {
      Iterable andIterable = $receiver.getAndFilters();
      Collection andList;
      if (andIterable != null) {
         andList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(andIterable, 10));
         for (SubscriptionFilter filter : (Iterable<SubscriptionFilter>) andIterable) {
            andList.add(toSubscriptionFilter(filter));
         }
      } else {
         andList = null;
      }

      Input andFilters = GraphqlUtilKt.toInput(andList);
      Iterable orIterable = $receiver.getOrFilters();
      Collection orList;
      if (orIterable != null) {
         orList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(orIterable, 10));
         for (SubscriptionFilter filter : (Iterable<SubscriptionFilter>) orIterable) {
            orList.add(toSubscriptionFilter(filter));
         }
      } else {
         orList = null;
      }

      Input orFilters = GraphqlUtilKt.toInput(orList);
      PublicationFilter publicationFilter = $receiver.getPublication();
      // A publication condition may itself contain issue-list conditions, so converting a single
      // subscription filter can walk several filter types.
      Input publication = GraphqlUtilKt.toInput(publicationFilter != null ? toPublicationFilter(publicationFilter) : null);
      MapFilter propertiesFilter = $receiver.getProperties();
      Input properties = GraphqlUtilKt.toInput(propertiesFilter != null ? toPropertiesFilter(propertiesFilter) : null);
      // Mask 4 is bit 2 under the same convention, so the third argument, passed as null, takes
      // its default; the final null is the unused marker.
      return new com.raltalor.purple.android.catalog.type.SubscriptionFilter(andFilters, orFilters, null, publication, properties, 4, null);
   }

   /**
    * Builds an AppSubscription from the metadata fragment plus the subscription's publication
    * links. Thumbnails are keyed by kind and properties by key, so a repeated kind or key keeps
    * only its last value. Publication links are keyed by publication id. If two links name the
    * same publication, the later one replaces the earlier, and the key keeps its first insertion
    * position.
    */
   public static final AppSubscription toAppSubscription(CatalogSubscriptionsQuery.Subscription $receiver) {
      String id = $receiver.getFragments().getAppSubscriptionMetadataFields().getId();
      String name = $receiver.getFragments().getAppSubscriptionMetadataFields().getName();
      String description = $receiver.getFragments().getAppSubscriptionMetadataFields().getDescription();
      String type = $receiver.getFragments().getAppSubscriptionMetadataFields().getType();
      String duration = $receiver.getFragments().getAppSubscriptionMetadataFields().getDuration();
      boolean hidden = $receiver.getFragments().getAppSubscriptionMetadataFields().getHidden();
      String productId = $receiver.getFragments().getAppSubscriptionMetadataFields().getProductId();
      boolean purchased = $receiver.getFragments().getAppSubscriptionMetadataFields().getPurchased();
      Iterable thumbnailList = $receiver.getFragments().getAppSubscriptionMetadataFields().getThumbnails();
      // The capacity lets the expected entries fit without rehashing but is never below 16. For
      // example, 3 thumbnails give mapCapacity(3)=5, which is raised to 16, while 30 give
      // (int)(30/0.75+1)=41.
      int thumbnailCapacity = kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(thumbnailList, 10)), 16);
      Map<String, String> thumbnails = new LinkedHashMap<>(thumbnailCapacity);
      for (AppSubscriptionMetadataFields.Thumbnail thumbnail : (Iterable<AppSubscriptionMetadataFields.Thumbnail>) thumbnailList) {
         thumbnails.put(thumbnail.getKind(), thumbnail.getUrl());
      }

      Iterable propertyList = $receiver.getFragments().getAppSubscriptionMetadataFields().getProperties();
      // Pairs are collected first and then turned into a map with toMap, which keeps encounter
      // order and lets a later duplicate key overwrite an earlier one.
      Collection propertyPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(propertyList, 10));
      for (AppSubscriptionMetadataFields.Property property : (Iterable<AppSubscriptionMetadataFields.Property>) propertyList) {
         propertyPairs.add(kotlin.TuplesKt.to(property.getKey(), property.getValue()));
      }

      Map properties = kotlin.collections.MapsKt.toMap(propertyPairs);
      Iterable subscriptionList = $receiver.getPublicationSubscriptions();
      int subscriptionCapacity = kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(subscriptionList, 10)), 16);
      Map<String, PublicationSubscription> publicationSubscriptions = new LinkedHashMap<>(subscriptionCapacity);
      for (CatalogSubscriptionsQuery.PublicationSubscription subscription : (Iterable<CatalogSubscriptionsQuery.PublicationSubscription>) subscriptionList) {
         // The key and the stored id are the same publication id, so a lookup by publication
         // returns the unlocksAllContentDuringPeriod flag recorded for it.
         publicationSubscriptions.put(subscription.getPublication().getId(), new PublicationSubscription(subscription.getPublication().getId(), subscription.getUnlocksAllContentDuringPeriod()));
      }

      // Constructor arguments follow the read order above, with all three maps last.
      return new AppSubscription(id, name, description, type, duration, hidden, productId, purchased, thumbnails, properties, publicationSubscriptions);
   }

   /**
    * Only the value is carried over: this boolean mapping has no negation or operation field.
    */
   public static final com.raltalor.purple.android.catalog.type.BooleanFilter toBooleanFilter(BooleanFilter $receiver) {
      return new com.raltalor.purple.android.catalog.type.BooleanFilter($receiver.getValue());
   }

   /**
    * The caller supplies subCategories already paged; this method only copies the category's own
    * fields and turns thumbnails and properties into maps. parentId is passed on exactly as
    * received, including when it is absent.
    */
   public static final CatalogCategory toCatalogCategory(CatalogCategoriesQuery.Category $receiver, Page<Object> subCategories) {
      String id = $receiver.getId();
      String name = $receiver.getName();
      String parentId = $receiver.getParentId();
      Iterable thumbnailList = $receiver.getThumbnails();
      // Same capacity rule as in toAppSubscription: at least 16 slots, more when many thumbnails
      // arrive.
      int capacity = kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(thumbnailList, 10)), 16);
      Map<String, String> thumbnails = new LinkedHashMap<>(capacity);
      for (CatalogCategoriesQuery.Thumbnail thumbnail : (Iterable<CatalogCategoriesQuery.Thumbnail>) thumbnailList) {
         thumbnails.put(thumbnail.getKind(), thumbnail.getUrl());
      }

      Iterable propertyList = $receiver.getProperties();
      Collection propertyPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(propertyList, 10));
      for (CatalogCategoriesQuery.Property property : (Iterable<CatalogCategoriesQuery.Property>) propertyList) {
         propertyPairs.add(kotlin.TuplesKt.to(property.getKey(), property.getValue()));
      }

      Map properties = kotlin.collections.MapsKt.toMap(propertyPairs);
      return new CatalogCategory(id, name, parentId, thumbnails, properties, subCategories);
   }

   /**
    * Converts an issue from the categories query into a CatalogIssue. The issue state is not
    * derived here but passed in, for example a value built by toCatalogIssueState. previewState is
    * read only when the response carries a preview.
    */
   public static final CatalogIssue toCatalogIssue(CatalogCategoriesQuery.Issue $receiver, CatalogIssueState state, CatalogIssueState previewState) {
      String issueId = $receiver.getFragments().getIssueMetadataFields().getId();
      String publicationId = $receiver.getFragments().getIssueMetadataFields().getPublicationId();
      String name = $receiver.getFragments().getIssueMetadataFields().getName();
      int version = $receiver.getFragments().getIssueMetadataFields().getVersion();
      String description = $receiver.getFragments().getIssueMetadataFields().getDescription();
      String alias = $receiver.getFragments().getIssueMetadataFields().getAlias();
      String externalIssueId = $receiver.getFragments().getIssueMetadataFields().getExternalIssueId();
      int index = $receiver.getFragments().getIssueMetadataFields().getIndex();
      // publicationDate arrives as an ISO 8601 string and is stored as the long returned by
      // getTime() on the parsed value.
      long publicationDate = GraphqlUtilKt.parseAsIso8601($receiver.getFragments().getIssueMetadataFields().getPublicationDate()).getTime();
      // contentLength arrives as a string and is parsed to long, so sizes above Integer.MAX_VALUE
      // fit; a non-numeric string throws NumberFormatException.
      long contentLength = Long.parseLong($receiver.getFragments().getIssueMetadataFields().getContentLength());
      int numberOfPages = $receiver.getFragments().getIssueMetadataFields().getNumberOfPages();
      boolean comingSoon = $receiver.getFragments().getIssueMetadataFields().getComingSoon();
      CatalogCategoriesQuery.Preview previewData = $receiver.getPreview();
      CatalogPreviewIssue preview;
      if (previewData != null) {
         // Precondition: when the response has a preview, previewState must be non-null, otherwise
         // checkNotNull throws NullPointerException before any preview is built. When there is no
         // preview, previewState is ignored and may be null.
         kotlin.jvm.internal.Intrinsics.checkNotNull(previewState);
         preview = toCatalogPreviewIssue(previewData, previewState);
      } else {
         preview = null;
      }

      boolean purchasable = $receiver.getFragments().getIssueMetadataFields().getPurchasable();
      // purchased comes from the purchase-data fragment, not the metadata fragment that supplies
      // purchasable.
      boolean purchased = $receiver.getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchased();
      Iterable purchaseOptions = $receiver.getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchasedBy();
      Collection catalogPurchaseOptions = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchaseOptions, 10));
      for (PurchaseOption option : (Iterable<PurchaseOption>) purchaseOptions) {
         // Each server purchase option is matched by raw value to a CatalogPurchaseOption constant
         // name. Enum.valueOf throws IllegalArgumentException for a raw value with no matching
         // constant, which fails the conversion of the whole issue.
         catalogPurchaseOptions.add(CatalogPurchaseOption.valueOf(option.getRawValue()));
      }

      // toSet drops repeated options and keeps first-seen order; for example, [A, B, A] becomes
      // {A, B}.
      Set options = kotlin.collections.CollectionsKt.toSet(catalogPurchaseOptions);
      String productId = $receiver.getFragments().getIssueMetadataFields().getProductId();
      Iterable propertyList = $receiver.getFragments().getIssueMetadataFields().getProperties();
      Collection propertyPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(propertyList, 10));
      for (IssueMetadataFields.Property property : (Iterable<IssueMetadataFields.Property>) propertyList) {
         propertyPairs.add(kotlin.TuplesKt.to(property.getKey(), property.getValue()));
      }

      Map properties = kotlin.collections.MapsKt.toMap(propertyPairs);
      // Thumbnails use a LinkedHashMap with default capacity here; as elsewhere, a repeated kind
      // keeps its last URL.
      Map<String, String> thumbnails = new LinkedHashMap<>();
      for (IssueMetadataFields.Thumbnail thumbnail : $receiver.getFragments().getIssueMetadataFields().getThumbnails()) {
         thumbnails.put(thumbnail.getKind(), thumbnail.getUrl());
      }

      List<String> tags = $receiver.getFragments().getIssueMetadataFields().getTags();
      List<String> categories = $receiver.getFragments().getIssueMetadataFields().getCategories();
      // Arguments are positional: version comes before name, unlike the read order above, and
      // categories come before tags.
      return new CatalogIssue(issueId, publicationId, version, name, description, alias, externalIssueId, publicationDate, comingSoon, index, contentLength, numberOfPages, purchasable, purchased, options, productId, properties, thumbnails, categories, tags, preview, state);
   }

   /**
    * Same mapping as the categories-query overload, applied to the issues query's own generated
    * types. The four overloads differ only in their receiver and preview types, so a field change
    * has to be made in each of them.
    */
   public static final CatalogIssue toCatalogIssue(CatalogIssuesQuery.Issue $receiver, CatalogIssueState state, CatalogIssueState previewState) {
      String issueId = $receiver.getFragments().getIssueMetadataFields().getId();
      String publicationId = $receiver.getFragments().getIssueMetadataFields().getPublicationId();
      String name = $receiver.getFragments().getIssueMetadataFields().getName();
      int version = $receiver.getFragments().getIssueMetadataFields().getVersion();
      String description = $receiver.getFragments().getIssueMetadataFields().getDescription();
      String alias = $receiver.getFragments().getIssueMetadataFields().getAlias();
      String externalIssueId = $receiver.getFragments().getIssueMetadataFields().getExternalIssueId();
      int index = $receiver.getFragments().getIssueMetadataFields().getIndex();
      long publicationDate = GraphqlUtilKt.parseAsIso8601($receiver.getFragments().getIssueMetadataFields().getPublicationDate()).getTime();
      long contentLength = Long.parseLong($receiver.getFragments().getIssueMetadataFields().getContentLength());
      int numberOfPages = $receiver.getFragments().getIssueMetadataFields().getNumberOfPages();
      boolean comingSoon = $receiver.getFragments().getIssueMetadataFields().getComingSoon();
      CatalogIssuesQuery.Preview previewData = $receiver.getPreview();
      CatalogPreviewIssue preview;
      if (previewData != null) {
         // Same preview precondition as the other overloads: a preview in the response requires a
         // non-null previewState.
         kotlin.jvm.internal.Intrinsics.checkNotNull(previewState);
         preview = toCatalogPreviewIssue(previewData, previewState);
      } else {
         preview = null;
      }

      boolean purchasable = $receiver.getFragments().getIssueMetadataFields().getPurchasable();
      boolean purchased = $receiver.getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchased();
      Iterable purchaseOptions = $receiver.getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchasedBy();
      Collection catalogPurchaseOptions = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchaseOptions, 10));
      for (PurchaseOption option : (Iterable<PurchaseOption>) purchaseOptions) {
         catalogPurchaseOptions.add(CatalogPurchaseOption.valueOf(option.getRawValue()));
      }

      Set options = kotlin.collections.CollectionsKt.toSet(catalogPurchaseOptions);
      String productId = $receiver.getFragments().getIssueMetadataFields().getProductId();
      Iterable propertyList = $receiver.getFragments().getIssueMetadataFields().getProperties();
      Collection propertyPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(propertyList, 10));
      for (IssueMetadataFields.Property property : (Iterable<IssueMetadataFields.Property>) propertyList) {
         propertyPairs.add(kotlin.TuplesKt.to(property.getKey(), property.getValue()));
      }

      Map properties = kotlin.collections.MapsKt.toMap(propertyPairs);
      Map<String, String> thumbnails = new LinkedHashMap<>();
      for (IssueMetadataFields.Thumbnail thumbnail : $receiver.getFragments().getIssueMetadataFields().getThumbnails()) {
         thumbnails.put(thumbnail.getKind(), thumbnail.getUrl());
      }

      List<String> tags = $receiver.getFragments().getIssueMetadataFields().getTags();
      List<String> categories = $receiver.getFragments().getIssueMetadataFields().getCategories();
      return new CatalogIssue(issueId, publicationId, version, name, description, alias, externalIssueId, publicationDate, comingSoon, index, contentLength, numberOfPages, purchasable, purchased, options, productId, properties, thumbnails, categories, tags, preview, state);
   }

   /**
    * Same mapping again, for issues nested in a publications query response.
    */
   public static final CatalogIssue toCatalogIssue(CatalogPublicationsQuery.Issue $receiver, CatalogIssueState state, CatalogIssueState previewState) {
      String issueId = $receiver.getFragments().getIssueMetadataFields().getId();
      String publicationId = $receiver.getFragments().getIssueMetadataFields().getPublicationId();
      String name = $receiver.getFragments().getIssueMetadataFields().getName();
      int version = $receiver.getFragments().getIssueMetadataFields().getVersion();
      String description = $receiver.getFragments().getIssueMetadataFields().getDescription();
      String alias = $receiver.getFragments().getIssueMetadataFields().getAlias();
      String externalIssueId = $receiver.getFragments().getIssueMetadataFields().getExternalIssueId();
      int index = $receiver.getFragments().getIssueMetadataFields().getIndex();
      long publicationDate = GraphqlUtilKt.parseAsIso8601($receiver.getFragments().getIssueMetadataFields().getPublicationDate()).getTime();
      long contentLength = Long.parseLong($receiver.getFragments().getIssueMetadataFields().getContentLength());
      int numberOfPages = $receiver.getFragments().getIssueMetadataFields().getNumberOfPages();
      boolean comingSoon = $receiver.getFragments().getIssueMetadataFields().getComingSoon();
      CatalogPublicationsQuery.Preview previewData = $receiver.getPreview();
      CatalogPreviewIssue preview;
      if (previewData != null) {
         kotlin.jvm.internal.Intrinsics.checkNotNull(previewState);
         preview = toCatalogPreviewIssue(previewData, previewState);
      } else {
         preview = null;
      }

      boolean purchasable = $receiver.getFragments().getIssueMetadataFields().getPurchasable();
      boolean purchased = $receiver.getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchased();
      Iterable purchaseOptions = $receiver.getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchasedBy();
      Collection catalogPurchaseOptions = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchaseOptions, 10));
      for (PurchaseOption option : (Iterable<PurchaseOption>) purchaseOptions) {
         catalogPurchaseOptions.add(CatalogPurchaseOption.valueOf(option.getRawValue()));
      }

      Set options = kotlin.collections.CollectionsKt.toSet(catalogPurchaseOptions);
      String productId = $receiver.getFragments().getIssueMetadataFields().getProductId();
      Iterable propertyList = $receiver.getFragments().getIssueMetadataFields().getProperties();
      Collection propertyPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(propertyList, 10));
      for (IssueMetadataFields.Property property : (Iterable<IssueMetadataFields.Property>) propertyList) {
         propertyPairs.add(kotlin.TuplesKt.to(property.getKey(), property.getValue()));
      }

      Map properties = kotlin.collections.MapsKt.toMap(propertyPairs);
      Map<String, String> thumbnails = new LinkedHashMap<>();
      for (IssueMetadataFields.Thumbnail thumbnail : $receiver.getFragments().getIssueMetadataFields().getThumbnails()) {
         thumbnails.put(thumbnail.getKind(), thumbnail.getUrl());
      }

      List<String> tags = $receiver.getFragments().getIssueMetadataFields().getTags();
      List<String> categories = $receiver.getFragments().getIssueMetadataFields().getCategories();
      return new CatalogIssue(issueId, publicationId, version, name, description, alias, externalIssueId, publicationDate, comingSoon, index, contentLength, numberOfPages, purchasable, purchased, options, productId, properties, thumbnails, categories, tags, preview, state);
   }

   /**
    * Search-result variant of the same mapping. It reads version before name, which has no effect
    * because each value is read independently and passed by position.
    */
   public static final CatalogIssue toCatalogIssue(CatalogSearchQuery.Issue $receiver, CatalogIssueState state, CatalogIssueState previewState) {
      String issueId = $receiver.getFragments().getIssueMetadataFields().getId();
      String publicationId = $receiver.getFragments().getIssueMetadataFields().getPublicationId();
      int version = $receiver.getFragments().getIssueMetadataFields().getVersion();
      String name = $receiver.getFragments().getIssueMetadataFields().getName();
      String description = $receiver.getFragments().getIssueMetadataFields().getDescription();
      String alias = $receiver.getFragments().getIssueMetadataFields().getAlias();
      String externalIssueId = $receiver.getFragments().getIssueMetadataFields().getExternalIssueId();
      int index = $receiver.getFragments().getIssueMetadataFields().getIndex();
      long publicationDate = GraphqlUtilKt.parseAsIso8601($receiver.getFragments().getIssueMetadataFields().getPublicationDate()).getTime();
      long contentLength = Long.parseLong($receiver.getFragments().getIssueMetadataFields().getContentLength());
      int numberOfPages = $receiver.getFragments().getIssueMetadataFields().getNumberOfPages();
      boolean comingSoon = $receiver.getFragments().getIssueMetadataFields().getComingSoon();
      CatalogSearchQuery.Preview previewData = $receiver.getPreview();
      CatalogPreviewIssue preview;
      if (previewData != null) {
         // As in the other overloads, a missing previewState with a present preview throws
         // NullPointerException here.
         kotlin.jvm.internal.Intrinsics.checkNotNull(previewState);
         preview = toCatalogPreviewIssue(previewData, previewState);
      } else {
         preview = null;
      }

      boolean purchasable = $receiver.getFragments().getIssueMetadataFields().getPurchasable();
      boolean purchased = $receiver.getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchased();
      Iterable purchaseOptions = $receiver.getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchasedBy();
      Collection catalogPurchaseOptions = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchaseOptions, 10));
      for (PurchaseOption option : (Iterable<PurchaseOption>) purchaseOptions) {
         catalogPurchaseOptions.add(CatalogPurchaseOption.valueOf(option.getRawValue()));
      }

      Set options = kotlin.collections.CollectionsKt.toSet(catalogPurchaseOptions);
      String productId = $receiver.getFragments().getIssueMetadataFields().getProductId();
      Iterable propertyList = $receiver.getFragments().getIssueMetadataFields().getProperties();
      Collection propertyPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(propertyList, 10));
      for (IssueMetadataFields.Property property : (Iterable<IssueMetadataFields.Property>) propertyList) {
         propertyPairs.add(kotlin.TuplesKt.to(property.getKey(), property.getValue()));
      }

      Map properties = kotlin.collections.MapsKt.toMap(propertyPairs);
      Map<String, String> thumbnails = new LinkedHashMap<>();
      for (IssueMetadataFields.Thumbnail thumbnail : $receiver.getFragments().getIssueMetadataFields().getThumbnails()) {
         thumbnails.put(thumbnail.getKind(), thumbnail.getUrl());
      }

      List<String> tags = $receiver.getFragments().getIssueMetadataFields().getTags();
      List<String> categories = $receiver.getFragments().getIssueMetadataFields().getCategories();
      return new CatalogIssue(issueId, publicationId, version, name, description, alias, externalIssueId, publicationDate, comingSoon, index, contentLength, numberOfPages, purchasable, purchased, options, productId, properties, thumbnails, categories, tags, preview, state);
   }

   /**
    * Folds the analytics IssueState into the catalog's view of one issue. The downloading flag
    * comes from the download state and completion from the install state. The error comes from
    * whichever of the two reports a failure, with install failures checked first.
    */
   public static final CatalogIssueState toCatalogIssueState(IssueState $receiver, String issueId) {
      // Both queued and active downloads count as downloading, so the flag is true before any
      // bytes arrive; FAILED and every other state give false.
      boolean isDownloading = kotlin.collections.CollectionsKt.listOf(new IssueDownloadState[]{IssueDownloadState.QUEUED, IssueDownloadState.DOWNLOADING}).contains($receiver.getDownloadState());
      CatalogIssueInstallState installState;
      // Switching on a null install state throws NullPointerException. A constant not listed
      // reaches the default and throws NoWhenBranchMatchedException, so every IssueInstallState
      // constant must be mapped here.
      switch ($receiver.getInstallState()) {
      case NOT_INSTALLED:
         installState = CatalogIssueInstallState.NOT_INSTALLED;
         break;
      // All indexing stages, including a failed index, and partial installs are reported as
      // INCOMPLETE; the failure itself surfaces through the error below.
      case INDEXING_QUEUED:
      case INDEXING:
      case INDEXING_FAILED:
      case INCOMPLETE:
      case PARTIALLY_INSTALLED:
         installState = CatalogIssueInstallState.INCOMPLETE;
         break;
      case COMPLETELY_INSTALLED:
         installState = CatalogIssueInstallState.COMPLETE;
         break;
      // A temporarily unavailable issue is reported the same way as one that is not installed.
      case TEMPORARILY_UNAVAILABLE:
         installState = CatalogIssueInstallState.NOT_INSTALLED;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      boolean updateAvailable = $receiver.isUpdateAvailable();
      // A completed install forces progress to 100 whatever download progress is stored. For
      // example, COMPLETELY_INSTALLED with progress 40 reports 100, while INCOMPLETE with progress
      // 40 reports 40.
      int progress = $receiver.getInstallState() == IssueInstallState.COMPLETELY_INSTALLED ? 100 : $receiver.getDownloadProgress();
      CatalogIssueStateError error;
      // Error precedence: INDEXING_FAILED uses the failure cause even if the download itself
      // succeeded. Otherwise only a FAILED download gives an error, and every other combination
      // leaves error null. Both branches read the same failure cause field.
      switch ($receiver.getInstallState()) {
      case INDEXING_FAILED:
         error = toCatalogIssueStateError($receiver.getFailureCause());
         break;
      default:
         // This inner switch runs only when indexing has not failed, and a null download state
         // here throws NullPointerException.
         switch ($receiver.getDownloadState()) {
         case FAILED:
            error = toCatalogIssueStateError($receiver.getFailureCause());
            break;
         default:
            error = null;
         }
      }

      return new CatalogIssueState(issueId, installState, updateAvailable, isDownloading, progress, error);
   }

   /**
    * A null cause maps to UNKNOWN, so a failure without a recorded cause still yields an error.
    * Each named cause maps to the constant of the same name, and an unlisted constant throws
    * NoWhenBranchMatchedException.
    */
   public static final CatalogIssueStateError toCatalogIssueStateError(IssueDownloadFailedCause $receiver) {
      CatalogIssueStateError error;
      if ($receiver == null) {
         error = CatalogIssueStateError.UNKNOWN;
      } else {
         switch ($receiver) {
         case NETWORK:
            error = CatalogIssueStateError.NETWORK;
            break;
         case INSUFFICIENT_SPACE:
            error = CatalogIssueStateError.INSUFFICIENT_SPACE;
            break;
         case PAYMENT_REQUIRED:
            error = CatalogIssueStateError.PAYMENT_REQUIRED;
            break;
         case NOT_FOUND:
            error = CatalogIssueStateError.NOT_FOUND;
            break;
         case UNKNOWN:
            error = CatalogIssueStateError.UNKNOWN;
            break;
         default:
            throw new NoWhenBranchMatchedException();
         }
      }

      return error;
   }

   /**
    * Builds the preview model from the preview metadata fragment. Content length is parsed from a
    * string to long, as it is for issues, and the supplied state is attached unchanged.
    */
   public static final CatalogPreviewIssue toCatalogPreviewIssue(CatalogCategoriesQuery.Preview $receiver, CatalogIssueState state) {
      return new CatalogPreviewIssue($receiver.getFragments().getIssuePreviewMetadataFields().getId(), $receiver.getFragments().getIssuePreviewMetadataFields().getVersion(), Long.parseLong($receiver.getFragments().getIssuePreviewMetadataFields().getContentLength()), $receiver.getFragments().getIssuePreviewMetadataFields().getNumberOfPages(), state);
   }

   /**
    * Same as the categories-query variant, for the issues query's preview type.
    */
   public static final CatalogPreviewIssue toCatalogPreviewIssue(CatalogIssuesQuery.Preview $receiver, CatalogIssueState state) {
      return new CatalogPreviewIssue($receiver.getFragments().getIssuePreviewMetadataFields().getId(), $receiver.getFragments().getIssuePreviewMetadataFields().getVersion(), Long.parseLong($receiver.getFragments().getIssuePreviewMetadataFields().getContentLength()), $receiver.getFragments().getIssuePreviewMetadataFields().getNumberOfPages(), state);
   }

   /**
    * Same preview mapping for the publications query's preview type.
    */
   public static final CatalogPreviewIssue toCatalogPreviewIssue(CatalogPublicationsQuery.Preview $receiver, CatalogIssueState state) {
      return new CatalogPreviewIssue($receiver.getFragments().getIssuePreviewMetadataFields().getId(), $receiver.getFragments().getIssuePreviewMetadataFields().getVersion(), Long.parseLong($receiver.getFragments().getIssuePreviewMetadataFields().getContentLength()), $receiver.getFragments().getIssuePreviewMetadataFields().getNumberOfPages(), state);
   }

   /**
    * Same preview mapping for the search query's preview type.
    */
   public static final CatalogPreviewIssue toCatalogPreviewIssue(CatalogSearchQuery.Preview $receiver, CatalogIssueState state) {
      return new CatalogPreviewIssue($receiver.getFragments().getIssuePreviewMetadataFields().getId(), $receiver.getFragments().getIssuePreviewMetadataFields().getVersion(), Long.parseLong($receiver.getFragments().getIssuePreviewMetadataFields().getContentLength()), $receiver.getFragments().getIssuePreviewMetadataFields().getNumberOfPages(), state);
   }

   /**
    * Converts a publication response into a CatalogPublication; the issues arrive already paged
    * from the caller. Properties are read twice from the same list: once into a map and once to
    * decide the publication type.
    */
   public static final CatalogPublication toCatalogPublication(CatalogPublicationsQuery.Publication $receiver, Page<Object> issues) {
      String id = $receiver.getFragments().getPublicationMetadataFields().getId();
      String name = $receiver.getFragments().getPublicationMetadataFields().getName();
      String description = $receiver.getFragments().getPublicationMetadataFields().getDescription();
      int index = $receiver.getFragments().getPublicationMetadataFields().getIndex();
      String currentIssueId = $receiver.getFragments().getPublicationMetadataFields().getCurrentIssueId();
      boolean printSubscriptionEnabled = $receiver.getFragments().getPublicationMetadataFields().getPrintSubscriptionEnabled();
      boolean freeConsumable = $receiver.getFragments().getPublicationMetadataFields().getFreeConsumable();
      Iterable propertyList = $receiver.getFragments().getPublicationMetadataFields().getProperties();
      Collection propertyPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(propertyList, 10));
      for (PublicationMetadataFields.Property2 property : (Iterable<PublicationMetadataFields.Property2>) propertyList) {
         propertyPairs.add(kotlin.TuplesKt.to(property.getKey(), property.getValue()));
      }

      // toMap keeps the last value for a repeated key, so this map can disagree with the raw list
      // that the channel scan below reads.
      Map properties = kotlin.collections.MapsKt.toMap(propertyPairs);
      Iterable thumbnailList = $receiver.getFragments().getPublicationMetadataFields().getThumbnails();
      int capacity = kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(thumbnailList, 10)), 16);
      Map<String, String> thumbnails = new LinkedHashMap<>(capacity);
      for (PublicationMetadataFields.Thumbnail thumbnail : (Iterable<PublicationMetadataFields.Thumbnail>) thumbnailList) {
         thumbnails.put(thumbnail.getKind(), thumbnail.getUrl());
      }

      // A publication with the property channel=true is a channel, otherwise a kiosk.
      List<PublicationMetadataFields.Property2> channelProperties = $receiver.getFragments().getPublicationMetadataFields().getProperties();
      boolean isChannel = false;
      for (PublicationMetadataFields.Property2 property : channelProperties) {
         // The test is exact and case sensitive through the null-safe areEqual, so channel=TRUE or
         // a null value does not qualify, and the first matching pair ends the scan. Because the
         // scan reads the raw list and not the properties map, a channel=true pair counts even if
         // a later duplicate channel key overwrote it in the map.
         if (kotlin.jvm.internal.Intrinsics.areEqual(property.getKey(), "channel") && kotlin.jvm.internal.Intrinsics.areEqual(property.getValue(), "true")) {
            isChannel = true;
            break;
         }
      }

      // toDatabaseCatalogPublication applies the same test, so a publication typed CHANNEL here is
      // typed NEWSFEED there, and KIOSK corresponds to NEWSSTAND.
      PublicationType type = isChannel ? PublicationType.CHANNEL : PublicationType.KIOSK;
      return new CatalogPublication(id, name, description, index, currentIssueId, printSubscriptionEnabled, freeConsumable, properties, thumbnails, type, issues);
   }

   /**
    * The name and property sort keys are both optional and are converted only when present.
    */
   public static final com.raltalor.purple.android.catalog.type.CategoryComparator toCategoryComparator(CategoryComparator $receiver) {
      return new com.raltalor.purple.android.catalog.type.CategoryComparator(GraphqlUtilKt.toInput($receiver.getName() != null ? toStringComparator($receiver.getName()) : null), GraphqlUtilKt.toInput($receiver.getProperty() != null ? toPropertyComparator($receiver.getProperty()) : null));
   }

   /**
    * Recursive over andFilters and orFilters like the issue and publication filters, and linked to
    * issue filtering through the issues field via toIssueListFilter.
    */
   public static final com.raltalor.purple.android.catalog.type.CategoryFilter toCategoryFilter(CategoryFilter $receiver) {
      Iterable andIterable = $receiver.getAndFilters();
      Collection andList;
      if (andIterable != null) {
         andList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(andIterable, 10));
         for (CategoryFilter filter : (Iterable<CategoryFilter>) andIterable) {
            andList.add(toCategoryFilter(filter));
         }
      } else {
         andList = null;
      }

      Input andFilters = GraphqlUtilKt.toInput(andList);
      Iterable orIterable = $receiver.getOrFilters();
      Collection orList;
      if (orIterable != null) {
         orList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(orIterable, 10));
         for (CategoryFilter filter : (Iterable<CategoryFilter>) orIterable) {
            orList.add(toCategoryFilter(filter));
         }
      } else {
         orList = null;
      }

      Input orFilters = GraphqlUtilKt.toInput(orList);
      StringFilter idFilter = $receiver.getId();
      Input id = GraphqlUtilKt.toInput(idFilter != null ? toStringFilter(idFilter) : null);
      StringFilter nameFilter = $receiver.getName();
      Input name = GraphqlUtilKt.toInput(nameFilter != null ? toStringFilter(nameFilter) : null);
      StringFilter parentCategoryIdFilter = $receiver.getParentCategoryId();
      Input parentCategoryId = GraphqlUtilKt.toInput(parentCategoryIdFilter != null ? toStringFilter(parentCategoryIdFilter) : null);
      MapFilter propertiesFilter = $receiver.getProperties();
      Input properties = GraphqlUtilKt.toInput(propertiesFilter != null ? toPropertiesFilter(propertiesFilter) : null);
      IssueListFilter issuesFilter = $receiver.getIssues();
      // Positional arguments put parentCategoryId before name, the reverse of the order computed
      // above; several arguments share a type, so a swap would not fail to compile.
      return new com.raltalor.purple.android.catalog.type.CategoryFilter(andFilters, orFilters, id, parentCategoryId, name, properties, GraphqlUtilKt.toInput(issuesFilter != null ? toIssueListFilter(issuesFilter) : null));
   }

   /**
    * Builds the database issue entity from the local issue details query. The publication entity
    * is supplied by the caller or, through the $default helper, built from the same response.
    * Content rows come from the content fragment, assets first and then content bundles, each
    * tagged with this issue's id and a null preview id.
    */
   public static final com.raltalor.purple.android.catalog.db.catalog.CatalogIssue toDatabaseCatalogIssue(LocalIssueDetailsQuery.Issue $receiver, com.raltalor.purple.android.catalog.db.catalog.CatalogPublication catalogPublication) {
      String id = $receiver.getId();
      int version = $receiver.getVersion();
      String name = $receiver.getName();
      String alias = $receiver.getAlias();
      String description = $receiver.getExternalId();
      // contentLength is a numeric string parsed to long; a non-numeric value throws
      // NumberFormatException and aborts the whole entity.
      long contentLength = Long.parseLong($receiver.getContentLength());
      // The parsed publication date is stored as the long returned by getTime().
      long publicationDate = GraphqlUtilKt.parseAsIso8601($receiver.getPublicationDate()).getTime();
      boolean purchasable = $receiver.getPurchasable();
      boolean purchased = $receiver.getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchased();
      Iterable purchaseOptions = $receiver.getFragments().getIssuePurchaseDataFields().getPurchaseData().getPurchasedBy();
      Collection catalogPurchaseOptions = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchaseOptions, 10));
      for (PurchaseOption option : (Iterable<PurchaseOption>) purchaseOptions) {
         catalogPurchaseOptions.add(CatalogPurchaseOption.valueOf(option.getRawValue()));
      }

      // Repeated purchase options collapse to one entry, keeping first-seen order.
      Set options = kotlin.collections.CollectionsKt.toSet(catalogPurchaseOptions);
      String productId = $receiver.getProductId();
      boolean comingSoon = $receiver.getComingSoon();
      boolean deleted = $receiver.getDeleted();
      Iterable propertyList = $receiver.getProperties();
      Collection propertyPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(propertyList, 10));
      for (LocalIssueDetailsQuery.IssueProperty property : (Iterable<LocalIssueDetailsQuery.IssueProperty>) propertyList) {
         propertyPairs.add(kotlin.TuplesKt.to(property.getKey(), property.getValue()));
      }

      Map properties = kotlin.collections.MapsKt.toMap(propertyPairs);
      // publicationId is read from the response itself, separately from the catalogPublication
      // argument, which may have been built elsewhere.
      String publicationId = $receiver.getPublication().getId();
      List<com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent2> contents = new ArrayList<>();
      IssueContentFields issueContentFields = $receiver.getFragments().getIssueContentFields();
      // The content fragment is required here: checkNotNull throws NullPointerException when the
      // response lacks it, before any content row is built.
      kotlin.jvm.internal.Intrinsics.checkNotNull(issueContentFields);
      Iterable assets = issueContentFields.getAssets();
      Collection assetContents = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(assets, 10));
      for (IssueContentFields.Asset asset : (Iterable<IssueContentFields.Asset>) assets) {
         // Mask 2 sets bit 1, so previewIssueId takes its null default while issueId stays this
         // issue's id. For example, issue x gives rows with issueId x and previewIssueId null.
         assetContents.add(toDatabaseCatalogIssueContent$default(asset, $receiver.getId(), null, 2, null));
      }

      // Assets are added before bundles, so the contents list keeps that order for storage.
      contents.addAll(assetContents);
      Iterable contentBundles = $receiver.getFragments().getIssueContentFields().getContentBundles();
      Collection bundleContents = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(contentBundles, 10));
      for (IssueContentFields.ContentBundle contentBundle : (Iterable<IssueContentFields.ContentBundle>) contentBundles) {
         bundleContents.add(toDatabaseCatalogIssueContent$default(contentBundle, $receiver.getId(), null, 2, null));
      }

      contents.addAll(bundleContents);
      return new com.raltalor.purple.android.catalog.db.catalog.CatalogIssue(id, version, name, alias, description, contentLength, publicationDate, purchasable, purchased, options, productId, publicationId, comingSoon, deleted, properties, catalogPublication, contents);
   }

   // Arguments whose bit is set in mask take their default value.
   public static com.raltalor.purple.android.catalog.db.catalog.CatalogIssue toDatabaseCatalogIssue$default(LocalIssueDetailsQuery.Issue issue, com.raltalor.purple.android.catalog.db.catalog.CatalogPublication catalogPublication, int mask, Object marker) {
      // With bit 0 set, the passed publication is ignored and a new one is built from the issue's
      // own publication data; otherwise the caller's publication is used as given.
      return toDatabaseCatalogIssue(issue, (mask & 1) != 0 ? toDatabaseCatalogPublication(issue.getPublication()) : catalogPublication);
   }

   public static final com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent2 toDatabaseCatalogIssueContent(IssueContentFields.Asset $receiver, String issueId, String previewIssueId) {
      // Asset rows and content-bundle rows differ only in their content type tag. Both parse
      // contentLength from a string and carry issueId and previewIssueId exactly as given.
      return new com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent2($receiver.getId(), $receiver.getUrl(), Long.parseLong($receiver.getContentLength()), CatalogIssueContentType.ASSET, issueId, previewIssueId);
   }

   public static final com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent2 toDatabaseCatalogIssueContent(IssueContentFields.ContentBundle $receiver, String issueId, String previewIssueId) {
      // Same row shape as the asset overload, tagged CONTENT_BUNDLE.
      return new com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent2($receiver.getId(), $receiver.getUrl(), Long.parseLong($receiver.getContentLength()), CatalogIssueContentType.CONTENT_BUNDLE, issueId, previewIssueId);
   }

   // Arguments whose bit is set in mask take their default value.
   public static com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent2 toDatabaseCatalogIssueContent$default(IssueContentFields.Asset asset, String issueId, String previewIssueId, int mask, Object marker) {
      // Bit 0 nulls issueId and bit 1 nulls previewIssueId. Callers in this class pass 2 for issue
      // content and 1 for preview content, so each row built here is tied to exactly one owner.
      return toDatabaseCatalogIssueContent(asset, (mask & 1) != 0 ? null : issueId, (mask & 2) != 0 ? null : previewIssueId);
   }

   // Arguments whose bit is set in mask take their default value.
   public static com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent2 toDatabaseCatalogIssueContent$default(IssueContentFields.ContentBundle contentBundle, String issueId, String previewIssueId, int mask, Object marker) {
      return toDatabaseCatalogIssueContent(contentBundle, (mask & 1) != 0 ? null : issueId, (mask & 2) != 0 ? null : previewIssueId);
   }

   /**
    * Builds the database preview entity for a parent issue that must already be built. Its
    * publication and publication id come from issue.getInfo() rather than from the preview
    * response, and the issue's id links the preview to the issue. Content rows follow the same
    * assets-then-bundles order as the issue but are tagged with the preview's id.
    */
   public static final com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue toDatabaseCatalogPreviewIssue(LocalIssueDetailsQuery.Preview $receiver, com.raltalor.purple.android.catalog.db.catalog.CatalogIssue issue) {
      String id = $receiver.getId();
      int version = $receiver.getVersion();
      long contentLength = Long.parseLong($receiver.getContentLength());
      String publicationId = issue.getInfo().getId();
      com.raltalor.purple.android.catalog.db.catalog.CatalogPublication publication = issue.getInfo();
      String issueId = issue.getId();
      List<com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContent2> contents = new ArrayList<>();
      IssueContentFields issueContentFields = $receiver.getFragments().getIssueContentFields();
      // As for the issue, a preview response without the content fragment throws
      // NullPointerException here.
      kotlin.jvm.internal.Intrinsics.checkNotNull(issueContentFields);
      Iterable assets = issueContentFields.getAssets();
      Collection assetContents = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(assets, 10));
      for (IssueContentFields.Asset asset : (Iterable<IssueContentFields.Asset>) assets) {
         // Mask 1 nulls issueId, so these rows point only at the preview id. For example, preview
         // p gives issueId null and previewIssueId p.
         assetContents.add(toDatabaseCatalogIssueContent$default(asset, null, $receiver.getId(), 1, null));
      }

      contents.addAll(assetContents);
      Iterable contentBundles = $receiver.getFragments().getIssueContentFields().getContentBundles();
      Collection bundleContents = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(contentBundles, 10));
      for (IssueContentFields.ContentBundle contentBundle : (Iterable<IssueContentFields.ContentBundle>) contentBundles) {
         bundleContents.add(toDatabaseCatalogIssueContent$default(contentBundle, null, $receiver.getId(), 1, null));
      }

      contents.addAll(bundleContents);
      // The preview keeps both the parent issue entity and its id, plus the publication taken from
      // that issue.
      return new com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue(id, version, contentLength, issueId, publicationId, publication, issue, contents);
   }

   /**
    * Builds the database publication entity: a type from the channel property, table-of-contents
    * settings, and a properties map built from the same property list.
    */
   public static final com.raltalor.purple.android.catalog.db.catalog.CatalogPublication toDatabaseCatalogPublication(LocalIssueDetailsQuery.Publication $receiver) {
      String id = $receiver.getId();
      String name = $receiver.getName();
      // A publication with the property channel=true is a newsfeed, otherwise a newsstand.
      List<LocalIssueDetailsQuery.PublicationProperty> channelProperties = $receiver.getProperties();
      boolean isChannel = false;
      for (LocalIssueDetailsQuery.PublicationProperty property : channelProperties) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(property.getKey(), "channel") && kotlin.jvm.internal.Intrinsics.areEqual(property.getValue(), "true")) {
            isChannel = true;
            break;
         }
      }

      CatalogPublicationType type;
      // Same channel test as toCatalogPublication, mapped onto the database type names.
      if (isChannel) {
         type = CatalogPublicationType.NEWSFEED;
      } else {
         type = CatalogPublicationType.NEWSSTAND;
      }

      // tocSettings and its style are read without null checks, so the response must carry both.
      boolean tocEnabled = $receiver.getTocSettings().getEnabled();
      // The style's raw value must equal a CatalogPublicationTocStyle constant name; Enum.valueOf
      // throws IllegalArgumentException otherwise.
      CatalogPublicationTocStyle tocStyle = CatalogPublicationTocStyle.valueOf($receiver.getTocSettings().getStyle().getRawValue());
      Iterable propertyList = $receiver.getProperties();
      Collection propertyPairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(propertyList, 10));
      for (LocalIssueDetailsQuery.PublicationProperty property : (Iterable<LocalIssueDetailsQuery.PublicationProperty>) propertyList) {
         propertyPairs.add(kotlin.TuplesKt.to(property.getKey(), property.getValue()));
      }

      // Built from the same property list that the channel scan read; a duplicate key keeps its
      // last value.
      Map properties = kotlin.collections.MapsKt.toMap(propertyPairs);
      return new com.raltalor.purple.android.catalog.db.catalog.CatalogPublication(id, name, type, tocEnabled, tocStyle, properties);
   }

   /**
    * Date sorting carries only a direction, mapped by name through toDirection.
    */
   public static final com.raltalor.purple.android.catalog.type.DateComparator toDateComparator(DateComparator $receiver) {
      return new com.raltalor.purple.android.catalog.type.DateComparator(toDirection($receiver.getDirection()));
   }

   /**
    * negated and operation are optional, while value is passed as is, as in toIntFilter.
    */
   public static final com.raltalor.purple.android.catalog.type.DateFilter toDateFilter(DateFilter $receiver) {
      return new com.raltalor.purple.android.catalog.type.DateFilter(GraphqlUtilKt.toInput($receiver.getNegated()), GraphqlUtilKt.toInput($receiver.getOperation() != null ? toDateOperation($receiver.getOperation()) : null), $receiver.getValue());
   }
}
