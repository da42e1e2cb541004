/*
 * Receives install broadcasts and hands each intent to the tracking manager's install-referrer
 * handling, after first injecting that dependency from the application's main component.
 */
package com.raltalor.purple.android.app.purple.tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.raltalor.purple.android.app.purple.PurpleAppComponent
import com.raltalor.purple.android.app.tracking.TrackingManager
import javax.inject.Inject

class InstallReceiver : BroadcastReceiver() {
    @Inject
    lateinit var trackingManager: TrackingManager

    private fun inject(context: Context) {
        (context.applicationContext as PurpleAppComponent)
            .mainComponent
            .injectInstallReceiver(this)
    }

    /**
     * Injection happens on every receive because the system builds the receiver itself, and the
     * application context must implement PurpleAppComponent.
     */
    override fun onReceive(context: Context, intent: Intent) {
        inject(context)
        trackingManager.handleInstallReferrer(intent)
    }
}
