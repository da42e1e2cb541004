package com.raltalor.purple.android.cmp

import android.app.Application
import androidx.annotation.Keep
import com.raltalor.purple.android.app.SettingsStore
import com.raltalor.purple.android.app.SettingsStore.SettingChangeListener
import com.raltalor.purple.android.app.consent.ConsentDefaults
import com.raltalor.purple.android.app.consent.ConsentInfo
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform
import com.raltalor.purple.android.app.consent.ConsentState
import com.raltalor.purple.android.app.consent.ConsentStatus
import com.raltalor.purple.android.app.purple.StringResources
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Consent management platform backed only by the tracking setting.
 *
 * Tracking is enabled by default and can be changed via the settings.
 *
 * [showConsentScreen] and [showPrivacySettings] show nothing and only emit [ConsentState.Dismiss].
 */
@Keep
class DefaultConsentManagementPlatform(
    application: Application,
    private val settingsManager: SettingsStore,
) : ConsentManagementPlatform(application), SettingChangeListener {

    /**
     * Resolved on first use, so the string resource is read only when a setting is first touched,
     * not when the object is built.
     */
    private val trackingEnabledKey by lazy {
        application.getString(StringResources.pref_tracking_enabled)
    }

    /**
     * Conflated, so the last change is held for a collector that subscribes after it was sent
     * rather than lost; a send never blocks the caller.
     */
    private val consentChangedFlow = ConflatedBroadcastChannel<ConsentDefaults>()

    init {
        // default tracking to enabled if it is not set yet, then listen for changes
        if (settingsManager.getNullableBoolean(trackingEnabledKey) == null) {
            // Written only when the key has no stored value, so a user's explicit choice is never
            // overwritten.
            settingsManager.setBoolean(trackingEnabledKey, true)
        }
        // Registered after the default is written, so that initial write is not reported as a
        // consent change.
        settingsManager.addSettingChangeListener(this)
    }

    private val isTrackingEnabled: Boolean
        get() = settingsManager.getBoolean(trackingEnabledKey, true)

    @Suppress("DEPRECATION_ERROR")
    override fun consentChanges(): Flow<ConsentDefaults> = consentChangedFlow.asFlow()

    override fun showConsentScreen(): Flow<ConsentState> = flowOf(ConsentState.Dismiss.INSTANCE)

    override fun showPrivacySettings(): Flow<ConsentState> = flowOf(ConsentState.Dismiss.INSTANCE)

    override fun getConsentInfo(vendorId: String): ConsentInfo {
        // Purposes are always empty; the single tracking switch stands for every vendor.
        return ConsentInfo(vendorId, isTrackingEnabled, emptyMap())
    }

    override fun getConsentStatus(vendorId: String): ConsentStatus {
        return if (isTrackingEnabled) ConsentStatus.GRANTED else ConsentStatus.NOT_GRANTED
    }

    override suspend fun grantConsent(vendorId: String, purposeIds: List<String>) {
        // Grants can only come from the tracking setting, so any caller that grants consent must
        // handle this exception.
        throw UnsupportedOperationException("This implementation cannot grant consents.")
    }

    override fun onSettingChanged(key: String) {
        if (key == trackingEnabledKey) {
            // Only the tracking key emits; the payload carries no value, and collectors re-read
            // the state.
            consentChangedFlow.trySendBlocking(ConsentDefaults.INSTANCE)
        }
    }
}
