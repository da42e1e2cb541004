/*
 * Dagger factory that builds a FeedbackEmailProvider through
 * AppModule.provideFeedbackEmailProvider from seven dependencies. Unlike ProvidedManagerFactory,
 * get resolves every Provider before the call, so each get fetches all seven dependencies even if
 * the module method uses only some. The constructor, create, provide and get take them in one
 * order: application, font manager, app initializer, application components, content catalog,
 * tracking manager, file watcher.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.purple.feedback.FeedbackEmailProvider;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.presenter2.ContentCatalog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidedSessionFactory implements Factory<FeedbackEmailProvider> {
    private final Provider<Application> applicationProvider;

    /**
     * Holds the ContentCatalog. Likewise, pushProvider holds the AppInitializer, storageProvider
     * the ApplicationComponents and zipProvider the FileWatcher.
     */
    private final Provider<ContentCatalog> connectivityProvider;

    private final Provider<FontManager> managerProvider;
    private final Provider<AppInitializer> pushProvider;
    private final Provider<ApplicationComponents> storageProvider;
    private final Provider<TrackingManager> trackingProvider;
    private final Provider<FileWatcher> zipProvider;

    public ProvidedSessionFactory(Provider<Application> applicationProvider, Provider<FontManager> managerProvider, Provider<AppInitializer> pushProvider, Provider<ApplicationComponents> storageProvider, Provider<ContentCatalog> connectivityProvider, Provider<TrackingManager> trackingProvider, Provider<FileWatcher> zipProvider) {
        this.applicationProvider = applicationProvider;
        this.managerProvider = managerProvider;
        this.pushProvider = pushProvider;
        this.storageProvider = storageProvider;
        this.connectivityProvider = connectivityProvider;
        this.trackingProvider = trackingProvider;
        this.zipProvider = zipProvider;
    }

    public static ProvidedSessionFactory create(Provider<Application> applicationProvider, Provider<FontManager> managerProvider, Provider<AppInitializer> pushProvider, Provider<ApplicationComponents> storageProvider, Provider<ContentCatalog> connectivityProvider, Provider<TrackingManager> trackingProvider, Provider<FileWatcher> zipProvider) {
        return new ProvidedSessionFactory(applicationProvider, managerProvider, pushProvider, storageProvider, connectivityProvider, trackingProvider, zipProvider);
    }

    /**
     * Static form for callers that already hold the instances. It only forwards them to the module
     * and checks the result.
     */
    public static FeedbackEmailProvider provide(Application application, FontManager manager, AppInitializer config, ApplicationComponents storageManager, ContentCatalog moduleRegistry, TrackingManager trackingStrategy, FileWatcher fileManager) {
        FeedbackEmailProvider result = AppModule.provideFeedbackEmailProvider(application, manager, config, storageManager, moduleRegistry, trackingStrategy, fileManager);
        // Throws NullPointerException with this message if the module method returns null.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public FeedbackEmailProvider get() {
        // Java evaluates arguments left to right, so the Application provider is called first and
        // the FileWatcher provider last.
        return provide(this.applicationProvider.get(), this.managerProvider.get(), this.pushProvider.get(), this.storageProvider.get(), this.connectivityProvider.get(), this.trackingProvider.get(), this.zipProvider.get());
    }
}
