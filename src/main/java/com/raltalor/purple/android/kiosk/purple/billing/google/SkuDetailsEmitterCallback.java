/*
 * Bridges the asynchronous SKU details response into the Maybe created by querySkuDetails. A
 * nonzero response code becomes BillingException with reason UNKNOWN; otherwise the list is
 * emitted, so a live emitter never completes empty.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.raltalor.purple.android.kiosk.purple.billing.BillingException;
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;

import io.reactivex.MaybeEmitter;

import java.util.List;

import kotlin.collections.CollectionsKt;

final class SkuDetailsEmitterCallback implements SkuDetailsResponseListener {

    final MaybeEmitter<List<SkuDetails>> emitter;

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // A disposed emitter means the subscriber has left, so the late response is dropped.
        if (!emitter.isDisposed()) {
            if (billingResult.getResponseCode() != 0) {
                String debugMessage = billingResult.getDebugMessage();
                emitter.onError(new BillingException(debugMessage, FailureReason.UNKNOWN));
                return;
            }
            // A null list becomes empty, so purchase reports UNKNOWN_PRODUCT instead of failing.
            if (list == null) {
                list = CollectionsKt.emptyList();
            }

            emitter.onSuccess(list);
        }
    }

    SkuDetailsEmitterCallback(MaybeEmitter<List<SkuDetails>> emitter) {
        this.emitter = emitter;
    }
}
