package com.raltalor.purple.android.kiosk.purple.purchases;

import com.raltalor.purple.android.analytics.billing.BillingState;
import com.raltalor.purple.android.kiosk.purple.billing.PriceInfo;
import com.raltalor.purple.android.kiosk.purple.model.database.ProductPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Registry of purchase, pending and product-assignment state keyed by product, issue and
 * publication ids. The add/remove/clear methods for id sets are synchronized; the map-based adders
 * and all readers are not, so callers touching prices, purchasable items, subscriptions or the
 * query methods from several threads must coordinate themselves. Insertion-ordered sets and maps
 * keep iteration in the order ids were added.
 */
public final class PurchaseRegistry {

    /**
     * Global list of entitled Publications.
     */
    private final Set<String> entitledPublicationIds = new LinkedHashSet<>();

    /**
     * Products that have been successfully purchased.
     */
    private final Set<String> purchasedProductIds = new LinkedHashSet<>();

    /**
     * Issues which are purchases by some product and were purchased
     * successfully.
     */
    private final Set<String> purchasedIssueIds = new LinkedHashSet<>();

    /**
     * Publications which are purchases by some product and were purchased
     * successfully.
     */
    private final Set<String> purchasedPublicationIds = new LinkedHashSet<>();

    /**
     * Issues which are purchases by some product and were purchased but the
     * purchase is still pending.
     */
    private final Set<String> pendingIssueIds = new LinkedHashSet<>();

    /**
     * Publications which are purchases by some product and were purchased but
     * the purchase is still pending.
     */
    private final Set<String> pendingPublicationIds = new LinkedHashSet<>();

    /**
     * Product ids of any product which could be purchased an entitles the user
     * to have a particular issue.
     */
    private final Map<String, Set<String>> productIdsByIssueId = new LinkedHashMap<>();

    /**
     * Product ids of any product which could be purchased an entitles the user
     * to have a particular publication.
     */
    private final Map<String, Set<String>> productIdsByPublicationId = new LinkedHashMap<>();

    /**
     * Set of product Ids that define which product Ids this manager should care
     * about.
     */
    private final Set<String> productIds = new LinkedHashSet<>();

    /**
     * Map with subscription by product ID.
     */
    private final Map<String, Subscription> subscriptionsByProductId = new LinkedHashMap<>();

    /**
     * Mapping from product ID to list of entitled issues or publications.
     */
    private final Map<String, List<ProductPublication>> purchasableItemsByProductId = new LinkedHashMap<>();

    /**
     * Mapping from product ID to price info.
     */
    private final Map<String, PriceInfo> pricesByProductId = new LinkedHashMap<>();

    /**
     * Defines a product Id this manager should care about.
     *
     * @param productId the product Id it should care about
     */
    public synchronized void addProductId(final String productId) {
        productIds.add(productId);
    }

    public synchronized void addPurchasedIssueId(final String issueId) {
        purchasedIssueIds.add(issueId);
    }

    public synchronized void addPurchasedPublicationId(final String publicationId) {
        purchasedPublicationIds.add(publicationId);
    }

    /**
     * Not synchronized. Later entries replace earlier prices for the same product id.
     */
    public void addPrices(final Map<String, PriceInfo> prices) {
        pricesByProductId.putAll(prices);
    }

    /**
     * Appends to the per-product list, creating it on first use; the same item added twice appears
     * twice.
     */
    public void addPurchasableItem(final String productId,
                                     final ProductPublication purchasableItem) {
        final List<ProductPublication> list = purchasableItemsByProductId.get(
                productId);
        if (list == null) {
            final List<ProductPublication> newList = new ArrayList<>();
            newList.add(purchasableItem);
            purchasableItemsByProductId.put(productId, newList);
        } else {
            list.add(purchasableItem);
        }
    }

    /**
     * Marks a product as purchased.
     *
     * @param productId product id
     */
    public synchronized void addPurchasedProductId(final String productId) {
        purchasedProductIds.add(productId);
    }

    /**
     * A subscription with a null id is stored under the empty-string key, so a second id-less
     * subscription replaces the first.
     */
    public void addSubscription(final Subscription subscription) {
        final String id = subscription.getId();
        subscriptionsByProductId.put(id != null ? id : "", subscription);
    }

    public synchronized void addPendingIssueId(final String issueId) {
        pendingIssueIds.add(issueId);
    }

    public synchronized void addPendingPublicationId(final String publicationId) {
        pendingPublicationIds.add(publicationId);
    }

    /**
     * Maps an issue to every product that can unlock it; duplicates collapse because the value is
     * a set.
     */
    public synchronized void addIssueProductId(final String productId,
                                                     final String issueId) {
        final Set<String> productIds = productIdsByIssueId.get(issueId);
        if (productIds == null) {
            final Set<String> newList = new LinkedHashSet<>();
            newList.add(productId);
            productIdsByIssueId.put(issueId, newList);
        } else {
            productIds.add(productId);
        }
    }

