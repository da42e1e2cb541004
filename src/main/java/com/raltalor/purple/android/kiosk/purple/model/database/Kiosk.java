/*
 * Holds the publications, categories and optional promo publication the app shows, with
 * value-style equality, hashing, toString and copy. The lists are stored as passed, not copied, so
 * changes a caller makes to them are seen through this kiosk.
 */
package com.raltalor.purple.android.kiosk.purple.model.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Represents the publications, categories and promo content that the app is displaying.
 */
public final class Kiosk {

    private final List<Publication> publications;
    private final List<Category> categories;
    private PromoPublication promoContent;

    /**
     * Mask 7 sets bits 1, 2 and 4, so both lists start as new empty ArrayLists and there is no
     * promo publication.
     */
    public Kiosk() {
        this(null, null, null, 7, null);
    }

    /**
     * Mask 6 gives a new empty categories list and a null promo publication.
     */
    public Kiosk(final List<Publication> publications) {
        this(publications, null, null, 6, null);
    }

    /**
     * Mask 4 leaves only the promo publication to default, to null.
     */
    public Kiosk(final List<Publication> publications, final List<Category> categories) {
        this(publications, categories, null, 4, null);
    }

    public Kiosk(final List<Publication> publications, final List<Category> categories, final PromoPublication promoContent) {
        // Both lists must be non-null, or a NullPointerException is thrown; promoContent may be
        // null.
        Objects.requireNonNull(publications);
        Objects.requireNonNull(categories);
        this.publications = publications;
        this.categories = categories;
        this.promoContent = promoContent;
    }

    /**
     * Applies the default values for the arguments flagged in {@code defaults}.
     */
    public Kiosk(List publications, List categories, PromoPublication promoContent, int defaults, DefaultConstructorMarker marker) {
        // Bit 1 gives a new publications list, bit 2 a new categories list and bit 4 a null promo
        // publication. Arguments for bits that are not set pass through unchanged, and the marker
        // is ignored.
        this((defaults & 1) != 0 ? new ArrayList() : publications,
                (defaults & 2) != 0 ? new ArrayList() : categories,
                (defaults & 4) != 0 ? null : promoContent);
    }

    /**
     * Builds a new kiosk around the given references; the lists are shared, not copied.
     */
    public final Kiosk copy(List<Publication> list, List<Category> list2, PromoPublication promoPublication) {
        return new Kiosk(list, list2, promoPublication);
    }

    /**
     * Copies the kiosk, keeping its own values for the arguments flagged in {@code n}.
     */
    public static Kiosk copy(final Kiosk kiosk, final List list, final List list2, final PromoPublication promoPublication, final int n, final Object o) {
        // Each set bit in n keeps this kiosk's own value instead of the argument. For n = 5, the
        // copy keeps publications and promoContent and takes list2 as its categories. The last
        // argument is ignored.
        List publications = list;
        List categories = list2;
        PromoPublication promoContent = promoPublication;
        if ((n & 1) != 0) {
            publications = kiosk.publications;
        }
        if ((n & 2) != 0) {
            categories = kiosk.categories;
        }
        if ((n & 4) != 0) {
            promoContent = kiosk.promoContent;
        }
        return kiosk.copy(publications, categories, promoContent);
    }

    @Override
    public String toString() {
        return "Kiosk(publications=" + publications + ", categories=" + categories + ", promoContent=" + promoContent + ")";
    }

    @Override
    public int hashCode() {
        // The result is (publications * 31 + categories) * 31 + promo, with null counting as 0,
        // over the same fields that equals compares.
        int n;
        if (publications != null) {
            n = publications.hashCode();
        } else {
            n = 0;
        }
        final int n2 = n * 31;
        int n3;
        if (categories != null) {
            n3 = categories.hashCode();
        } else {
            n3 = 0;
        }
        final int n4 = (n2 + n3) * 31;
        int hashCode;
        if (promoContent != null) {
            hashCode = promoContent.hashCode();
        } else {
            hashCode = 0;
        }
        return n4 + hashCode;
    }

    @Override
    public boolean equals(final Object o) {
        // The same object is equal to itself. Another Kiosk is equal when each field is the same
        // reference or is equal by its own equals.
        if (this != o) {
            if (o instanceof Kiosk) {
                final Kiosk kiosk = (Kiosk)o;
                if (publications == kiosk.publications || (publications != null && publications.equals(kiosk.publications))) {
                    if (categories == kiosk.categories || (categories != null && categories.equals(kiosk.categories))) {
                        if (promoContent == kiosk.promoContent || (promoContent != null && promoContent.equals(kiosk.promoContent))) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final List<Category> getCategories() {
        return this.categories;
    }

    public final PromoPublication getPromoContent() {
        return this.promoContent;
    }

    public final List<Publication> getPublications() {
        return this.publications;
    }
}
