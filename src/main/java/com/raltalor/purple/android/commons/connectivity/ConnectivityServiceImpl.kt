/*
 * Watches network connectivity by registering for the system connectivity broadcast when
 * constructed. On each broadcast it reads the active network, pushes Online with the mapped
 * NetworkType or Offline into a BehaviorSubject, then calls every registered listener.
 * observeState exposes that subject read-only; it has no value until the first broadcast, and a
 * later subscriber gets the latest one. isConnected and isAvailable query the ConnectivityManager
 * directly and do not use the subject.
 */
package com.raltalor.purple.android.commons.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Collections
import java.util.WeakHashMap

class ConnectivityServiceImpl(
    context: Context,
    private val connectivityManager: ConnectivityManager = context.getConnectivityManager(),
) : ConnectivityMonitor {

    private val _connectivityState = BehaviorSubject
        .create<ConnectivityState>()

    /**
     * Listeners are held weakly, so a listener nobody else references can be collected and
     * silently stop being called; callers must keep their own reference.
     */
    private val connectivityListeners = Collections.newSetFromMap(
        Collections.synchronizedMap(WeakHashMap<ConnectivityListener, Boolean>(5))
    )

    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            notifyListeners()
        }
    }

    init {
        // Registering on the application context ties the receiver to the application, not to
        // whichever context was passed in.
        context.applicationContext.registerReceiver(
            connectivityReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    /**
     * True only for a connected Wi-Fi network; a connected mobile network gives false.
     */
    override fun isAvailable(): Boolean =
        (isConnected() && isWifiNetwork(activeNetworkInfo!!))

    override fun addListener(connectivityListener: ConnectivityListener) {
        if (!connectivityListeners.contains(connectivityListener)) {
            connectivityListeners.add(connectivityListener)
        }
    }

    /**
     * Returns true only if the listener was registered and not yet collected.
     */
    override fun removeListener(connectivityListener: ConnectivityListener): Boolean {
        return connectivityListeners.remove(connectivityListener)
    }

    /**
     * hide() stops callers from casting back to the subject and pushing states themselves.
     */
    override fun observeState(): Observable<ConnectivityState> = _connectivityState.hide()

    override fun isConnected(): Boolean {
            val info = activeNetworkInfo
            return info != null && isNetworkConnected(info)
        }

    private val activeNetworkInfo: NetworkInfo?
        get() = connectivityManager.activeNetworkInfo

    private fun isWifiNetwork(info: NetworkInfo): Boolean {
        return info.type == ConnectivityManager.TYPE_WIFI
    }

    private fun isNetworkConnected(info: NetworkInfo): Boolean {
        return info.state == NetworkInfo.State.CONNECTED
    }

    private fun notifyListeners() {
        val networkInfo = activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            // Iterate over a copy, so listeners may be added or removed meanwhile
            val listeners = HashSet(connectivityListeners)
            val type = NetworkType.fromValue(networkInfo.type)
            // The new state is emitted before any listener is called.
            _connectivityState.onNext(ConnectivityState.Online(type))

            for (connectivityListener in listeners) {
                connectivityListener.onConnectionChanged(type)
            }
        } else {
            _connectivityState.onNext(ConnectivityState.Offline.INSTANCE)
            val listeners = HashSet(connectivityListeners)
            for (connectivityListener in listeners) {
                connectivityListener.onConnectionLost()
            }
        }
    }

    companion object {
        /**
         * Used as the constructor's default, so tests can pass their own ConnectivityManager
         * instead.
         */
        fun Context.getConnectivityManager(): ConnectivityManager {
            return applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        }
    }
}
