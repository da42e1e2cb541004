/*
 * A dialog-backed preference that holds an issue count as a string and persists it as an int
 * through the injected settings data store. Construction injects dependencies, routes persistence
 * to that store, and seeds the value from the issue controller's progress. setPersistedValue is
 * the write path used by init, restore and initial-value handling. It strips leading zeros,
 * updates the summary, persists the int, and notifies dependents only when the empty state flips.
 * Title and summary dim to 30% opacity whenever this preference is disabled by its own dependency.
 */
package com.raltalor.purple.android.app.purple.settings

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.DialogPreference
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.app.purple.PurpleBaseActivity
import com.raltalor.purple.android.app.purple.R
import com.raltalor.purple.android.context.ContextUtils
import javax.inject.Inject

internal class IssueCleanupIssueCountPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.editTextPreferenceStyle,
    defStyleRes: Int = 0
) : DialogPreference(context, attrs, defStyle, defStyleRes) {

    @Inject
    lateinit var settingsManagerDataStore: SettingsPreferenceDataStore

    @Inject
    lateinit var kioskContext: ApplicationComponents

    private var titleView: TextView? = null

    private var summaryView: TextView? = null

    var persistedValue = ""
        private set

    init {
        registerWithActivity(context)
        // Assigned after injection, since the field is lateinit, and before the seeding below, so
        // that write goes to this store.
        preferenceDataStore = settingsManagerDataStore
        // The string form of the progress becomes both the stored value and the summary.
        kioskContext.issueController.progress.toString().apply {
            setPersistedValue(this)
            summary = this
        }
    }

    private fun registerWithActivity(context: Context) {
        val activity = ContextUtils.getActivity(context)
        if (activity is PurpleBaseActivity) {
            activity.fragmentInjector.inject(this)
        } else {
            throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
        }
    }

    private fun updateTextAlpha(enabled: Boolean) {
        titleView?.alpha = if (enabled) 1.0f else 0.3f
        summaryView?.alpha = when (enabled) {
            true -> 1.0f
            else -> 0.3f
        }
    }

    override fun shouldDisableDependents(): Boolean {
        // An empty value disables dependents, for example "000", which strips to "".
        return TextUtils.isEmpty(persistedValue) || super.shouldDisableDependents()
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Int? {
        // Parses the XML default; a non-numeric default throws NumberFormatException.
        return a.getString(index)?.toInt()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        titleView = holder.itemView.findViewById(android.R.id.title)
        summaryView = holder.itemView.findViewById(android.R.id.summary)

        // Brings freshly bound views in line with the current enabled state.
        updateTextAlpha(isEnabled)
    }

    /** A count is valid when it is not empty and greater than zero, as the dialog's OK button requires. */
    fun isValidCount(value: String): Boolean = value.isNotEmpty() && (value.trim().toIntOrNull() ?: 0) > 0

    fun setPersistedValue(value: String) {
        // Captured before the change, so dependents are notified only on an actual transition.
        val wasDependentsDisabled = shouldDisableDependents()
        // remove leading zeros
        val stripped = value.trimStart('0')
        // "007" becomes "7" and persists 7; "0" becomes "", persists 0 through the fallback, and
        // disables dependents.
        persistedValue = stripped
        summary = stripped
        // Text that is not a base-10 int persists as 0.
        persistInt(persistedValue.toIntOrNull(10) ?: 0)

        val isDependentsDisabled = shouldDisableDependents()
        if (isDependentsDisabled != wasDependentsDisabled) {
            notifyDependencyChange(isDependentsDisabled)
        }
    }

    override fun onDependencyChanged(dependency: Preference, disableDependent: Boolean) {
        super.onDependencyChanged(dependency, disableDependent)

        // Dims the text when the dependency disables this preference and restores it otherwise.
        updateTextAlpha(!disableDependent)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            setPersistedValue(state.value)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // A persistent value is reloaded from storage, so only a non-persistent one is carried in
        // the instance state.
        return if (isPersistent) {
            super.onSaveInstanceState()
        } else {
            SavedState(super.onSaveInstanceState()).apply {
                value = persistedValue
            }
        }
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // The stored int, or the default when nothing is stored, is turned back into the string
        // value. The cast expects the Int returned by onGetDefaultValue.
        setPersistedValue(getPersistedInt(defaultValue as Int).toString())
        super.onSetInitialValue(defaultValue)
    }

    private class SavedState : BaseSavedState {
        var value = ""

        constructor(source: Parcel) : super(source) {
            // A null string reads back as empty.
            value = source.readString().orEmpty()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            // Written after the superclass fields, matching the read order in the Parcel
            // constructor.
            dest.writeString(value)
        }

        /**
         * The framework uses this creator to rebuild the state from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
