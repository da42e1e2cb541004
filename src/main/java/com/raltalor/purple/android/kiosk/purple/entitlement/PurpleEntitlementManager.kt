/*
 * Keeps the entitlement session (access token, refresh token, username, login state and reason) in
 * PersistentDataService, and runs logins, session refreshes and logout through EntitlementAPI. The
 * login state is held in a BehaviorSubject for Rx observers and in a StateFlow, and
 * updateLoginState writes both along with the persisted name and reason. The Rx login methods are
 * deferred, so nothing happens until subscription. They set LOGGING_IN first, store tokens and
 * entitlement ids in userManager on success, and send errors through LoginErrorHandler, which
 * converts HTTP failures and moves the state. loginWithActivity opens a browser tab and suspends
 * until a nonce-tagged finish action URL, an error or cancel URL, or the user's return to the
 * activity completes it.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.raltalor.purple.android.analytics.IssueListener
import com.raltalor.purple.android.app.ActionUrl
import com.raltalor.purple.android.app.ActionUrlHandler
import com.raltalor.purple.android.app.ActionUrlManager
import com.raltalor.purple.android.app.MenuItemsHolder
import com.raltalor.purple.android.app.metadata.MetadataProvider
import com.raltalor.purple.android.commons.network.RequestParameters
import com.raltalor.purple.android.links.PurpleUrlPatterns
import com.raltalor.purple.android.migration.PersistentDataService
import com.raltalor.purple.android.h.util.ActivityUtils
import com.raltalor.purple.android.kiosk.entitlement.EntitlementDetails
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.entitlement.EntitlementObserver
import com.raltalor.purple.android.kiosk.entitlement.LoginStateChange
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine
import mu.KLogging
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.Result
import java.io.IOException
import java.util.HashMap
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Handles tasks related to entitlement like login or retrieve entitlement id's.
 *
 * It will delegate API calls for actual login or retrieving entitlement ids to an [EntitlementAPI].
 */
