/*
 * Dagger factory that obtains a SearchAPI from KioskModule.provideSearchApi, using the Retrofit
 * instance from its provider, once per get call.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchApiFactory implements Factory<SearchAPI> {
    private final Provider<Retrofit> retrofitProvider;

    public SearchApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static SearchApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new SearchApiFactory(retrofitProvider);
    }

    /**
     * Preconditions.checkNotNull turns a null result from the module into a NullPointerException
     * carrying the message shown.
     */
    public static SearchAPI provideInstance(Retrofit retrofit) {
        SearchAPI provideSearchApi = KioskModule.provideSearchApi(retrofit);
        Preconditions.checkNotNull(provideSearchApi, "Cannot return null from a non-@Nullable @Provides method");
        return provideSearchApi;
    }

    @Override  // javax.inject.Provider
    public SearchAPI get() {
        return SearchApiFactory.provideInstance(this.retrofitProvider.get());
    }
}
