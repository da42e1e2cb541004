package com.raltalor.purple.android.kiosk.purple.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.kiosk.purple.InjectableFragment;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

/**
 * A [DialogFragment] displaying information about a not available issue and allows purchasing or downloading it, if available.
 */
public class IssueUnavailableDialogFragment extends InjectableFragment implements DialogInterface.OnClickListener {
	
	/**
	 * Tag under which callers find the shown dialog.
	 */
	public static final String TAG = IssueUnavailableDialogFragment.class.getSimpleName();
	
	private static final String ARG_ISSUE_ID = "ARG_ISSUE_ID";
	private static final String ARG_ISSUE_IS_PURCHASED = "ARG_ISSUE_IS_PURCHASED";
	
	private String issueId;
	private boolean purchased;
	
	/**
	 * Creates a new instance of the fragment
	 *
	 * @param issue [Issue] to be displayed
	 * @param purchased [Boolean] whether the issue was purchased or not
	 * @return New instance of the fragment
	 */
	public static IssueUnavailableDialogFragment newInstance(Issue issue, boolean purchased) {
		IssueUnavailableDialogFragment fragment = new IssueUnavailableDialogFragment();
		Bundle args = new Bundle();
		// Only the id and the purchase flag are stored, so the fragment can be recreated from its
		// arguments alone.
		args.putString(ARG_ISSUE_ID, issue.getId());
		args.putBoolean(ARG_ISSUE_IS_PURCHASED, purchased);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.kiosk_search_issue_not_available_title);
		// Purchased issues offer a download button, others a purchase button; both use this class
		// as listener.
		if (purchased) {
            builder.setMessage(StringResources.kiosk_search_issue_not_available_download);
            builder.setPositiveButton(StringResources.download, this);
		} else {
            builder.setMessage(StringResources.kiosk_search_issue_not_available_purchase);
            builder.setPositiveButton(StringResources.purchase, this);
		}
        builder.setNegativeButton(StringResources.cancel, this);
		return builder.create();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        // The fields are read back in onCreate, so they stay unset until that has run.
        issueId = args.getString(ARG_ISSUE_ID);
        // Defaults to not purchased when the flag is missing, which shows the purchase text.
        purchased = args.getBoolean(ARG_ISSUE_IS_PURCHASED, false);
	}
	
	/**
	 * @return [String] id of the issue this fragment displays
	 */
	public String getIssueId() {
		return issueId;
	}
	
	@Override
	protected void inject(KioskComponent kioskComponent) {
	}
	
	/*
	 * The negative button cancels the dialog, the positive button dismisses it
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel and dismiss both close the dialog; only cancel also reports a cancellation, which
		// is how callers can tell the buttons apart.
		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				break;
			default:
				break;
		}
	}
}
