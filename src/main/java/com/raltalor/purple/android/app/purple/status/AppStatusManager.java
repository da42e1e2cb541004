/*
 * Fetches the app status from the server, maps the reply to an AppGuardResponse, and stores the
 * outcome so later checks can fall back on it when the server is unreachable or answers with an
 * unexpected code. checkStatus drives the flow: requestAppStatus makes the blocking call only when
 * connected, handleResponse caches and maps success, 403 and 426, and resolveStatus rebuilds a
 * response from the cache in every other case. Status code and config are cached under keys that
 * include the channel name, while locale and update URL use keys shared across channels. Each
 * emitted result goes to a BehaviorSubject and to every listener in the set.
 */
package com.raltalor.purple.android.app.purple.status;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.raltalor.purple.android.app.config.AppConfig;
import com.raltalor.purple.android.app.purple.config.AppConfigProvider;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.h.util.DeviceUtils;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.LoggerFactory;

import retrofit2.Response;

/**
 * Manager responsible for requesting the appstatus and caching the results.
 */
public class AppStatusManager {

    private final Application application;

    private final PersistentDataService preferences;

    private final Gson gson;

    private final AppStatusAPI api;

    private final ConnectivityMonitor connectivity;

    private final AppConfigProvider appConfigProvider;

    /**
     * notifyListeners iterates over a copy of this thread-safe set, so the set can change during a
     * callback.
     */
    private final Set<AppStatusListener> listeners;

    /**
     * Replays the latest response to each new subscriber of getStatusStream, and stays empty until
     * checkStatus first emits.
     */
    private final BehaviorSubject<AppGuardResponse> responseSubject = BehaviorSubject.create();

    static {
        LoggerFactory.getLogger(AppStatusManager.class);
    }

    // Public construction

    public AppStatusManager(final Application application, final AppConfigProvider appConfigProvider, final ConnectivityMonitor connectivity, final PersistentDataService preferences, final AppStatusAPI api) {
        this.application = application;
        this.appConfigProvider = appConfigProvider;
        this.connectivity = connectivity;
        this.preferences = preferences;
        this.api = api;
        gson = new Gson();
        listeners = new CopyOnWriteArraySet<>();
    }

    // Helper

    private String getAppStatusCacheKey() {
        // For a channel named "beta" this gives "app_status_beta", so one channel never reads
        // another channel's cached config.
        return "app_status_".concat(appConfigProvider.getChannelName());
    }

    private String getStatusCacheKey() {
        return "status_".concat(appConfigProvider.getChannelName());
    }

    // Private Rx

    private Observable<AppGuardResponse> resolveStatus(final int last) {
        // Deferred, so the cache and connectivity are read at subscription time rather than when
        // checkStatus builds its chain.
        return Observable.defer(() -> {
            final int statusCode = getCachedStatusCode();

            // -1 is the default for an empty cache, so a first run with nothing stored goes to the
            // default branch.
            switch (statusCode) {
                case 200:
                    final String cachedLocale = getCachedLocale();
                    final String currentLocale = RequestParameters.getLocale();
                    // A cached 200 whose stored locale differs from the current one gives
                    // LOCALE_CHANGED instead of the stale config; a null stored locale also counts
                    // as changed.
                    final boolean localeChanged = !currentLocale.equals(cachedLocale);
                    if (localeChanged) {
                        return Observable.just(AppGuardResponse.localeChanged());
                    } else {
                        return Observable.just(AppGuardResponse.ok(getCachedAppConfig()));
                    }

                case 403:
                    return Observable.just(AppGuardResponse.forbidden());

                case 426:
                    // The cached URL defaults to an empty string, and ForceUpdateDialogFragment
                    // treats that as a request to open the store page.
                    return Observable.just(AppGuardResponse.updateRequired(getCachedUpdateUrl()));

                default:
                    // Overwrites the cache with the code that failed: a 500 reply stores 500, and
                    // an offline check stores -1. Later resolves keep landing here until a 200,
                    // 403 or 426 is cached again.
                    cacheStatusCode(last);
                    if (connectivity.isConnected()) {
                        return Observable.just(AppGuardResponse.unknown(last));
                    } else {
                        return Observable.just(AppGuardResponse.offline());
                    }
            }
        });
    }

