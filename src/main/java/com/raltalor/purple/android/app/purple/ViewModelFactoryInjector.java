package com.raltalor.purple.android.app.purple;

/**
 * Sets the view model factory of a {@link PurpleBaseFragment}.
 */
public final class ViewModelFactoryInjector {

    private ViewModelFactoryInjector() {
    }

    public static void injectViewModelFactory(PurpleBaseFragment instance, ViewModelCreatorFactory viewModelFactory) {
        // Goes through the setter, unlike PurpleBaseFragmentInjector, which writes fields
        // directly.
        instance.setViewModelFactory(viewModelFactory);
    }
}
