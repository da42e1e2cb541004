/*
 * A closed set of filters that choose which issues to show: two singleton filters with fixed
 * titles and one filter that carries data and is tied to a publication id. Callers use getTitle to
 * label a filter. The singletons compare by identity, while PublicationIssuesFilter defines value
 * equality over its id and publication.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IssueFilter {

    /**
     * A singleton reached through INSTANCE; it does not override equals, so comparisons are by
     * identity.
     */
    public static final class AllIssuesFilter extends IssueFilter {
        public static final AllIssuesFilter INSTANCE = new AllIssuesFilter();
        private static final String title = "AllIssues";

        private AllIssuesFilter() {
            super(null);
        }

        @Override // com.raltalor.purple.android.kiosk.purple.IssueFilter
        public String getTitle() {
            return title;
        }
    }

    /**
     * A singleton reached through INSTANCE, compared by identity like AllIssuesFilter.
     */
    public static final class MyIssuesFilter extends IssueFilter {
        public static final MyIssuesFilter INSTANCE = new MyIssuesFilter();
        private static final String title = "MyIssues";

        private MyIssuesFilter() {
            super(null);
        }

        @Override // com.raltalor.purple.android.kiosk.purple.IssueFilter
        public String getTitle() {
            return title;
        }
    }

    private IssueFilter() {
    }

    /**
     * The nested subclasses call this with null; the argument is ignored and the call delegates to
     * the private constructor.
     */
    public IssueFilter(DefaultConstructorMarker marker) {
        this();
    }

    public abstract String getTitle();

    public static final class PublicationIssuesFilter extends IssueFilter {
        private final Publication publication;
        private final String publicationId;
        private final String title;

        /**
         * The first argument becomes both the publication id and the title, so a filter built with
         * "p42" reports "p42" from getTitle.
         */
        public PublicationIssuesFilter(String str, Publication publication) {
            super(null);
            this.publicationId = str;
            this.publication = publication;
            this.title = str;
        }

        @Override // com.raltalor.purple.android.kiosk.purple.IssueFilter
        public String getTitle() {
            return this.title;
        }

        public final Publication getPublication() {
            return this.publication;
        }

        public final String getPublicationId() {
            return this.publicationId;
        }

        /**
         * Two filters are equal when both the id and the publication match, checked null-safely
         * through Intrinsics.areEqual. The title is not compared because it always equals the id.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof PublicationIssuesFilter) && Intrinsics.areEqual(this.publicationId, ((PublicationIssuesFilter) obj).publicationId) && Intrinsics.areEqual(this.publication, ((PublicationIssuesFilter) obj).publication);
            }
            return true;
        }

        /**
         * Computes 31 * hash(id) + hash(publication), counting null as 0, which keeps it
         * consistent with equals. For example, a null id and a null publication give 0.
         */
        public int hashCode() {
            String str = this.publicationId;
            int publicationHash = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            Publication publicationValue = this.publication;
            if (publicationValue != null) {
                publicationHash = publicationValue.hashCode();
            }
            return hashCode + publicationHash;
        }

        public String toString() {
            return "PublicationIssues(publicationId=" + this.publicationId + ", publication=" + this.publication + ")";
        }
    }
}
