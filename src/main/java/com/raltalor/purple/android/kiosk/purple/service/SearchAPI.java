package com.raltalor.purple.android.kiosk.purple.service;

import com.raltalor.purple.android.kiosk.purple.model.network.IssuesResponse;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Full-text search of the kiosk REST API. The kiosk client adds the fuzzy, sortPages and findAll
 * flags to every request (SearchQueryInterceptor); the answer lists the matching issues with their
 * matching pages.
 */
public interface SearchAPI {

    /**
     * The path is relative, so the Retrofit base URL decides where the search is sent.
     */
    @GET("search")
    Flowable<IssuesResponse> search(@Query("query") String searchPhrase);

    /** Retrofit wants the path before the query, so the request takes them in that order. */
    @GET("issues/{issueId}/search")
    Flowable<IssuesResponse> searchIssue(@Path("issueId") String issueId, @Query("query") String searchPhrase);

    /**
     * Takes the phrase first and the issue id second, the reverse of searchIssue.
     */
    default Flowable<IssuesResponse> searchInIssue(String searchPhrase, String issueId) {
        return searchIssue(issueId, searchPhrase);
    }
}
