/*
 * Opens the named content through the config's file store and hands the stream to
 * StorytellingParser, returning the parsed Stage.
 */
package com.raltalor.purple.storytellingengine.android;

import java.io.IOException;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import java.io.InputStream;

import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

class StorytellingLoader {

	private final EngineConfig config;

	private final StorytellingContext context;

	StorytellingLoader(StorytellingContext context) {
		this.context = context;
		config = context.getConfig();
	}

	public Stage load(String name) throws IOException {
		final FileStore contentProvider = config.getContentProvider();
		// The stream is closed once parsing ends, whether it returns or throws; errors from
		// opening or parsing pass to the caller.
		try (final InputStream is = contentProvider.openStream(name)) {
			return StorytellingParser.parse(context, is);
		}
	}
}
