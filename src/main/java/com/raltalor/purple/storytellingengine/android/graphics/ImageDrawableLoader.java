/*
 * Turns an asset URL into a drawable by decoding it to a bitmap, which can be downsampled and
 * resized to a requested size. HTTP(S) URLs are first copied into the file store's cache directory
 * under a hashed file name and then read back from that file. Local assets are opened through the
 * same file store. Decoded bitmaps are kept in the memory cache under a key made of the URL and
 * the requested size, and every failure path ends in a shared 1x1 placeholder instead of null.
 */
package com.raltalor.purple.storytellingengine.android.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.cache.MemoryCache;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.util.Md5Utils;
import com.raltalor.purple.storytellingengine.android.util.NetworkUtils;
import com.raltalor.purple.storytellingengine.android.util.UriUtils;
import com.raltalor.purple.storytellingengine.android.widget.image.ScaledBitmapDrawable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

import okio.BufferedSink;
import okio.Okio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads given assets as {@link Drawable}s.
 */
public final class ImageDrawableLoader {

	private static final Logger logger = LoggerFactory.getLogger(ImageDrawableLoader.class);

	/**
	 * Shared 1x1 alpha-only bitmap returned when reading or decoding fails; it is never put into
	 * the memory cache, so a failed asset is tried again on the next request.
	 */
	private final Bitmap placeholder;

	private final StorytellingContext environment;

	private final MemoryCache bitmapCache;

	/**
	 * Construct this {@link ImageDrawableLoader} with the given {@link StorytellingContext}.
	 *
	 * @param bitmapCache the cache for decoded bitmaps
	 * @param environment the {@link StorytellingContext} to be used
	 */
	public ImageDrawableLoader(final MemoryCache bitmapCache, final StorytellingContext environment) {
		this.environment = environment;
		this.bitmapCache = bitmapCache;
		placeholder = Bitmap.createBitmap(1, 1, Config.ALPHA_8);
	}

	/**
	 * Stores only when the key is new and the bitmap is non-null, so an existing entry is never
	 * replaced.
	 */
	private void cacheBitmap(String assetUrl, final Bitmap bitmap) {
		if (assetUrl != null && getCachedBitmap(assetUrl) == null && bitmap != null) {
			bitmapCache.put(assetUrl, bitmap);
		}
	}

	private void checkAssetUrl(String assetUrl) {
		if (null == assetUrl) {
			throw new IllegalArgumentException("assetUrl can not be null");
		}
	}

	/**
	 * Size is part of the key, so one asset loaded at 200x200 and at 0x0 gives two entries,
	 * "a.png_w200_h200" and "a.png_w0_h0".
	 */
	private String buildCacheKey(String assetUrl, int requestedWidth, int requestedHeight) {
		return assetUrl + String.format("_w%s_h%s", requestedWidth, requestedHeight);
	}

