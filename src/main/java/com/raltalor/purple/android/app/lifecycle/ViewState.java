/*
 * Models a screen state as one of four singleton subclasses: Loading, Content, Error and Empty.
 * Each nested class has a private constructor and one INSTANCE, so states can be compared by
 * identity.
 */
package com.raltalor.purple.android.app.lifecycle;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ViewState {
    private ViewState() {
    }

    /**
     * The nested subclasses reach the base through this constructor with super(null); the marker
     * argument is ignored.
     */
    public ViewState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Loading extends ViewState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(null);
        }
    }

    public static final class Content extends ViewState {
        public static final Content INSTANCE = new Content();

        private Content() {
            super(null);
        }
    }

    public static final class Error extends ViewState {
        public static final Error INSTANCE = new Error();

        private Error() {
            super(null);
        }
    }

    public static final class Empty extends ViewState {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
            super(null);
        }
    }
}
