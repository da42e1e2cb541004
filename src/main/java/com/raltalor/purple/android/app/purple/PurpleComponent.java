/*
 * Dagger component contract for the application graph. A ComponentBuilder takes the Application
 * and a FirebaseTokenService before build, and the component then exposes a few objects plus
 * injection methods for the application, the FCM service and the install receiver.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.push.FcmIntentService;
import com.raltalor.purple.android.app.purple.push.FirebaseTokenService;
import com.raltalor.purple.android.app.purple.tracking.InstallReceiver;

public interface PurpleComponent {

    public interface ComponentBuilder {
        PurpleComponent build();

        ComponentBuilder application(Application application);

        ComponentBuilder pushModule(FirebaseTokenService service);
    }

    PurpleActivityComponent.Builder getFactory();

    MetadataProvider getCoreComponent();

    ApplicationComponents getManager();

    void injectFcmService(FcmIntentService fcmIntentService);

    PurpleApplication injectApplication(PurpleApplication purpleApplication);

    void injectInstallReceiver(InstallReceiver installReceiver);
}
