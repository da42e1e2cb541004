/*
 * Sets the menu and presenterProvider fields of an EntitlementLoginFragment directly, with one
 * static method per field.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.app.menu.AppMenuController;

import javax.inject.Provider;

public final class EntitlementPresenterMembersInjector {

    public EntitlementPresenterMembersInjector(Provider<com.squareup.otto.Bus> androidInjectorProvider, Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<EntitlementLoginPresenter> presenterProvider1, Provider<AppMenuController> menuProvider) {

    }

    public static void injectMenu(EntitlementLoginFragment instance, AppMenuController menu) {
        instance.menu = menu;
    }

    public static void injectPresenterProvider(EntitlementLoginFragment instance, Provider<EntitlementLoginPresenter> presentorProvider) {
        // Stores the provider itself, not a presenter, so a presenter is obtained only when the
        // fragment calls get in createPresenter.
        instance.presenterProvider = presentorProvider;
    }
}
