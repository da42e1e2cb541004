/*
 * Grabs one video frame with MediaMetadataRetriever and can shrink it or make a square thumbnail.
 * A second helper checks whether a bitmap region is fully transparent. Failures while reading the
 * frame give null and are not thrown.
 */
package com.raltalor.purple.storytellingengine.android.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.util.HashMap;

public final class VideoFrameUtils {
    private VideoFrameUtils() {
    }

    public static Bitmap extractFrame(String mediaPath, int imageSize, long timeUs) {
        Bitmap result = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (mediaPath.startsWith("http")) {
                mmr.setDataSource(mediaPath, new HashMap<>());
            } else if (mediaPath.startsWith("file")) {
                mmr.setDataSource(mediaPath.replaceFirst("file://", ""));
            }
            result = mmr.getFrameAtTime(timeUs);
        } catch (RuntimeException ignored) {
            // Do nothing
        } finally {
            try {
                // Release runs in finally so the retriever is freed even when reading the frame
                // fails.
                mmr.release();
            } catch (RuntimeException | java.io.IOException ignored) {
                // Do nothing
            }
        }
        if (result == null) {
            return null;
        }
        // Mode 1 caps the longer side at 512 and keeps the aspect ratio: 1920x1080 gives a ratio
        // of 0.2667 and a size of 512x288, and smaller frames are kept as they are. Modes other
        // than 1 and 3 return the frame unchanged.
        if (imageSize == 1) {
            int width = result.getWidth();
            int height = result.getHeight();
            int maxDimension = Math.max(width, height);
            if (maxDimension > 512) {
                float ratio = 512 / (float) maxDimension;
                result = Bitmap.createScaledBitmap(result, Math.round(width * ratio), Math.round(height * ratio), true);
            }
        } else if (imageSize == 3) {
            // Mode 3 scales and center-crops the frame to 96 by 96.
            result = ThumbnailUtils.extractThumbnail(result, 96, 96, 2);
        }
        return result;
    }

    public static boolean isRegionTransparent(Bitmap image, Rect region) {
        // A null or recycled bitmap counts as transparent, a bitmap without an alpha channel never
        // does, and an empty region returns false.
        if (image == null || image.isRecycled()) {
            return true;
        } else if (image.hasAlpha()) {
            int width = region.width();
            int height = region.height();
            int length = width * height;
            if (length <= 0) {
                return false;
            }
            int[] p = new int[length];
            // The stride equals the region width, so the array holds the region row by row.
            image.getPixels(p, 0, width, region.left, region.top, width, height);
            for (int pixel : p) {
                // The unsigned shift keeps only the top byte: 0x80FF0000 gives alpha 0x80, so that
                // pixel is not transparent.
                int alpha = pixel >>> 24;
                if (alpha != 0) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
