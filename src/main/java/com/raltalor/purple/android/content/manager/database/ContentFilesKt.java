/*
 * Derives on-disk locations for content packages under a storage root, laid out as storage path,
 * then content id, then version. It also decides whether a package file carries a usable checksum
 * and verifies a file on disk against it by streaming the file through the matching digest. The
 * remaining helpers copy a state-carrying file row into a PackageFile and detect bundles whose
 * file name ends in the pkar extension.
 */
package com.raltalor.purple.android.content.manager.database;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okio.BufferedSource;
import okio.HashingSource;
import okio.Okio;

public final class ContentFilesKt {
    /**
     * The package root is the storage's path plus one child named by the content id, and version
     * directories sit one level below it.
     */
    public static final File getPathForContentPackage(Storage storage, String contentId) {
        Intrinsics.checkNotNullParameter(storage, "$this$getPathForContentPackage");
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        return new File(storage.getPath(), contentId);
    }

    public static final File getPathForContentPackageVersion(Storage storage, ContentPackage contentPackage) {
        Intrinsics.checkNotNullParameter(storage, "$this$getPathForContentPackageVersion");
        Intrinsics.checkNotNullParameter(contentPackage, "contentPackage");
        return getPathForContentPackageVersion(storage, contentPackage.getId(), contentPackage.getVersion());
    }

    /**
     * Example: storage path /data/s1, content id abc and version 3 give /data/s1/abc/3.
     */
    public static final File getPathForContentPackageVersion(Storage storage, String contentId, int version) {
        Intrinsics.checkNotNullParameter(storage, "$this$getPathForContentPackageVersion");
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        return new File(getPathForContentPackage(storage, contentId), String.valueOf(version));
    }

    /**
     * A checksum counts only when the type is not NONE and the value contains a non-whitespace
     * character, so null, empty and spaces-only values all give false.
     */
    public static final boolean hasChecksum(PackageFile packageFile) {
        Intrinsics.checkNotNullParameter(packageFile, "$this$hasChecksum");
        return (packageFile.getChecksumType() == ChecksumType.NONE || (packageFile.getChecksum() == null) || StringsKt.isBlank(packageFile.getChecksum())) ? false : true;
    }

    public static final PackageFile toPackageFile(PackageFileWithState packageFileWithState) {
        Intrinsics.checkNotNullParameter(packageFileWithState, "$this$toPackageFile");
        // The arguments follow the PackageFile constructor's parameter order, so the two orders
        // must stay in step.
        return new PackageFile(packageFileWithState.getBundleId(), packageFileWithState.getPath(), packageFileWithState.getSize(), packageFileWithState.getState(), packageFileWithState.getPriority(), packageFileWithState.isMetadataFile(), packageFileWithState.getChecksum(), packageFileWithState.getChecksumType());
    }

    public static final boolean isPkar(PackageBundle packageBundle) {
        Intrinsics.checkNotNullParameter(packageBundle, "$this$isPkar");
        // The extension is the text after the last dot of the name and is compared ignoring case:
        // bundle.PKAR gives true, while bundle.pkar.zip and a name with no dot give false.
        return StringsKt.equals("pkar", FilesKt.getExtension(new File(packageBundle.getFileName())), true);
    }

    public static final boolean compareChecksum(PackageFile packageFile, File file) throws IOException, NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(packageFile, "$this$compareChecksum");
        Intrinsics.checkNotNullParameter(file, "file");
        // Callers must check hasChecksum first or be ready for this IllegalStateException.
        if (!hasChecksum(packageFile)) {
            throw new IllegalStateException("No checksum available".toString());
        }
        ChecksumType checksumType = packageFile.getChecksumType();
        HashingSource hashingSource;
        // The checksum type picks the digest. Each branch opens a fresh source on the file, which
        // throws an IOException if the file cannot be opened.
        switch (checksumType) {
            case MD5:
                hashingSource = HashingSource.Companion.md5(Okio.source(file));
                break;
            case NONE:
                throw new IllegalStateException("No checksum");
            case SHA1:
                hashingSource = HashingSource.Companion.sha1(Okio.source(file));
                break;
            case SHA256:
                hashingSource = HashingSource.Companion.sha256(Okio.source(file));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        BufferedSource buffer = Okio.buffer(hashingSource);
        try {
            // Draining the whole file into a blackhole sink pushes every byte through the hash
            // while discarding the data itself.
            buffer.readAll(Okio.blackhole());
        } catch (Throwable th) {
            // On failure the buffer, and with it the file source, is closed before the original
            // exception is rethrown; an error from close is attached as suppressed rather than
            // replacing it.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(buffer, th);
            }
        }
        // On the success path the buffer is closed normally, so an error while closing propagates
        // to the caller.
        CloseableKt.closeFinally(buffer, null);
        // hex() yields lowercase hex and the comparison is exact, so the stored checksum matches
        // only when it is the lowercase hex of the same digest.
        return Intrinsics.areEqual(hashingSource.hash().hex(), packageFile.getChecksum());
    }
}
