/*
 * Shows the privacy settings of the injected consent platform inside this fragment's layout, with
 * the platform deciding what to do. Once the fragment's view exists, a coroutine tied to the
 * view's lifecycle collects the platform's privacy-settings flow. Each emitted state is handled in
 * turn: a platform view replaces whatever the container holds, while a hide or error state calls
 * dismiss(), with errors first sent to the crash reporter. The platform must be injected before
 * onViewCreated runs, because the lateinit field throws if it is read unset.
 */
package com.raltalor.purple.android.cmp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.app.CrashReporter
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform
import com.raltalor.purple.android.app.consent.ConsentState
import com.raltalor.purple.android.app.purple.LayoutIds
import com.raltalor.purple.android.app.purple.PurpleActivityComponent
import com.raltalor.purple.android.app.purple.PurpleBaseFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

class PrivacyManagerDialogFragment : PurpleBaseFragment() {

    @Inject
    lateinit var consentManagementPlatform: ConsentManagementPlatform

    override fun injectPurpleComponent(component: PurpleActivityComponent) {
        component.inject(this)
    }

    val Fragment.viewLifecycleScope: LifecycleCoroutineScope
        get() = viewLifecycleOwner.lifecycleScope

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(LayoutIds.fragment_privacy_manager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's root must be a ViewGroup, since platform views are added straight into it;
        // any other root type throws ClassCastException here.
        val container = view as ViewGroup
        // Collection pauses while the view is below STARTED and is cancelled when the view is
        // destroyed, so views are never added to a destroyed layout.
        viewLifecycleScope.launchWhenStarted {
            consentManagementPlatform.showPrivacySettings().collect { result ->
                when (result) {
                    ConsentState.Dismiss.INSTANCE -> {
                        // nothing to do
                    }
                    is ConsentState.ShowView -> {
                        // add view to container
                        container.removeAllViews()
                        // Clearing first keeps a single platform view at a time, so a second
                        // ShowView replaces the first instead of stacking beside it.
                        container.addView(result.view, MATCH_PARENT, MATCH_PARENT)
                    }
                    ConsentState.Hide.INSTANCE -> {
                        // stop fragment
                        dismiss()
                    }
                    is ConsentState.ShowError -> {
                        // log error and stop fragment
                        CrashReporter.INSTANCE.logError("Error showing privacy manager", result.exception)
                        dismiss()
                    }
                }
            }
        }
    }
}
