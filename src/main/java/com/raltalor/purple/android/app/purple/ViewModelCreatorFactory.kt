/*
 * Builds ViewModels for ViewModelProvider from a map of class keys to providers. It tries an exact
 * class match first, then the first key that is a subtype of the requested class.
 */
package com.raltalor.purple.android.app.purple

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelCreatorFactory(private val creators: Map<Class<out ViewModel?>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]

        if (creator == null) {
            for ((key, value) in creators) {
                // Map iteration order decides which subtype wins when several keys extend
                // modelClass.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) throw IllegalArgumentException("unknown model class $modelClass")

        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
