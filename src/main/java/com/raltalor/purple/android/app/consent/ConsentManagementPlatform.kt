package com.raltalor.purple.android.app.consent

import android.app.Application
import androidx.annotation.Keep
import kotlinx.coroutines.flow.Flow

/**
 * Base for consent providers; the concrete subclass receives the Application so it can initialise
 * its SDK before any screen or status call.
 */
@Keep
abstract class ConsentManagementPlatform(protected val application: Application) {

    /**
     * Stream used to trigger and obtain result of consent screen representation.
     */
    abstract fun showConsentScreen(): Flow<ConsentState>

    /**
     * Stream used to trigger and obtain result of privacy settings screen representation.
     */
    abstract fun showPrivacySettings(): Flow<ConsentState>

    /**
     * Method used to determine consent state for a specific vendor.
     */
    abstract fun getConsentStatus(vendorId: String): ConsentStatus

    /**
     * Method used to get consent information for a vendor.
     */
    abstract fun getConsentInfo(vendorId: String): ConsentInfo

    /**
     * Method used to grant consent for a vendor without explicitly choosing the purposes.
     * Delegates with an empty list of purposes.
     */
    suspend fun grantConsent(vendorId: String) {
        // An empty purpose list means grant without naming purposes; how an implementation treats
        // an empty list decides whether all or none are granted.
        grantConsent(vendorId, emptyList())
    }

    /**
     * Method used to grant consent for a vendor and specify which purposes were granted.
     */
    abstract suspend fun grantConsent(vendorId: String, purposeGrants: List<String>)

    /**
     * Stream used to handle changes in default consent
     */
    abstract fun consentChanges(): Flow<ConsentDefaults>

}
