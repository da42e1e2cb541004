/*
 * Orders issues by date with the newest first, then by descending sort index, then by ascending
 * sort index of each issue's info, through a single shared INSTANCE.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

import java.io.Serializable;
import java.util.Comparator;

public final class IssueOrderComparator implements Comparator<Issue>, Serializable {
    private static final long serialVersionUID = 1878551230572449804L;
    public static final Comparator<Issue> INSTANCE = new IssueOrderComparator();

    private IssueOrderComparator() {
    }

    public int compare(Issue issue, Issue issue2) {
        // Swapping the arguments sorts in descending order: dates 100 and 200 compare as 200
        // against 100, which is positive, so the issue dated 200 comes first.
        int compareTo = Long.valueOf(issue2.getDate()).compareTo(Long.valueOf(issue.getDate()));
        if (compareTo == 0) {
            compareTo = Integer.valueOf(issue2.getSortIndex()).compareTo(Integer.valueOf(issue.getSortIndex()));
            if (compareTo == 0) {
                // Only this last tiebreak compares in ascending order.
                return Integer.compare(issue.getInfo().getSortIndex(), issue2.getInfo().getSortIndex());
            }
        }
        return compareTo;
    }
}