	/**
	 * Leaves a copy of the remote file in the cache directory for openStream to read and returns
	 * nothing itself. Without network it does nothing, and any older copy is used as it is.
	 */
	private void downloadToCache(final String assetUrl) {
		FileStore dataAccessor = getCacheDirectory();

		final File cacheDir;
		try {
			cacheDir = dataAccessor.getCacheDir();
			//noinspection ResultOfMethodCallIgnored
			cacheDir.mkdirs();
		} catch (IOException e) {
			logger.warn("Could not cache remote file: {}", e.getMessage());
			return;
		}
		String fileName = buildFileName(assetUrl);
		final File cachedFile = new File(cacheDir, fileName);
		if (NetworkUtils.isNetworkAvailable(environment.getEngine().getContext())) {
			OkHttpClient client = new OkHttpClient();

			boolean downloadRequired = true;

			if (cachedFile.exists()) {
				// only download again if the remote file is known to be newer
				downloadRequired = false;
				// A failed HEAD request keeps the existing copy, while an unparsable date forces a
				// fresh download.
				Request.Builder headRequestBuilder = new Request.Builder();
				headRequestBuilder.head();
				headRequestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
				headRequestBuilder.url(assetUrl);
				final Request headRequest = headRequestBuilder.build();
				try (Response response = client.newCall(headRequest).execute()) {
					if (response.isSuccessful()) {
						// find out file modification date
						String lastModifiedHeader = response.header("Last-Modified");
						if (!TextUtils.isEmpty(lastModifiedHeader)) {
							// The English locale keeps day and month names parseable whatever the
							// device language.
							SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
							Date parse = sdf.parse(lastModifiedHeader);
							if (cachedFile.lastModified() < parse.getTime()) {
								downloadRequired = true;
							}
						}
					}
				} catch (final IOException e) {
					logger.warn("Error during HEAD request: {}", e.getMessage());
				} catch (ParseException e) {
					logger.warn("Could not parse remote modification date, force update");
					downloadRequired = true;
				}
			}
			if (downloadRequired) {
				Request.Builder requestBuilder = new Request.Builder();
				requestBuilder.get();
				requestBuilder.url(assetUrl);
				final Request request = requestBuilder.build();
				try {
					try (Response response = client.newCall(request).execute()) {
						// A non-success response leaves any existing cached copy untouched.
						if (!response.isSuccessful()) {
							return;
						}
						try (BufferedSink b = Okio.buffer(Okio.sink(cachedFile))) {
							b.writeAll(response.body().source());
						}
					}
				} catch (IOException e) {
					logger.warn("Error during download request: {}", e.getMessage(), e);
					// A failed transfer may leave a partial file, so it is deleted to keep
					// openStream from decoding it.
					if (!cachedFile.delete()) {
						logger.warn("Could not delete cached remote file: {}", cachedFile);
					}
				}
			}
		}
	}

	/**
	 * Adds one for each round in which both halved sides still reach the request and stops at the
	 * first side that drops below it. Example: 1000x800 requested at 200x200 halves to 400/500
	 * (2), then 200/250 (3), then the height reaches 100 and the loop stops, giving 3.
	 */
	private int calculateInSampleSize(Rect imageDimensions, int requestedWidth, int requestedHeight) {
		// Raw height and width of image
		int inSampleSize = 1;
		int imageHeight = imageDimensions.height();
		int imageWidth = imageDimensions.width();
		if (imageHeight > requestedHeight || imageWidth > requestedWidth) {
			// halve both dimensions until one of them falls below the requested size
			while (true) {
				imageHeight /= 2;
				if (requestedHeight > imageHeight) {
					break;
				}
				imageWidth /= 2;
				if (requestedWidth > imageWidth) {
					break;
				}
				inSampleSize++;
			}
		}

		return inSampleSize;
	}

	/**
	 * Reads the memory cache first. On a miss it downloads remote files, reads the bounds to
	 * choose a sample size, decodes, resizes and caches, and only a successful decode is cached.
	 */
	private Bitmap loadBitmap(String assetUrl, int requestedWidth, int requestedHeight) {
		// try memory cache first
		String cacheKey = buildCacheKey(assetUrl, requestedWidth, requestedHeight);
		final Bitmap cachedBitmap = getCachedBitmap(cacheKey);
		if (cachedBitmap != null) {
			return cachedBitmap;
		}
		// load bitmap
		Context context = environment.getEngine().getContext();
		boolean isHttpUrl = UriUtils.isHttpUrl(assetUrl);
		if (isHttpUrl) {
			downloadToCache(assetUrl);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Set on every decode, including full-size ones.
		options.inDensity = displayMetrics.densityDpi;
		// check original dimensions
		Rect imageDimensions = null;
		// If either dimension is zero, the image is decoded at full size and is neither
		// downsampled nor resized.
		if (requestedHeight != 0 && requestedWidth != 0) {
			imageDimensions = readBounds(assetUrl);
			if (imageDimensions != null) {
				configureOptions(options, imageDimensions, requestedHeight, requestedWidth);
			}
		}
		// decoding actual data
		try (final InputStream inputStream = openStream(assetUrl)) {
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			if (bitmap != null) {
				// resize
				if (requestedHeight != 0 && requestedWidth != 0 && (imageDimensions == null || requestedHeight != imageDimensions.height()
						|| requestedWidth != imageDimensions.width())) {
					// Each side is clamped to the decoded size, so the result is never larger than
					// the decode and its aspect ratio is not kept. Requested 200x200 gives 200x200
					// from a 333x266 decode and 150x120 from a 150x120 decode.
					final int nrh = Math.min(requestedWidth, bitmap.getWidth());
					final int nrw = Math.min(requestedHeight, bitmap.getHeight());
					bitmap = Bitmap.createScaledBitmap(bitmap, nrh, nrw, true);
				}
				cacheBitmap(cacheKey, bitmap);
				return bitmap;
			} else {
				return placeholder;
			}
		} catch (final IOException e) {
			logger.error(e.getMessage(), e.toString());
		}
		return placeholder;
	}

	/**
	 * Decodes only the header to learn the size without allocating pixels; returns null when the
	 * URI is null or the stream cannot be opened.
	 */
	private Rect readBounds(String uri) {
		Rect rect = null;
		if (uri == null) {
			logger.debug("contentUri == null");
			return null;
		}
		try (final InputStream inputStream = openStream(uri)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, options);
			rect = new Rect(0, 0, options.outWidth, options.outHeight);
		} catch (final IOException e) {
			logger.error(e.getMessage(), e.toString());
		}
		return rect;
	}

