package com.raltalor.purple.android.app.purple;

import static org.robolectric.util.reflector.Reflector.reflector;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Test support (robolectric.properties registers it): WorkManager keeps its instance in statics,
 * which outlive the application of one Robolectric test. PurpleApplication initializes WorkManager
 * at every start (PurpleKioskContext.onInitialize), so each initialization starts from cleared
 * statics, as in a new process.
 *
 * <p>It also gives WorkManager what a device gives it, so its GreedyScheduler runs the kiosk's catalog sync:
 * the app runs in its default process (named after the package, where Robolectric leaves both names unset and
 * WorkManager then ignores the work as a secondary process's), and the connected network is validated (Robolectric's
 * default network lacks INTERNET and VALIDATED, so the sync's CONNECTED constraint would never be met).
 */
@Implements(value = WorkManagerImpl.class, isInAndroidSdk = false)
public class ShadowWorkManagerImpl {

    @Implementation
    protected static void initialize(Context context, Configuration configuration) throws ReflectiveOperationException {
        // Both the application info and Robolectric's process name are set, so WorkManager treats
        // this as the default process.
        context.getApplicationInfo().processName = context.getPackageName();
        ShadowApplication.setProcessName(context.getPackageName());
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Written back so the active network reports the added capabilities when WorkManager asks
        // for them.
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.getActiveNetwork(), capabilities);
        // WorkManager refuses a second initialization while these are set, and each test's
        // application initializes it again.
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // @Direct calls WorkManager's own initialize rather than this shadow, which would recurse.
        reflector(WorkManagerImplReflector.class).initialize(context, configuration);
    }

    /**
     * Reaches the real static initialize of WorkManagerImpl, which the shadow hides.
     */
    @ForType(WorkManagerImpl.class)
    interface WorkManagerImplReflector {
        @Static
        @Direct
        void initialize(Context context, Configuration configuration);
    }
}
