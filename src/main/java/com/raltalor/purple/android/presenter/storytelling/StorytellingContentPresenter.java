/*
 * Base presenter plugin for storytelling content: subclasses choose a PresenterMode, and onPreload
 * builds a Dagger StorytellingComponent from the application and that mode, then injects this
 * plugin. It also reports license notices and an engine version property, and names
 * MultiIssuePresenterFragment as its fragment class.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Application;
import android.content.res.Resources;

import com.google.common.collect.Lists;
import com.google.common.collect.Iterables;
import com.raltalor.purple.android.app.purple.LicenseStringIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.presenter2.PresenterFragment;
import com.raltalor.purple.android.presenter2.PresenterPluginBase;

import de.psdev.licensesdialog.model.Notice;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.LoggerFactory;

public abstract class StorytellingContentPresenter extends PresenterPluginBase implements ControllerProvider {
    private Collection<Notice> licenses;
    /**
     * Null until bindController runs, so getController returns null before onPreload.
     */
    private StorytellingComponent controller;

    static {
        LoggerFactory.getLogger(StorytellingContentPresenter.class);
    }

    protected abstract PresenterMode getPresenterMode();

    protected StorytellingContentPresenter(Application application) {
        super(application);
    }

    @Override
    public StorytellingComponent getController() {
        return this.controller;
    }

    @Override
    public Collection<Notice> getNotices() {
        // Notices load once and are cached: presenter base, storytelling engine and app licenses,
        // concatenated in that order; callers get an unmodifiable view of the cached list.
        if (this.licenses == null) {
            Resources resources = this.application.getResources();
            this.licenses = Lists.newArrayList(Iterables.concat(PresenterPluginBase.loadNotices(resources, LicenseStringIds.licenses_presenter_base), PresenterPluginBase.loadNotices(resources, LicenseStringIds.licenses_storytelling_engine), PresenterPluginBase.loadNotices(resources, LicenseStringIds.licenses_app_purple)));
        }
        return Collections.unmodifiableCollection(this.licenses);
    }

    @Override
    public Class<? extends PresenterFragment> getPresenterClass() {
        return MultiIssuePresenterFragment.class;
    }

    @Override
    public Map<String, String> getProperties() {
        // Returns a fresh map with one entry, e.g. version 2.0 and SCM revision r5 give "2.0
        // (r5)".
        Map<String, String> hashMap = new HashMap<>(2);
        hashMap.put("Engine (Storytelling)", String.format("%s (%s)", new Object[]{this.application.getString(StringResources.storytelling_version), this.application.getString(StringResources.storytelling_scm_version)}));
        return hashMap;
    }

    @Override
    public void onPreload() {
        bindController();
    }

    protected void bindController() {
        // getPresenterMode is called here, so subclasses must be able to answer it by preload
        // time; the component is stored in the field before inject runs.
        StorytellingComponent.Builder builder = DaggerStorytellingComponent.builder();
        builder.withApplication(this.application);
        builder.withMode(getPresenterMode());
        this.controller = builder.build();
        this.controller.inject(this);
    }
}
