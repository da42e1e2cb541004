package com.raltalor.purple.android.kiosk.purple.promo

import com.raltalor.purple.android.kiosk.purple.AppComponent
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment
import com.raltalor.purple.storytellingengine.android.StorytellingArguments
import m.c

class PromoFragment2 : StorytellingFragment() {

    companion object : c() {

        fun newInstance(arguments: StorytellingArguments.Arguments) =
            PromoFragment2().apply {
                this.arguments = arguments.toBundle()
            }
    }

    /**
     * This assumes the parent fragment is a KioskPromoFragment; otherwise the first access throws
     * ClassCastException. Resolution is lazy, so the parent has to be attached before first use.
     */
    private val promoFragment: KioskPromoFragment by lazy {
        parentFragment as KioskPromoFragment
    }

    private val component: AppComponent by lazy {
        promoFragment.component
    }

    override fun getEngineConfigTemplate() =
        component.storytellingEngine

    override fun getMetadataManager() =
        component.kioskSubcomponent

    /**
     * Any load error leaves the promo and sends the user home. The parent host is told about the
     * failure only when one is found.
     */
    override fun onError(filename: String, e: Throwable) {
        navigateHome()
        findParentHost()?.onPromoFailed()
    }
}
