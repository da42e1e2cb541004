package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.links.PurpleUrlPatterns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An action URL given to the ActionUrlManager reaches the handler whose pattern it matches. */
@RunWith(RobolectricTestRunner.class)
public class ActionUrlRoutingTest {

    @Test
    public void urlsReachTheirHandlerOrAreReportedUnhandled() {
        Application app = RuntimeEnvironment.getApplication();
        DefaultActionUrlManager manager = new DefaultActionUrlManager(app);
        List<String> settings = new ArrayList<>();
        List<String> issues = new ArrayList<>();
        manager.addActionUrlHandler(url -> PurpleUrlPatterns.settingsOpenPattern.matcher(url.getUri().toString()).matches()
                && settings.add(url.getUri().toString()));
        ActionUrlHandler issueHandler = url -> {
            Matcher matcher = PurpleUrlPatterns.issueOpenPattern.matcher(url.getUri().toString());
            return matcher.matches() && issues.add(matcher.group(1));
        };
        manager.addActionUrlHandler(issueHandler);

        // purple:// URLs and the legacy pkapp:action/ forms go to the same handler.
        assertTrue(manager.handleActionUrl("purple://app/settings/open", Collections.emptyMap()));
        assertTrue(manager.handleActionUrl("pkapp://action/openSettings", Collections.emptyMap()));
        assertTrue(manager.handleActionUrl("pkapp:action/openIssueByID/42", Collections.emptyMap()));
        // The app's own package as scheme suffix is dropped: the URL stays inside the app.
        assertTrue(manager.handleActionUrl("purple-" + app.getPackageName() + "://app/settings/open", Collections.emptyMap()));
        assertEquals(3, settings.size());
        assertEquals(Collections.singletonList("42"), issues);

        // No pattern matches: nobody handles it. A removed handler is no longer asked.
        assertFalse(manager.handleActionUrl("purple://app/unknown/open", Collections.emptyMap()));
        manager.removeActionUrlHandler(issueHandler);
        assertFalse(manager.handleActionUrl("purple://kiosk/issue/7/open", Collections.emptyMap()));
        assertFalse(manager.handleActionUrl(null, Collections.emptyMap()));

        // A scheme with a suffix other than the app's own leaves the app as a VIEW intent.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(manager.handleActionUrl("myapp-other://kiosk/open", Collections.emptyMap()));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("myapp-other://kiosk/open", intent.getDataString());
    }

    @Test
    public void legacyIssueLinksReachTheHandlersAsPurpleIssueUrls() {
        DefaultActionUrlManager manager = new DefaultActionUrlManager(RuntimeEnvironment.getApplication());
        List<String> urls = new ArrayList<>();
        manager.addActionUrlHandler(url -> urls.add(url.getUri().toString()));
        assertTrue(manager.handleActionUrl("pkapp:action/openIssueByID/42", Collections.emptyMap()));
        // A pkitem link without an issue in its path names no issue.
        assertTrue(manager.handleActionUrl("pkitem://purple/", Collections.emptyMap()));
        assertEquals(Arrays.asList("purple://kiosk/issue/42/open", "purple://kiosk/issue//open"), urls);
    }
}
