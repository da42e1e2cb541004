/*
 * Keeps a tree of downloadable resources, including fonts, unpacked under the app's files
 * directory and reports changes to registered font listeners. update() compares three
 * last-modified stamps: the one saved in settings, the one from the app config and the one bundled
 * as a string resource. From that it either reports success, unpacks a zip from assets, or
 * downloads a zip over HTTP. Each unpacking route runs a ResourceExtractTask whose callbacks reach
 * an EmitterListener, which turns the task's outcome into a single ResourceUpdateResult on an
 * Observable; on success the stamp is saved and listeners hear onDownloadFinished, on failure they
 * hear onError. getFontFile searches the unpacked tree by locale, while loadTypeface reads
 * typefaces straight from the assets folder and caches them.
 */
package com.raltalor.purple.android.app.purple.status;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.os.LocaleListCompat;

import com.google.common.base.Optional;
import com.google.common.io.Files;
import com.raltalor.purple.android.app.CrashReporter;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.KeyValueCache;
import com.raltalor.purple.android.app.config.AppConfig;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.config.AppConfigProvider;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.thread.ExceptionAwareAsyncTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.io.FilesKt;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceManager implements FontManager {

    private static final Logger logger = LoggerFactory.getLogger(ResourceManager.class);

    /**
     * Settings key for the stamp of the resources currently unpacked; update() reads it with -1 as
     * the default when nothing was stored yet.
     */
    private static final String DYNAMIC_RESOURCES_LAST_MODIFIED = "DYNAMIC_RESOURCES_LAST_MODIFIED";

    /**
     * Used both as the asset name of the bundled resources and as the name of the local copy of
     * whichever zip is being unpacked in the files directory.
     */
    private static final String ZIP_FILENAME = "resources.zip";

    /**
     * Asset unpacked when the app config reports a resources stamp of 0.
     */
    private static final String DEFAULT_ZIP_FILENAME = "default_resources.zip";

    /**
     * Header name sent with the value "true" on the resources download request only.
     */
    private static final String SKIP_INTERCEPT_DEFAULT_PARAMS = "X-SKIP-INTERCEPT-DEFAULT-PARAMS";

    private final Context context;

    private final PersistentDataService settings;

    private final AppConfigProvider appConfigProvider;

    private final RequestParameters networkUrlBuilder;

    private final ConnectivityMonitor connectivityMonitor;

    private final OkHttpClient httpClient;

    /**
     * Registered font listeners; being a set, adding the same listener twice keeps a single entry.
     */
    private final Set<FontListener> listeners;

    /**
     * Typefaces loaded by loadTypeface, keyed by the font name the caller passed, not by file
     * path.
     */
    private final KeyValueCache<Typeface> typefaceCache;

    private final AssetManager assets;

    /**
     * Guards update(): only one caller gets a real pipeline, and every branch clears the flag in
     * doOnTerminate or doFinally so a finished, failed or disposed run lets the next one start.
     */
    private final AtomicBoolean updateInProgress = new AtomicBoolean();

    private final Resources resources;

    /**
     * Font names for which both the .ttf and the .otf load failed; entries are only ever added, so
     * such a name is never looked up in assets again for the life of this object.
     */
    private final Set<String> unavailableFonts = new HashSet<>();

    public ResourceManager(final Application application, final PersistentDataService settings, final AppConfigProvider appConfigProvider, final RequestParameters networkUrlBuilder, final ConnectivityMonitor connectivityMonitor, final OkHttpClient httpClient) {
        this.context = application;
        this.settings = settings;
        this.appConfigProvider = appConfigProvider;
        this.networkUrlBuilder = networkUrlBuilder;
        this.connectivityMonitor = connectivityMonitor;
        this.resources = application.getResources();
        this.httpClient = httpClient;
        listeners = new CopyOnWriteArraySet<>();
        typefaceCache = new KeyValueCache<>();
        assets = application.getAssets();
    }

    /**
     * Calls onError on a copy of the listener set, so a listener registered while the loop runs is
     * not called in this round.
     */
    private void notifyFailure(final Exception e) {
        final Set<FontListener> listeners = new HashSet<>(this.listeners);
        for (final FontListener listener : listeners) {
            listener.onError(e);
        }
    }

    /**
     * update() passes forceUpdate here on its up-to-date routes, so listeners get true for a
     * forced check and false for a plain one even though nothing was unpacked.
     */
    private void notifyUpdated(final boolean success) {
        final Set<FontListener> listeners = new HashSet<>(this.listeners);
        for (final FontListener listener : listeners) {
            listener.onDownloadFinished(success);
        }
    }

    /**
     * Returns null instead of throwing when the asset is missing or unreadable, which lets
     * loadTypeface fall through from .ttf to .otf.
     */
    private Typeface loadTypeface2(final String path) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(assets, path);
        } catch (final Exception ex) {
            logger.warn("getTypeface error ({}) {}", path, ex.getMessage());
        }
        return typeface;
    }

    /**
     * Deferred so the app config is read at subscription time, not when the Observable is built.
     * With a config it runs a ResourcesDownloader on the io scheduler and delivers the result on
     * the main thread. Without a config it emits success without downloading and leaves the stored
     * stamp unchanged.
     */
    private Observable<ResourceUpdateResult> downloadLatestResources() {
        logger.debug("Downloading latest resources");
        return Observable.defer(() -> {
            logger.debug("downloadLatestResources");
            final AppConfig appConfig = appConfigProvider.getAppConfig();
            if (appConfig != null) {
                return Observable.<ResourceUpdateResult>create(e -> {
                    final EmitterListener listener = new EmitterListener(e);
                    final ResourcesDownloader downloader = new ResourcesDownloader(context, networkUrlBuilder, appConfig, listener, httpClient);
                    // Disposing the subscription cancels the running downloader.
                    e.setCancellable(() -> downloader.cancel(false));
                    // The work happens inside the task; its completion or error reaches this
                    // emitter through the EmitterListener.
                    downloader.execute();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(s -> {
                    logger.debug("downloadLatestResources -> finished, success: {}", s.isSuccess(), s.getException());
                    if (s.isSuccess()) {
                        // The stamp is written only after a successful download, so after a
                        // failure the old stamp stays and the next update() takes the download
                        // route again.
                        settings.putLong(DYNAMIC_RESOURCES_LAST_MODIFIED, appConfig.getResourcesLastModified());
                        notifyUpdated(true);
                    } else {
                        notifyFailure(s.getException());
                    }
                });
            }
            return Observable.just(ResourceUpdateResult.success());
        });
    }

    /**
     * Unpacks the default zip from assets. Unlike downloadLatestResources it applies no
     * subscribeOn or observeOn. On success it stores the bundled stamp from string resources, not
     * the config's 0.
     */
    private Observable<ResourceUpdateResult> extractDefaultResources() {
        return Observable.<ResourceUpdateResult>create(e -> {
            logger.debug("extractDefaultResources");
            final EmitterListener listener = new EmitterListener(e);
            final DefaultResourcesExtractor extractor = new DefaultResourcesExtractor(context, listener);
            e.setCancellable(() -> extractor.cancel(false));
            extractor.execute();
        }).doOnNext(s -> {
            if (s.isSuccess()) {
                settings.putLong(DYNAMIC_RESOURCES_LAST_MODIFIED, getShippedLastModified());
                notifyUpdated(true);
            } else {
                notifyFailure(s.getException());
            }
        });
    }

    /**
     * update() picks this only when the config stamp equals the bundled stamp. Saving
     * getShippedLastModified() on success therefore stores the config's value. Example: config and
     * bundle both say 500, so 500 is saved and the next update() takes the up-to-date route.
     */
    private Observable<ResourceUpdateResult> extractShippedResources() {
        return Observable.<ResourceUpdateResult>create(e -> {
            logger.debug("extractShippedResources");
            final EmitterListener listener = new EmitterListener(e);
            final ShippedResourcesExtractor extractor = new ShippedResourcesExtractor(context, listener);
            e.setCancellable(() -> extractor.cancel(false));
            extractor.execute();
        }).doOnNext(s -> {
            if (s.isSuccess()) {
                settings.putLong(DYNAMIC_RESOURCES_LAST_MODIFIED, getShippedLastModified());
                notifyUpdated(true);
            } else {
                notifyFailure(s.getException());
            }
        });
    }

    /**
     * Parses the bundled stamp from a string resource on every call; a value that is not a decimal
     * long makes Long.valueOf throw NumberFormatException.
     */
    private long getShippedLastModified() {
        return Long.valueOf(resources.getString(StringResources.dynamic_resources_last_modified));
    }

    /**
     * Lists only the root of the assets folder; an IOException while listing counts as no bundled
     * zip.
     */
    private boolean hasShippedResources() {
        try {
            return Arrays.asList(context.getAssets().list("")).contains("resources.zip");
        } catch (final IOException e) {
            return false;
        }
    }

    /**
     * Chooses one source for the resources and returns an Observable that emits a single
     * ResourceUpdateResult, or completes empty when another update is already running. Nothing
     * happens until subscription. Online and offline routes match except when a download is
     * needed: online it downloads, offline it fails. Example: stored 100, config 200, bundled 200
     * with resources.zip present gives shipped extraction; bundled 150 gives a download when
     * connected and a failure result when not.
     */
    public Observable<ResourceUpdateResult> update(final boolean forceUpdate) {
        return Observable.defer(() -> {
            logger.debug("update -> start");
            if (updateInProgress.compareAndSet(false, true)) {
                // On a fresh install the default -1 is compared, so any positive config stamp
                // counts as outdated and leads to extraction or download.
                final long resourcesLastModified = settings.getLong(DYNAMIC_RESOURCES_LAST_MODIFIED, -1L);
                final long shippedResourcesLastModified = getShippedLastModified();
                final boolean hasShippedResources = hasShippedResources();
                if (connectivityMonitor.isConnected()) {
                    final AppConfig appConfig = appConfigProvider.getAppConfig();
                    if (appConfig != null) {
                        final long resourcesLastModifiedOnline = appConfig.getResourcesLastModified();
                        // A config stamp of 0 means the server resources were removed, so the
                        // default bundle replaces whatever is unpacked.
                        if (resourcesLastModifiedOnline == 0) {
                            logger.debug("update -> online, resources deleted");
                            return extractDefaultResources().doFinally(() -> {
                                logger.debug("update -> finished update");
                                updateInProgress.set(false);
                            });
                        } else if (resourcesLastModifiedOnline == resourcesLastModified) {
                            logger.debug("update -> online, up-to-date");
                            // doOnTerminate runs after the success value is emitted and before
                            // completion is passed on, so the subscriber sees the result before
                            // the flag clears and listeners are told.
                            return Observable.just(ResourceUpdateResult.success()).doOnTerminate(() -> {
                                logger.debug("update -> finished update");
                                updateInProgress.set(false);
                                notifyUpdated(forceUpdate);
                            });
                        } else {
                            logger.debug("update -> online, outdated, online: {} last: {}", resourcesLastModifiedOnline, resourcesLastModified);
                            // The bundled zip is reused only when the asset exists and carries
                            // exactly the config's stamp; any other mismatch means a newer remote
                            // zip must be fetched.
                            if (hasShippedResources && resourcesLastModifiedOnline == shippedResourcesLastModified) {
                                logger.debug("update -> online, outdated, using shipped resources ({})", shippedResourcesLastModified);
                                return extractShippedResources().doFinally(() -> {
                                    logger.debug("update -> finished update");
                                    updateInProgress.set(false);
                                });
                            } else {
                                logger.debug("update -> online, outdated, using online resources");
                                return downloadLatestResources().doFinally(() -> {
                                    logger.debug("update -> finished update");
                                    updateInProgress.set(false);
                                });
                            }
                        }
                    } else {
                        logger.debug("update -> online, error no app config");
                        final Exception e = new Exception("No app config");
                        // A missing config becomes a failure value rather than an Rx error;
                        // listeners get onError only after the subscriber has received that value.
                        return Observable.just(ResourceUpdateResult.failure(e)).doOnTerminate(() -> {
                            logger.debug("update -> finished");
                            updateInProgress.set(false);
                            notifyFailure(e);
                        });
                    }
                } else {
                    // Offline, the same config checks run, because the default and bundled zips
                    // come from assets and need no network.
                    final AppConfig appConfig = appConfigProvider.getAppConfig();
                    if (appConfig != null) {
                        final long resourcesLastModifiedOnline = appConfig.getResourcesLastModified();
                        if (resourcesLastModifiedOnline == 0) {
                            logger.debug("update -> offline, resources deleted");
                            return extractDefaultResources().doFinally(() -> {
                                logger.debug("update -> finished update");
                                updateInProgress.set(false);
                            });
                        } else if (resourcesLastModifiedOnline == resourcesLastModified) {
                            logger.debug("update -> offline, up-to-date");
                            return Observable.just(ResourceUpdateResult.success()).doOnTerminate(() -> {
                                logger.debug("update -> finished");
                                updateInProgress.set(false);
                                notifyUpdated(forceUpdate);
                            });
                        } else {
                            logger.debug("update -> offline, outdated, online: {} last: {}", resourcesLastModifiedOnline, resourcesLastModified);
                            if (hasShippedResources && resourcesLastModifiedOnline == shippedResourcesLastModified) {
                                logger.debug("update -> offline, outdated, using shipped resources ({})", shippedResourcesLastModified);
                                return extractShippedResources().doFinally(() -> {
                                    logger.debug("update -> finished update");
                                    updateInProgress.set(false);
                                });
                            } else {
                                logger.debug("update -> offline, outdated, using online resources");
                                // Only the download route needs a connection, so offline it ends
                                // in a failure result and listeners get onError.
                                final Exception e = new Exception("Need to download resources but we are offline");
                                return Observable.just(ResourceUpdateResult.failure(e)).doOnTerminate(() -> {
                                    logger.debug("update -> finished");
                                    updateInProgress.set(false);
                                    notifyFailure(e);
                                });
                            }
                        }
                    } else {
                        logger.debug("update -> offline, error no app config");
                        final Exception e = new Exception("No app config");
                        return Observable.just(ResourceUpdateResult.failure(e)).doOnTerminate(() -> {
                            logger.debug("update -> finished");
                            updateInProgress.set(false);
                            notifyFailure(e);
                        });
                    }
                }
            } else {
                logger.debug("update -> already updating");
                // A caller that loses the race sees completion with no result, and no listener is
                // notified for this call.
                return Observable.empty();
            }
        });
    }

    @Override
    public Typeface loadTypeface(final String name) {
        if (!typefaceCache.containsKey(name) && !unavailableFonts.contains(name)) {
            final String fileName = "fonts".concat(File.separator).concat(name);
            Typeface typeface = loadTypeface2(fileName + ".ttf");
            if (typeface == null) {
                typeface = loadTypeface2(fileName + ".otf");
            }
            if (typeface == null) {
                unavailableFonts.add(name);
                logger.warn("Font '{}' is unavailable", name);
                return null;
            }
            typefaceCache.put(name, typeface);
        }
        return typefaceCache.get(name);
    }

    @Override
    public File getFontFile(final String fileName) {
        if (fileName == null) {
            return null;
        }
        final File resourcesDir = getResourcesDir();
        // listFiles gives null when the resources directory does not exist; the direct path checks
        // below still run and just find nothing.
        final File[] directories = resourcesDir.listFiles(File::isDirectory);
        if (directories != null) {
            // Sorting makes the regional-variant scan deterministic: if fr_BE and fr_FR both hold
            // the file, fr_BE is returned.
            Arrays.sort(directories);
        }
        // Lookup order per locale: full locale, language, any regional variant of the language; then "default"
        final LocaleListCompat localeList = LocaleListCompat.getDefault();
        final int size = localeList.size();
        for (int i = 0; i < size; i++) {
            final Locale locale = localeList.get(i);
            final String localeName = locale.toString();
            final File localeDir = new File(resourcesDir, localeName);
            final File localeFontFile = new File(localeDir, fileName);
            if (localeFontFile.exists()) {
                return localeFontFile;
            }
            final String language = locale.getLanguage();
            final File languageDir = new File(resourcesDir, language);
            final File languageFontFile = new File(languageDir, fileName);
            if (languageFontFile.exists()) {
                return languageFontFile;
            }
            if (directories != null) {
                // With language "pt" the pattern matches "pt_BR" but not "pt" itself, which was
                // already checked directly above.
                final Pattern pattern = Pattern.compile(String.format(Locale.ENGLISH, "^%s_.+", language));
                for (final File directory : directories) {
                    final String directoryName = directory.getName();
                    final File langDirFontFile = new File(directory, fileName);
                    final Matcher matcher = pattern.matcher(directoryName);
                    if (matcher.matches() && langDirFontFile.exists()) {
                        return langDirFontFile;
                    }
                }
            }
        }
        final File defaultDir = new File(resourcesDir, "default");
        final File fontFile = new File(defaultDir, fileName);
        if (fontFile.exists()) {
            return fontFile;
        }
        return null;
    }

    @Override
    public void addListener(final FontListener listener) {
        listeners.add(listener);
    }

    @Override
    public Observable<File> downloadFont(final String fileName) {
        return Observable.fromCallable(() -> Optional.fromNullable(getFontFile(fileName)))
                .filter(Optional::isPresent)
                .map(Optional::get);
    }

    @Override
    public boolean exists(final String fileName) {
        final File fontFile = getFontFile(fileName);
        return fontFile != null;
    }

    /**
     * Root that the extraction tasks replace as a whole; they build the same filesDir/resources
     * path on their own.
     */
    File getResourcesDir() {
        final File filesDir = context.getFilesDir();
        return new File(filesDir, "resources");
    }

    /**
     * Bridges one task to one Observable: either callback emits a single result and completes. An
     * error therefore arrives as a failure value, not an Rx error, and the doOnNext in each
     * pipeline decides what real listeners hear. Instances are not added to listeners.
     */
    private static class EmitterListener implements FontListener {

        private final ObservableEmitter<ResourceUpdateResult> emitter;

        private EmitterListener(final ObservableEmitter<ResourceUpdateResult> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onError(final Exception error) {
            emitter.onNext(ResourceUpdateResult.failure(error));
            emitter.onComplete();
        }

        @Override
        public void onDownloadFinished(final boolean resourcesUpdated) {
            emitter.onNext(ResourceUpdateResult.success());
            emitter.onComplete();
        }

    }

    /**
     * Background job shared by the three sources; subclasses only supply openStream(). call()
     * copies that stream to filesDir/resources.zip, unpacks it into resources_temp, deletes the
     * current resources directory and renames the temp folder into its place. logError forwards
     * errors to the listener's onError, and onResult reports onDownloadFinished(true).
     */
    private static abstract class ResourceExtractTask extends ExceptionAwareAsyncTask<Void, Void> {

        protected final Context context;

        protected final FontListener listener;

        ResourceExtractTask(final Context context, final FontListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected void logError(final Exception e) {
            listener.onError(e);
        }

        protected abstract InputStream openStream() throws IOException;

        @Override
        public final Void call() throws Exception {
            try {
                final File filesDir = context.getFilesDir();
                final File zipFile = new File(filesDir, ZIP_FILENAME);
                final File tempResourcesDir = new File(filesDir, "resources_temp");
                // The zip is copied to disk first because zip4j extracts from a file.
                // Try-with-resources closes the network or asset stream even when the copy fails.
                try (final InputStream zipFileStream = openStream()) {
                    Files.asByteSink(zipFile).writeFrom(zipFileStream);
                }
                // Extract into a temporary directory first, then swap it in for the current resources
                if (tempResourcesDir.exists()) {
                    // Clears a temp folder left over from an earlier run so stale files don't mix
                    // into the new set.
                    FileUtils.deleteDirectory(tempResourcesDir);
                }
                if (tempResourcesDir.mkdirs()) {
                    final net.lingala.zip4j.core.ZipFile extractor = new net.lingala.zip4j.core.ZipFile(zipFile);
                    extractor.extractAll(tempResourcesDir.getAbsolutePath());
                } else {
                    throw new IOException("Could not create temp resourcesDir");
                }
                final File resourcesDir = new File(filesDir, "resources");
                // The old tree is removed so the rename has a free target. Between these two steps
                // no resources directory exists, and getFontFile would find nothing.
                if (resourcesDir.exists()) {
                    FilesKt.deleteRecursively(resourcesDir);
                }
                if (!tempResourcesDir.renameTo(resourcesDir)) {
                    throw new IOException("Could not move new resources to final destination");
                }
            } catch (final IOException e) {
                // Failures from these file steps are rethrown as a single exception with a fixed
                // message and the original as cause.
                throw new Exception("Resources update failed", e);
            }
            return null;
        }

        @Override
        protected final void onResult(final Void result) {
            listener.onDownloadFinished(true);
        }

    }

    /**
     * Fetches the zip from the config's resources URL as built by urlBuilder; errors go to
     * CrashReporter as well as to the listener.
     */
    private static class ResourcesDownloader extends ResourceExtractTask {

        private final AppConfig appConfig;

        private final RequestParameters urlBuilder;

        private final OkHttpClient httpClient;

        private ResourcesDownloader(final Context context, final RequestParameters urlBuilder, final AppConfig appConfig, final FontListener listener, final OkHttpClient httpClient) {
            super(context, listener);
            this.urlBuilder = urlBuilder;
            this.appConfig = appConfig;
            this.httpClient = httpClient;
        }

        @Override
        protected void logError(final Exception e) {
            super.logError(e);
            CrashReporter.INSTANCE.logError("Error updating resources", e);
        }

        @Override
        protected InputStream openStream() throws IOException {
            final Uri resourcesUrl = urlBuilder.buildUri(appConfig.getResourcesUrl()).build();
            final Request request = new Request.Builder().url(resourcesUrl.toString()).header(SKIP_INTERCEPT_DEFAULT_PARAMS, Boolean.TRUE.toString()).build();
            final Call okHttpCall = httpClient.newCall(request);
            final Response response = okHttpCall.execute();
            // A non-2xx reply becomes an IOException with the HTTP message and code, which call()
            // wraps as a failed update.
            if (!response.isSuccessful()) {
                throw new IOException(String.format("Could not load resources: %s (%d)", response.message(), response.code()));
            }
            // call() closes this body stream through its try-with-resources once the bytes are
            // copied.
            return response.body().byteStream();
        }

    }

    /**
     * Reads resources.zip from assets; update() only chooses it after hasShippedResources has
     * found that asset. Errors also go to CrashReporter.
     */
    private static class ShippedResourcesExtractor extends ResourceExtractTask {

        private ShippedResourcesExtractor(final Context context, final FontListener listener) {
            super(context, listener);
        }

        @Override
        protected void logError(final Exception e) {
            super.logError(e);
            CrashReporter.INSTANCE.logError("Error extracting shipped resources", e);
        }

        @Override
        protected InputStream openStream() throws IOException {
            return context.getAssets().open(ZIP_FILENAME);
        }

    }

    /**
     * Reads the default zip from assets. It keeps the base logError, so its failures reach the
     * listener but not CrashReporter.
     */
    private static class DefaultResourcesExtractor extends ResourceExtractTask {

        private DefaultResourcesExtractor(final Context context, final FontListener listener) {
            super(context, listener);
        }

        @Override
        protected InputStream openStream() throws IOException {
            return context.getAssets().open(DEFAULT_ZIP_FILENAME);
        }

    }

}
