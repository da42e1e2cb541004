/*
 * Specializes the storytelling content presenter for the kiosk. It uses issue mode instead of
 * article mode and reports its own name. It also extends the inherited properties with the kiosk
 * presenter's version and source-control version.
 */
package com.raltalor.purple.android.presenter.storytelling.kiosk;

import android.app.Application;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.presenter.storytelling.PresenterMode;
import com.raltalor.purple.android.presenter.storytelling.StorytellingContentPresenter;

import java.util.HashMap;
import java.util.Map;

public class KioskContentPresenter extends StorytellingContentPresenter {

    public KioskContentPresenter(final Application application) {
        super(application);
    }

    @Override
    public Map<String, String> getProperties() {
        // The inherited map is copied first, so the parent's map stays untouched. The value takes
        // the form "version (scm version)".
        final Map<String, String> properties = new HashMap<>(super.getProperties());
        properties.put(
                "Presenter (Kiosk)",
                String.format("%s (%s)",
                        application.getString(StringResources.kiosk_presenter_version),
                        application.getString(StringResources.kiosk_presenter_scm_version)
                )
        );
        return properties;
    }

    @Override
    protected PresenterMode getPresenterMode() {
        return PresenterMode.ISSUES;
    }

    @Override
    public String getName() {
        return "KioskContentPresenter";
    }
}
