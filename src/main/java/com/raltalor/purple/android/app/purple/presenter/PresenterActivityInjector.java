/*
 * Static setters that write the presenter context, content catalog and content access fields of a
 * PurplePresenterActivity; the private constructor keeps the class from being instantiated.
 */
package com.raltalor.purple.android.app.purple.presenter;

import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.presenter2.ContentCatalog;
import com.raltalor.purple.android.presenter2.PresenterContext;

/**
 * Sets the members of a {@link PurplePresenterActivity}.
 */
public final class PresenterActivityInjector {

    private PresenterActivityInjector() {
    }

    public static void injectPresenter(PurplePresenterActivity instance, PresenterContext presenterContext) {
        instance.presenterContext = presenterContext;
    }

    public static void injectContentCatalog(PurplePresenterActivity instance, ContentCatalog contentCatalog) {
        instance.contentCatalog = contentCatalog;
    }

    /**
     * The boolean store goes into the field named contentAccess.
     */
    public static void injectBooleanStore(PurplePresenterActivity instance, BooleanStoreAttachable contentAccess) {
        instance.contentAccess = contentAccess;
    }
}
