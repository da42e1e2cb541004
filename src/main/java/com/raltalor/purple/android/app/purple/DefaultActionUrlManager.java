/*
 * Routes action URL strings either to an external activity or to the in-app handlers registered
 * here. handleActionUrl first rewrites the string through a fixed chain: remove a scheme suffix
 * tied to the package name, normalize the scheme, map the URL, then parse it to a Uri. If the
 * parsed Uri still has a non-empty scheme suffix, it is launched with ACTION_VIEW. Otherwise it is
 * wrapped with the properties and offered to the handlers, newest first, until one accepts it.
 * addActionUrlHandler and removeActionUrlHandler change the shared handler set without any
 * synchronization.
 */
package com.raltalor.purple.android.app.purple;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raltalor.purple.android.app.ActionUrl;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.h.util.UriUtils;
import com.raltalor.purple.android.links.SchemeNormalizer;
import com.raltalor.purple.android.links.UrlMapper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultActionUrlManager implements ActionUrlManager {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultActionUrlManager.class);

    private final Context context;

    /**
     * The LinkedHashSet keeps registration order, and handleActionUrl reverses that order to try
     * the latest handler first. Adding a handler that is already present leaves it at its original
     * position.
     */
    private final Set<ActionUrlHandler> handlers;

    public DefaultActionUrlManager(Context context) {
        this.context = context;
        this.handlers = new LinkedHashSet<>();
    }

    public void addActionUrlHandler(ActionUrlHandler handler) {
        this.handlers.add(handler);
    }

    public boolean handleActionUrl(String actionUrl, Map<String, String> properties) {
        if (actionUrl == null) {
            return false;
        }

        final String purpleTemplate = context.getPackageName();
        // just() plus blockingFirst() runs every mapping step synchronously on the calling thread,
        // and an exception thrown by any step surfaces from blockingFirst.
        final Uri url = Observable.just(actionUrl)
                         .map(value -> UriUtils.removeSchemeSuffix(value, purpleTemplate))
                         .map(SchemeNormalizer::normalizeScheme)
                         .map(UrlMapper::resolveUrl)
                         .map(Uri::parse)
                         .blockingFirst();

        final String schemeSuffix = UriUtils.getSchemeSuffix(url);
        if (!TextUtils.isEmpty(schemeSuffix)) {
            try {
                // handle external links
                final Intent linkIntent = new Intent(Intent.ACTION_VIEW, url);
                // NEW_TASK is needed because the stored Context may not be an Activity, and
                // starting an activity from a non-Activity Context requires this flag.
                linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(linkIntent);
                return true;
            } catch (ActivityNotFoundException e) {
                // When no app can resolve the intent, the method falls through to return false,
                // and the internal handlers are not tried for this URL.
                LOG.debug("ActionUrl could not be handled externally: {}", url.toString());
            }
        } else {
            // handle internal links, most recently added handler first
            final List<ActionUrlHandler> handlerList = new ArrayList<>(handlers);
            Collections.reverse(handlerList);
            final ActionUrl result = new ActionUrl(url, properties);
            for (final ActionUrlHandler handler : handlerList) {
                // The first handler that returns true ends the search, so handlers later in the
                // reversed list never see the URL.
                if (handler.handleActionUrl(result)) {
                    return true;
                }
            }
            LOG.warn("Action url {} was not handled", result);
        }
        return false;
    }

    public void removeActionUrlHandler(ActionUrlHandler handler) {
        this.handlers.remove(handler);
    }

}
