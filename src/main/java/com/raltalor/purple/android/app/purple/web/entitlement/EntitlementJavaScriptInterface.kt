/*
 * Bridges a WebView page's JavaScript to EntitlementManager: it reports the current user data,
 * runs a username/password or OAuth login, and handles logout. Each JavascriptInterface method
 * hands its work to the inherited scope through launchForResult or launchWithNoResult, together
 * with the caller's callbackId, so the page receives the block's return value or thrown exception
 * asynchronously. Login picks its path from entitlementManager.entitlementType and turns known
 * login errors into JavascriptApiException codes the page can test. Any other exception is passed
 * on as thrown.
 */
package com.raltalor.purple.android.app.purple.web.entitlement

import mu.KLogging
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.context.ContextUtils
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purple.entitlement.AlreadyLoggedInError
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementErrorCode
import com.raltalor.purple.android.kiosk.purple.entitlement.InvalidUsernameOrPasswordError
import com.raltalor.purple.android.kiosk.purple.entitlement.LoginState
import com.raltalor.purple.android.kiosk.purple.entitlement.OAuthLoginCancelledException
import com.raltalor.purple.android.kiosk.purple.entitlement.OAuthLoginFailedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * This class exposes entitlement state and login to the page's JavaScript. Each call gets a
 * callbackId that launchForResult uses to route its result back.
 */
