/*
 * Contract for the list of issues being paged and the selected position, which can be read
 * directly or observed as a flow of IssueChangedEvent values.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface IssueSelectionState {
    List<Issue> getIssues();
    Flow<IssueChangedEvent> observeSelectedIndex();
    int getSelectedIndex();
    void setSelectedIndex(int selectedIndex);
}
