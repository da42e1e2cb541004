package com.raltalor.purple.android.catalogcategories;

import com.raltalor.purple.android.kiosk.purple.model.database.Category;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;

import io.reactivex.g_2;
import io.reactivex.k_2;

import java.util.List;

public interface KioskRepository {

    /**
     * Emits an optional promo publication, so absence is an explicit empty value, not a missing
     * emission.
     */
    g_2<g.b.a.b<PromoPublication>> observeState();

    k_2<Publication> loadArticle(String articleId);

    k_2<Publication> loadIssue(String issueId);

    k_2<Issue> loadSection(String sectionId);

    /**
     * Looks up an issue by slug instead of by identifier, unlike the other single loads.
     */
    k_2<IssueEntity> loadIssueBySlug(String slug);

    g_2<List<Subscription>> listMagazines();

    g_2<List<IssueEntity>> listIssues();

    g_2<List<Category>> listCategories();

    /**
     * Sections are listed per magazine, so the identifier scopes the result.
     */
    g_2<List<Issue>> listSections(String magazineId);
}
