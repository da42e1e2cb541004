/*
 * Declares an activity-level component that a nested Builder creates from an Activity. It has one
 * typed inject method per activity, fragment, dialog or preference it serves. It also hands out
 * builders for two child components, KioskActivityComponent and PresenterActivityComponent. A
 * second, overloaded name, inject, covers nine of those types and forwards to the typed methods,
 * so both names reach the same implementation.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Activity;

import com.raltalor.purple.android.app.purple.about.AppInfoActivity;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarkDeleteDialogFragment;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment;
import com.raltalor.purple.android.app.purple.bookmarks.DeleteAllBookmarksDialog;
import com.raltalor.purple.android.app.purple.menu.AppMenuFragment;
import com.raltalor.purple.android.app.purple.onboarding.OnboardingFragment;
import com.raltalor.purple.android.app.purple.settings.DeleteContentDialogFragment;
import com.raltalor.purple.android.app.purple.settings.DeleteContentPreference;
import com.raltalor.purple.android.app.purple.settings.DeleteContentProgressDialogFragment;
import com.raltalor.purple.android.app.purple.settings.IssueCleanupIssueCountPreference;
import com.raltalor.purple.android.app.purple.settings.IssueCleanupPreference;
import com.raltalor.purple.android.app.purple.settings.MoveContentDialogFragment;
import com.raltalor.purple.android.app.purple.settings.MoveContentPreference;
import com.raltalor.purple.android.app.purple.settings.MoveContentProgressDialogFragment;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;
import com.raltalor.purple.android.app.purple.settings.SettingsFragment;
import com.raltalor.purple.android.app.purple.settings.StoragePreference;
import com.raltalor.purple.android.app.purple.settings.TrackingPreference;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.app.purple.status.ForceUpdateDialogFragment;
import com.raltalor.purple.android.app.purple.web.InAppBrowserFragment;
import com.raltalor.purple.android.app.purple.rating.RatingDialogFragment;
import com.raltalor.purple.android.cmp.PrivacyManagerDialogFragment;

public interface PurpleActivityComponent {
    /**
     * activity returns the Builder itself, so it can be chained straight into build, which returns
     * the finished component.
     */
    interface Builder {

        PurpleActivityComponent build();

        Builder activity(Activity activity);
    }

    /**
     * Despite its general name, this returns the KioskActivityComponent builder, while the
     * storytelling-named method below returns the PresenterActivityComponent builder.
     */
    KioskActivityComponent.KioskActivityComponentBuilder getSubcomponentBuilder();

    PresenterActivityComponent.PresenterActivityComponentBuilder getStorytellingSubcomponentBuilder();

    /**
     * Twenty-six typed methods follow, each taking the object to fill in; whatever an
     * implementation does in one also happens through the matching inject overload, where one
     * exists.
     */
    void injectPrivacyManagerDialogFragment(PrivacyManagerDialogFragment privacyManagerDialogFragment);
    void injectSplashActivity(SplashActivity splashActivity);
    void injectRoutingActivity(RoutingActivity routingActivity);
    void injectAppInfoActivity(AppInfoActivity appInfoActivity);
    void injectAppMenuFragment(AppMenuFragment appMenuFragment);
    void injectInAppBrowserActivity(InAppBrowserActivity inAppBrowserActivity);
    void injectDeleteContentPreference(DeleteContentPreference deleteContentPreference);
    /**
     * The final on this parameter does nothing for callers or implementers, because it is not part
     * of an abstract method's signature.
     */
    void injectSettingsActivity(final SettingsActivity settingsActivity);
    void injectStoragePreference(StoragePreference storagePreference);
    void injectIssueCleanupIssueCountPreference(IssueCleanupIssueCountPreference issueCleanupIssueCountPreference);
    void injectInAppBrowserFragment(InAppBrowserFragment inAppBrowserFragment);
    void injectOnboardingFragment(OnboardingFragment onboardingFragment);
    void injectForceUpdateDialogFragment(ForceUpdateDialogFragment forceUpdateDialogFragment);
    void injectDynamicContentFragment(DynamicContentFragment dynamicContentFragment);
    void injectTrackingPreference(TrackingPreference trackingPreference);
    void injectMoveContentPreference(MoveContentPreference moveContentPreferences);
    void injectIssueCleanupPreference(IssueCleanupPreference issueCleanupPreference);
    void injectRatingDialogFragment(RatingDialogFragment ratingDialogFragment);
    void injectBookmarksFragment(BookmarksFragment bookmarksFragment);
    void injectBookmarkDeleteDialogFragment(BookmarkDeleteDialogFragment bookmarkDeleteDialogFragment);
    void injectDeleteAllBookmarksDialog(DeleteAllBookmarksDialog deleteAllBookmarksDialog);
    void injectSettingsFragment(SettingsFragment settingsFragment);
    void injectDeleteContentDialogFragment(DeleteContentDialogFragment deleteContentDialogFragment);
    void injectDeleteContentProgressDialogFragment(DeleteContentProgressDialogFragment deleteContentProgressDialogFragment);
    void injectMoveContentDialogFragment(MoveContentDialogFragment moveContentDialogFragment);
    void injectMoveContentProgressDialogFragment(MoveContentProgressDialogFragment moveContentProgressDialogFragment);
    /** Kotlin callers inject through one overloaded name; each hands on to the typed method above. */
    default void inject(SettingsActivity settingsActivity) {
        injectSettingsActivity(settingsActivity);
    }
    /**
     * The overload is chosen at compile time from the argument's static type, so an argument whose
     * static type matches none of the nine must go through its typed method.
     */
    default void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
    }
    default void inject(StoragePreference storagePreference) {
        injectStoragePreference(storagePreference);
    }
    default void inject(TrackingPreference trackingPreference) {
        injectTrackingPreference(trackingPreference);
    }
    default void inject(DeleteContentPreference deleteContentPreference) {
        injectDeleteContentPreference(deleteContentPreference);
    }
    default void inject(MoveContentPreference moveContentPreference) {
        injectMoveContentPreference(moveContentPreference);
    }
    default void inject(IssueCleanupIssueCountPreference issueCleanupIssueCountPreference) {
        injectIssueCleanupIssueCountPreference(issueCleanupIssueCountPreference);
    }
    default void inject(IssueCleanupPreference issueCleanupPreference) {
        injectIssueCleanupPreference(issueCleanupPreference);
    }
    /**
     * Only the nine types with overloads can use inject; the other activities, the bookmark and
     * rating types, and the other dialogs are reached only by their typed names.
     */
    default void inject(PrivacyManagerDialogFragment privacyManagerDialogFragment) {
        injectPrivacyManagerDialogFragment(privacyManagerDialogFragment);
    }
}
