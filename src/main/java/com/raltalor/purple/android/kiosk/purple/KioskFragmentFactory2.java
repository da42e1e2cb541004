/*
 * Chooses which fragment class to build for each screen the kiosk asks for, and passes the
 * arguments straight to that fragment's static factory. Only the login and subscription screens
 * depend on KioskConfiguration. Turning on isConfigEnabled switches both screens to their
 * alternate fragments at once, while each custom-UI flag switches only its own screen.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.channel.ChannelFeedFragment;
import com.raltalor.purple.android.kiosk.purple.channel.KioskChannelFragment;
import com.raltalor.purple.android.kiosk.purple.channel.OrientationChannelConfig;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginFragment2;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.purchases.IssuePurchaseFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.ManageSubscriptionsFragment;
import com.raltalor.purple.android.kiosk.purple.subscriptions.KioskSubscriptionsWebFragment;

public class KioskFragmentFactory2 extends KioskFragmentFactory {
    /**
     * Its flags are queried on each call, so the values at call time pick the fragment.
     */
    private final KioskConfiguration settings;

    public KioskFragmentFactory2(KioskConfiguration kioskConfiguration) {
        this.settings = kioskConfiguration;
    }

    @Override // com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory
    public Fragment createDefaultFragment() {
        // The default screen is the channel feed, so ChannelFeedFragment.newInstance receives a
        // null issue id here.
        return createIssueFragment(null);
    }

    @Override // com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory
    public Fragment createIssueFragment(String issueId) {
        return ChannelFeedFragment.newInstance(issueId);
    }

    @Override // com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory
    public Fragment createKioskFragment(Publication publication, OrientationChannelConfig orientationChannelConfig, boolean standalone) {
        return KioskChannelFragment.newInstance(publication, orientationChannelConfig, standalone);
    }

    @Override // com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory
    public Fragment createLoginFragment(LoginMode loginMode) {
        // Either flag true gives EntitlementLoginFragment2, and both false gives
        // EntitlementLoginFragment; the same loginMode reaches either one.
        return (this.settings.isEntitlementCustomUiEnabled() || this.settings.isConfigEnabled()) ? EntitlementLoginFragment2.newInstance(loginMode) : EntitlementLoginFragment.newInstance(loginMode);
    }

    @Override // com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory
    public Fragment createEmptyFragment() {
        // Either flag true gives KioskSubscriptionsWebFragment, and both false gives
        // ManageSubscriptionsFragment.
        return (this.settings.isSubscriptionCustomUiEnabled() || this.settings.isConfigEnabled()) ? KioskSubscriptionsWebFragment.newFragment() : ManageSubscriptionsFragment.newFragment();
    }

    /**
     * standalone is forwarded as given.
     */
    @Override // com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory
    public Fragment createFragmentForIssue(String contentId, boolean standalone) {
        // Only the issue id derived from contentId reaches the purchase fragment.
        return IssuePurchaseFragment.newInstance(ContentIdKt.getIssueId(contentId), standalone);
    }
}
