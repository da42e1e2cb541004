package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Issue lookups by key. The five single-key variants share a signature and differ only by name.
 */
public interface IssueApi {

    Maybe<Issue> fetchIssueA(String key);

    Maybe<Issue> fetchIssueB(String key);

    Maybe<Issue> fetchIssueC(String key);

    Maybe<Issue> fetchIssueD(String key);

    Maybe<Issue> fetchIssueE(String key);

    /**
     * Batch form; one call covers the whole key list.
     */
    Single<List<Issue>> fetchIssues(List<String> keys);

}
