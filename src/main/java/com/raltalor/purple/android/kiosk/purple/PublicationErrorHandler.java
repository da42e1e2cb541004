/*
 * onError callback for openPublication that logs the failure with a message naming the publication
 * id. No progress or not-found dialog is involved, so a load error only produces a log entry.
 */
package com.raltalor.purple.android.kiosk.purple;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PublicationErrorHandler extends Lambda implements Function1 {

    final String $publicationId;

    PublicationErrorHandler(String publicationId) {
        super(1);
        this.$publicationId = publicationId;
    }

    /**
     * Called from the Object overload below, which is what subscribeBy invokes; that overload
     * returns Unit because the callback type expects a value.
     */
    public void invoke(Throwable error) {
        final class PublicationErrorMessage extends Lambda<Object> implements Function0<Object> {

            PublicationErrorMessage() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return "Could not open publication by id '" + $publicationId + "'";
            }
        }
        KioskActionUrlHandler.Companion.getLogger().error(error, new PublicationErrorMessage());
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }
}
