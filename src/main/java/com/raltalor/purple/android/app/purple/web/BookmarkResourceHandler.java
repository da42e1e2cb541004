package com.raltalor.purple.android.app.purple.web;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import mu.KLogging;

import org.apache.commons.io.IOUtils;

public final class BookmarkResourceHandler implements ResourceHandler {

    /**
     * Logger holder, used only by handle to report failures at debug level.
     */
    public static final Companion companion = new Companion(null);

    private final Context context;

    public BookmarkResourceHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(String url) {
        return StringsKt.startsWith(url, "resource://bookmarks", false);
    }

    @Override
    public WebResourceResponse handle(WebResourceRequest webResourceRequest) {
        WebResourceResponse webResourceResponse;
        Map emptyMap;
        try {
            Uri uri = webResourceRequest.getUrl();
            String path = uri.getPath();
            if (!Intrinsics.areEqual(uri.getScheme(), "resource") || !Intrinsics.areEqual(uri.getHost(), "bookmarks") || ((path == null || StringsKt.isBlank(path)))) {
                return null;
            }
            // Both the folder and the target are canonicalized, so "..", "." and symbolic links
            // are resolved before the containment check below.
            File canonicalFile = new File(context.getFilesDir(), "bookmarks").getCanonicalFile();
            // The URI path begins with "/", and File(parent, child) appends it under the folder;
            // for example, /../x.txt canonicalizes to files/x.txt, which then fails the check
            // below.
            File canonicalFile2 = new File(canonicalFile, path).getCanonicalFile();
            String path2 = canonicalFile2.getPath();
            String path3 = canonicalFile.getPath();
            // Only serve existing files located inside the bookmarks folder.
            if (StringsKt.startsWith(path2, path3 + File.separator, false) && canonicalFile2.exists()) {
                // A missing or unlisted extension falls back to application/octet-stream in
                // mimeTypeOf.
                String mimeTypeOf = mimeTypeOf(FilesKt.getExtension(canonicalFile2));
                // The open stream is handed to the response for the WebView to read and is not
                // closed here.
                InputStream fileInputStream = new FileInputStream(canonicalFile2);
                // Every successful response forbids caching and allows any origin to read it.
                Pair[] pairArr = {noStoreHeader(), corsHeader("*")};
                Map hashMapOf = MapsKt.mapOf(Arrays.copyOf(pairArr, pairArr.length));
                return new WebResourceResponse(mimeTypeOf, null, 200, "OK", hashMapOf, fileInputStream);
            }
            // The not-found response has an empty UTF-8 body and no extra headers.
            InputStream inputStream = IOUtils.toInputStream("", Charsets.UTF_8);
            emptyMap = MapsKt.emptyMap();
            return new WebResourceResponse("text/plain", null, 404, "Not found", emptyMap, inputStream);
        } catch (final Exception e) {
            // Failures are logged here, such as canonicalization throwing an IOException or the
            // file disappearing between exists and the open. The lambda builds the message only if
            // the logger asks for it.
            companion.getLogger().debug(new Function0<Object>() {

                @Override
                public final Object invoke() {
                    return "Error handling request: " + e.getMessage();
                }

            });
            webResourceResponse = null;
        }
        return webResourceResponse;
    }

    /**
     * Builds the Access-Control-Allow-Origin header pair; handle passes "*".
     */
    private final Pair<String, String> corsHeader(String str) {
        return TuplesKt.to("Access-Control-Allow-Origin", str);
    }

    private final Pair<String, String> noStoreHeader() {
        return TuplesKt.to("Cache-Control", "no-store");
    }

    /**
     * Looks up a dot-less extension in the platform MIME table; for example, "png" gives
     * image/png, and an extension the table does not know gives application/octet-stream.
     */
    private final String mimeTypeOf(String str) {
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str);
        if (mimeTypeFromExtension != null) {
            return mimeTypeFromExtension;
        }
        return "application/octet-stream";
    }

    /**
     * Companion carrying the KLogging logger; the marker constructor only forwards to the private
     * one.
     */
    public static final class Companion extends KLogging {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
