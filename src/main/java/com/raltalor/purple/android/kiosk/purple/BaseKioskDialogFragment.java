package com.raltalor.purple.android.kiosk.purple;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of the kiosk's dialogs: an {@link InjectableFragment} that, unless told otherwise, injects itself from the
 * {@link KioskComponent} of its parent fragment or host when it attaches.
 */
public abstract class BaseKioskDialogFragment extends InjectableFragment {

    public BaseKioskDialogFragment(boolean injectOnAttach) {
        super(injectOnAttach);
    }

    /**
     * Constructor for Kotlin default arguments. The mask bits mark the parameters that take their
     * defaults.
     */
    public BaseKioskDialogFragment(boolean injectOnAttach, int mask, DefaultConstructorMarker marker) {
        super(injectOnAttach, mask, marker);
    }

    /**
     * The system recreates fragments through a public no-argument constructor.
     */
    public BaseKioskDialogFragment() {
        super();
    }
}
