/*
 * Event value carrying the index of the newly selected issue. Two events are equal exactly when
 * their indexes match, and the hash is the index itself.
 */
package com.raltalor.purple.android.presenter.storytelling;

import androidx.annotation.NonNull;

public final class IssueChangedEvent {
    private final int selectedIndex;

    public IssueChangedEvent(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once; otherwise only another IssueChangedEvent with
        // the same index counts, so null or any other type gives false.
        if (this != obj) {
            if (obj instanceof IssueChangedEvent) {
                IssueChangedEvent other = (IssueChangedEvent) obj;
                if (this.selectedIndex == other.selectedIndex) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.selectedIndex;
    }

    @NonNull
    @Override
    public String toString() {
        return "OnIssueChangedEvent(selectedIndex=" + this.selectedIndex + ")";
    }
}
