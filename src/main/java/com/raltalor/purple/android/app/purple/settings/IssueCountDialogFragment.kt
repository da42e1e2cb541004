/*
 * Shows the dialog where the user types the issue count for an IssueCleanupIssueCountPreference,
 * and writes the result back to that preference. onCreate picks the starting text: the
 * preference's persisted value on first creation, or the saved state after recreation.
 * onBindDialogView puts that text into a digits-only field and enables the OK button only while
 * the field holds a positive number. onDialogClosed persists the value when the dialog is
 * confirmed and the preference accepts it. onBindDialogView must run before onDialogClosed,
 * because onDialogClosed reads the EditText it stores.
 */
package com.raltalor.purple.android.app.purple.settings

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceDialogFragmentCompat

class IssueCountDialogFragment : PreferenceDialogFragmentCompat() {
    private var editText: EditText? = null
    private var initialText: CharSequence? = null

    /**
     * Casts whatever preference the base class found for the key, so a ClassCastException follows
     * if that key belongs to another preference type.
     */
    private val issueCountPreference: IssueCleanupIssueCountPreference
        get() = preference as IssueCleanupIssueCountPreference

    override fun needInputMethod() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initialText = if (savedInstanceState == null) {
            issueCountPreference.persistedValue
        } else {
            savedInstanceState.getCharSequence(SAVED_TEXT)
        }
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        val editText = view.findViewById<EditText>(android.R.id.edit)

        checkNotNull(editText) { "Dialog view must contain an EditText with id @android:id/edit" }

        with(editText) {
            // With long click off, the long-press text menu does not open on this field.
            isLongClickable = false
            inputType = InputType.TYPE_CLASS_NUMBER

            // Input filter

            filters = arrayOf(InputFilter.LengthFilter(4))

            requestFocus()

            setText(initialText)

            // Text changed listener

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { /* No-op */ }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = s.isNotEmpty() && s.toString().trim().toInt() > 0
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            // Position the cursor at the end of the last sequence of characters

            setSelection(text.length)
        }

        this.editText = editText
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // Get the value from the EditText and set it to the preference

            val value = editText!!.text.toString()
            // The preference makes the final check, so confirmed text it rejects is dropped
            // silently.
            if (issueCountPreference.isValidCount(value)) {
                issueCountPreference.setPersistedValue(value)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves initialText rather than the field's current text; onCreate reads it back under the
        // same key.
        outState.putCharSequence(SAVED_TEXT, initialText)
    }

    companion object {
        private const val SAVED_TEXT = (
            "IssueCleanupIssueCountPreferenceDialogFragment." +
                "text"
            )
        fun newInstance(key: String): IssueCountDialogFragment {
            val dialogFragment = IssueCountDialogFragment()
            val args = Bundle(1)
            // The base class reads the preference key from this argument to look up its
            // preference.
            args.putString("key", key)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
