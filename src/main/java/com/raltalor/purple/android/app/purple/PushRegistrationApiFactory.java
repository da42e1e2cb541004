/*
 * Dagger factory that turns the Retrofit instance from its provider into a PushRegistrationAPI
 * through AppModule.providePushRegistrationApi. Each get resolves the Retrofit provider again. If
 * the module returns null, the call stops with a NullPointerException carrying the message below.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.push.PushRegistrationAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PushRegistrationApiFactory implements Factory<PushRegistrationAPI> {
    private final Provider<Retrofit> provider;

    public PushRegistrationApiFactory(Provider<Retrofit> provider) {
        this.provider = provider;
    }

    public static PushRegistrationApiFactory create(Provider<Retrofit> provider) {
        return new PushRegistrationApiFactory(provider);
    }

    public static PushRegistrationAPI providePushRegistrationApi(Retrofit applicationRetrofit) {
        PushRegistrationAPI result = AppModule.providePushRegistrationApi(applicationRetrofit);
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public PushRegistrationAPI get() {
        return providePushRegistrationApi(this.provider.get());
    }
}
