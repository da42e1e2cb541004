/*
 * A settings row that lists storages in a spinner and opens a confirmation dialog for deleting
 * content from the selected one. Construction injects the content manager and issue service from
 * the hosting activity. Binding builds the adapter, wires up the spinner and button, and
 * subscribes to storage updates. Each emission replaces the list, recomputes whether the delete
 * button is enabled, and re-applies any restored selection by storage id. The subscription is
 * cleared on every rebind and on detach.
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
import com.raltalor.purple.android.app.purple.PurpleBaseActivity
import com.raltalor.purple.android.app.purple.R
import com.raltalor.purple.android.content.ContentManager
import com.raltalor.purple.android.kiosk.purple.IssueApi
import com.raltalor.purple.android.context.ContextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

internal class DeleteContentPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.dropdownPreferenceStyle,
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyle, defStyleRes), AdapterView.OnItemSelectedListener {

    @Inject
    lateinit var contentManager: ContentManager

    @Inject
    lateinit var downloadableIssueService: IssueApi

    private var sourceSpinner: Spinner? = null

    private var deleteButton: Button? = null

    private lateinit var storagesAdapter: StoragesAdapter

    private var savedState: Bundle? = null

    private val disposables = CompositeDisposable()

    init {
        // Injection must run before anything touches the lateinit fields. It throws when the
        // activity found for the context is not a PurpleBaseActivity.
        registerWithActivity(context)
        isSelectable = false
        layoutResource = R.layout.preference_storage_management
        setTitle(R.string.preference_delete_storage_content)
    }

    private fun registerWithActivity(context: Context) {
        val activity = ContextUtils.getActivity(context)
        if (activity is PurpleBaseActivity) {
            activity.fragmentInjector.inject(this)
        } else {
            throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
        }
    }

    private fun restoreSelection(state: Bundle) {
        // With no saved id, the current selection is left alone. A missing id falls back to
        // position 0: saved "b" among storages [a, b] selects 1, but among [a, c] selects 0.
        val storageId = state.getString(SAVE_SOURCE) ?: return
        val selection = storagesAdapter.getStorages().indexOfFirst { it.storage.id == storageId }.takeIf { it >= 0 } ?: 0
        sourceSpinner?.setSelection(selection)
    }

    private fun updateDeleteButtonState() {
        val spinner = sourceSpinner ?: return

        val numStorages = spinner.adapter?.count ?: 0
        deleteButton?.run {
            // Enabled only when a position is selected and that storage has at least one issue.
            // The index is clamped to the adapter range, so with 3 storages a position of 5 reads
            // item 2.
            isEnabled = (spinner.selectedItemPosition != Spinner.INVALID_POSITION) &&
                    storagesAdapter.getItem(spinner.selectedItemPosition.coerceAtLeast(0).coerceAtMost(numStorages - 1)).issueCount > 0
        }
    }

    private fun replaceStorages(storages: List<StorageUsageInfo>) {
        with(storagesAdapter) {
            clear()
            addAll(storages)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The full item view does not handle clicks; only the delete button does
        holder.itemView.setOnClickListener(null)
        holder.itemView.isClickable = false

        // Recreated on each bind; the subscription set up below fills it on its next emission.
        storagesAdapter = StoragesAdapter(context).apply {
            setLayoutRes(R.layout.list_item_storage_dropdown)
            setDropDownLayoutRes(R.layout.list_item_storage_dropdown)
        }

        sourceSpinner = holder.itemView.findViewById<Spinner>(R.id.spinner_source)!!.apply {
            onItemSelectedListener = this@DeleteContentPreference
            adapter = storagesAdapter
        }

        deleteButton = holder.itemView.findViewById<Button>(R.id.btn_delete_content)!!.apply {
            // Stays disabled until the first storage list arrives and updateDeleteButtonState
            // runs.
            isEnabled = false
            setOnClickListener {
                val activity = ContextUtils.getActivity(context) as FragmentActivity
                sourceSpinner?.run {
                    // Passes the storage at the current spinner position to the confirmation
                    // dialog; no deletion happens here.
                    val storage = storagesAdapter.getItem(selectedItemPosition).storage
                    DeleteContentDialogFragment.newInstance(storage).show(activity.supportFragmentManager, DeleteContentDialogFragment.TAG)
                }
            }
        }

        // Drops the subscription from an earlier bind, so only one stream feeds the current
        // adapter.
        disposables.clear()
        disposables.add(
            contentManager.observeStorages()
                .storageUsageInfo(contentManager, downloadableIssueService)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        replaceStorages(it)
                        updateDeleteButtonState()
                        savedState?.let { state -> restoreSelection(state) }
                    }
                )
        )
    }

    override fun onDetached() {
        // Stops storage updates once the preference leaves the hierarchy.
        disposables.clear()
        super.onDetached()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null) {
            val bundle = state as Bundle
            super.onRestoreInstanceState(bundle.getParcelable(SAVE_SUPER_STATE))
            // Kept rather than applied immediately, because the spinner may not hold storages yet.
            // It is never cleared, so every later emission re-applies this selection.
            savedState = bundle
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = super.onSaveInstanceState()

        return Bundle().apply {
            putParcelable(SAVE_SUPER_STATE, state)
            // When no spinner exists or the position is -1, no source key is written, and a
            // restore leaves the selection unchanged.
            sourceSpinner?.selectedItemPosition?.run { if (this >= 0) storagesAdapter.getItem(this) else null }
                    ?.let {
                        putString(SAVE_SOURCE, it.storage.id)
                    }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Only the storage spinner triggers a button refresh.
        if (parent.id == R.id.spinner_source) {
            updateDeleteButtonState()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // nothing to do
    }

    companion object {
        private const val SAVE_SUPER_STATE = "superState"
        private const val SAVE_SOURCE = "source"
    }
}
