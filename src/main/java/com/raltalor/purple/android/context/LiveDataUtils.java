/*
 * Forwards LiveData emissions to a Kotlin function: observeWith wraps the function in an anonymous
 * Observer and registers it against the owner, so values arrive only while that owner's lifecycle
 * lets LiveData deliver them.
 */
package com.raltalor.purple.android.context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataUtils {
    /**
     * Observe the given [LiveData] in the given [LifecycleOwner]'s lifecycle,
     * notifying the given [observer] with emitted values.
     */
    public static final <T> void observeWith(LiveData<T> liveData, LifecycleOwner lifecycleOwner, Function1<? super T, Unit> observer) {
        // Each argument is checked before registering, so a null fails here rather than inside
        // LiveData.
        Intrinsics.checkNotNullParameter(liveData, "$this$observeWith");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        liveData.observe(lifecycleOwner, new Observer<T>() {
            @Override
            public final void onChanged(T value) {
                // The function's Unit result is dropped.
                observer.invoke(value);
            }
        });
    }
}
