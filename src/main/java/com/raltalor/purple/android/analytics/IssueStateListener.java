package com.raltalor.purple.android.analytics;

public interface IssueStateListener {
    /**
     * Both the previous and the new state are delivered, so listeners can react to the transition.
     */
    void onIssueStateChanged(String issueId, IssueState oldState, IssueState newState);
}
