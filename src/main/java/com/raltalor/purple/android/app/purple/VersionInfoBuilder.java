/*
 * Builds multi-line text describing the app and component versions. buildVersionInfo starts with a
 * base version line, then appends key: value lines from the app component, the plugins and the
 * tracking integrations, skipping any source passed as null. buildVersionSummary puts an app
 * version line in front of that text. Every line ends with a separator that is chosen once, when
 * the class loads.
 */
package com.raltalor.purple.android.app.purple;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.tracking.TrackingIntegration;
import com.raltalor.purple.android.presenter2.PresenterPluginBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to build version information for the current app
 */
public final class VersionInfoBuilder {

    private static final String LINE_SEPARATOR = lineSeparator();

    private VersionInfoBuilder() {
        // do not instantiate
    }

    public static CharSequence buildVersionInfo(
            Context context,
            ApplicationComponents appComponent,
            List<PresenterPluginBase> plugins,
            List<TrackingIntegration> integrations) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(String.format(
                "Base: %s (%s)",
                context.getString(R.string.purplekit_version),
                context.getString(R.string.purplekit_scm_version)));
        builder.append(LINE_SEPARATOR);

        if (appComponent != null) {
            // Entries are written in the order the returned map iterates them.
            appendMap(builder, appComponent.getStringMap());
        }

        if (plugins != null) {
            Map<String, String> pluginProperties = new HashMap<>(plugins.size());
            for (PresenterPluginBase plugin : plugins) {
                // All plugin properties are merged into one map. When two plugins report the same
                // key, the later plugin in the list wins and only one line appears.
                pluginProperties.putAll(plugin.getProperties());
            }
            appendMap(builder, pluginProperties);
        }

        if (integrations != null) {
            Map<String, String> integrationProperties = new HashMap<>(integrations.size());
            for (TrackingIntegration ti : integrations) {
                // Keyed by integration name, so two integrations with the same name produce one
                // line, holding the later one's version info.
                integrationProperties.put(ti.getName(), ti.getVersionInfo());
            }
            // HashMap order is unspecified, so plugin and integration lines can appear in any
            // order. An empty list adds no lines.
            appendMap(builder, integrationProperties);
        }

        return builder;
    }

    @SuppressWarnings("deprecation")
    private static String lineSeparator() {
        // System.lineSeparator is only called on KITKAT and later. Older devices fall back to the
        // line.separator system property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return System.lineSeparator();
        }
        return System.getProperty("line.separator");
    }

    public static void appendMap(SpannableStringBuilder builder, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(entry.getKey()).append(": ").append(entry.getValue());
            builder.append(LINE_SEPARATOR);
        }
    }

    public static CharSequence buildVersionSummary(
            Context context,
            ApplicationComponents appComponent,
            List<PresenterPluginBase> presenterPlugins,
            List<TrackingIntegration> trackingIntegrations) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(R.string.app_version_title));
        builder.append(": ");
        builder.append(context.getString(R.string.app_version));
        builder.append(LINE_SEPARATOR);
        // The summary is the "title: version" line followed by the whole buildVersionInfo text.
        builder.append(buildVersionInfo(context, appComponent, presenterPlugins, trackingIntegrations));
        return builder;
    }

}
