/*
 * A switch preference whose checked state is stored through the injected settings data store, and
 * each toggle also resets the issue controller.
 */
package com.raltalor.purple.android.app.purple.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreferenceCompat
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.app.purple.PurpleBaseActivity
import com.raltalor.purple.android.context.ContextUtils
import javax.inject.Inject

class IssueCleanupPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.preference.R.attr.switchPreferenceCompatStyle,
    defStyleRes: Int = 0
) : SwitchPreferenceCompat(context, attrs, defStyle, defStyleRes) {

    @Inject
    lateinit var settingsManagerDataStore: SettingsPreferenceDataStore

    @Inject
    lateinit var kioskContext: ApplicationComponents

    init {
        registerWithActivity(context)
        // Assigned after injection, because the data store field is lateinit.
        preferenceDataStore = settingsManagerDataStore
    }

    private fun registerWithActivity(context: Context) {
        val activity = ContextUtils.getActivity(context)
        if (activity is PurpleBaseActivity) {
            activity.fragmentInjector.inject(this)
        } else {
            throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
        }
    }

    override fun onClick() {
        // The superclass toggles and persists the checked state first. The reset then runs on
        // every click, whether the switch was turned on or off.
        super.onClick()

        (kioskContext.issueController).reset()
    }
}
