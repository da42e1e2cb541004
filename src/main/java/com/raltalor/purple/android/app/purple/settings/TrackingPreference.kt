/*
 * Switch preference for the tracking setting, whose stored value goes through
 * SettingsPreferenceDataStore. Its checked state is computed once, at construction, from the
 * tracking manager and a crash reporting resource flag.
 */
package com.raltalor.purple.android.app.purple.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreferenceCompat
import com.google.common.base.Preconditions
import com.raltalor.purple.android.app.purple.BooleanIds
import com.raltalor.purple.android.app.purple.PurpleBaseActivity
import com.raltalor.purple.android.app.tracking.TrackingManager
import com.raltalor.purple.android.context.ContextUtils

/**
 * [SwitchPreferenceCompat] for the tracking setting; checked while tracking or crash reporting is
 * enabled.
 */
class TrackingPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.switchPreferenceCompatStyle,
    defStyleRes: Int = 0
) : SwitchPreferenceCompat(context, attrs, defStyleAttr, defStyleRes) {

    lateinit var trackingManager: TrackingManager

    lateinit var settingsManagerDataStore: SettingsPreferenceDataStore

    /**
     * Injection has to come first because the next lines read the lateinit fields. For example,
     * with tracking off but the crash reporting flag true, the switch still starts checked.
     */
    init {
        injectDependencies(context)
        preferenceDataStore = settingsManagerDataStore
        val crashlyticsEnabled = context.resources.getBoolean(BooleanIds.reporting_crashlytics_enabled)
        isChecked = trackingManager.isTrackingEnabled() || crashlyticsEnabled
    }

    private fun injectDependencies(context: Context) {
        val activity = ContextUtils.getActivity(context)
        // Guava throws IllegalArgumentException when the context does not belong to a
        // PurpleBaseActivity.
        Preconditions.checkArgument(activity is PurpleBaseActivity, "Cannot use outside of PurpleBaseActivity")
        (activity as PurpleBaseActivity).fragmentInjector.inject(this)
    }
}
