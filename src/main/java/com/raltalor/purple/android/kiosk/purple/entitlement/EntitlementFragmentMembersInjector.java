/*
 * Writes injected collaborators straight into package-visible fields of an
 * EntitlementLoginFragment2 instance, with one static method per field.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;

import javax.inject.Provider;

public final class EntitlementFragmentMembersInjector {

    public EntitlementFragmentMembersInjector(Provider<com.squareup.otto.Bus> androidInjectorProvider, Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppMenuController> menuProvider, Provider<PurpleKioskContext> kioskContextProvider) {

    }

    public static void injectActionUrlManager(EntitlementLoginFragment2 instance, ActionUrlManager actionUrlManager) {
        // Assigns without any null check, so whatever is passed, including null, becomes the field
        // value.
        instance.actionUrlManager = actionUrlManager;
    }

    public static void injectMenu(EntitlementLoginFragment2 instance, AppMenuController menu) {
        // The menu argument is stored in the field appMenuManager.
        instance.appMenuManager = menu;
    }

    public static void injectKioskContext(EntitlementLoginFragment2 instance, PurpleKioskContext kioskContext) {
        instance.kioskContext = kioskContext;
    }
}
