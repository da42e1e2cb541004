/*
 * Sets a PurpleBaseFragment's viewModelFactory field directly through the static setField, which
 * needs that field to be visible within this package.
 */
package com.raltalor.purple.android.app.purple;

import javax.inject.Provider;

public final class FieldInjector {
    public FieldInjector(Provider<ViewModelCreatorFactory> viewModelFactoryProvider) {
    }

    public static void setField(PurpleBaseFragment instance, ViewModelCreatorFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
