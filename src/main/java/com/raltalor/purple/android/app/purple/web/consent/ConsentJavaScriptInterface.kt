/*
 * Exposes consent operations to JavaScript running in a WebView, with one method per call and a
 * callback id on each. Each method parses its optional JSON params with gson and runs its body in
 * a coroutine through the inherited scope's launchForResult or launchWithNoResult, keyed by that
 * callback id. Bad or missing input throws IllegalArgumentException. A vendor the consent platform
 * does not recognise throws JavascriptApiException with code UNKNOWN_VENDOR. Opening the privacy
 * manager goes through the action URL manager, and the consent platform is then only observed.
 */
package com.raltalor.purple.android.app.purple.web.consent

import android.webkit.JavascriptInterface
import android.webkit.WebView
import mu.KLogging
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.ActionUrlManager
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform
import com.raltalor.purple.android.app.consent.ConsentStatus
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.app.purple.web.gson
import kotlinx.coroutines.flow.collect

class ConsentJavaScriptInterface(
    webView: WebView,
    private val actionUrlManager: ActionUrlManager,
    private val consentManagementPlatform: ConsentManagementPlatform
) : BaseJavaScriptInterface(webView) {

    companion object : KLogging()

    @JavascriptInterface
    fun getConsent(
        callbackId: String,
        params: String?,
    ) {
        scope.launchForResult(callbackId) {
            // Malformed JSON is treated like missing params
            val getConsentParams = params
                ?.let {
                    try {
                        gson.fromJson(it, GetConsentParams::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                }
                ?: throw IllegalArgumentException("No valid params provided")
            // Only a null vendorId is rejected here; unlike grantConsent, a blank one is passed on
            // to getConsentInfo.
            val vendorId = getConsentParams.vendorId
                ?: throw IllegalArgumentException("No vendorId provided")

            // A null consent info is the only signal that the vendor is unknown.
            val consent = consentManagementPlatform.getConsentInfo(vendorId)
                ?: throw JavascriptApiException("UNKNOWN_VENDOR", "Vendor unknown")

            // The result echoes the requested vendorId alongside the vendor-level grant and the
            // per-purpose grants.
            GetConsentResult(
                vendorId,
                consent.vendorGrant,
                consent.purposeGrants
            )
        }
    }

    @JavascriptInterface
    fun grantConsent(
        callbackId: String,
        params: String?
    ) {
        scope.launchWithNoResult(callbackId) {
            // Malformed JSON is treated like missing params
            val grantConsentParams: GrantConsentParams = params
                ?.let {
                    try {
                        gson.fromJson(it, GrantConsentParams::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                }
                ?: throw IllegalArgumentException("No valid params provided")
            // takeIf turns blank values such as "  " into null, so they fail the same way as a
            // missing vendorId.
            val vendorId: String = grantConsentParams.vendorId?.takeIf { it.isNotBlank() }
                ?: throw IllegalArgumentException("No vendorId provided")
            // The vendor status is checked before granting, so an unknown vendor reports
            // UNKNOWN_VENDOR instead of reaching grantConsent.
            val vendorStatus = consentManagementPlatform.getConsentStatus(vendorId)
            if (vendorStatus == ConsentStatus.UNKNOWN) {
                throw JavascriptApiException("UNKNOWN_VENDOR", "Vendor unknown")
            }
            consentManagementPlatform.grantConsent(
                vendorId = vendorId,
                purposeGrants = grantConsentParams.purposeIds ?: emptyList()
            )
        }
    }

    @JavascriptInterface
    fun showPrivacyManager(callbackId: String) {
        // The callback fires only when this block returns, which is after consentChanges()
        // completes; if that flow never completes, the callback never fires.
        scope.launchWithNoResult(callbackId) {
            actionUrlManager.handleActionUrl("purple://app/consent/privacy_manager/open")
            // Suspends until the consent flow completes
            consentManagementPlatform.consentChanges().collect()
        }
    }
}