class EntitlementJavaScriptInterface(
    webView: WebView,
    private val entitlementManager: EntitlementManager
) : BaseJavaScriptInterface(webView) {

    @JavascriptInterface
    fun getUserData(callbackId: String) {
        scope.launchForResult(callbackId) {
            // The page sees only three states because an in-progress state is reported as the
            // state being left: LOGGING_IN reads as LOGGED_OUT and LOGGING_OUT as LOGGED_IN. Being
            // an expression, this when must cover every LoginState constant, so adding a constant
            // requires a branch here.
            val apiLoginState = when (entitlementManager.loginState.value) {
                EntitlementManager.LoginState.LOGGING_IN,
                EntitlementManager.LoginState.LOGGED_OUT -> "LOGGED_OUT"

                EntitlementManager.LoginState.LOGGING_OUT,
                EntitlementManager.LoginState.LOGGED_IN -> "LOGGED_IN"

                EntitlementManager.LoginState.LOGGED_IN_INVALID_CREDENTIALS -> "RELOGIN_REQUIRED"
            }
            EntitlementUserData(
                entitlementManager.getUsername(),
                entitlementManager.getToken(),
                entitlementManager.accountId,
                entitlementManager.getEntitlementIds(),
                apiLoginState,
            )
        }
    }

    @JavascriptInterface
    fun login(callbackId: String, params: String?) {
        scope.launchForResult(callbackId) {
            // If entitlementType is null, the !! throws a NullPointerException, which reaches
            // launchForResult like any other uncaught exception.
            when (entitlementManager.entitlementType!!) {
                EntitlementManager.EntitlementType.NORMAL -> {
                    // Malformed JSON is treated like missing params
                    val actualParams = params?.let {
                        // Null JSON input and a literal "null" body both leave actualParams null,
                        // so they fail with the same message as malformed JSON.
                        try {
                            gson.fromJson(it, UsernamePasswordLoginParams::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                    } ?: throw IllegalArgumentException("No valid params provided")
                    val username = actualParams.username
                    // isNullOrBlank rejects null, "" and whitespace-only values such as "  ". The
                    // checks run in order (params, then username, then password), so the first one
                    // that fails decides the message the page receives.
                    if (username.isNullOrBlank()) {
                        throw IllegalArgumentException("No valid username provided")
                    }
                    val password = actualParams.password
                    if (password.isNullOrBlank()) {
                        throw IllegalArgumentException("No valid password provided")
                    }
                    // Only these two errors get API codes. Any other exception propagates
                    // unchanged to launchForResult.
                    val result = try {
                        entitlementManager.loginSuspend(username, password)
                    } catch (e: InvalidUsernameOrPasswordError) {
                        throw JavascriptApiException(message = e.message, code = "INVALID_CREDENTIALS", cause = e)
                    } catch (e: AlreadyLoggedInError) {
                        throw JavascriptApiException(message = e.message, code = "ALREADY_LOGGED_IN", cause = e)
                    }
                    // A null entitlementIds from the manager becomes an empty list, and the state
                    // is fixed to "LOGGED_IN" rather than read back from loginState.
                    EntitlementUserData(
                        result.sessionToken,
                        result.userId,
                        username,
                        result.entitlementIds ?: listOf(),
                        "LOGGED_IN",
                    )
                }
                EntitlementManager.EntitlementType.OAUTH -> {
                    // If the activity found for the WebView's context is not a ComponentActivity,
                    // this cast throws a ClassCastException before any login starts.
                    val activity = ContextUtils.getActivity(webView.context) as ComponentActivity
                    try {
                        // loginWithActivity runs on the main dispatcher because it is handed the
                        // activity. Exceptions thrown inside withContext propagate out of it to
                        // the catch clauses below.
                        withContext(Dispatchers.Main) {
                            val result = entitlementManager.loginWithActivity(activity)

                            EntitlementUserData(
                                result.sessionToken,
                                result.userId,
                                entitlementManager.accountId,
                                result.entitlementIds ?: listOf(),
                                "LOGGED_IN",
                            )
                        }
                    } catch (e: OAuthLoginCancelledException) {
                        throw JavascriptApiException(message = e.message, code = "CANCELLED", cause = e)
                    } catch (e: OAuthLoginFailedException) {
                        // The message carries the raw enum name and the code groups related
                        // causes. For example, WRONG_PASSWORD yields message "WRONG_PASSWORD" with
                        // code "INVALID_CREDENTIALS", while INSTALLATION_LIMIT_EXCEEDED yields
                        // "ACCESS_DENIED".
                        throw JavascriptApiException(
                            message = e.code.name,
                            code = when (e.code) {
                                EntitlementErrorCode.SYSTEM_ERROR_IN_REMOTE_SYSTEM,
                                EntitlementErrorCode.PARAMETER_ERROR_IN_REMOTE_SYSTEM -> "CONFIGURATION_ERROR"
                                EntitlementErrorCode.WRONG_PASSWORD_OR_USERNAME,
                                EntitlementErrorCode.WRONG_PASSWORD,
                                EntitlementErrorCode.USER_DEACTIVATED,
                                EntitlementErrorCode.AUTHENTICATION_ERROR -> "INVALID_CREDENTIALS"
                                EntitlementErrorCode.INSTALLATION_LIMIT_EXCEEDED -> "ACCESS_DENIED"
                                EntitlementErrorCode.UNKNOWN_ERROR -> "UNKNOWN"
                            },
                            cause = e,
                        )
                    } catch (e: AlreadyLoggedInError) {
                        throw JavascriptApiException(message = e.message, code = "ALREADY_LOGGED_IN", cause = e)
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun logout(callbackId: String) {
        scope.launchWithNoResult(callbackId) {
            // When isOffline is true, the block awaits the Rx result of getEntitlementInfo and
            // fails only if that result is a LoginState.Error, carrying over its message and
            // cause. Any other result completes the call with no value.
            if (entitlementManager.isOffline) {
                val result = entitlementManager.getEntitlementInfo().await()
                if (result is LoginState.Error) {
                    throw JavascriptApiException(message = result.message, code = "UNKNOWN", cause = result.cause)
                }
            } else {
                // When isOffline is false, the call always fails with code "NOT_LOGGED_IN" and no
                // message.
                throw JavascriptApiException(code = "NOT_LOGGED_IN")
            }
        }
    }

    /**
     * The companion object inherits KLogging, which supplies a logger shared by all instances of
     * this class.
     */
    companion object : KLogging()
}
