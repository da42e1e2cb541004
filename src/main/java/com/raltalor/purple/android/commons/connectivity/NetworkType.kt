/*
 * Maps the integer network-type constants of ConnectivityManager to an enum, so connectivity
 * states carry a named type.
 */
package com.raltalor.purple.android.commons.connectivity

import android.net.ConnectivityManager

enum class NetworkType {
    TYPE_BLUETOOTH,
    TYPE_ETHERNET,
    TYPE_MOBILE,
    TYPE_WIFI,
    TYPE_WIMAX,
    OTHER;

    companion object {
        /**
         * Any value without a branch here returns OTHER rather than throwing.
         */
        @JvmStatic
        fun fromValue(netType: Int): NetworkType {
            return when (netType) {
                ConnectivityManager.TYPE_BLUETOOTH -> TYPE_BLUETOOTH
                ConnectivityManager.TYPE_ETHERNET -> TYPE_ETHERNET
                ConnectivityManager.TYPE_MOBILE -> TYPE_MOBILE
                ConnectivityManager.TYPE_WIFI -> TYPE_WIFI
                ConnectivityManager.TYPE_WIMAX -> TYPE_WIMAX
                else -> OTHER
            }
        }
    }
}
