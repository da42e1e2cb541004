/*
 * Promo content record holding an id, version, URL and content length through
 * DatabaseIssueContent. Factory.create builds one from ContentValues and also sets its issue,
 * preview issue and promo content ids. fromValues delegates to FACTORY, the single instance the
 * private constructor allows.
 */
package com.raltalor.purple.android.kiosk.purple.model.database;

import android.content.ContentValues;

import com.raltalor.purple.android.kiosk.purple.model.Article;
import com.raltalor.purple.android.kiosk.purple.model.ContentValuesKt;

/**
 * Represents a piece of promo content. Is usually part of a {@link Issue}.
 */
public final class PromoContent extends DatabaseIssueContent implements Article {

    public static final Factory FACTORY = new Factory();

    public PromoContent(String id, int version, String url, long size) {
        super(id, version, url, size);
    }

    public static final PromoContent fromValues(ContentValues contentValues) {
        return FACTORY.create(contentValues);
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * No column is checked for null: a missing id or url stays null, a missing version or
         * content_length falls back to 0, and the three ids set after construction may be null.
         */
        public final PromoContent create(ContentValues contentValues) {
            String id = contentValues.getAsString("id");
            int version = ContentValuesKt.getIntOrDefault(contentValues, "version", 0);
            String url = contentValues.getAsString("url");
            long size = ContentValuesKt.getLongOrDefault(contentValues, "content_length", 0L);
            PromoContent promoContent = new PromoContent(id, version, url, size);
            promoContent.setIssueId(contentValues.getAsString("issue_id"));
            promoContent.setPreviewIssueId(contentValues.getAsString("preview_issue_id"));
            promoContent.setPromoContentId(contentValues.getAsString("promo_content_id"));
            return promoContent;
        }
    }
}
