/*
 * Static helpers over the kiosk model. They build argument Bundles for an issue and look up issues
 * or preview issues by id. They also flatten, filter and index publication lists, and wire
 * back-references through a loaded Kiosk tree. linkHierarchy and assignParents walk the model
 * top-down, giving each child a reference to its parent plus the parent's id, so children can be
 * navigated back upward. filterSections is the only asynchronous member: its Single works on the
 * io scheduler and emits new Publication copies instead of modifying the input list.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.os.Bundle;
import android.text.TextUtils;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.android.kiosk.purple.model.database.Category;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.ContentBundle2;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoContent;
import com.raltalor.purple.android.kiosk.purple.model.database.Property2;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.database.Thumbnail;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Helper methods for the kiosk model objects.
 *
 */
public final class KioskUtils {

    private KioskUtils() {
        // hide constructor
    }

    /**
     * Same as createBundle plus EXTRA_CONTENT_PRESENTER set to ChannelContentPresenter. The marker
     * is added even when baseIssue is null and the rest of the Bundle is empty.
     */
    public static Bundle channelBundle(final com.raltalor.purple.android.kiosk.purple.model.Issue baseIssue, final Integer initialPageIndex, final String jumpToElement) {
        Bundle args = createBundle(baseIssue, initialPageIndex, jumpToElement);
        args.putString("EXTRA_CONTENT_PRESENTER", "ChannelContentPresenter");
        return args;
    }

    /**
     * Variant without a jump target; for example, (issue, 3) yields a Bundle holding only
     * extra_initial_page_index = 3.
     */
    public static Bundle bundleWithPageIndex(final com.raltalor.purple.android.kiosk.purple.model.Issue baseIssue, final Integer initialPageIndex) {
        return createBundle(baseIssue, initialPageIndex, null);
    }

    /**
     * baseIssue is only tested for null and contributes no values itself. A null issue yields an
     * empty Bundle whatever the other arguments are; otherwise each non-null optional argument is
     * added. For example, (issue, null, "x") gives only EXTRA_JUMP_TO_ELEMENT = "x".
     */
    public static Bundle createBundle(final com.raltalor.purple.android.kiosk.purple.model.Issue baseIssue, final Integer initialPageIndex, final String jumpToElement) {
        Bundle result = new Bundle();
        if (baseIssue == null) {
            return result;
        }
        // The null check keeps the unboxing for putInt from throwing.
        if (initialPageIndex != null) {
            result.putInt("extra_initial_page_index", initialPageIndex);
        }
        if (jumpToElement != null) {
            result.putString("EXTRA_JUMP_TO_ELEMENT", jumpToElement);
        }
        return result;
    }


    /**
     * Describes an issue and its publication under fixed keys. The issue values come from getters
     * on the model Issue type, while the publication values depend on the concrete class. Four
     * classes are accepted, and a preview issue is resolved through its parent issue's info. Any
     * other class throws IllegalArgumentException, and a null argument throws NullPointerException
     * on the first getter.
     */
    public static Bundle issueBundle(final com.raltalor.purple.android.kiosk.purple.model.Issue baseIssue) {
        Bundle bundle = new Bundle();

        bundle.putString("issue_id", baseIssue.getId());
        // issue_name receives the cover URL and issue_alias the subtitle, so readers of these keys
        // get those values.
        bundle.putString("issue_name", baseIssue.getCoverUrl());
        bundle.putString("issue_alias", baseIssue.getSubtitle());

        String publicationId;
        String publicationName;
        if (baseIssue instanceof CatalogIssue) {
            CatalogIssue catalogIssue = (CatalogIssue) baseIssue;
            publicationId = catalogIssue.getInfo().getId();
            publicationName = catalogIssue.getInfo().getName();

        } else if (baseIssue instanceof CatalogPreviewIssue) {
            CatalogPreviewIssue catalogPreviewIssue = (CatalogPreviewIssue) baseIssue;
            publicationId = catalogPreviewIssue.getInfo().getId();
            publicationName = catalogPreviewIssue.getInfo().getName();

        } else if (baseIssue instanceof Issue) {
            Issue issue = (Issue) baseIssue;
            publicationId = issue.getInfo().getId();
            publicationName = issue.getInfo().getName();

        } else if (baseIssue instanceof PreviewIssue) {
            PreviewIssue previewIssue = (PreviewIssue) baseIssue;
            // Depends on the preview's parent link being set, as linkHierarchy does for preview
            // issues reached through an issue.
            publicationId = previewIssue.getParentIssue().getInfo().getId();
            publicationName = previewIssue.getParentIssue().getInfo().getName();

        } else {
            throw new IllegalArgumentException("baseIssue has to be either Issue or PreviewIssue");
        }

        bundle.putString("publication_id", publicationId);
        bundle.putString("publication_name", publicationName);

        return bundle;
    }

