/*
 * Lookup contract for issues by string key, by alias or by external id, locally or remotely.
 * Single lookups return a Maybe, which may complete without an issue; the batch load returns one
 * Single list.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public interface IssueApi {

    Maybe<Issue> loadRemoteIssueByAlias(String key);

    Maybe<Issue> fetchIssue(String key);

    Maybe<Issue> findLocalIssueByAlias(String key);

    Maybe<Issue> findLocalIssueByExternalId(String key);

    Maybe<Issue> loadRemoteIssueByExternalId(String key);

    Single<List<Issue>> loadRemoteIssues(List<String> keys);

}