@Suppress("TooManyFunctions", "LongParameterList")
class PurpleEntitlementManager(
    private val kioskConfigurationManager: KioskConfiguration,
    private val persistentDataService: PersistentDataService,
    private val retrofit: Retrofit,
    private val entitlementAPI: EntitlementAPI,
    private val trackingService: IssueListener,
    private val userManager: MenuItemsHolder,
    private val metadataManager: MetadataProvider,
    private val purpleManagerRequestUrlBuilder: RequestParameters,
    private val actionUrlManager: ActionUrlManager,
) : EntitlementManager, MetadataProvider.MetadataListener {

    /**
     * KLogging supplies the `logger` used by every method and by the nested handler classes.
     */
    companion object : KLogging() {
        /**
         * we don't want to pass any annotations into the [Retrofit] instance to convert the body,
         * so we use this empty array
         */
        private val emptyAnnotations: Array<Annotation> = arrayOf()
    }

    /**
     * Seeded at construction from the persisted state, which may write defaults on first run. It
     * is declared before loginStateFlow, so it already holds a value when the flow's initializer
     * reads it with `!!`.
     */
    val loginStateSubject = BehaviorSubject.createDefault(
        LoginStateChange(
            loadLoginState(),
            loadLoginStateChangeReason()
        )
    )

    /**
     * The flow starts at the same state as loginStateSubject. It changes only through
     * updateLoginState().
     */
    private val loginStateFlow = MutableStateFlow(loginStateSubject.value!!.loginState)
    /**
     * Read-only view of loginStateFlow, so only updateLoginState can change what collectors see.
     */
    override val loginState: StateFlow<EntitlementManager.LoginState> = loginStateFlow

    init {
        // Reports whether an access token is already stored when the manager is created;
        // clearAccessToken and the login paths keep this flag current afterwards.
        trackingService.onIssueChanged("HAS_ENTITLEMENT_LOGIN", isEntitled)
        // Registers this instance with the metadata provider as a MetadataListener, the interface
        // that declares getMetadata.
        metadataManager.addListener(this)
    }

    /**
     * Also reports false to tracking, because the access token is the value isEntitled checks.
     */
    private fun clearAccessToken() {
        persistentDataService.remove("PREF_ENTITLEMENT_ACCESS_TOKEN")
        trackingService.onIssueChanged("HAS_ENTITLEMENT_LOGIN", false)
    }

    private fun clearUsername() {
        persistentDataService.remove("PREF_ENTITLEMENT_USERNAME")
    }

    private fun clearRefreshToken() {
        persistentDataService.remove("PREF_ENTITLEMENT_REFRESH_TOKEN")
    }

    /**
     * Returns the last known entitlement state. If there is no known state, one is derived from [isEntitled],
     * persisted and returned.
     */
    private fun loadLoginState(): EntitlementManager.LoginState {
        // A null read means no state was ever stored. For example, on a first run with a non-blank
        // access token already saved, LOGGED_IN is derived and persisted, so later launches take
        // the parse branch.
        val loginState = persistentDataService.getString("PREF_ENTITLEMENT_LOGIN_STATE", null)
        return if (loginState == null) {
            val entitlementState = if (isEntitled) {
                EntitlementManager.LoginState.LOGGED_IN
            } else {
                EntitlementManager.LoginState.LOGGED_OUT
            }
            saveLoginState(entitlementState)
            entitlementState
        } else {
            // saveLoginState stores the enum's `name`, so parse reads back exactly what was
            // written.
            EntitlementManager.LoginState.parse(loginState)
        }
    }

    /**
     * Returns the last known reason for entitlement state change.
     */
    private fun loadLoginStateChangeReason(): EntitlementManager.LoginStateChangeReason {
        val entitlementStateChangeReason = persistentDataService.getString("PREF_ENTITLEMENT_LOGIN_STATE_CHANGE_REASON", null)
        return if (entitlementStateChangeReason == null) {
            // A missing reason is treated as NONE and persisted so it round-trips like the state.
            saveLoginStateChangeReason(EntitlementManager.LoginStateChangeReason.NONE)
            EntitlementManager.LoginStateChangeReason.NONE
        } else {
            EntitlementManager.LoginStateChangeReason.parse(entitlementStateChangeReason)
        }
    }

    /**
     * @param accessToken the session token to save
     */
    private fun saveAccessToken(accessToken: String?) {
        logger.debug("saveAccessToken")
        persistentDataService.putString("PREF_ENTITLEMENT_ACCESS_TOKEN", accessToken)
    }

    override fun setUsername(username: String?) {
        logger.debug("updateLoginName[loginName={}]", username)
        // The check is true for null (null != false) and for whitespace-only input such as "  ",
        // because trim drops every char <= ' '. Both clear the stored username, while "bob" is
        // saved unchanged.
        if (username?.trim { it <= ' ' }?.isEmpty() != false) {
            clearUsername()
        } else {
            saveUsername(username)
        }
    }

    /**
     * @param username the username to save
     */
    private fun saveUsername(username: String?) {
        persistentDataService.putString("PREF_ENTITLEMENT_USERNAME", username)
    }

    private fun saveLoginState(loginState: EntitlementManager.LoginState) {
        persistentDataService.putString("PREF_ENTITLEMENT_LOGIN_STATE", loginState.name)
    }

    private fun saveLoginStateChangeReason(reason: EntitlementManager.LoginStateChangeReason) {
        persistentDataService.putString("PREF_ENTITLEMENT_LOGIN_STATE_CHANGE_REASON", reason.name)
    }

    /**
     * @param refreshToken the refresh token to save
     */
    private fun saveRefreshToken(refreshToken: String?) {
        logger.debug("saveRefreshToken")
        persistentDataService.putString("PREF_ENTITLEMENT_REFRESH_TOKEN", refreshToken)
    }

    /**
     * Update the entitlement state and notify observers
     * @param loginState updated state
     * @param loginStateChangeReason reason for updated state
     */
    fun updateLoginState(loginState: EntitlementManager.LoginState, loginStateChangeReason: EntitlementManager.LoginStateChangeReason) {
        // Persists first, then notifies. Subject subscribers and flow collectors that react to the
        // change then read the new values from storage, and the subject and the flow always
        // receive the same state.
        saveLoginState(loginState)
        saveLoginStateChangeReason(loginStateChangeReason)
        loginStateSubject.onNext(LoginStateChange(loginState, loginStateChangeReason))
        loginStateFlow.value = loginState
    }

    fun updateRefreshToken(refreshToken: String?) {
        logger.debug("updateRefreshToken")
        // TextUtils.isEmpty treats only null and "" as empty, so a whitespace-only refresh token
        // is saved. updateAccessToken clears such a value instead.
        if (TextUtils.isEmpty(refreshToken)) {
            clearRefreshToken()
        } else {
            saveRefreshToken(refreshToken)
        }
    }

    /**
     * Refresh an existing session by taking the saved refresh token and calling
     * [EntitlementAPI.refreshAccessToken] to retrieve a new session
     * token that can be used for calls.
     */
    fun refreshSession(): Single<EntitlementDetails> {
        // Deferred so the refresh token is read at each subscription, including the
        // resubscriptions triggered from loginWithOAuth's retry.
        return Single.defer<EntitlementDetails> {
            val currentRefreshToken = getToken()
            if (TextUtils.isEmpty(currentRefreshToken)) {
                // Without a refresh token no call is made, and an empty session result is emitted
                // instead of an error.
                Single.just(PurpleLoginResult("", null, null))
            } else {
                entitlementAPI.refreshAccessToken(currentRefreshToken)
                    .doOnSuccess { loginResult: PurpleLoginResult ->
                        updateAccessToken(loginResult.sessionToken)
                        // The result's userId is stored as the new refresh token when present;
                        // when it is null the old refresh token stays.
                        val userId = loginResult.userId
                        if (userId != null) {
                            updateRefreshToken(userId)
                        }
                    }.doOnError { throwable: Throwable ->
                        if (throwable is HttpException) {
                            // doOnError only observes. The error still reaches the subscriber
                            // after this side effect.
                            val response = throwable.response()!!

                            // 403 -> unauthorized
                            // if this call fails, refresh token is no longer valid
                            if (response.code() == 403) {
                                // Clearing on 403 means the next 403 in loginWithOAuth finds no
                                // refresh token and fails instead of refreshing again.
                                logger.warn("Refresh token invalid, removing refreshToken")
                                clearRefreshToken()
                            }
                        }
                    }
            }
        }
    }

    /**
     * Reads the refresh-token preference. refreshSession, loginWithOAuth and logout all take their
     * refresh token from here.
     */
    override fun getToken(): String? = persistentDataService.getString("PREF_ENTITLEMENT_REFRESH_TOKEN", null)

    /**
     * Entitlement ids live in userManager.items, which the login paths overwrite and the logout
     * paths set to null.
     */
    override fun getEntitlementIds(): List<String> = userManager.items

    /**
     * Reads the access-token preference. isEntitled, loginWithOAuth, getMetadata and the OAuth
     * finish result all use this value as the access token.
     */
    override fun getUsername(): String? = persistentDataService.getString("PREF_ENTITLEMENT_ACCESS_TOKEN", null)

    /**
     * When entitled, this calls EntitlementAPI.logout and then wipes local credentials. Otherwise
     * it wipes them locally and emits Idle without any network call or state change.
     */
    override fun getEntitlementInfo(): Single<EntitlementObserver> {
        return Single.defer<EntitlementObserver> {
            if (isEntitled) {
                updateLoginState(EntitlementManager.LoginState.LOGGING_OUT, EntitlementManager.LoginStateChangeReason.USER)
                val refreshToken = getToken()
                val accessToken = getUsername()
                // Prefers the refresh token and falls back to the access token. For example, a
                // refresh token of "" and an access token of "a1" sends "a1".
                val token = if (TextUtils.isEmpty(refreshToken)) accessToken else refreshToken
                entitlementAPI.logout(token)
                    .doFinally {
                        clearAccessToken()
                        clearRefreshToken()
                        clearUsername()
                        userManager.items = null
                        updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
                    }
                    .map(LogoutResponseMapper)
            } else {
                clearAccessToken()
                clearRefreshToken()
                clearUsername()
                userManager.items = null
                Single.just(LoginState.Idle)
            }
        }
    }

    /**
     * Mapper to convert logout call result into logout state
     */
    private object LogoutResponseMapper : Function<Result<String>, LoginState> {
        /**
         * An error result picks its message in this order: the error body text, then the status
         * code and message, then the throwable's message, then a formatted dump of the Result. Any
         * Result that is not an error maps to Idle.
         */
        override fun apply(responseResult: Result<String>): LoginState {
            return if (responseResult.isError) {
                responseResult.response()?.let { response ->
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        LoginState.Error(message = errorBody.string())
                    } else {
                        LoginState.Error(message = "Error with response: ${response.code()} ${response.message()}")
                    }
                } ?: run {
                    responseResult.error()?.let { error ->
                        LoginState.Error(message = error.message ?: "")
                    } ?: run {
                        LoginState.Error(message = String.format("Unknown error: %s", responseResult))
                    }
                }
            } else {
                LoginState.Idle
            }
        }
    }

    /**
     * Stores the supplied token, refresh token, username and roles before verifying, so
     * loginWithOAuth checks exactly this token. On success the stored token and roles are replaced
     * by the server's session token and entitlement ids.
     */
    override fun loginWithEntitlements(token: String, refreshToken: String?, username: String?, roles: List<String>): Single<EntitlementDetails> {
        return Single.defer<EntitlementDetails> {
            updateLoginState(EntitlementManager.LoginState.LOGGING_IN, EntitlementManager.LoginStateChangeReason.USER)

            saveAccessToken(token)
            updateRefreshToken(refreshToken)
            setUsername(username)
            userManager.items = roles
            // loginWithOAuth applies its own LoginErrorHandler with reason AUTOMATIC, so its HTTP
            // errors have already moved the state before the outer USER handler runs. That outer
            // handler changes the state only if it is still LOGGING_IN.
            loginWithOAuth()
                .doOnSuccess { loginResult: EntitlementDetails ->
                    saveAccessToken(loginResult.sessionToken)
                    userManager.items = loginResult.entitlementIds
                    trackingService.onIssueChanged(
                        "HAS_ENTITLEMENT_LOGIN",
                        true
                    )
                }.onErrorResumeNext(LoginErrorHandler<EntitlementDetails>(EntitlementManager.LoginStateChangeReason.USER))
        }
    }

    /**
     * The type follows only the configuration's offline-mode flag, the same flag loginWithActivity
     * requires.
     */
    override val entitlementType: EntitlementManager.EntitlementType
        get() = if (kioskConfigurationManager.isOfflineModeEnabled) {
            EntitlementManager.EntitlementType.OAUTH
        } else {
            EntitlementManager.EntitlementType.NORMAL
        }

    override fun logout() {
        if (isLoggedIn) {
            updateLoginState(EntitlementManager.LoginState.LOGGED_IN, EntitlementManager.LoginStateChangeReason.USER)
        }
    }

    override fun observeLoginStateChanges(): Observable<LoginStateChange> {
        // hide() keeps callers from casting back to the subject and pushing states. Being a
        // BehaviorSubject, it replays the current LoginStateChange to each new subscriber.
        return loginStateSubject.hide()
    }

    /**
     * Reads the username written by setUsername, not the access token that getUsername returns.
     */
    override val accountId: String?
        get() = persistentDataService.getString("PREF_ENTITLEMENT_USERNAME", null)

    override val isEntitled: Boolean
        get() {
            val token = getUsername()
            // A null or blank access token counts as not entitled, for example "   ".
            return !(token == null || token.isBlank())
        }

    /**
     * Suspending variant of username/password login. Any failure resets the state to LOGGED_OUT
     * and is rethrown as InvalidUsernameOrPasswordError for HTTP errors or EntitlementLoginError
     * for anything else.
     */
    override suspend fun loginSuspend(username: String, password: String): EntitlementDetails {
        // isOffline is true exactly when the current state is LOGGED_IN, so a login attempted in
        // that state throws before the state changes.
        if (isOffline) {
            throw AlreadyLoggedInError()
        }
        updateLoginState(EntitlementManager.LoginState.LOGGING_IN, EntitlementManager.LoginStateChangeReason.USER)
        val result = try {
            entitlementAPI.login(username, password).await()
        } catch (e: Exception) {
            updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
            throw when (e) {
                is HttpException -> InvalidUsernameOrPasswordError(cause = e)
                else -> EntitlementLoginError(cause = e)
            }
        }
        saveAccessToken(result.sessionToken)
        setUsername(username)
        // When the result has no userId, the currently stored refresh token is written back, so it
        // is kept.
        updateRefreshToken(result.userId ?: getToken())
        userManager.items = result.entitlementIds
        trackingService.onIssueChanged("HAS_ENTITLEMENT_LOGIN", true)
        // LOGGED_IN is set last, after tokens, username and ids are stored, so observers reacting
        // to it read complete data.
        updateLoginState(EntitlementManager.LoginState.LOGGED_IN, EntitlementManager.LoginStateChangeReason.USER)
        return result
    }

    /**
     * Check if a login is currently in progress.
     *
     * @return `true` if the current login state is [EntitlementManager.LoginState.LOGGING_IN], `false` otherwise
     */
    override val isLoggedIn: Boolean
        get() = loginStateSubject.value?.loginState == EntitlementManager.LoginState.LOGGING_IN

    /**
     * Perform a code login.
     *
     * @param code the code supplied by the login
     * @return the [Single] reporting the result of the login operation
     */
    override fun login(code: String): Single<EntitlementDetails> {
        // Deferred so LOGGING_IN is published only on subscription. The code itself is stored as
        // the username on success.
        return Single.defer<EntitlementDetails> {
            updateLoginState(EntitlementManager.LoginState.LOGGING_IN, EntitlementManager.LoginStateChangeReason.USER)
            entitlementAPI.login(code).doOnSuccess { loginResult: PurpleLoginResult ->
                saveAccessToken(loginResult.sessionToken)
                setUsername(code)
                userManager.items = loginResult.entitlementIds
                trackingService.onIssueChanged(
                    "HAS_ENTITLEMENT_LOGIN",
                    true
                )
                updateLoginState(EntitlementManager.LoginState.LOGGED_IN, EntitlementManager.LoginStateChangeReason.USER)
            }.onErrorResumeNext(LoginErrorHandler<PurpleLoginResult>(EntitlementManager.LoginStateChangeReason.USER))
        }
    }

    /**
     * Same flow as the code login, but the username is stored. Failures go through
     * LoginErrorHandler with reason USER.
     */
    override fun login(username: String, password: String): Single<EntitlementDetails> {
        return Single.defer<EntitlementDetails> {
            updateLoginState(EntitlementManager.LoginState.LOGGING_IN, EntitlementManager.LoginStateChangeReason.USER)
            entitlementAPI.login(username, password).doOnSuccess { loginResult: PurpleLoginResult ->
                saveAccessToken(loginResult.sessionToken)
                setUsername(username)
                userManager.items = loginResult.entitlementIds
                trackingService.onIssueChanged(
                    "HAS_ENTITLEMENT_LOGIN",
                    true
                )
                updateLoginState(EntitlementManager.LoginState.LOGGED_IN, EntitlementManager.LoginStateChangeReason.USER)
            }.onErrorResumeNext(LoginErrorHandler<PurpleLoginResult>(EntitlementManager.LoginStateChangeReason.USER))
        }
    }

    /**
     * Verify the stored access token. If the server answers with 403 and a refresh token is stored,
     * the session is refreshed and the verification retried.
     *
     * @return the [Single] reporting the result of the login operation
     */
    override fun loginWithOAuth(): Single<EntitlementDetails> {
        // Deferred so isEntitled and the access token are re-read on every resubscription made by
        // retryWhen below, which picks up a token just refreshed.
        return Single.defer<EntitlementDetails> {
            if (!isEntitled) {
                // Without an access token no verification call is made, and an empty result is
                // emitted.
                Single.just(PurpleLoginResult("", null, null))
            } else {
                val accessToken = getUsername()
                entitlementAPI.verifyLogin(accessToken).doOnSuccess { result: PurpleLoginResult ->
                    saveAccessToken(result.sessionToken)
                    userManager.items = result.entitlementIds
                }
            }
        }.retryWhen { retryObservable: Flowable<Throwable> ->
            retryObservable.flatMapSingle { throwable: Throwable ->
                if (throwable is HttpException) {
                    // Only HTTP errors are examined for the 403-with-refresh-token case. Every
                    // other error falls through to Single.error below.
                    val response = throwable.response()!!

                    // 403 -> unauthorized
                    if (response.code() == 403) {
                        logger.debug("Got '403 Forbidden' result on verifyLogin")
                        val currentRefreshToken = getToken()
                        if (!TextUtils.isEmpty(currentRefreshToken)) {
                            logger.warn("Refresh token available, try to refresh accessToken")
                            // A successful refresh makes retryWhen resubscribe the deferred
                            // verification with the new access token. A failed refresh ends the
                            // retry stream with that error, which then goes to LoginErrorHandler.
                            return@flatMapSingle refreshSession()
                        }
                    }
                }
                // Emitting an error here ends retryWhen, so the original failure reaches the
                // AUTOMATIC error handler.
                Single.error<EntitlementDetails>(throwable)
            }
        }.onErrorResumeNext(LoginErrorHandler<EntitlementDetails>(EntitlementManager.LoginStateChangeReason.AUTOMATIC))
    }

    override suspend fun loginWithActivity(activity: ComponentActivity): EntitlementDetails = suspendCancellableCoroutine { continuation ->
        if (isOffline) {
            // Thrown inside the suspend block before any handler is registered, so the caller
            // receives it directly.
            throw AlreadyLoggedInError()
        }

        if (!kioskConfigurationManager.isOfflineModeEnabled) {
            // OAuth login is only offered when the configuration's offline-mode flag is set.
            throw IllegalArgumentException("OAuth not available")
        }

        updateLoginState(EntitlementManager.LoginState.LOGGING_IN, EntitlementManager.LoginStateChangeReason.USER)

        // A fresh random nonce per attempt makes the finish URI unique. Only this attempt's
        // handler matches it, by exact string equality.
        val nonce = UUID.randomUUID().toString()
        val finishUri = "purple://entitlement/oauth/finish?nonce=$nonce"
        val actionUrlHandler = object : ActionUrlHandler {
            // Returns true when it consumed the URL. Each consuming branch removes the handler
            // before resuming, so later action URLs no longer reach this attempt.
            override fun handleActionUrl(actionUrl: ActionUrl): Boolean {
                logger.debug { "handleActionUrl: $actionUrl" }
                val uri = actionUrl.actionUri
                val uriString = uri.toString()
                return when {
                    uriString == finishUri -> {
                        actionUrlManager.removeActionUrlHandler(this)
                        // The result is built from whatever access token, refresh token and
                        // entitlement ids are stored at the moment the finish URL arrives.
                        continuation.resume(PurpleLoginResult(getUsername().orEmpty(), getToken(), userManager.items))
                        true
                    }
                    PurpleUrlPatterns.OAUTH_CANCEL_PATTERN.matcher(uriString).matches() -> {
                        updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
                        actionUrlManager.removeActionUrlHandler(this)
                        continuation.resumeWithException(OAuthLoginCancelledException())
                        true
                    }
                    // Matches "errorCode" anywhere in the URI string. A missing or non-numeric
                    // parameter, such as errorCode=abc, or a code unknown to fromCode, becomes
                    // UNKNOWN_ERROR.
                    uriString.contains("errorCode") -> {
                        val errorCode = uri.getQueryParameter("errorCode")
                            ?.toIntOrNull()
                            ?.let { EntitlementErrorCode.fromCode(it) }
                            ?: EntitlementErrorCode.UNKNOWN_ERROR
                        updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
                        actionUrlManager.removeActionUrlHandler(this)
                        continuation.resumeWithException(OAuthLoginFailedException(errorCode))
                        true
                    }
                    else -> false
                }
            }
        }

        // Captured by the cancellation callback and stays null until the return watcher below is
        // launched.
        var cancelJob: Job? = null

        // If the caller's coroutine is cancelled, the state is reset, the handler is removed and
        // the return watcher is stopped, so nothing later tries to resume the continuation.
        continuation.invokeOnCancellation {
            logger.info { "CancelOAuthLogin" }
            updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
            actionUrlManager.removeActionUrlHandler(actionUrlHandler)
            cancelJob?.cancel()
        }

        // Registered before the tab is opened, so a finish URL delivered quickly is not missed.
        actionUrlManager.addActionUrlHandler(actionUrlHandler)

        val parsedUrl = Uri.parse(kioskConfigurationManager.baseUrl)
        // Builds baseUrl + /entitlement/oauth/login, then appends the shared request parameters
        // and the nonce finish URI as successURL.
        val builderUrl = parsedUrl.buildUpon()
            .appendPath("entitlement")
            .appendPath("oauth")
            .appendPath("login")
        purpleManagerRequestUrlBuilder.appendParams(builderUrl)
        builderUrl.appendQueryParameter("successURL", finishUri)
        val oauthUrl = builderUrl.build().toString()

        // The return watcher is started only if the custom tab was opened.
        if (ActivityUtils.openUrlInCustomTab(activity, oauthUrl, Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_NO_HISTORY)) {
            activity.lifecycleScope.launch {
                // Polls every 100 ms until the activity leaves RESUMED, meaning the tab has come
                // to the front. The loop tests the state read before each delay.
                do {
                    val currentState = activity.lifecycle.currentState
                    logger.trace { "Waiting for CREATED state, currently: $currentState" }
                    delay(100)
                } while (currentState == Lifecycle.State.RESUMED)
                cancelJob = activity.lifecycleScope.launch {
                    // Then polls until the activity is RESUMED again, meaning the user has come
                    // back from the tab.
                    while (activity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                        delay(100)
                    }
                    val intentData = activity.intent.data
                    // Returning without an intent whose success_url equals this attempt's finish
                    // URI counts as the user abandoning the login.
                    if (intentData == null || finishUri != intentData.getQueryParameter("success_url")) {

                        // If a URL handler or cancellation has already completed the continuation,
                        // this check prevents a second resume.
                        if (!continuation.isActive) {
                            return@launch
                        }

                        updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, EntitlementManager.LoginStateChangeReason.USER)
                        actionUrlManager.removeActionUrlHandler(actionUrlHandler)
                        continuation.resumeWithException(OAuthLoginCancelledException())
                    }
                }
            }
        }
    }

    /**
     * True exactly when the current state is LOGGED_IN. Both loginSuspend and loginWithActivity
     * refuse to start in that state.
     */
    override val isOffline: Boolean
        get() = loginStateSubject.value?.loginState == EntitlementManager.LoginState.LOGGED_IN

    override fun getMetadata(): Map<String, String> {
            // Capacity 5 matches the most keys written: two always, plus up to three credentials
            // when entitled.
            val map = HashMap<String, String>(5)
            val entitlementForcedLoginEnabled = kioskConfigurationManager.isEntitlementAppStartForcedLoginEnabled
            map["entitlement_forced_login_enabled"] = entitlementForcedLoginEnabled.toString()
            val entitlementConfiguration = kioskConfigurationManager.configuration?.entitlement
            // "none" is used when either the configuration or its entitlement section is missing.
            val entitlementMode = entitlementConfiguration?.mode ?: "none"
            map["entitlement_mode"] = entitlementMode
            if (isEntitled) {
                val entitlementLogin = accountId
                if (entitlementLogin != null) {
                    map["entitlement_login"] = entitlementLogin
                }
                // getUsername returns the stored access token, so entitlement_token holds the
                // access token.
                val entitlementToken = getUsername()
                if (entitlementToken != null) {
                    map["entitlement_token"] = entitlementToken
                }
                val entitlementRefreshToken = getToken()
                if (entitlementRefreshToken != null) {
                    map["entitlement_refresh_token"] = entitlementRefreshToken
                }
            }
            return map
        }

    override fun updateAccessToken(accessToken: String?) {
        logger.debug("updateAccessToken")
        // Unlike updateRefreshToken, a whitespace-only value is cleared here, which also reports
        // false to tracking.
        if (accessToken.isNullOrBlank()) {
            clearAccessToken()
        } else {
            saveAccessToken(accessToken)
        }
    }

    override fun removeEntitlement(entitlementId: String?) = updateAccessToken(entitlementId)

    /**
     * Inner class so it can reach updateLoginState, loginStateSubject and retrofit. It always
     * returns Single.error, so callers still fail, with the error converted and the state adjusted
     * first.
     */
    private inner class LoginErrorHandler<T>(private val loginStateChangeReason: EntitlementManager.LoginStateChangeReason) : Function<Throwable, Single<out T>> {
        override fun apply(it: Throwable): Single<out T> {
            return Single.error(
                when (it) {
                    is HttpException -> {
                        val response = it.response()!!

                        // 403 -> unauthorized
                        if (response.code() == 403) {
                            logger.warn("Forbidden error during entitlement call, switch to invalid credentials state")
                            updateLoginState(EntitlementManager.LoginState.LOGGED_IN_INVALID_CREDENTIALS, loginStateChangeReason)
                        } else if (loginStateSubject.value!!.loginState == EntitlementManager.LoginState.LOGGING_IN) {
                            updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, loginStateChangeReason)
                        }

                        // Decodes the error body into EntitlementApiError with the converters
                        // configured on the shared Retrofit instance.
                        val errorConverter = retrofit.responseBodyConverter<EntitlementApiError>(EntitlementApiError::class.java, emptyAnnotations)
                        try {
                            errorConverter.convert(response.errorBody())
                        } catch (e: IOException) {
                            // If decoding throws IOException, it falls back to code 1 with the raw
                            // body text and keeps the IOException as the cause.
                            EntitlementApiError(1, response.errorBody()!!.string(), e)
                        }
                    }
                    else -> {
                        // Non-HTTP errors follow the same rule: only an in-progress login is
                        // reset. They are wrapped with code 1, an empty message and the original
                        // throwable.
                        if (loginStateSubject.value!!.loginState == EntitlementManager.LoginState.LOGGING_IN) {
                            updateLoginState(EntitlementManager.LoginState.LOGGED_OUT, loginStateChangeReason)
                        }
                        EntitlementApiError(1, "", it)
                    }
                }
            )
        }
    }
}
