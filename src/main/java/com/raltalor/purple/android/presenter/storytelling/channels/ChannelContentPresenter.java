/*
 * Specializes the storytelling content presenter for channel content. It runs in article mode,
 * reports a fixed presenter name, and adds one entry to the inherited property map. That entry
 * holds the channel presenter's version and its source-control version, both read from string
 * resources.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import android.app.Application;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.presenter.storytelling.PresenterMode;
import com.raltalor.purple.android.presenter.storytelling.StorytellingContentPresenter;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.LoggerFactory;

public class ChannelContentPresenter extends StorytellingContentPresenter {

    @SuppressWarnings("UnusedDeclaration")
    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ChannelContentPresenter.class);

    public ChannelContentPresenter(final Application application) {
        super(application);
    }

    @Override
    public Map<String, String> getProperties() {
        // The parent's map is copied into a new HashMap before the entry is added, so the map the
        // superclass returned is never changed. An existing entry with the same label would be
        // overwritten.
        final Map<String, String> properties = new HashMap<>(super.getProperties());
        properties.put(
                "Presenter (Channels)",
                String.format("%s (%s)",
                        application.getString(StringResources.channel_presenter_version),
                        application.getString(StringResources.channel_presenter_scm_version)
                )
        );
        return properties;
    }

    @Override
    protected PresenterMode getPresenterMode() {
        return PresenterMode.ARTICLES;
    }

    @Override
    public String getName() {
        return "ChannelContentPresenter";
    }
}
