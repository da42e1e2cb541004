/*
 * Builds the list of Storage entries for the app's file directories, lazily, inside a Single. Each
 * directory gets a "content" subdirectory. Inside it, an info.json file holds the storage id,
 * which is read back if present or created if not. The scan takes the primary external files dir
 * first, then any other external dirs (from Lollipop on), and finally the app's internal files
 * dir, but only when no INTERNAL entry was found. Any directory that fails to initialise is
 * logged, reported to CrashReporter and skipped. A single Gson instance per manager, created on
 * first use, handles the JSON.
 */
package com.raltalor.purple.android.content.manager;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.os.Build;
import android.os.Environment;

import com.google.gson.Gson;
import com.raltalor.purple.android.app.CrashReporter;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.content.manager.database.StorageType;

import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AndroidStorageManager2 implements DatabaseEntrySource {

    /**
     * The companion supplies the KLogging logger used by the error paths.
     */
    public static final Companion companion = new Companion(null);

    private final Application application;

    /**
     * GsonFactory runs once, on the first getGson call, and the same Gson is reused after that.
     */
    private final kotlin.Lazy gson$delegate = kotlin.LazyKt.lazy(GsonFactory.INSTANCE);

    private final Gson getGson() {
        return (Gson) this.gson$delegate.getValue();
    }

    public AndroidStorageManager2(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    /**
     * Returns null instead of throwing, so callers can drop a directory that failed. The stored
     * path is the content subdirectory, not dir itself: for example, /x/files becomes
     * /x/files/content.
     */
    private final Storage createStorage(File dir, StorageType type) {
        Storage storage = null;
        try {
            String id = loadOrCreateInfo(dir);
            String path = getContentDir(dir).getPath();
            Intrinsics.checkNotNullExpressionValue(path, "getContentDir(this).path");
            storage = new Storage(id, path, type);
        } catch (Exception e) {
            companion.getLogger().error(e, new StorageInitErrorMessage(e));
            CrashReporter.INSTANCE.logWarning("Could not init external files dir: " + e.getMessage());
        }
        return storage;
    }

    /**
     * The result of mkdirs is ignored. If creating the directory fails, the problem surfaces when
     * info.json is opened inside it.
     */
    private final File getContentDir(File dir) {
        File contentDir = new File(dir, "content");
        if (!contentDir.isDirectory()) {
            contentDir.mkdirs();
        }
        return contentDir;
    }

    // Reads the storage id from info.json; an unreadable file is deleted and a new one is written.
    private final String loadOrCreateInfo(File dir) throws IOException {
        File contentDir = getContentDir(dir);
        File infoFile = new File(contentDir, "info.json");
        if (infoFile.exists()) {
            try {
                Charset charset = kotlin.text.Charsets.UTF_8;
                FileInputStream fileInputStream = new FileInputStream(infoFile);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, charset);
                BufferedReader reader = new BufferedReader(inputStreamReader, 8192);
                AndroidStorageManager.StorageInfo storageInfo;
                try {
                    // An empty file makes fromJson return null. The getUuid call then throws a
                    // NullPointerException, which lands in the catch below just like a parse
                    // error.
                    storageInfo = getGson().fromJson(kotlin.io.FilesKt.readText(infoFile, kotlin.text.Charsets.UTF_8), AndroidStorageManager.StorageInfo.class);
                } catch (Throwable t) {
                    kotlin.io.CloseableKt.closeFinally(reader, t);
                    throw t;
                }
                kotlin.io.CloseableKt.closeFinally(reader, null);
                return storageInfo.getUuid();
            } catch (Exception e) {
                if (!infoFile.delete()) {
                    companion.getLogger().error(e, new StorageDeleteErrorMessage(infoFile));
                    CrashReporter.INSTANCE.logWarning("Could not delete storage paths json: " + infoFile);
                    throw new IOException("Could not delete storage paths json: " + infoFile);
                }
            }
        }
        // Whatever uuid the new StorageInfo holds is saved to disk and returned, so later scans
        // find the same id.
        AndroidStorageManager.StorageInfo info = new AndroidStorageManager.StorageInfo();
        Charset charset2 = kotlin.text.Charsets.UTF_8;
        FileOutputStream fileOutputStream = new FileOutputStream(infoFile);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, charset2);
        BufferedWriter writer = new BufferedWriter(outputStreamWriter, 8192);
        try {
            getGson().toJson(info, writer);
        } catch (Throwable t) {
            kotlin.io.CloseableKt.closeFinally(writer, t);
            throw t;
        }
        // closeFinally closes the writer on both paths. After a failure, any error from close is
        // attached to the original throwable.
        kotlin.io.CloseableKt.closeFinally(writer, null);
        return info.getUuid();
    }

    @Override 
    public Single<List<Storage>> observeEntries() {
        Single<List<Storage>> x = Single.fromCallable(new Callable<List<Storage>>() {
            @Override
            public List<Storage> call() {
                ArrayList<Storage> storages = new ArrayList<>();
                // getExternalFilesDir returns null when shared storage is unavailable. In that
                // case no primary entry is added and the fallback below may apply.
                File externalFilesDir = application.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    Storage primaryStorage = createStorage(externalFilesDir, StorageType.INTERNAL);
                    if (primaryStorage != null) {
                        storages.add(primaryStorage);
                    }
                }
                // Environment.isExternalStorageRemovable(File) needs API 21, so secondary
                // directories are scanned only from Lollipop on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    File[] externalFilesDirs = application.getExternalFilesDirs(null);
                    Intrinsics.checkNotNullExpressionValue(externalFilesDirs, "externalFilesDirs");
                    ArrayList<File> otherDirs = new ArrayList<>();
                    // Null entries (unavailable volumes) and the primary directory are dropped, so
                    // nothing is added twice. For example, [A, null, B] with primary A leaves [B].
                    for (Object element : kotlin.collections.ArraysKt.filterNotNull(externalFilesDirs)) {
                        if (!Intrinsics.areEqual((File) element, externalFilesDir)) {
                            otherDirs.add((File) element);
                        }
                    }
                    for (File file : otherDirs) {
                        // Removable volumes become EXTERNAL and all others INTERNAL.
                        StorageType type = Environment.isExternalStorageRemovable(file) ? StorageType.EXTERNAL
                                : StorageType.INTERNAL;
                        Storage otherStorage = createStorage(file, type);
                        if (otherStorage != null) {
                            storages.add(otherStorage);
                        }
                    }
                }
                // Without any internal storage, the app's internal files dir is added
                boolean hasInternalStorage = false;
                for (Storage storage : storages) {
                    if (storage.getType() == StorageType.INTERNAL) {
                        hasInternalStorage = true;
                        break;
                    }
                }
                // The fallback runs only without an INTERNAL entry. For example, if the primary
                // dir is null and only an SD card remains, the result is [card EXTERNAL, filesDir
                // INTERNAL]. If that also fails, the list can be empty.
                if (hasInternalStorage) {
                    return storages;
                }
                CrashReporter.INSTANCE.logWarning("Fallback to internal storage");
                File internalFilesDir = application.getFilesDir();
                Intrinsics.checkNotNullExpressionValue(internalFilesDir, "internalFilesDir");
                Storage internalStorage = createStorage(internalFilesDir, StorageType.INTERNAL);
                if (internalStorage != null) {
                    storages.add(internalStorage);
                }
                return storages;
            }
        });
        // The string is only a label for the check's error message.
        Intrinsics.checkNotNullExpressionValue(x, "Single.fromCallable {\n  \u2026 }\n        storages\n    }");
        return x;
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