    /**
     * The identifier "promoContent", in any letter case, returns the kiosk's promo content. Any
     * other identifier is searched through every publication's issues in list order, checking each
     * issue's id before its preview issue's id; the first hit wins. A null kiosk, a null
     * publication list, or an empty or null identifier returns null, as does no match. Even the
     * promo case needs a non-null publication list.
     */
    public static IssueEntity findItem(final Kiosk selectedKiosk, final String identifier) {
        if ((selectedKiosk != null) && (selectedKiosk.getPublications() != null) && (!TextUtils.isEmpty(identifier))) {
            if ("promoContent".equalsIgnoreCase(identifier)) {
                return selectedKiosk.getPromoContent();
            }
            for (Publication publication : selectedKiosk.getPublications()) {
                for (Issue issue : publication.getIssues()) {
                    if (identifier.equals(issue.getId())) {
                        return issue;
                    }
                    final PreviewIssue previewIssue = issue.getPreviewIssue();
                    if (previewIssue != null) {
                        if (identifier.equals(previewIssue.getId())) {
                            return previewIssue;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Concatenates the issues publication by publication, keeping each publication's order. With
     * sort true, the combined list is reordered by IssueOrderComparator.INSTANCE. The result is a
     * new list, so changing it leaves the publications untouched.
     */
    public static List<Issue> flattenIssues(final List<Publication> mPublications, final boolean sort) {
        List<Issue> result = new ArrayList<>();
        for (final Publication publication : mPublications) {
            result.addAll(publication.getIssues());
        }
        if (sort) {
            Collections.sort(result, IssueOrderComparator.INSTANCE);
        }
        return result;
    }

    /**
     * Emits one list of copied publications sorted by sortIndex. A publication first passes the
     * native-kiosk visibility check, applied only when keepOnlyEnabledInNative is set. It must
     * then be a channel section exactly when keepOnlyChannel is true. Finally it is copied with a
     * filtered issue list, and copies left without issues are dropped. An empty input yields an
     * empty list.
     */
    public static Single<List<Publication>> filterSections(final List<Publication> items, final boolean keepOnlyChannel, final BillingClient billingClient, boolean keepOnlyEnabledInNative) {
        return io.reactivex.Observable.fromIterable(items)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(publication -> {
                    if (keepOnlyEnabledInNative) {
                        return !publication.isHideInNativeKiosk();
                    }
                    return true;
                })
                .filter(publication -> keepOnlyChannel == isChannelSection(publication))
                .flatMap(publication -> {
                    // Filters a copy, so the source publication's issue list is not modified.
                    List<Issue> newIssues = new ArrayList<>(publication.getIssues());
                    Iterator<Issue> iterator = newIssues.iterator();
                    while (iterator.hasNext()) {
                        Issue issue = iterator.next();
                        // An issue for which hasPurchase is false is always removed. Otherwise it
                        // stays in non-channel sections, and in channel sections only if
                        // isPurchased is also true. For example, with keepOnlyChannel true,
                        // hasPurchase true and isPurchased false, the issue is removed.
                        if (billingClient.hasPurchase(issue)) {
                            if (keepOnlyChannel) {
                                if (!billingClient.isPurchased(issue)) {
                                    iterator.remove();
                                }
                            }
                        } else {
                            iterator.remove();
                        }
                    }
                    // The copy starts from the source's content values. It then receives the
                    // filtered issues plus the source's subscriptions, properties, TOC settings
                    // and thumbnails. addAll copies references, so the copy shares those child
                    // objects with the source publication.
                    Publication newPublication = Publication.fromContentValues(publication.toContentValues());
                    newPublication.getIssues().addAll(newIssues);
                    newPublication.getSubscriptions().addAll(publication.getSubscriptions());
                    newPublication.getProperties().addAll(publication.getProperties());
                    newPublication.setTocSettings(publication.getTocSettings());
                    newPublication.getThumbnails().addAll(publication.getThumbnails());
                    return io.reactivex.Observable.just(newPublication);
                })
                .filter(publication -> !publication.getIssues().isEmpty())
                .toSortedList((o1, o2) -> Integer.compare(o1.getSortIndex(), o2.getSortIndex()));
    }

    /**
     * The returned text is the entity's size formatted by AndroidUtils.formatBytes.
     */
    public static String displayName(final IssueEntity entity) {
        return AndroidUtils.formatBytes(entity.getSize());
    }

    /**
     * issueId is compared case-insensitively against each publication's id, so "ABC" matches
     * "abc". Returns the first matching position, or -1 for no match and for a null or empty id.
     */
    public static int indexOfPublication(List<Publication> publications, String issueId) {
        if (TextUtils.isEmpty(issueId)) {
            return -1;
        } else {
            for (int i = 0, size = publications.size(); i < size; i++) {
                Publication publication = publications.get(i);
                if (issueId.equalsIgnoreCase(publication.getId())) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Asks the issue's info object, not the issue itself, for the property channel with value
     * true.
     */
    public static boolean isChannelIssue(final Issue issue) {
        return issue.getInfo().hasProperty("channel", "true");
    }

    /**
     * Section-level check that filterSections uses to separate channel sections from the rest.
     */
    public static boolean isChannelSection(final Publication section) {
        return section.hasProperty("channel", "true");
    }

    /**
     * This method assigns the correct parent objects for the given {@link Category} instance and
     * adjusts all {@link Property} instances to contain a reference to the parent object.
     *
     * @param category the {@link Category} instance to assign the parents
     */
    public static void assignParents(final Category category) {
        // The recursion has no cycle check, so the category tree must be acyclic or this never
        // terminates.
        for (final Property2 property : category.getProperties()) {
            property.bindDocument(category);
            property.setCategoryId(category.getId());
        }

        for (final Category subCategory : category.getCategories()) {
            assignParents(subCategory);
        }
    }

    /**
     * Link model objects to allow bidirectional navigation and sets correct ID.
     *
     * @param kiosk to link
     */
    public static void linkHierarchy(final Kiosk kiosk) {
        // The size is read once, so the publication list must not change length while it is being
        // linked.
        final List<Publication> publications = kiosk.getPublications();
        final int publicationCount = publications.size();
        for (int p = 0; p < publicationCount; p++) {
            final Publication publication = publications.get(p);
            final String publicationId = publication.getId();
            // Each issue gets its publication. A present preview issue gets the issue as its
            // parent, and the preview's own pages and articles point to the preview rather than to
            // the issue. The issue's thumbnails, pages, articles and properties then receive the
            // issue reference and its id.
            for (final Issue issue : publication.getIssues()) {
                final String issueId = issue.getId();
                issue.setPublication(publication);
                PreviewIssue previewIssue = issue.getPreviewIssue();
                if (previewIssue != null) {
                    previewIssue.setParentIssue(issue);
                    for (final ContentBundle2 page : previewIssue.getPages()) {
                        page.setPreviewIssue(previewIssue);
                        page.setPreviewIssueId(previewIssue.getId());
                    }
                    for (final PromoContent promoContent : previewIssue.getArticles()) {
                        promoContent.setPreviewIssue(previewIssue);
                        promoContent.setPreviewIssueId(previewIssue.getId());
                    }
                }
                for (final Thumbnail thumbnail : issue.getThumbnails()) {
                    thumbnail.setIssue(issue);
                    thumbnail.setIssueId(issueId);
                }
                for (final ContentBundle2 page : issue.getPages()) {
                    page.setIssue(issue);
                    page.setIssueId(issueId);
                }
                for (final PromoContent promoContent : issue.getArticles()) {
                    promoContent.setIssue(issue);
                    promoContent.setIssueId(issueId);
                }
                for (final Property2 property : issue.getProperties()) {
                    property.bindIssue(issue);
                    property.setIssueId(issueId);
                }
            }
            // Subscriptions link back to the publication, and each of their properties binds to
            // its subscription and takes that subscription's id.
            for (final Subscription tocEntry : publication.getSubscriptions()) {
                tocEntry.setPublication(publication);
                for (final Property2 property : tocEntry.getProperties()) {
                    property.bindTocEntry(tocEntry);
                    property.setSubscriptionId(tocEntry.getId());
                }
            }
            for (final Property2 property : publication.getProperties()) {
                property.bindPublication(publication);
                property.setPublicationId(publicationId);
            }
        }
        // Categories are linked last and separately from publications, through the recursive
        // assignParents.
        for (final Category category : kiosk.getCategories()) {
            assignParents(category);
        }
    }

}
