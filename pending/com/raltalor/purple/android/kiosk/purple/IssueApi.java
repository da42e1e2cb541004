package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.k_2;
import io.reactivex.z;

import java.util.List;

/**
 * Issue lookups by key. The five single-key variants share a signature and differ only by name.
 */
public interface IssueApi {

    k_2<Issue> fetchIssueA(String key);

    k_2<Issue> fetchIssueB(String key);

    k_2<Issue> fetchIssueC(String key);

    k_2<Issue> fetchIssueD(String key);

    k_2<Issue> fetchIssueE(String key);

    /**
     * Batch form; one call covers the whole key list.
     */
    z<List<Issue>> fetchIssues(List<String> keys);

}
