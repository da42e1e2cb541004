package com.raltalor.purple.android.kiosk.purple.promo

import com.raltalor.purple.android.kiosk.purple.AppComponent
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment
import com.raltalor.purple.storytellingengine.android.StorytellingEngineFragment
import mu.KLogging

class PromoStorytellingFragment : StorytellingFragment() {

    companion object : KLogging() {

        fun newInstance(arguments: StorytellingEngineFragment.Arguments) =
            PromoStorytellingFragment().apply {
                // The arguments live in the fragment's bundle, so they come back when the fragment
                // is recreated.
                this.arguments = arguments.toBundle()
            }
    }

    /**
     * This assumes the parent fragment is a PromoFragment; otherwise the first access throws
     * ClassCastException. Resolution is lazy, so the parent has to be attached before first use.
     */
    private val promoFragment: PromoFragment by lazy {
        parentFragment as PromoFragment
    }

    /**
     * Reached through promoFragment, so the same parent rule applies on first use.
     */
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
    override fun onLoadError(filename: String, e: Throwable) {
        // Navigation runs first and always; telling the host depends on one being found.
        promoFragment.navigateHome()
        findParentHost(this)?.onPromoFailed()
    }
}
