/*
 * Offers the device storages as a drop-down preference whose entries and values are both storage
 * ids, with rows drawn by StoragesAdapter. The storage list is loaded once synchronously while the
 * preference is built. After that, a subscription that lives from onAttached to onDetached keeps
 * the list current by replacing the adapter contents on the main thread. Choosing a storage goes
 * through setValue, which also resets a warning flag once the chosen storage is available.
 * Dependencies come from the hosting PurpleBaseActivity's injector, which is called from
 * createAdapter.
 */
package com.raltalor.purple.android.app.purple.settings

import mu.KLogging
import android.content.Context
import android.util.AttributeSet
import androidx.preference.DropDownPreference
import com.google.common.base.Preconditions
import com.raltalor.purple.android.app.SettingsStore
import com.raltalor.purple.android.app.purple.AttrResources
import com.raltalor.purple.android.app.purple.LayoutIds
import com.raltalor.purple.android.app.purple.PurpleBaseActivity
import com.raltalor.purple.android.app.purple.StringResources
import com.raltalor.purple.android.content.ContentManager
import com.raltalor.purple.android.context.ContextUtils
import com.raltalor.purple.android.kiosk.purple.IssueApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import com.raltalor.purple.android.app.purple.settings.StorageSettingsUtilsKt.storageUsageInfo

/**
 * [ListPreference] which shows a list of the available storages.
 */
class StoragePreference
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = AttrResources.dropdownPreferenceStyle,
    defStyleRes: Int = 0
) : DropDownPreference(context, attrs, defStyle, defStyleRes) {

    lateinit var settingsManager: SettingsStore

    lateinit var settingsManagerDataStore: SettingsPreferenceDataStore

    lateinit var contentManager: ContentManager

    lateinit var downloadableIssueService: IssueApi

    private lateinit var storagesAdapter: StoragesAdapter

    private val disposables = CompositeDisposable()

    // Relies on createAdapter having already injected the lateinit fields and created
    // storagesAdapter; DropDownPreference calls createAdapter from its own constructor, before
    // this block runs. blockingFirst holds the constructing thread until the first storage list
    // arrives.
    init {
        preferenceDataStore = settingsManagerDataStore
        layoutResource = LayoutIds.preference_storage
        // load the storages once synchronously
        replaceStorages(storageUsageInfo(contentManager.getStorages(), contentManager, downloadableIssueService).blockingFirst())
    }

    override fun onAttached() {
        super.onAttached()
        storageUsageInfo(contentManager.getStorages(), contentManager, downloadableIssueService)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { storageUsageInfos -> replaceStorages(storageUsageInfos) }
            )
            .addTo(disposables)
    }

    // Clearing keeps the CompositeDisposable usable, so a later onAttached receives updates again.
    override fun onDetached() {
        disposables.clear()
        super.onDetached()
    }

    // The missing-path warning flag goes back to false only when the chosen storage reports itself
    // available. Errors from the observation are logged through ErrorLogConsumer.
    override fun setValue(value: String?) {
        super.setValue(value)
        if (value != null) {
            contentManager.observeStorage(value).subscribe({
                if (contentManager.isStorageAvailable(it).blockingGet()) {
                    settingsManager.setBooleanById(StringResources.pref_storage_missing_path_warning_shown, false)
                }
            }, ErrorLogConsumer)
        }
    }

    override fun createAdapter(): StoragesAdapter {
        injectDependencies(context)
        storagesAdapter = StoragesAdapter(context)
        return storagesAdapter
    }

    // Storage ids serve as both the shown entries and the stored values, read from the adapter's
    // current list.
    override fun getEntryValues(): Array<CharSequence> = getEntries()

    override fun getEntries(): Array<CharSequence> =
        storagesAdapter.getStorages().map<StorageUsageInfo, CharSequence> { it.storage.id }.toTypedArray()

    // The adapter's clear and addAll overrides do not notify observers, so this explicit call is
    // what refreshes the shown list.
    private fun replaceStorages(storages: List<StorageUsageInfo>) {
        storagesAdapter.clear()
        storagesAdapter.addAll(storages)
        storagesAdapter.notifyDataSetChanged()
    }

    private fun injectDependencies(context: Context) {
        val activity = ContextUtils.getActivity(context)
        // Guava throws IllegalArgumentException here when the context does not belong to a
        // PurpleBaseActivity.
        Preconditions.checkArgument(activity is PurpleBaseActivity, "Cannot use outside of PurpleBaseActivity")
        (activity as PurpleBaseActivity).fragmentInjector.inject(this)
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            logger.error(e) {
                "Error setting storage path: $e"
            }
        }
    }

    companion object : KLogging()
}
