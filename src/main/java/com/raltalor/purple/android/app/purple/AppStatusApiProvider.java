/*
 * Builds the app status API from a Retrofit instance by delegating to
 * AppModule.provideAppStatusApi and rejecting a null result.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.status.AppStatusAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppStatusApiProvider implements Factory<AppStatusAPI> {
    private final Provider<Retrofit> retrofit;

    public AppStatusApiProvider(Provider<Retrofit> retrofitProvider) {
        this.retrofit = retrofitProvider;
    }

    public static AppStatusApiProvider create(Provider<Retrofit> retrofitProvider) {
        return new AppStatusApiProvider(retrofitProvider);
    }

    public static AppStatusAPI provideAppStatusApi(Retrofit retrofit) {
        AppStatusAPI provideAppStatusApi = AppModule.provideAppStatusApi(retrofit);
        Preconditions.checkNotNull(provideAppStatusApi, "Cannot return null from a non-@Nullable @Provides method");
        return provideAppStatusApi;
    }

    @Override
    public AppStatusAPI get() {
        // Each call fetches Retrofit from its provider again and builds the API through the static
        // method. Callers can also use that method directly without a factory instance.
        return provideAppStatusApi(this.retrofit.get());
    }
}