    public synchronized void addPublicationProductId(final String productId,
                                                           final String publicationId) {
        final Set<String> productIds = productIdsByPublicationId.get(publicationId);
        if (productIds == null) {
            final Set<String> newList = new LinkedHashSet<>();
            newList.add(productId);
            productIdsByPublicationId.put(publicationId, newList);
        } else {
            productIds.add(productId);
        }
    }

    /**
     * Removes all purchased issue and publication ids.
     */
    public synchronized void clearPurchasedIds() {
        purchasedPublicationIds.clear();
        purchasedIssueIds.clear();
    }

    /**
     * True as soon as any issue or publication has at least one product id; keys whose set is
     * empty do not count.
     */
    public boolean hasProductAssignments() {
        boolean availability = false;
        if (!productIdsByIssueId.isEmpty()) {
            for (Map.Entry<String, Set<String>> entry : productIdsByIssueId.entrySet()) {
                if (!entry.getValue().isEmpty()) {
                    availability = true;
                    break;
                }
            }
        }
        // The publication map is only scanned when no issue assignment was found.
        if (!availability && !productIdsByPublicationId.isEmpty()) {
            for (Map.Entry<String, Set<String>> entry : productIdsByPublicationId.entrySet()) {
                if (!entry.getValue().isEmpty()) {
                    availability = true;
                    break;
                }
            }
        }

        return availability;
    }

    public boolean hasPendingPurchases() {
        return !pendingPublicationIds.isEmpty() || !pendingIssueIds.isEmpty();
    }

    public PriceInfo getPrice(final String productId) {
        return pricesByProductId.get(productId);
    }

    /**
     * Returns the live map, so callers' changes write straight into the registry.
     */
    public Map<String, PriceInfo> getPrices() {
        return pricesByProductId;
    }

    /**
     * Null when nothing was registered for the product id.
     */
    public List<ProductPublication> getPurchasableItems(final String productId) {
        return purchasableItemsByProductId.get(productId);
    }

    /**
     * Collects every state that applies, so several can be returned at once; an empty set means
     * none of the checks matched.
     */
    public Set<BillingState> getPurchaseStates(final String productId,
                                                       final String issueId,
                                                       final String publicationId) {
        final Set<BillingState> states = new LinkedHashSet<>();

        if (entitledPublicationIds.contains(publicationId)) {
            states.add(BillingState.Idle.INSTANCE);
        }
        // A null product id is looked up as the empty string.
        if (purchasedProductIds.contains(productId != null ? productId : "")) {
            states.add(BillingState.Loading.INSTANCE);
        }
        if (purchasedIssueIds.contains(issueId) ||
            purchasedPublicationIds.contains(publicationId)) {
            states.add(BillingState.Finished.Success.INSTANCE);
        }
        if (pendingIssueIds.contains(issueId) ||
            pendingPublicationIds.contains(publicationId)) {
            states.add(BillingState.Finished.Cancelled.INSTANCE);
        }
        // Failure is added only when the issue or the publication has at least one assigned
        // product; with neither, the states gathered so far are returned as they are.
        if (productIdsByIssueId.get(issueId) == null ||
            productIdsByIssueId.get(issueId).isEmpty()) {
            if (productIdsByPublicationId.get(publicationId) == null ||
                productIdsByPublicationId.get(publicationId).isEmpty()) {
                return states;
            }
        }

        states.add(BillingState.Finished.Failure.INSTANCE);

        return states;
    }

    public Subscription getSubscription(final String productId) {
        return subscriptionsByProductId.get(productId);
    }

    /**
     * Retrieves the first product Id assigned to a publication Id or an
     * issue Id.
     *
     * @param issueId    the issue Id
     * @param publicationId the publication Id
     * @return the first assigned product Id
     */
    public String getFirstProductId(final String issueId,
                                           final String publicationId) {
        // Missing entries become empty sets so the union below never sees null. Publication
        // products come first in the union, so they are preferred over issue products.
        final Set<String> productIds = productIdsByPublicationId.get(publicationId);
        final Set<String> productIdsForPublication = (productIds == null) ? SetsKt.emptySet() : productIds;
        final Set<String> productIds2 = productIdsByIssueId.get(issueId);
        final Set<String> productIdsForIssue = (productIds2 == null) ? SetsKt.emptySet() : productIds2;
        final Set<String> union = SetsKt.plus(productIdsForPublication, productIdsForIssue);

        // With no assigned product on either side, the union is empty and the result is whatever
        // this helper yields for an empty set.
        return kotlin.collections.CollectionsKt.firstOrNull(union);
    }

    /**
     * Either a purchased publication or a purchased issue is enough.
     */
    public boolean isPurchased(final String issueId, final String publicationId) {
        return purchasedPublicationIds.contains(publicationId) ||
               purchasedIssueIds.contains(issueId);
    }

    public boolean containsProductId(final String productId) {
        return productIds.contains(productId);
    }

    public synchronized void removePendingIssueId(final String issueId) {
        pendingIssueIds.remove(issueId);
    }

    public synchronized void removePendingPublicationId(final String publicationId) {
        pendingPublicationIds.remove(publicationId);
    }
}