	private Bitmap getCachedBitmap(String assetUrl) {
		return bitmapCache.get(assetUrl);
	}

	private FileStore getCacheDirectory() {
		return environment.getConfig().getContentProvider();
	}

	/**
	 * The download and openStream both get the name from here, so they refer to the same file;
	 * HttpUrl normalises the URL before it is hashed.
	 */
	private String buildFileName(final String url) {
		return String.format("image_%s", Md5Utils.md5Hex(HttpUrl.get(url).toString()));
	}

	/**
	 * HTTP(S) URLs are read from the cached download, so downloadToCache must run first. With no
	 * copy, FileInputStream throws, which callers turn into the placeholder or null bounds.
	 */
	private InputStream openStream(final String uri) throws IOException {
		final boolean isHttpUrl = UriUtils.isHttpUrl(uri);
		if (isHttpUrl) {
			FileStore dataAccessor = getCacheDirectory();
			final File cacheDir = dataAccessor.getCacheDir();
			String fileName = buildFileName(uri);
			final File cachedFile = new File(cacheDir, fileName);
			return new BufferedInputStream(new FileInputStream(cachedFile));
		}
		return getCacheDirectory().openStream(uri);
	}

	private void configureOptions(
			BitmapFactory.Options options, final Rect imageDimensions, final int requestedHeight, final int requestedWidth) {
		// Used only when both requested dimensions and the image bounds are known. RGB_565 stores
		// two bytes per pixel and drops alpha.
		options.inSampleSize = calculateInSampleSize(imageDimensions, requestedWidth, requestedHeight);
		options.inPreferQualityOverSpeed = false;
		options.inPreferredConfig = Config.RGB_565;
		options.inDither = true;
	}

	/**
	 * Load the given asset as {@link Drawable} and return it.
	 *
	 * @param assetUrl the URL of the asset to load
	 * @return the loaded asset as {@link Drawable}
	 */
	public Drawable getDrawable(final String assetUrl) {
		return getScaledDrawable(assetUrl, 0, 0);
	}

	/**
	 * Load the given asset as {@link Drawable} scaled to the given requestedWidth and requestedHeight if possible.
	 *
	 * @param assetUrl          the URL of the asset to load
	 * @param requestedWidth  the width to scale the {@link Drawable} to (could be less)
	 * @param requestedHeight the height to scale the {@link Drawable} to (could be less)
	 * @return the loaded and scaled asset as {@link Drawable}
	 */
	public Drawable getScaledDrawable(final String assetUrl, int requestedWidth, int requestedHeight) {
		// A null URL throws IllegalArgumentException before any cache or network access.
		checkAssetUrl(assetUrl);

		final Bitmap raw = loadBitmap(assetUrl, requestedWidth, requestedHeight);

		// Wraps the bitmap, which may be the shared placeholder, using the application resources.
		return new ScaledBitmapDrawable(environment.getEngine().getContext().getResources(), raw);
	}

}
