/*
 * Shows an alert that offers to update an issue to its newer version or to open the version
 * already present. The fragment carries only the issue id in its arguments; onCreate reads it
 * back, and each button reloads the issue from KioskPresenter by that id. The update button
 * selects the issue on IssueStore when connected and otherwise shows the offline dialog. The other
 * button opens the issue, shows a paid-issue dialog, or shows an empty fragment for unpurchased
 * channel issues. Collaborator fields are filled through KioskComponent.inject.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.app.purple.issue.IssueExtensionsKt;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueOpenedEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A dialog which offers to update an issue to its new version or to open the old version.
 */
public class NewVersionDialogFragment extends InjectableFragment {

    /** The logger. */
    private static final Logger LOG = LoggerFactory.getLogger(NewVersionDialogFragment.class);

    /** The Constant TAG. */
    public static final String TAG = NewVersionDialogFragment.class.getSimpleName();

    /**
     * The manager to create the fragments
     */
    KioskFragmentFactory kioskFragmentFactory;

    /** The issue repository. */
    KioskPresenter issueRepository;

    /** The issue content manager. */
    IssueStore issueContentManager;

    /** The purchases manager. */
    BillingClient purchasesManager;

    /** The connectivity service. */
    ConnectivityMonitor connectivityService;

    /** The kiosk context. */
    ApplicationComponents kioskContext;

    /** The application configuration manager. */
    KioskConfiguration kioskConfigurationManager;

    /** The issue id. */
    private String issueId;

    /**
     * Returns a stream which loads the issue by its issue id.
     *
     * @return the stream
     */
    private Single<Issue> loadIssueObservable() {
        // Each call starts a fresh lookup by the stored id; any error from it reaches the error
        // handler of the subscriber.
        return issueRepository.findIssueById(issueId).toSingle();
    }

    /**
     * Creates a new instance of the {@link NewVersionDialogFragment}.
     *
     * @param issue the issue
     *
     * @return the new dialog fragment
     */
    public static NewVersionDialogFragment newInstance(final Issue issue) {
        NewVersionDialogFragment fragment = new NewVersionDialogFragment();
        Bundle args = new Bundle();
        // Only the id is stored, so the arguments survive fragment recreation and the issue is
        // reloaded each time a button is pressed.
        args.putString("ARG_ISSUE_ID", issue.getId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the local version of the issue or shows a dialog if the user has no rights to open the issue.
     */
    private void openIssueOnError() {
        // Results are delivered on the main thread, where the fragment, dialog and navigation
        // calls below run.
        loadIssueObservable()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(issue -> {
                    Publication publication = issue.getInfo();
                    boolean isVisible = issue.isVisible();
                    boolean isBought = purchasesManager.isPurchased(issue);
                    boolean isChannel = KioskUtils.isChannelSection(publication);
                    // This picks one of three cases from visibility, purchase state and section. A
                    // visible, unpurchased channel issue shows an empty fragment, and a visible,
                    // unpurchased non-channel issue shows the paid-issue dialog. Anything else,
                    // including invisible or purchased issues, is opened.
                    if (isChannel && isVisible && !isBought) {
                        Fragment fragment = kioskFragmentFactory.createEmptyFragment();
                        kioskContext.showFragment(fragment);
                    } else if (isVisible && !isBought) {
                        // The paid-issue dialog is shown in the child fragment manager, so it
                        // belongs to this fragment.
                        PaidIssueDialogFragment.newInstance(issue, false, IssueExtensionsKt.isPurchaseOptionsAvailable(issue, kioskConfigurationManager)).show(getChildFragmentManager(), PaidIssueDialogFragment.TAG);
                    } else {
                        // The start bundle carries the page index taken from the issue.
                        Bundle startPage = KioskUtils.bundleWithPageIndex(issue, null);
                        // Channel issues also get a presenter name, so the opened content uses
                        // ChannelContentPresenter.
                        if (isChannel) {
                            startPage.putString("EXTRA_CONTENT_PRESENTER", "ChannelContentPresenter");
                        }
                        kioskContext.navigateTo(issue.getId(), startPage, TransitionType.FADE);
                        // Tracking is optional: with no IssueListener the issue still opens, but
                        // no IssueOpenedEvent is sent.
                        IssueListener trackingService = kioskContext.getIssueListener();
                        if (trackingService != null) {
                            trackingService.trackEvent(new IssueOpenedEvent(issue));
                        }
                    }
                }, error -> LOG.warn("Could not open issue: {}", issueId));
    }

    /**
     * Shows the offline dialog.
     */
    private void openStore() {
        // Uses the parent fragment manager, unlike the paid-issue dialog, which uses the child
        // manager.
        OfflineDialogFragment.newInstance()
                             .show(getParentFragmentManager(), OfflineDialogFragment.TAG);
    }

    /**
     * Selects the new version of the issue to update it.
     */
    private void downloadUpdate() {
        // Selecting the issue on IssueStore is the only update step here; lookup errors are only
        // logged with the issue id.
        loadIssueObservable()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(issue -> issueContentManager.selectIssue(issue), error -> LOG.warn("Could not update issue: {}", issueId));
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The dialog is themed with the alert dialog style from StyleResources.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.dialog_new_version_available_title);
        builder.setMessage(StringResources.dialog_new_version_available_message);
        // Update button: with connectivity the new version is requested, and without it the
        // offline dialog is shown instead.
        builder.setPositiveButton(StringResources.dialog_new_version_available_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The alert is dismissed first, so whatever follows appears without it.
                dialog.dismiss();
                if (connectivityService.isConnected()) {
                    downloadUpdate();
                } else {
                    openStore();
                }
            }
        });
        // View-old button: opens the existing version, subject to the visibility and purchase
        // checks in openIssueOnError.
        builder.setNegativeButton(StringResources.dialog_new_version_available_view_old, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                openIssueOnError();
            }
        });
        return builder.create();
    }

    /** {@inheritDoc} */
    @Override
    protected void inject(KioskComponent kioskComponent) {
        // Fills the package-visible collaborator fields above from the kiosk component.
        kioskComponent.inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // the next line throws.
        Bundle args = getArguments();
        issueId = args.getString("ARG_ISSUE_ID");
    }
}
