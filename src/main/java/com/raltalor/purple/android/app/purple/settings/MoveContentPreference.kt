/*
 * Shows two storage dropdowns and a move button inside a settings list, so the user can move
 * downloaded content from one storage to another. Binding builds one adapter that both spinners
 * share and subscribes to the storage list. Each emission refills the adapter, picks default
 * selections, re-checks the button and reapplies any selection restored from saved state. A
 * selection change in either spinner re-runs the button check. A click compares the size of the
 * source's manageable packages with the destination's free space before showing a dialog.
 */
package com.raltalor.purple.android.app.purple.settings

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.google.common.base.Preconditions
import com.raltalor.purple.android.app.purple.PurpleBaseActivity
import com.raltalor.purple.android.app.purple.R
import com.raltalor.purple.android.content.ContentManager
import com.raltalor.purple.android.kiosk.purple.IssueApi
import com.raltalor.purple.android.context.ContextUtils
import mu.KLogging
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import com.raltalor.purple.android.app.purple.settings.StorageSettingsUtilsKt.manageablePackages
import com.raltalor.purple.android.app.purple.settings.StorageSettingsUtilsKt.manageablePackagesWithSize

/**
 * The preference itself is not selectable; the row ignores clicks and only its inner spinners and
 * button react.
 */
class MoveContentPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.dropdownPreferenceStyle, defStyleRes: Int = 0) : Preference(context, attrs, defStyleAttr, defStyleRes), AdapterView.OnItemSelectedListener {

    companion object : KLogging()

    @Inject
    lateinit var contentManager: ContentManager

    @Inject
    lateinit var downloadableIssueService: IssueApi

    private var sourceSpinner: Spinner? = null
    private var destinationSpinner: Spinner? = null
    private var moveButton: Button? = null
    /**
     * Assigned in onBindViewHolder, so any method that reads it before the first bind hits an
     * uninitialised lateinit.
     */
    private lateinit var storagesAdapter: StoragesAdapter
    // restored state whose selection is applied once the storages are loaded
    private var pendingState: Bundle? = null

    /**
     * Holds the storage-list subscription, which is cleared on every bind and on detach.
     */
    private val disposables = CompositeDisposable()

    init {
        @Suppress("LeakingThis")
        isSelectable = false
        // Injection requires the hosting activity to be a PurpleBaseActivity. Any other host fails
        // the precondition with an IllegalArgumentException before the layouts are set.
        injectComponent(context)
        widgetLayoutResource = R.layout.preference_storage_management
        layoutResource = R.layout.preference_move_storage_content
    }

    private fun injectComponent(context: Context) {
        val activity = ContextUtils.getActivity(context)
        Preconditions.checkArgument(activity is PurpleBaseActivity, "Cannot use outside of PurpleBaseActivity")
        (activity as PurpleBaseActivity).injector.inject(this)
    }

