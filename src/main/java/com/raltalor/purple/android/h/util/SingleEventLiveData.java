/*
 * A LiveData that hands each set value to at most one observer callback. setValue raises a shared
 * pending flag. Each wrapper clears the flag with compareAndSet before forwarding, so the first
 * wrapper to run consumes the event. Later observers, or a redelivery after a lifecycle restart,
 * receive nothing. Registering while another observer is active only logs a warning.
 */
package com.raltalor.purple.android.h.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SingleEventLiveData<T> extends MutableLiveData<T> {

    public static final Companion Companion = new Companion(null);
    /**
     * The flag is true from setValue until one wrapper delivers that value.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Static accessor the anonymous wrapper uses to reach the flag.
     */
    public static final AtomicBoolean getPending(SingleEventLiveData singleEventLiveData) {
        return singleEventLiveData.pending;
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        if (hasActiveObservers()) {
            Companion.getLogger().warn(SingleObserverWarning.INSTANCE);
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                // The atomic swap ensures only one wrapper wins per setValue, even with several
                // registered.
                if (getPending(SingleEventLiveData.this).compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }

    public static final class Companion extends Logging.BaseCompanion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
