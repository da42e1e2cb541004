package com.raltalor.purple.android.analytics;

import android.content.Context;
import android.net.Uri;

public interface IssueContentContract {
    public static final UriHelper HELPER = UriHelper.INSTANCE;

    public static final class UriHelper {
        /**
         * The single shared instance; the private constructor below stops any others from being
         * created.
         */
        static final UriHelper INSTANCE = new UriHelper();

        private UriHelper() {
        }

        public final String getAuthority(Context context) {
            return context.getPackageName() + ".issuecontentprovider";
        }

        public final Uri buildIssueUri(Context context, String issueId, String assetPath) {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("content");
            builder.authority(getAuthority(context));
            builder.appendPath(issueId);
            if (assetPath != null) {
                Uri fileNameUri = Uri.parse(assetPath);
                // appendPath escapes the issueId, but the asset path is appended still encoded, so
                // it is not escaped a second time.
                builder.appendEncodedPath(fileNameUri.getEncodedPath());
                // getFragment returns null when assetPath has no '#', and in that case the built
                // URI has no fragment.
                builder.encodedFragment(fileNameUri.getFragment());
            }
            Uri build = builder.build();
            return build;
        }
    }
}
