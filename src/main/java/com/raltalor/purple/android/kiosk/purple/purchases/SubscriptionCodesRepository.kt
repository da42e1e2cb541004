/*
 * Keeps the set of subscription codes the kiosk has activated, stored as one JSON string in
 * persistent data, and lets callers add, remove, read and watch them. Adding sends the normalized
 * codes to the catalog's GraphQL check and keeps only those it reports as valid; removing works on
 * the stored set alone. Both edit steps run inside a lock on the repository instance and save only
 * when something changed. After a change they update the HAS_ACTIVE_SUBSCRIPTION_CODE issue flag,
 * track one event per changed code and push a marker to observers.
 */
package com.raltalor.purple.android.kiosk.purple.purchases

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.raltalor.purple.android.analytics.IssueListener
import com.raltalor.purple.android.analytics.billing.SubscriptionCode
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.migration.PersistentDataService
import com.raltalor.purple.android.core.rx.extensions.plusAssign
import com.raltalor.purple.android.kiosk.purple.analytics.event.SubscriptionCodeActivatedEvent
import com.raltalor.purple.android.kiosk.purple.analytics.event.SubscriptionCodeDeactivatedEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale

internal class SubscriptionCodesRepository(
    private val graphQLCatalogRepository: GraphQLCatalogRepository,
    private val persistentDataService: PersistentDataService,
    private val trackingService: IssueListener
) : SubscriptionCodeSource {

    /**
     * Built on first use; it writes the whole set on save and parses it back in getCodes.
     */
    private val serializer: Gson by lazy { GsonBuilder().create() }

    /**
     * Emits a marker that carries no data after each add or remove that changed the set, so
     * observers call getCodes to see the new contents; as a PublishSubject it gives subscribers
     * only the markers emitted after they subscribe.
     */
    private val subscriptionCodeChanges = PublishSubject.create<SubscriptionCodeSource.Marker>()

    /**
     * Replaces the whole stored value, so callers must pass the complete set and not just the
     * changes.
     */
    private fun saveSubscriptionCodes(subscriptionCode: Set<SubscriptionCode>) {
        val serializedValue = serializer.toJson(subscriptionCode)
        persistentDataService.putString(
            KEY_KIOSK_SUBSCRIPTION_CODES_SORTED,
            serializedValue
        )
    }

    /**
     * Nothing runs until the Single is subscribed; each normalized code then counts as removed if
     * it matched a stored code and as invalid otherwise, e.g. stored {"ABC"} with input {" abc ",
     * "x"} gives removed {"ABC"} and invalid {"X"}.
     */
    override fun removeCodes(subscriptionCodes: Set<String>): Single<SubscriptionCodeSource.RemoveCodesResult> {
        return Single
            .fromCallable<SubscriptionCodeSource.RemoveCodesResult> {
                // Codes are trimmed, cut to 255 characters and upper-cased before comparing.
                val normalizedSubscriptionCodes = subscriptionCodes.asSequence()
                    .map { it.trim().take(255).toUpperCase(Locale.ENGLISH) }
                    .toSet()
                val storedCodes = mutableSetOf<String>()
                val invalidCodes = mutableSetOf<String>()
                // Holding the lock makes the read, edit and save one step against another addCodes
                // or removeCodes on this instance.
                synchronized(this@SubscriptionCodesRepository) {
                    val currentCodes = getCodes().toMutableSet()
                    normalizedSubscriptionCodes.forEach { codeToRemove ->
                        val code = currentCodes.firstOrNull { it.code == codeToRemove }
                        if (code != null) {
                            currentCodes.remove(code)
                            storedCodes.add(codeToRemove)
                        } else {
                            invalidCodes.add(codeToRemove)
                        }
                    }
                    // If nothing matched, the store and the flag are left untouched; once the last
                    // code is removed the flag is set to false.
                    if (storedCodes.isNotEmpty()) {
                        trackingService.onIssueChanged(
                            "HAS_ACTIVE_SUBSCRIPTION_CODE",
                            currentCodes.isNotEmpty()
                        )
                        saveSubscriptionCodes(currentCodes)
                    }
                }
                SubscriptionCodeSource.RemoveCodesResult(storedCodes, invalidCodes)
            }
            .doOnSuccess { removeCodesResult ->
                if (removeCodesResult.removedCodes.isNotEmpty()) {
                    // Removal tracks deactivation events and notifies observers for the codes
                    // actually removed.
                    removeCodesResult.removedCodes.forEach { removedCode ->
                        trackingService.trackEvent(SubscriptionCodeDeactivatedEvent(removedCode))
                    }
                    subscriptionCodeChanges += SubscriptionCodeSource.Marker.INSTANCE
                }
            }
    }

    /**
     * hide() hands the subject out as a plain Observable, so callers cannot push markers into it.
     */
    override fun observeCodes(): Observable<SubscriptionCodeSource.Marker> {
        return subscriptionCodeChanges.hide()
    }

    /**
     * A missing or blank stored value reads as an empty set; otherwise the JSON is parsed with
     * SubscriptionCode.SET_TYPE.
     */
    override fun getCodes(): Set<SubscriptionCode> {
        val json = persistentDataService.getString(KEY_KIOSK_SUBSCRIPTION_CODES_SORTED, null)
        return if (json.isNullOrBlank()) {
            emptySet()
        } else {
            serializer.fromJson<Set<SubscriptionCode>>(json, SubscriptionCode.SET_TYPE)
        }
    }

    override fun addCodes(subscriptionCodes: Set<String>): Single<SubscriptionCodeSource.AddCodesResult> {
        // Codes are trimmed, cut to 255 characters and upper-cased before checking.
        val normalizedSubscriptionCodes = subscriptionCodes.asSequence()
            .map { it.trim().take(255).toUpperCase(Locale.ENGLISH) }
            .toSet()
        // The stored set is read when addCodes is called, not when the returned Single is
        // subscribed.
        val currentCodes = getCodes().toMutableSet()
        val storedCodes = currentCodes.map { it.code }
        // When every given code is already among the stored ones, an empty result comes back at
        // once and the catalog is not contacted.
        return if (storedCodes.containsAll(subscriptionCodes)) {
            Single.just(SubscriptionCodeSource.AddCodesResult())
        } else {
            // The catalog call is subscribed on the io scheduler, and the map step, lock included,
            // runs on whichever thread delivers its result.
            graphQLCatalogRepository
                .checkSubscriptions(subscriptionCodes = normalizedSubscriptionCodes)
                .subscribeOn(Schedulers.io())
                .map { result ->
                    val validCodes = result.codes.filter { it.valid }.map { it.code }.toSet()
                    val invalidCodes = result.codes.filter { !it.valid }.map { it.code }.toSet()
                    synchronized(this@SubscriptionCodesRepository) {
                        val addedCodes = mutableSetOf<String>()
                        // A valid code that is already stored is neither added again nor reported,
                        // so with stored {"A"} and valid {"A","B"} only "B" ends up in addedCodes.
                        validCodes.forEach { codeToAdd ->
                            if (!storedCodes.contains(codeToAdd)) {
                                val subscriptionCode = SubscriptionCode(codeToAdd)
                                currentCodes.add(subscriptionCode)
                                addedCodes.add(codeToAdd)
                            }
                        }
                        // Only a real addition triggers the save and the flag update, and the flag
                        // is then always true because at least one code was just added.
                        if (addedCodes.isNotEmpty()) {
                            trackingService.onIssueChanged(
                                "HAS_ACTIVE_SUBSCRIPTION_CODE",
                                currentCodes.isNotEmpty()
                            )
                            saveSubscriptionCodes(currentCodes)
                        }
                        SubscriptionCodeSource.AddCodesResult(
                            addedCodes,
                            invalidCodes
                        )
                    }
                }
                .doOnSuccess { addCodesResult ->
                    if (addCodesResult.addedCodes.isNotEmpty()) {
                        addCodesResult.addedCodes.forEach { addedCode ->
                            trackingService.trackEvent(SubscriptionCodeActivatedEvent(addedCode))
                        }
                        // Observers get one marker per call, not one per added code.
                        subscriptionCodeChanges += SubscriptionCodeSource.Marker.INSTANCE
                    }
                }
        }
    }

    companion object {
        private const val KEY_KIOSK_SUBSCRIPTION_CODES_SORTED = "kiosk_subscription_codes_sorted"
    }
}
