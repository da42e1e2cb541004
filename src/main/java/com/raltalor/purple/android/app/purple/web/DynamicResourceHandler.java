package com.raltalor.purple.android.app.purple.web;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.raltalor.purple.android.app.FontManager;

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

public final class DynamicResourceHandler implements ResourceHandler {

    public static final Companion companion = new Companion(null);

    /**
     * The only source of files this handler serves.
     */
    private final FontManager resourcesManager;

    public DynamicResourceHandler(FontManager appResourcesManager) {
        this.resourcesManager = appResourcesManager;
    }

    @Override
    public boolean canHandle(String url) {
        return StringsKt.startsWith(url, "resource://dynamic", false);
    }

    @Override
    public WebResourceResponse handle(WebResourceRequest webResourceRequest) {
        WebResourceResponse webResourceResponse;
        Map map;
        try {
            Uri uri = webResourceRequest.getUrl();
            // Only the scheme and host are checked here; an empty or odd path is left to the
            // manager.
            if (!Intrinsics.areEqual(uri.getScheme(), "resource") || !Intrinsics.areEqual(uri.getHost(), "dynamic")) {
                return null;
            }
            String path = uri.getPath();
            // A false answer from exists produces a 404 response rather than null.
            if (!this.resourcesManager.exists(path)) {
                InputStream inputStream = IOUtils.toInputStream("", Charsets.UTF_8);
                map = MapsKt.emptyMap();
                return new WebResourceResponse("text/plain", null, 404, "Not found", map, inputStream);
            }
            // Even after exists succeeds, a null file from getFontFile makes handle return null,
            // not a 404.
            File fontFile = this.resourcesManager.getFontFile(path);
            if (fontFile == null) {
                return null;
            }
            // The MIME type comes from the returned file's extension, not from the requested path;
            // an unlisted extension becomes application/octet-stream.
            String mimeTypeOf = mimeTypeOf(FilesKt.getExtension(fontFile));
            // The open stream is handed to the response for the WebView to read.
            InputStream fileInputStream = new FileInputStream(fontFile);
            // As with the other handlers, the response forbids caching and allows any origin.
            Pair[] pairArr = {noStoreHeader(), corsHeader("*")};
            map = MapsKt.mapOf(Arrays.copyOf(pairArr, pairArr.length));
            return new WebResourceResponse(mimeTypeOf, null, 200, "OK", map, fileInputStream);
        } catch (final Exception e) {
            // Any failure, such as the file being unreadable when opened, is logged at debug level
            // and turns into null.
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

    private final Pair<String, String> corsHeader(String str) {
        return TuplesKt.to("Access-Control-Allow-Origin", str);
    }

    private final Pair<String, String> noStoreHeader() {
        return TuplesKt.to("Cache-Control", "no-store");
    }

    /**
     * Uses the platform extension table, falling back to a generic binary type when the extension
     * is not listed.
     */
    private final String mimeTypeOf(String str) {
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str);
        if (mimeTypeFromExtension != null) {
            return mimeTypeFromExtension;
        }
        return "application/octet-stream";
    }

    public static final class Companion extends KLogging {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
