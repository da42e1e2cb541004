/*
 * Hosts the kiosk screen and decides what its child container shows first: onboarding, the
 * app-start entitlement login, or the home action URL. The launch intent is copied into
 * savedIntent, which is persisted across recreation, and the intent is queued in pendingIntent.
 * openHome delivers the queued intent after a short delay and sets pendingKioskStart, so intents
 * arriving later through onNewIntent are delivered on the next onResume. Delivered intents either
 * open a named fragment through showFragment or pass their data URI to the action URL manager.
 * While started, the fragment also listens for invalid-file errors and, unless config is enabled,
 * kiosk sync state, turning failures into dialogs or toasts.
 */
package com.raltalor.purple.android.kiosk.purple

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.raltalor.purple.android.app.ActionBarConfig
import com.raltalor.purple.android.app.ConfigChangeReceiver
import com.raltalor.purple.android.app.FontManager
import com.raltalor.purple.android.app.ProgressIndicatorHost
import com.raltalor.purple.android.app.config.StringResolver
import com.raltalor.purple.android.app.filewatch.FileWatcher
import com.raltalor.purple.android.app.purple.R
import com.raltalor.purple.android.app.purple.errors.InvalidFileDialogFragment
import com.raltalor.purple.android.app.purple.onboarding.OnboardingFragment
import com.raltalor.purple.android.app.CrashReporter
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.common.util.DialogUtils
import com.raltalor.purple.android.h.util.Logging
import com.raltalor.purple.android.kiosk.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginFragment
import com.raltalor.purple.android.kiosk.purple.entitlement.LoginCallback
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginFragment2
import com.raltalor.purple.android.kiosk.purple.analytics.events.view.KioskEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider

