/*
 * Orders issues ascending by sort index through a single shared INSTANCE; the private constructor
 * prevents other instances.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

import java.io.Serializable;
import java.util.Comparator;

public final class IssueNumberComparator implements Comparator<Issue>, Serializable {
    private static final long serialVersionUID = -746345165286062442L;
    public static final Comparator<Issue> INSTANCE = new IssueNumberComparator();

    private IssueNumberComparator() {
    }

    public int compare(Issue issue, Issue issue2) {
        // Boxed compareTo gives the same sign as Integer.compare: indexes 2 and 5 yield a negative
        // result, so 2 sorts first.
        return Integer.valueOf(issue.getSortIndex()).compareTo(Integer.valueOf(issue2.getSortIndex()));
    }
}
