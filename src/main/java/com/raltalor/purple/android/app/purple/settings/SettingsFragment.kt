/*
 * Shows the app's settings screens, built from tracking and storage preference resources once
 * dependencies are injected at attach time. While started, it subscribes to the content manager's
 * storage list, re-reading it whenever download events arrive. On the main thread it then shows or
 * hides the storage and issue-cleanup preferences to match. The issue-count preference opens its
 * own dialog, and every other dialog preference uses the default handling.
 */
package com.raltalor.purple.android.app.purple.settings

import android.content.Context
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.raltalor.purple.android.app.purple.HasPurpleActivityComponent
import com.raltalor.purple.android.app.purple.PurpleActivityComponent
import com.raltalor.purple.android.app.purple.ResourceIds
import com.raltalor.purple.android.app.purple.StringResources
import com.raltalor.purple.android.app.purple.config.AppConfig
import com.raltalor.purple.android.app.tracking.TrackingManager
import com.raltalor.purple.android.cmp.ConsentManagementPlatformLoader
import com.raltalor.purple.android.content.ContentManager
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.analytics.ApplicationComponents
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import mu.KLogging

class SettingsFragment :
    PreferenceFragmentCompat() {
    @Inject
    lateinit var contentManager: ContentManager

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var consentManagementPlatformFactory: ConsentManagementPlatformLoader

    @Inject
    lateinit var appConfigurationManager: AppConfig

    @Inject
    lateinit var kioskContext: ApplicationComponents

    /**
     * Cleared in onStop, so the storage subscription lives only while the fragment is started.
     */
    private val disposables = CompositeDisposable()

    private lateinit var purpleActivityComponent: PurpleActivityComponent

    /**
     * The host context must implement HasPurpleActivityComponent, or the cast throws
     * ClassCastException.
     */
    private fun injectDependencies(context: Context) {
        purpleActivityComponent = (context as HasPurpleActivityComponent).purpleActivityComponent
        purpleActivityComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the fields are set before onCreatePreferences
        // reads trackingManager.
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Tracking preferences are added only when tracking is enabled and no custom consent
        // platform is loaded.
        if (trackingManager.isTrackingEnabled) {
            if (!consentManagementPlatformFactory.isCustomPlatformLoaded) {
                addPreferencesFromResource(ResourceIds.settings_tracking)
            }
        }
        addPreferencesFromResource(ResourceIds.settings_storage)
        // An unmatched rootKey keeps the full screen, and a match that isn't a PreferenceScreen
        // makes the cast throw.
        rootKey?.let {
            val preferenceScreen = this.preferenceScreen.findPreference<Preference>(it)
            if (preferenceScreen != null) {
                this.preferenceScreen = preferenceScreen as PreferenceScreen
            }
        }
    }

    private fun updatePreferenceVisibility(storage: List<Storage>) {
        val preferenceScreen = this.preferenceScreen
        preferenceScreen?.let {
            val storageEnabled = appConfigurationManager.isKioskExternalStorageEnabled
            it.findPreference<Preference>(getString(StringResources.pref_settings_default_storage))?.apply {
                isVisible = storageEnabled
                isEnabled = storageEnabled
            }
            // Moving storage needs external storage enabled and more than one storage: two
            // storages show it, and one storage hides it.
            val storageMoveEnabled = storage.size > 1 && storageEnabled
            it.findPreference<Preference>(getString(StringResources.pref_screen_storage_move))?.apply {
                isVisible = storageMoveEnabled
                isEnabled = storageMoveEnabled
            }
            // Here it is still the preference screen, and both issue-cleanup preferences are
            // visible exactly when isBusy is true.
            kioskContext.issueController.isBusy.let {
                issueCleanupEnabled ->
                it.findPreference<Preference>(getString(StringResources.pref_kiosk_issue_cleanup_enabled))?.isVisible = issueCleanupEnabled
                it.findPreference<Preference>(getString(StringResources.pref_kiosk_issue_cleanup_max_issue_count))?.isVisible = issueCleanupEnabled
            }
        }
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is IssueCleanupIssueCountPreference) {
            // The tag check stops repeated clicks from stacking a second dialog.
            if (parentFragmentManager.findFragmentByTag("android.support.v14.preference.PreferenceFragment.DIALOG") == null) {
                val dialogFragment = IssueCountDialogFragment.newInstance(preference.key)
                dialogFragment.setTargetFragment(this, 0)
                dialogFragment.show(parentFragmentManager, "android.support.v14.preference.PreferenceFragment.DIALOG")
            }
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when the activity has no framework action bar.
        activity?.actionBar?.also { actionBar ->
            this.preferenceScreen.also {
                actionBar.title = it.title
            }
        }
    }

    /**
     * repeatWhen subscribes to observeStorages again whenever a download event arrives after the
     * stream completes. LATEST keeps only the newest pending event, and updates run on the main
     * thread because they change preferences.
     */
    override fun onStart() {
        super.onStart()
        // Re-read the storages each time the content manager signals a change
        disposables += contentManager.observeStorages()
            .repeatWhen { contentManager.observeDownloadEvents().toFlowable(BackpressureStrategy.LATEST) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updatePreferenceVisibility(it)
            }
    }

    override fun onStop() {
        // Unlike dispose, clear leaves the composite reusable for the next onStart.
        disposables.clear()
        super.onStop()
    }

    companion object : KLogging()
}
