package com.raltalor.purple.android.app.purple;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Test support (robolectric.properties registers it): WorkManager keeps its instance in statics,
 * which outlive the application of one Robolectric test. PurpleApplication initializes WorkManager
 * at every start (PurpleKioskContext.onInitialize), so each initialization starts from cleared
 * statics, as in a new process.
 */
@Implements(value = WorkManagerImpl.class, isInAndroidSdk = false)
public class ShadowWorkManagerImpl {

    @Implementation
    protected static void initialize(Context context, Configuration configuration) throws ReflectiveOperationException {
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        reflector(WorkManagerImplReflector.class).initialize(context, configuration);
    }

    @ForType(WorkManagerImpl.class)
    interface WorkManagerImplReflector {
        @Static
        @Direct
        void initialize(Context context, Configuration configuration);
    }
}