    private Observable<AppGuardResponse> handleResponse(Response<AppConfig> response) {
        final int last = response.code();
        // Any 2xx is cached as it is, but resolveStatus treats only a cached 200 as OK, so a
        // cached 204 later resolves to unknown or offline.
        if (response.isSuccessful()) {
            // The body can be null; cacheAppConfig then removes the cached config instead of
            // storing one.
            final AppConfig appConfig = response.body();
            cacheStatusCode(last);
            // The locale is stored together with the successful status so that resolveStatus can
            // detect a later locale change.
            cacheLocale();
            cacheAppConfig(appConfig);
            return Observable.just(AppGuardResponse.ok(appConfig));
        } else {
            switch (last) {
                case 426:
                    cacheStatusCode(last);
                    try {
                        // The 426 error body is read as the raw update URL. If reading it throws,
                        // the 426 status stays cached, the previously cached URL is kept, and the
                        // response carries a null URL.
                        final String updateUrl = response.errorBody().string();
                        cacheUpdateUrl(updateUrl);
                        return Observable.just(AppGuardResponse.updateRequired(updateUrl));
                    } catch (Exception e) {
                        return Observable.just(AppGuardResponse.updateRequired(null));
                    }

                case 403:
                    cacheStatusCode(last);
                    return Observable.just(AppGuardResponse.forbidden());

                default:
                    // Any other failing code falls back to whatever the cache holds.
                    return resolveStatus(last);
            }
        }
    }

    // Private helper

    private void notifyListeners(final AppGuardResponse response) {
        // Iterating a copy lets a listener add or remove itself during its own callback.
        for (AppStatusListener listener : new HashSet<>(listeners)) {
            listener.onStatusChanged(response);
        }
    }

    // Cache helper

    private void cacheAppConfig(final AppConfig appConfig) {
        if (appConfig != null) {
            // Stored as Gson JSON and read back by getCachedAppConfig with the same Gson instance.
            preferences.putString(getAppStatusCacheKey(), gson.toJson(appConfig));
        } else {
            preferences.remove(getAppStatusCacheKey());
        }
    }

    private void cacheStatusCode(final int last) {
        preferences.putInt(getStatusCacheKey(), last);
    }

    private void cacheLocale() {
        preferences.putString("PREF_APP_STATUS_LOCALE", RequestParameters.getLocale());
    }

    private void cacheUpdateUrl(final String updateUrl) {
        preferences.putString("update_url", updateUrl);
    }

    // Cache retrieval

    private AppConfig getCachedAppConfig() {
        final String json = preferences.getString(getAppStatusCacheKey(), null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, AppConfig.class);
    }

    private int getCachedStatusCode() {
        return preferences.getInt(getStatusCacheKey(), -1);
    }

    private String getCachedLocale() {
        return preferences.getString("PREF_APP_STATUS_LOCALE", null);
    }

    private String getCachedUpdateUrl() {
        return preferences.getString("update_url", "");
    }

    // Public Rx

    public Observable<AppGuardResponse> checkStatus() {
        // The server result comes first. resolveStatus(-1) only matters when the request completes
        // empty because the device is offline, since take(1) stops after the first item, and
        // onErrorResumeNext falls back to the cache when, for example, execute throws. At most one
        // result is produced per subscription, and it is pushed to the subject and then to the
        // listeners.
        return requestAppStatus().flatMap(this::handleResponse)
                .concatWith(resolveStatus(-1))
                .take(1)
                .onErrorResumeNext(resolveStatus(-1))
                .doOnNext(responseSubject::onNext)
                .doOnNext(this::notifyListeners);
    }

    // Public helper

    /**
     * Creates an intent to resolve an 'App Update Required' event via Store.
     */
    public Intent createStoreIntent() {
        String packageName = application.getPackageName();
        String URL;
        // The store page depends on the device type; both URLs are built from this app's package
        // name.
        if (DeviceUtils.isAmazonDevice()) {
            URL = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
        } else {
            URL = "http://play.google.com/store/apps/details?id=" + packageName;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
    }

    public Observable<AppGuardResponse> getStatusStream() {
        // hide() keeps callers from pushing values into the subject.
        return responseSubject.hide();
    }

    public Observable<Response<AppConfig>> requestAppStatus() {
        // Connectivity is checked at subscription time, and when offline the stream completes with
        // no item. execute() is a blocking Retrofit call, so it runs on whatever scheduler the
        // caller subscribes on.
        return Observable.defer(() -> {
            if (connectivity.isConnected()) {
                return Observable.fromCallable(() -> api.checkAppStatus().execute());
            } else {
                return Observable.empty();
            }
        });
    }

}
