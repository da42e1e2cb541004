/*
 * RxJava predicate that passes only InitializationState.INITIALIZED and rejects every other state,
 * so operators such as filter keep just that state.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.InitializationState
import io.reactivex.functions.Predicate

internal object InitializedStatePredicate : Predicate<InitializationState> {

    override fun test(state: InitializationState): Boolean {
        return state == InitializationState.INITIALIZED
    }
}
