/*
 * Shows a search hit for a whole issue by handing its Issue model to the row's KioskIssueInfoView
 * in SEARCH display mode, with the list's fragment as host. unbind releases that view when the row
 * is recycled.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.kiosk.purple.IssueInfoView;
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto;

import kotlin.jvm.internal.Intrinsics;

/**
 * [ResultViewHolder] displaying an [IssueDto]
 *
 * @param view [View] to display in the list
 * @param parentFragment [Fragment] holding the result list
 */
public final class IssueResultViewHolder extends ResultViewHolder<IssueDto> {

    private final KioskIssueInfoView issueInfoView;

    private final Fragment parentFragment;

    public IssueResultViewHolder(View view, Fragment parentFragment) {
        super(view, null);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parentFragment, "parentFragment");
        this.parentFragment = parentFragment;
        // The row view itself must be a KioskIssueInfoView; any other view type fails this cast
        // when the holder is created.
        issueInfoView = (KioskIssueInfoView) view;
    }

    @Override
    public void unbind() {
        issueInfoView.release();
    }

    public void bind(IssueDto result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // getIssueModel was filled in by IssueMatchFilter before SearchViewModel put this result
        // into the list.
        issueInfoView.showIssueInFragment(result.getIssueModel(), parentFragment, IssueInfoView.DisplayMode.SEARCH);
    }
}
