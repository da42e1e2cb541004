package com.raltalor.purple.android.presenter.storytelling

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A [ViewModelProvider.Factory] that only supports the creation of the provided [Type].
 */
open class ViewModelFactory<Type : ViewModel>(private val viewModelProvider: javax.inject.Provider<Type>) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; the unchecked cast makes a mismatched class fail only where the
     * result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = viewModelProvider.get() as T
}
