package com.raltalor.purple.android.h.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.StrictMode;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.google.common.base.Predicate;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.di.Bools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import com.google.common.primitives.Ints;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains various (static) helper methods used within Android apps.
 */
public final class AndroidUtils
{

    private static final Logger logger = LoggerFactory.getLogger(AndroidUtils.class);

    /**
     * Matches a density suffix such as "@2x".
     */
    private static final Pattern densitySuffixPattern = Pattern.compile("@\\dx");

    /**
     * Screen densities (dpi) to look for, from high to low.
     */
    private static final int[] densityBuckets = {640, 480, 320, 240, 160};

    private AndroidUtils()
    {
        // empty
    }

    /**
     * Returns a byte array representing a PNG image from a bitmap
     *
     * @param bitmap
     *         the bitmap
     * @return the byte array representing a PNG image
     */
    public static byte[] bitmapToPng(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            // A null bitmap yields a one-byte array holding zero, not an empty array, so callers
            // never receive null.
            return new byte[]{0};
        }
        else
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 80 is ignored by the encoder; changing it
            // has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            return baos.toByteArray();
        }
    }

    /**
     * Deserialize the given string to a bundle. Make sure to ONLY pass strings that hold a Base64 encoded, gzipped
     * parcel of a bundle. Method returns <code>null</code> if deserialization fails.
     *
     * @param string
     *         The string
     * @return The bundle instance
     */
    @Nullable
    public static Bundle deserializeBundle(@NonNull String string)
    {
        // The parcel comes from a pool and must go back through recycle in the finally block on
        // every path, including the null return.
        Parcel parcel = Parcel.obtain();
        try
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            try
            (
                    GZIPInputStream gzipInputStream =
                            new GZIPInputStream(new ByteArrayInputStream(Base64.decode(string, Base64.DEFAULT)))
            )
            {
                // Copies the whole decompressed stream into memory before unmarshalling, because
                // Parcel.unmarshall needs the complete byte array.
                org.apache.commons.io.IOUtils.copy(gzipInputStream, byteArrayOutputStream);
            }

            // The length is the number of bytes actually written, so the buffer's spare capacity
            // never reaches the parcel.
            parcel.unmarshall(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            // Unmarshalling leaves the read position at the end; without rewinding to 0,
            // readBundle would read nothing useful.
            parcel.setDataPosition(0);
            // The class loader lets the bundle resolve Parcelable values of app classes; the
            // system default loader may not see them.
            return parcel.readBundle(AndroidUtils.class.getClassLoader());
        }
        catch (IOException e)
        {
            // Only IOException is caught, covering bad gzip data. Invalid Base64 makes
            // Base64.decode throw IllegalArgumentException, which still propagates to the caller.
            logger.warn("Could not deserialize bundle: {}", e.getMessage(), e);
            return null;
        }
        finally
        {
            parcel.recycle();
        }
    }

    /**
     * Converts device independent pixel into pixel.
     *
     * @param context
     *         The application context
     * @param dp
     *         The dp value
     * @return The value in pixel
     */
    @Px
    public static int dpToPx(@NonNull Context context, @Dimension(unit = Dimension.DP) float dp)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        // Rounds up so a small non-zero dp never collapses to 0 px. Example: 1.5 dp at density 1.5
        // gives 2.25 px, returned as 3.
        return (int) Math.ceil(px);
    }

    /**
     * Enables Android's strict mode to detect program errors in debug builds.
     *
     * @param applicationContext
     *         the application context
     */
    public static void enableStrictMode(@NonNull Context applicationContext)
    {
        final Resources resources = applicationContext.getResources();
        // Strict mode is enabled only when the debug_build resource flag is true; otherwise the
        // method does nothing.
        if (resources.getBoolean(Bools.debug_build))
        {
            // Builds on the current policy rather than replacing it, so detections set up earlier
            // stay active.
            final StrictMode.ThreadPolicy.Builder threadPolicyBuilder =
                    new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy())
                            .detectAll()
                            .penaltyDeathOnNetwork()
                            .penaltyLog();

            final StrictMode.ThreadPolicy newThreadPolicy = threadPolicyBuilder.build();
            StrictMode.setThreadPolicy(newThreadPolicy);

            final StrictMode.VmPolicy.Builder vmPolicyBuilder =
                    new StrictMode.VmPolicy.Builder(StrictMode.getVmPolicy())
                            .detectActivityLeaks()
                            .detectLeakedRegistrationObjects()
                            .detectLeakedSqlLiteObjects()
                            .detectLeakedClosableObjects()
                            .detectFileUriExposure()
                            .penaltyLog();

            // penaltyDeathOnCleartextNetwork exists only from API 23 (M); calling it on older
            // devices would fail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                vmPolicyBuilder.penaltyDeathOnCleartextNetwork();
            }
            // detectContentUriWithoutPermission exists only from API 26 (O).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                vmPolicyBuilder.detectContentUriWithoutPermission();
            }

            StrictMode.setVmPolicy(vmPolicyBuilder.build());
        }
    }

    /**
     * Tests two bundles for equality. Supports nested bundles.
     *
     * @param bundleA
     *         The first bundle
     * @param bundleB
     *         The second bundle
     * @return Whether the two are equals
     */
    public static boolean bundlesEqual(Bundle bundleA, Bundle bundleB)
    {
        // Same reference, including both null, counts as equal.
        if (bundleA == bundleB)
        {
            return true;
        }

        if (bundleA == null || bundleB == null)
        {
            return false;
        }

        // Equal sizes, together with every key of A matching in B, means the key sets are the
        // same.
        if (bundleA.size() != bundleB.size())
        {
            return false;
        }

        Set<String> keysA = bundleA.keySet();
        for (String key : keysA)
        {
            Object valA = bundleA.get(key);
            Object valB = bundleB.get(key);
            // Nested bundles
            if (valA instanceof Bundle && valB instanceof Bundle)
            {
                // Recurses into nested bundles; deep nesting means deep recursion.
                boolean equalBundles = bundlesEqual((Bundle) valA, (Bundle) valB);
                if (!equalBundles)
                {
                    return false;
                }
            }
            else
            {
                // Bundle.get returns null both for a missing key and for a stored null, so
                // containsKey tells the two apart.
                if (valA == null)
                {
                    if (valB == null && bundleB.containsKey(key))
                    {
                        continue;
                    }
                    return false;
                }
                // Uses equals, so arrays stored in a bundle compare by reference, not by content.
                if (!valA.equals(valB))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Helper to get a human readable string for the given number of bytes.
     *
     * @param byteCount
     *         The number of bytes
     * @return A human readable string
     */
    public static String formatBytes(long byteCount)
    {
        String formatted;
        // Thresholds are binary: 1 << 30 bytes is one GB. Example: 1,572,864 bytes prints as "1.50
        // MB" in the default locale.
        if (byteCount >= 1 << 30)
        {
            formatted = String.format(Locale.getDefault(), "%.2f GB", byteCount / (float) (1 << 30));
        }
        else if (byteCount >= 1 << 20)
        {
            formatted = String.format(Locale.getDefault(), "%.2f MB", byteCount / (float) (1 << 20));
        }
        else if (byteCount >= 1 << 10)
        {
            formatted = String.format(Locale.getDefault(), "%.2f KB", byteCount / (float) (1 << 10));
        }
        else
        {
            // Values below 1 KB, including negative counts, print as plain bytes.
            formatted = String.format(Locale.getDefault(), "%d B", byteCount);
        }
        return formatted;
    }

    /**
     * Retrieves the file path depending on the current screen density and extends it with an appropriate density
     * string.
     *
     * @param context
     *         The application context
     * @param path
     *         The original path to resolve
     * @return An updated path that points to an appropriate asset dependent on the current screen density.
     */
    @Nullable
    public static File findDensityFile(@NonNull Context context, @Nullable File path)
    {

        if (path == null)
        {
            return null;
        }

        // Determine density of current device
        final Resources resources = context.getResources();
        final int deviceDensity = resources.getDisplayMetrics().densityDpi;

        // Takes the result of this helper on the full path as the file name for the density
        // variants.
        String normalized = org.apache.commons.io.FilenameUtils.getName(path.toString());
        // The parent dir of the given file
        final File parent = path.getParentFile();

        // Iterate through densities starting high. Check if there is a density dependent file available.
        Iterable<Integer> densities = com.google.common.collect.Iterables.filter(Ints.asList(densityBuckets),
                new Predicate<Integer>()
        {
            @Override
            public boolean apply(@Nullable Integer input)
            {
                return input != null && input <= deviceDensity;
            }
        });

        // On a device below 160 dpi no bucket passes the filter, and the plain path is returned.
        for (int density : densities)
        {
            // Check if file for current density exists
            File file = new File(parent, buildDensityFileName(normalized, density));
            if (file.exists())
            {
                return file;
            }
        }

        // No density dependent file found, return passed in path
        return path;
    }

    /**
     * Retrieves the stored file path depending on the current screen density.
     *
     * @param context
     *         The application context
     * @param storage
     *         The content storage to resolve the path
     * @param path
     *         The original path to resolve
     * @return An updated path that points to an appropriate asset dependent on the current screen density.
     */
    @NonNull
    public static File findStoredDensityFile(@NonNull Context context, @NonNull ContentStorage storage,
                                             @NonNull String path) throws FileNotFoundException
    {
        // Determine density of current device
        final Resources resources = context.getResources();
        // Same search as findDensityFile, but existence is checked in the content storage, not on
        // disk.
        final int deviceDensity = resources.getDisplayMetrics().densityDpi;

        File input = new File(path);
        String normalized = org.apache.commons.io.FilenameUtils.getName(path);
        // The parent dir of the given path
        final File parent = input.getParentFile();

        // Iterate through densities starting high. Check if there is a density dependent file available.
        Iterable<Integer> densities = com.google.common.collect.Iterables.filter(Ints.asList(densityBuckets),
                new Predicate<Integer>()
        {
            @Override
            public boolean apply(@Nullable Integer input)
            {
                return input != null && input <= deviceDensity;
            }
        });

        for (int density : densities)
        {
            // Check if file for current density exists
            File file = new File(parent, buildDensityFileName(normalized, density));
            String filePath = file.getPath();
            if (storage.exists(filePath))
            {
                // The returned File is built from the stored text content of the matching entry,
                // not from the entry's path.
                return new File(storage.resolvePath(filePath));
            }
        }

        // No density dependent file found, return passed in path
        return new File(storage.resolvePath(path));
    }

    /**
     * Appends density identifiers to a filename to refer to images of different densities.
     *
     * @param fileName
     *         the file name.
     * @param density
     *         the density for that of which the file needs to be appended.
     * @return the file name with suffix.
     */
    public static String buildDensityFileName(@NonNull String fileName, int density)
    {
        String pureFileName = org.apache.commons.io.FilenameUtils.getBaseName(fileName);
        String extension = org.apache.commons.io.FilenameUtils.getExtension(fileName);
        int stringLength = pureFileName.length();
        // Clamped to 0 so names shorter than three characters do not cause a negative substring
        // index.
        int substringLowerbound = stringLength - 3 < 0 ? 0 : stringLength - 3;
        String lastEntryBeforeSuffix = pureFileName.substring(substringLowerbound);
        if (densitySuffixPattern.matcher(lastEntryBeforeSuffix).matches())
        {
            pureFileName = pureFileName.substring(0, stringLength - 3);
        }

        String densitySuffix = densitySuffix(density);
        // A dot is always added, so a name with no extension ends in a trailing dot.
        return String.format("%s%s.%s", pureFileName, densitySuffix, extension);
    }

    /**
     * Returns whether the device is a phone based on screen size characteristic: "normal" (Phones, smallest dp &#60;
     * 533 dp) {@code true} or "large" (Tablets, smallest dp &#62;= 533 dp) {@code false}.
     *
     * @return the screen size characteristic as a boolean value {@code true} for "normal" (Phones, smallest dp &#60;
     * 533 dp) {@code false} if "large" (Tablets, smallest dp &#62;= 533 dp).
     */
    public static boolean isPhone(@NonNull Context context)
    {
        return !isTablet(context);
    }

    /**
     * Returns if the device is a Tablet device based on screen size characteristic into "normal" (Phones, smallest dp
     * &#60; 533 dp) {@code false} or "large" (Tablets, smallest dp &#62;= 533 dp) {@code true}.
     *
     * @return the screen size characteristic as a boolean value {@code true} if "large" (Tablets, smallest dp &#62;=
     * 533 dp) {@code false} for "normal" (Phones, smallest dp &#60; 533 dp).
     */
    public static boolean isTablet(@NonNull Context context)
    {
        final Configuration configuration = context.getResources().getConfiguration();
        // isPhone, normal screen: smallestScreenWidthDp < 533
        // isTablet, "large" screen: smallestScreenWidthDp >= 533.
        return configuration.smallestScreenWidthDp >= 533;
    }
    
    public static String toHtmlLineBreaks(String s)
    {
        // Replaces every newline with "<br/>".
        return com.google.common.base.CharMatcher.is('\n').replaceFrom(s, "<br/>");
    }

    public static CharSequence parseHtml(String s)
    {
        try
        {
            // Uses the single-argument fromHtml. If parsing throws, the raw string is returned
            // unchanged.
            return Html.fromHtml(s);
        }
        catch (Exception e)
        {
            logger.warn("Error during fromHtml for text: {}", s, e);
            return s;
        }
    }

    private static String densitySuffix(int density)
    {
        String suffix;
        if (density >= 640)
        {
            suffix = "@4x";
        }
        else if (density >= 480)
        {
            suffix = "@3x";
        }
        else if (density >= 240)
        {
            suffix = "@2x";
        }
        else
        {
            suffix = "@1x";
        }
        return suffix;
    }

}