    @Suppress("RedundantNullableReturnType")
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // A selected position below zero means nothing is selected, so null is stored instead of a
        // storage id.
        val source = sourceSpinner?.selectedItemPosition?.takeIf { it >= 0 }?.let { storagesAdapter.getItem(it).storage.id }
        val dest = destinationSpinner?.selectedItemPosition?.takeIf { it >= 0 }?.let { storagesAdapter.getItem(it).storage.id }
        // The selection is saved as storage ids rather than positions, so it can be matched by id
        // after the storage list reloads.
        return Bundle().apply {
            putParcelable("superState", superState)
            putString("source", source)
            putString("dest", dest)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null) {
            state as Bundle
            super.onRestoreInstanceState(state.getParcelable("superState"))
            // The whole bundle is kept rather than applied now, because the spinners have no items
            // until the storage subscription emits.
            pendingState = state
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private fun restoreSelection(state: Bundle) {
        val source = state.getString("source")
        val dest = state.getString("dest")
        val storages = storagesAdapter.getStorages()
        sourceSpinner?.also { spinner ->
            spinner.setSelection(storages.indexOfFirst { it.storage.id == source })
        }
        destinationSpinner?.also { spinner ->
            spinner.setSelection(storages.indexOfFirst { it.storage.id == dest })
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val view = holder.itemView
        // Removing the listener and clickability keeps taps on the row from triggering the
        // preference's own click handling.
        view.setOnClickListener(null)
        view.isClickable = false
        // A fresh adapter is built on every bind and shared by both spinners, so the same position
        // means the same storage in each.
        val adapter = StoragesAdapter(context).apply {
            setLayoutRes(R.layout.list_item_storage_dropdown)
            setDropDownLayoutRes(R.layout.list_item_storage_dropdown)
        }
        storagesAdapter = adapter
        sourceSpinner = view.findViewById<Spinner>(R.id.spinner_source)!!.apply {
            onItemSelectedListener = this@MoveContentPreference
            setAdapter(adapter)
        }
        destinationSpinner = view.findViewById<Spinner>(R.id.spinner_destination)!!.apply {
            onItemSelectedListener = this@MoveContentPreference
            setAdapter(adapter)
        }
        moveButton = view.findViewById<Button>(R.id.btn_move_content)!!.apply {
            // Starts disabled until updateMoveButton finds manageable packages on the source.
            isEnabled = false
            setOnClickListener {
                val activity = ContextUtils.getActivity(context) as FragmentActivity
                val source = sourceSpinner ?: return@setOnClickListener
                val destination = destinationSpinner ?: return@setOnClickListener
                val from = adapter.getItem(source.selectedItemPosition)
                val to = adapter.getItem(destination.selectedItemPosition)
                manageablePackagesWithSize(contentManager, downloadableIssueService, from.storage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { MoveContentErrorLogger.INSTANCE.invoke(it) },
                        onSuccess = { packagesWithSize ->
                            val usedSpace = packagesWithSize.asSequence().map { it.second }.sum()
                            if (to.freeSpace > usedSpace) {
                                MoveContentDialogFragment.newInstance(from.storage, to.storage)
                                    .show(activity.supportFragmentManager, MoveContentDialogFragment.TAG)
                            } else {
                                MoveContentNotEnoughFreeSpaceDialogFragment.newInstance()
                                    .show(activity.supportFragmentManager, MoveContentNotEnoughFreeSpaceDialogFragment.TAG)
                            }
                        }
                    )
            }
        }
        // Drops the subscription from a previous bind so an old stream cannot write into views
        // that have been replaced.
        disposables.clear()
        disposables += contentManager.getStorages()
            .storageUsageInfo(contentManager, downloadableIssueService)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { storages ->
                    setStorages(storages)
                    updateMoveButton()
                    pendingState?.let(::restoreSelection)
                }
            )
    }

    override fun onDetached() {
        disposables.clear()
        super.onDetached()
    }

    private fun setStorages(storages: List<StorageUsageInfo>) {
        storagesAdapter.clear()
        storagesAdapter.addAll(storages)
        storagesAdapter.notifyDataSetChanged()
        val source = sourceSpinner
        val destination = destinationSpinner
        if (source != null && destination != null) {
            // Defaults apply only while a spinner has no selection, so an existing choice survives
            // a refresh.
            if (source.selectedItemPosition == AdapterView.INVALID_POSITION) {
                source.setSelection(0)
            }
            if (destination.selectedItemPosition == AdapterView.INVALID_POSITION) {
                // The destination defaults to the second storage. With two storages, 1 % 2 = 1.
                // With a single storage, 1 % 1 = 0 picks the same entry as the source, which
                // leaves the button disabled.
                destination.setSelection(1 % storages.size)
            }
        }
    }

    private fun updateMoveButton() {
        val source = sourceSpinner ?: return
        val destination = destinationSpinner ?: return
        val move = moveButton ?: return
        val unions = storagesAdapter.count
        // Clamps the source position into the adapter's range; for example, position 3 with two
        // items becomes 1.
        val position = source.selectedItemPosition.coerceIn(0, unions - 1)
        // Equal positions mean moving a storage onto itself, so the button is disabled without any
        // lookup.
        if (source.selectedItemPosition == destination.selectedItemPosition) {
            move.isEnabled = false
        } else {
            val from = source.getItemAtPosition(position) as StorageUsageInfo
            // Enabled only when the source storage has at least one manageable package; the result
            // is applied on the main thread.
            manageablePackages(contentManager, downloadableIssueService, from.storage)
                .map { it.isNotEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { move.isEnabled = it }
                )
        }
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Both spinners share this listener, so the parent's view id tells which one changed.
        when (parent.id) {
            R.id.spinner_source, R.id.spinner_destination -> updateMoveButton()
            else -> Unit
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
