package com.raltalor.purple.android.kiosk.entitlement

import androidx.activity.ComponentActivity
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginError
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.StateFlow

/**
 *
 * Manages entitlement logins and provides entitlement tokens, account IDs
 * and the login username.
 *
 */
interface EntitlementManager {

    /**
     * A list of all entitlement ids known by the manager
     */
    fun getEntitlementIds(): List<String>

    /**
     * The user-given username which is used for logging in into the account
     */
    fun getUsername(): String?

    fun setUsername(username: String?)

    /**
     * Checks if the app is entitled.
     */
    val isEntitled: Boolean

    /**
     * Entitlement type used to login
     */
    val entitlementType: EntitlementType?

    /**
     * Entitlement information known by this entitlement manager.
     */
    fun getEntitlementInfo(): Single< EntitlementObserver >

    /**
     * The user specific entitlement token
     */
    fun getToken(): String?

    /**
     * Logins with username and password and uses given entitlement ids.
     *
     * @param username not null
     *
     * @param password not null
     *
     * @param accountId not null
     *
     * @param entitlementIds list of entitlement ids
     *
     */
    fun loginWithEntitlements(username: String, password: String?, accountId: String?, entitlementIds: List<String>): Single<EntitlementDetails>

    /**
     * Logins with OAuth.
     */
    fun loginWithOAuth(): Single<EntitlementDetails>

    /**
     * Logins using the given activity
     */
    suspend fun loginWithActivity(activity: androidx.activity.ComponentActivity): EntitlementDetails

    /**
     * Returns current account ID
     */
    val accountId: String?

    /**
     * Logins with username only.
     *
     * @param username not null
     *
     */
    fun login(username: String): Single<EntitlementDetails>

    /**
     * Logins with username and password.
     *
     * @param username not null
     *
     * @param password not null
     *
     */
    fun login(username: String, password: String): Single<EntitlementDetails>

    /**
     * suspend version of the login function
     */
    @Throws(EntitlementLoginError::class)
    suspend fun loginSuspend(username: String, password: String): EntitlementDetails

    /**
     * Whether a user is currently logged in.
     */
    val isLoggedIn: Boolean

    /**
     * Kills the current session.
     */
    fun logout()

    /**
     * Stores a new access token; an empty one clears it.
     */
    fun updateAccessToken(accessToken: String?)

    /**
     * Removes entitlement for the given ID.
     * @param entitlementId not null
     *
     */
    fun removeEntitlement(entitlementId: String?)

    /**
     * Returns an observable for the login state changes
     */
    fun observeLoginStateChanges(): Observable<LoginStateChange>

    /**
     * Returns a flow with the current login state
     */
    val loginState: StateFlow< LoginState >

    /**
     * Returns if currently working offline
     */
    val isOffline: Boolean

    /**
     * Records whether a login or logout came from the user or happened automatically; NONE is also
     * the fallback for unparseable input.
     */
    enum class LoginStateChangeReason {
        /**
         * No reason specified
         */
        NONE,

        /**
         * Interaction with the user caused the login or logout
         */
        USER,

        /**
         * Automatic action caused the login or logout
         */
        AUTOMATIC;

        /**
         * JvmStatic lets Java callers use LoginStateChangeReason.parse directly rather than going
         * through the Companion instance.
         */
        companion object {
            @JvmStatic
            fun parse(state: String): LoginStateChangeReason {
                // Any name that is not an exact, case-sensitive constant name makes valueOf throw,
                // so unknown or stale stored values fall back to NONE instead of failing.
                return try {
                    valueOf(state)
                } catch (e: Exception) {
                    NONE
                }
            }
        }
    }

    enum class EntitlementType {
        NORMAL, OAUTH
    }

    /**
     * LOGGED_IN_INVALID_CREDENTIALS is kept apart from LOGGED_OUT so a session whose credentials
     * were rejected can still be told from one that never logged in.
     */
    enum class LoginState {
        LOGGED_OUT, LOGGING_IN, LOGGED_IN, LOGGED_IN_INVALID_CREDENTIALS, LOGGING_OUT;

        companion object {
            @JvmStatic
            fun parse(state: String): LoginState {
                // An unrecognised string, including an empty one, parses as LOGGED_OUT, so a
                // corrupt persisted state is read back as signed out rather than crashing.
                return try {
                    valueOf(state)
                } catch (e: Exception) {
                    LOGGED_OUT
                }
            }
        }
    }
}
