/*
 * Declares the read side of the kiosk content store. Flowable methods stream lists or state that
 * can emit again over time, while the Maybe lookups fetch one item by id or slug and may complete
 * with no item.
 */
package com.raltalor.purple.android.catalogcategories;

import com.raltalor.purple.android.kiosk.purple.model.database.Category;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

public interface KioskRepository {

    /**
     * Wraps the value in an Optional because RxJava 2 streams cannot emit null.
     */
    Flowable<com.gojuno.koptional.Optional<PromoPublication>> observeState();

    Maybe<Publication> loadArticle(String articleId);

    Maybe<IssueEntity> loadIssue(String issueId);

    Maybe<Issue> loadSection(String sectionId);

    Maybe<IssueEntity> loadIssueBySlug(String slug);

    Flowable<List<Subscription>> listMagazines();

    Flowable<List<Publication>> listIssues();

    Flowable<List<Category>> listCategories();

    Flowable<List<Issue>> listSections(String magazineId);
}