class PurpleKioskFragment :
    BasePurpleKioskFragment(),
    ConfigChangeReceiver,
    LoginCallback {

    /**
     * Used at the end of showFragment for ordinary replacements, told whether the container
     * already holds a fragment.
     */
    @Inject
    lateinit var kioskFragmentManager: FragmentReplacer

    /**
     * Its issueListener tracks the kiosk view on each resume; when it is a PurpleKioskContext, its
     * actionUrlManager receives intent data URIs.
     */
    @Inject
    lateinit var kioskContext: ApplicationComponents

    @Inject
    lateinit var kioskFragmentFactory: KioskFragmentFactory

    /**
     * observeErrors feeds the invalid-file dialogs subscribed in onStart.
     */
    @Inject
    lateinit var errorReporter: FileWatcher

    @Inject
    lateinit var preferences: FontManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var dynamicConfigManager: StringResolver

    /**
     * When isConfigEnabled is true, onStart calls onKioskAvailable directly and never subscribes
     * to sync state.
     */
    @Inject
    lateinit var kioskConfigurationManager: KioskConfiguration

    /**
     * A presenter is requested from the provider on every onStart that subscribes to sync state;
     * whether it is the same instance depends on the binding's scope.
     */
    @Inject
    lateinit var purpleKioskManagerProvider: Provider<KioskPresenter>

    /**
     * The lateinit fields above are filled here; reading one before this call throws
     * UninitializedPropertyAccessException.
     */
    override fun onKioskComponentCreated(component: KioskComponent) {
        component.inject(this)
    }

    /**
     * Copy of the latest intent, written to the bundle under "STATE_INTENT" so it survives
     * recreation.
     */
    private var savedIntent: Intent? = null

    /**
     * Intent still waiting to be handled; deliverPendingIntent sets it back to null once it has
     * posted it.
     */
    private var pendingIntent: Intent? = null

    /**
     * Set by openHome; from then on each onResume tries to deliver a queued intent. No shown code
     * sets it back to false.
     */
    private var pendingKioskStart = false

    /**
     * Cleared in onDestroyView because its result shows dialogs on the child fragment manager,
     * which belongs to the view lifecycle.
     */
    private val storageDisposables = CompositeDisposable()

    /**
     * clear() in onStop keeps the container reusable for the next onStart, while dispose() in
     * onDestroy makes it discard any later additions.
     */
    private val kioskDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val intent = requireActivity().intent
        // On recreation only the saved copy is restored and pendingIntent stays null, so the
        // launch intent is not handled a second time after a configuration change.
        if (savedInstanceState != null && savedInstanceState.containsKey("STATE_INTENT")) {
            savedIntent = savedInstanceState.getParcelable("STATE_INTENT")
        } else {
            pendingIntent = intent
            saveIntent(intent)
        }
        // Runs after every activity creation but does nothing if the restored container already
        // holds a fragment.
        showInitialContent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_kiosk_purple, container, false)
        return view
    }

    override fun getActionBarConfig(): ActionBarConfig?
        = null

    override fun onDestroy() {
        kioskDisposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        storageDisposables.clear()
        super.onDestroyView()
    }

    override fun onNewIntent(intent: Intent) {
        // pendingIntent becomes the same object as savedIntent, so extras and data removed while
        // handling it also vanish from what onSaveInstanceState stores.
        super.onNewIntent(intent)
        saveIntent(intent)
        pendingIntent = savedIntent
    }

    override fun onResume() {
        super.onResume()
        kioskContext.issueListener?.trackView(KioskEvent())
        // Before openHome has run, a queued intent keeps waiting instead of being delivered here.
        if (pendingKioskStart) {
            deliverPendingIntent()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savedIntent?.let {
            outState.putParcelable("STATE_INTENT", it)
        }
    }

    override fun onStart() {
        super.onStart()
        kioskDisposables.add(
            errorReporter.observeErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { error ->
                    logger.debug { "Error: $error" }
                    // The tag is built from the error's file, so an error for "a.pdf" uses the tag
                    // "error_a.pdf".
                    DialogUtils.showDialog(parentFragmentManager, "error_${error.file}") {
                        InvalidFileDialogFragment.newInstance(error)
                    }
                }
        )
        if (kioskConfigurationManager.isConfigEnabled) {
            onKioskAvailable()
        } else {
            kioskDisposables.add(
                purpleKioskManagerProvider.get().stateStream
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onNext = { state ->
                            when (state) {
                                is SyncState.IdleState -> {
                                    // Only an idle state after a successful sync counts as
                                    // available; an unsuccessful idle state is ignored.
                                    if (state.lastSyncSuccessful) {
                                        onKioskAvailable()
                                    }
                                }
                                SyncState.InitialState.INSTANCE -> Unit
                                is SyncState.ErrorState -> {
                                    (activity as? ProgressIndicatorHost)?.hideProgressIndicator()
                                    // The progress indicator is hidden in any case, but the error
                                    // is only logged and shown while the fragment is resumed.
                                    if (isResumed) {
                                        logger.error(state.error) {
                                            "onKioskError[errorType=${state.errorType}, error=${state.error}]"
                                        }
                                        // For every error type the result depends on
                                        // kioskAvailable: a long toast when kiosk content is
                                        // already there, otherwise the non-cancelable load-failed
                                        // dialog.
                                        when (state.errorType) {
                                            ErrorType.NO_CONNECTION, ErrorType.RESPONSE_FAILED, ErrorType.OTHER -> {
                                                if (state.kioskAvailable) {
                                                    Toast.makeText(context, R.string.kiosk_load_failed, Toast.LENGTH_LONG).show()
                                                } else {
                                                    showLoadFailedDialog()
                                                }
                                            }
                                            else -> {
                                                if (state.kioskAvailable) {
                                                    Toast.makeText(context, R.string.kiosk_load_failed, Toast.LENGTH_LONG).show()
                                                } else {
                                                    showLoadFailedDialog()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    )
            )
        }
    }

    override fun onStop() {
        kioskDisposables.clear()
        super.onStop()
    }

    private fun saveIntent(intent: Intent) {
        // The Intent copy constructor is used, so later edits to the passed intent do not change
        // the stored copy.
        savedIntent = Intent(intent)
    }

    override fun releaseResources() {
    }

    override fun saveState(outState: Bundle) {
    }

    private fun showInitialContent() {
        val fm = childFragmentManager
        // An existing child, such as one restored by the fragment manager, is left in place.
        if (fm.findFragmentById(R.id.container_fragment) == null) {
            if (shouldShowOnboarding()) {
                val transaction = fm.beginTransaction()
                transaction.replace(
                    R.id.container_fragment,
                    OnboardingFragment.newInstance(false)
                )
                transaction.commit()
            } else {
                showKioskLogin()
            }
        }
    }

    /**
     * Runs only with external storage enabled. If no default storage id is stored, it requires at
     * least one storage (an empty list throws IllegalArgumentException), stores the only one
     * silently, or asks the user when there are several. If an id is stored, it checks on the io
     * scheduler whether that storage has content and warns once when it does not; an empty result
     * from findIssue skips the check.
     */
    private fun checkDefaultStorage() {
        // check missing default storage
        if (settingsStore.isExternalStorageEnabled) {
            val defaultStorageId = actionHandler.getStringById(R.string.pref_settings_default_storage, null)
            if (defaultStorageId == null) {
                val storages = catalogManager.getAllIssues()
                require(storages.isNotEmpty()) { "No storage paths available" }
                if (storages.size > 1) {
                    DialogUtils.showDialog(childFragmentManager, ExternalStorageFoundDialogFragment.TAG) {
                        ExternalStorageFoundDialogFragment.newInstance()
                    }
                } else {
                    try {
                        actionHandler.setStringById(R.string.pref_settings_default_storage, storages.first().id)
                    } catch (e: Exception) {
                        // Any failure while storing the single default id is rethrown unchecked.
                        throw RuntimeException(e)
                    }
                }
            } else {
                storageDisposables.add(
                    catalogManager.findIssue(defaultStorageId)
                        .subscribeOn(Schedulers.io())
                        .flatMapSingleElement { storage -> catalogManager.hasContent(storage) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onSuccess = { storageAvailable ->
                                if (storageAvailable.not() &&
                                    actionHandler.getBooleanById(R.string.pref_storage_missing_path_warning_shown, false).not()
                                ) {
                                    DialogUtils.showDialog(childFragmentManager, DefaultStorageMissingDialog.TAG) {
                                        DefaultStorageMissingDialog.COMPANION.newInstance()
                                    }
                                }
                            }
                        )
                )
            }
        }
    }

    /**
     * The login screen appears only when entitlement and app-start login are enabled, offline mode
     * is off and the user is not logged in; for example, an already logged-in user goes straight
     * to openHome.
     */
    private fun showKioskLogin() {
        // This local name shadows the injected field, so the flags below come from settingsStore.
        val kioskConfigurationManager = settingsStore
        val entitlementEnabled = kioskConfigurationManager.isEntitlementEnabled
        val entitlementLoginAppStartEnabled = kioskConfigurationManager.isEntitlementAppStartLoginEnabled
        val offlineModeEnabled = kioskConfigurationManager.isOfflineModeEnabled
        val isLoggedIn = entitlementManager.isLoggedIn

        if (entitlementEnabled && entitlementLoginAppStartEnabled && !offlineModeEnabled && !isLoggedIn) {
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.container_fragment, kioskFragmentFactory.createLoginFragment(LoginMode.APP_START_LOGIN))
            transaction.commit()
        } else {
            openHome()
        }
    }

    /**
     * The home action URL is dispatched only into an empty container, so a fragment shown earlier
     * is kept. After the storage check, any queued intent is posted, and setting the flag lets
     * later resumes deliver newer intents.
     */
    private fun openHome() {
        if (childFragmentManager.findFragmentById(R.id.container_fragment) == null) {
            actionUrlManager.handleActionUrl("purple://app/home/open")
        }

        checkDefaultStorage()
        deliverPendingIntent()
        pendingKioskStart = true
    }

    /**
     * Called when the login flow finishes: the login screen is removed synchronously so openHome
     * sees an empty container and opens home.
     */
    override fun onFinished() {
        removeContainerFragment()
        openHome()
    }

    /**
     * Removes the current content first so showKioskLogin starts from an empty container, just as
     * at first launch.
     */
    fun resetToKiosk() {
        removeContainerFragment()
        showKioskLogin()
    }

    private fun onKioskAvailable() {
        logger.info { "onKioskAvailable" }
    }

    private fun showLoadFailedDialog() {
        val fragment = KioskLoadFailedDialog.newInstance()
        // The dialog cannot be dismissed by back press or outside touch.
        fragment.isCancelable = false
        fragment.show(childFragmentManager, KioskLoadFailedDialog.TAG)
    }

    /**
     * Returns without showing anything once the child manager has saved state, since committing
     * then would throw IllegalStateException. Dialogs are shown with their class's simple name as
     * tag. Leaving a login screen removes it first, either directly or by popping one back stack
     * entry. A login fragment in APP_START_LOGIN mode, shown over a non-login screen, clears the
     * whole back stack and replaces the container. All other fragments go through
     * kioskFragmentManager.
     */
    override fun showFragment(fragment: Fragment) {
        val fm: FragmentManager = childFragmentManager
        if (fm.isStateSaved) {
            logger.debug { "Cannot open fragment $fragment, state already saved for $fm" }
            return
        }
        if (fragment is DialogFragment) {
            fragment.show(fm, fragment::class.java.simpleName)
        } else {
            val displayedFragment = getContainerFragment()
            val isBackStackEmpty = fm.backStackEntryCount == 0
            val displayedIsLogin = displayedFragment is EntitlementLoginFragment || displayedFragment is EntitlementLoginFragment2
            val isEntitlementLogin = fragment is EntitlementLoginFragment
            val isLogin = isEntitlementLogin || fragment is EntitlementLoginFragment2

            // Leaving a login screen: remove it before showing the next fragment
            if (displayedFragment != null && displayedIsLogin && !isLogin) {
                if (isBackStackEmpty) {
                    val transaction = fm.beginTransaction()
                    transaction.remove(displayedFragment)
                    transaction.commitNow()
                } else {
                    fm.popBackStack()
                }
            }

            val args = fragment.arguments
            if (isLogin && args != null) {
                val loginMode = if (isEntitlementLogin) {
                    // The mode is stored as an enum ordinal; a missing "loginMode" key reads as 0,
                    // the first constant, and an ordinal out of range throws.
                    LoginMode.values()[args.getInt("loginMode")]
                } else {
                    LoginMode.values()[args.getInt("loginMode")]
                }
                // App start login replaces the whole back stack
                if (!displayedIsLogin && loginMode == LoginMode.APP_START_LOGIN) {
                    // Passing null with POP_BACK_STACK_INCLUSIVE pops every back stack entry.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    val transaction = fm.beginTransaction()
                    transaction.replace(R.id.container_fragment, fragment)
                    transaction.commit()
                    return
                }
            }

            kioskFragmentManager.replaceFragment(fragment, fm.findFragmentById(R.id.container_fragment) != null)
        }
    }

    private fun getContainerFragment(): Fragment? = childFragmentManager.findFragmentById(R.id.container_fragment)

    /**
     * Drops the intent when the fragment is not resumed; because deliverPendingIntent already
     * cleared pendingIntent, such an intent is not retried. Otherwise it handles a target fragment
     * class from the extras, then the data URI.
     */
    private fun handleKioskIntent(intent: Intent) {
        if (!isResumed) {
            logger.debug { "Cannot execute handleKioskIntent when not resumed" }
            CrashReporter.INSTANCE.logWarning("Cannot execute handleKioskIntent when not resumed")
            return
        }

        val kioskContext = this.kioskContext

        ///
        /// TARGET_FRAGMENT_CLASSNAME
        ///
        if (intent.hasExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME")) {

            val targetClassName = intent.getStringExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME")
            val args = intent.getBundleExtra("EXTRA_TARGET_FRAGMENT_ARGS")

            // The extras are removed before use so that handling the same intent object again does
            // not reopen the fragment.
            intent.removeExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME")
            intent.removeExtra("EXTRA_TARGET_FRAGMENT_ARGS")

            // The !! throws if the extra exists but holds no string.
            val fragment = Fragment.instantiate(requireContext(), targetClassName!!, args)
            val displayedFragment = getContainerFragment()
            // When the target has exactly the class of the displayed KioskFragmentBase, the new
            // instance is discarded and the displayed one gets the new arguments and reruns
            // onInitHook.
            if (displayedFragment is KioskFragmentBase && fragment is KioskFragmentBase && displayedFragment::class.java == fragment::class.java) {
                // Reuse existing fragment, set new arguments before calling onInitHook
                val displayedFragmentArgs = displayedFragment.arguments
                if (displayedFragmentArgs != null) {
                    displayedFragmentArgs.clear()
                    displayedFragmentArgs.putAll(args)
                } else {
                    val displayedClass = displayedFragment::class.java
                    val packageName = displayedClass.`package`?.name ?: ""
                    val simpleName = displayedClass.simpleName
                    CrashReporter.INSTANCE.logWarning("Fragment $packageName.$simpleName has no arguments")
                }
                displayedFragment.onInitHook()
            } else {
                showFragment(fragment)
            }
        }

        ///
        /// PURPLE ACTION URL HANDLING
        ///
        val uri = intent.data
        // The URI is only dispatched when the context is a PurpleKioskContext, and the data is
        // cleared afterwards so it is not dispatched twice.
        if (uri != null && kioskContext is PurpleKioskContext) {
            kioskContext.actionUrlManager?.let {
                val url = uri.toString()
                if (it.handleActionUrl(url) == false) {
                    logger.debug { "ActionUrl not handled: $url" }
                }
            }
            intent.data = null
        }
    }

    /**
     * Without a view the intent stays queued for a later call. With one, handling is posted 500 ms
     * later, and pendingIntent is cleared at once so a second call within that delay does not post
     * it again.
     */
    private fun deliverPendingIntent() {
        val view = this.view
        pendingIntent?.let { intent ->
            if (view != null) {
                // delay handling of the intent
                val delay = 500.toLong()
                view.postDelayed({ handleKioskIntent(intent) }, delay)
                pendingIntent = null
            }
        }
    }

    /**
     * commitNow empties the container synchronously, so a following showKioskLogin or openHome
     * already sees no fragment.
     */
    private fun removeContainerFragment() {
        val fm = childFragmentManager
        val container = fm.findFragmentById(R.id.container_fragment)
        if (container != null) {
            fm.beginTransaction()
                .remove(container)
                .commitNow()
        }
    }
    /**
     * Onboarding shows when settingsStore.isTrackingEnabled is true and the stored shown version
     * differs from the resolved one; for example, resolved "2" against stored "1" shows it. With
     * no resolved version the value is "__unknown__", and a legacy "shown" flag is migrated by
     * storing "__unknown__" as the shown version, so onboarding stays hidden.
     */
    private fun shouldShowOnboarding(): Boolean {
        val showOnboardingEnabled = settingsStore.isTrackingEnabled

        val newOnboardingVersion = dynamicConfigManager.resolve("onboarding_version")
            ?: "__unknown__"

        val versionIsUnknown = newOnboardingVersion == "__unknown__"
        if (versionIsUnknown && analyticsTracker.getBooleanFromResource(R.string.pref_app_onboarding_shown, false)) {
            // migrate the legacy "shown" flag to a shown version
            analyticsTracker.putStringFromResource(R.string.pref_app_onboarding_shown_version, newOnboardingVersion)
            analyticsTracker.remove(R.string.pref_app_onboarding_shown)
        }

        val onboardingVersionShown = analyticsTracker.getStringFromResource(R.string.pref_app_onboarding_shown_version, null)
        val hasAccepted = (onboardingVersionShown == newOnboardingVersion)

        return (showOnboardingEnabled && !hasAccepted)
    }

    companion object : Logging.BaseCompanion()
}
