/*
 * Models four consent display states as nested variants: show a given View, show an Exception,
 * hide, or dismiss. Callers tell the cases apart by type. ShowView and ShowError carry a non-null
 * payload and compare by it, while Hide and Dismiss each exist as one shared INSTANCE.
 */
package com.raltalor.purple.android.app.consent;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConsentState {

    /**
     * Each nested variant reaches this constructor through super(); the marker overload only
     * forwards to it.
     */
    private ConsentState() {
    }

    public ConsentState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class ShowView extends ConsentState {

        private final View view;

        public ShowView(View view) {
            super();
            Intrinsics.checkNotNullParameter(view, "view");
            this.view = view;
        }

        public final View getView() {
            return this.view;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowView)) {
                return false;
            }
            // View does not override equals, so two ShowView states are equal only when they hold
            // the same View object.
            return Intrinsics.areEqual(this.view, ((ShowView) o).view);
        }

        @Override
        public int hashCode() {
            return this.view != null ? this.view.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "ShowView(view=" + this.view + ")";
        }
    }

    public static final class Hide extends ConsentState {

        /**
         * With a private constructor and no equals override, this is the only Hide, and
         * comparisons go by reference.
         */
        public static final Hide INSTANCE = new Hide();

        private Hide() {
            super();
        }
    }

    public static final class ShowError extends ConsentState {

        private final Exception exception;

        public ShowError(Exception exception) {
            super();
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public final Exception getException() {
            return this.exception;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowError)) {
                return false;
            }
            // Throwable does not override equals, so two ShowError states match only for the same
            // exception object, not for equal messages.
            return Intrinsics.areEqual(this.exception, ((ShowError) o).exception);
        }

        @Override
        public int hashCode() {
            return this.exception != null ? this.exception.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "ShowError(exception=" + this.exception + ")";
        }
    }

    public static final class Dismiss extends ConsentState {

        public static final Dismiss INSTANCE = new Dismiss();

        private Dismiss() {
            super();
        }
    }
}
