/*
 * Static setters that fill IssuePurchaseFragment's package-private dependency fields: the
 * presenter, the purchase store and the application components. The fragment reads issueRepository
 * and appSettings in onStart and in loadIssue. These setters must therefore run before the
 * fragment starts, or those calls throw NullPointerException.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;

import javax.inject.Provider;

public final class IssueFragmentInjector {
    /**
     * The providers are accepted but not stored, so injection happens only through the static
     * methods.
     */
    public IssueFragmentInjector(Provider<com.squareup.otto.Bus> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<KioskPresenter> issueRepositoryProvider, Provider<PurchaseStore> purchaseManagerProvider, Provider<ApplicationComponents> appSettingsProvider) {
    }

    public static void injectIssueRepository(IssuePurchaseFragment issuePurchaseFragment, KioskPresenter kioskPresenter) {
        issuePurchaseFragment.issueRepository = kioskPresenter;
    }

    public static void injectPurchaseManager(IssuePurchaseFragment issuePurchaseFragment, PurchaseStore purchaseStore) {
        issuePurchaseFragment.purchaseManager = purchaseStore;
    }

    public static void injectAppSettings(IssuePurchaseFragment issuePurchaseFragment, ApplicationComponents applicationComponents) {
        issuePurchaseFragment.appSettings = applicationComponents;
    }
}
