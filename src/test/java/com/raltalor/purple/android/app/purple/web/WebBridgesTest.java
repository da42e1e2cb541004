/*
 * Tests the in-app browser's JavaScript bridges against a WebView subclass that records each
 * script passed to evaluateJavascript instead of running it. Display mode and state are read back
 * through getters. Metadata and user data answer by evaluating callback scripts, which
 * awaitScripts waits for while idling the main looper. The entitlement manager is a dynamic proxy
 * that answers each method by name from a map.
 */
package com.raltalor.purple.android.app.purple.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.web.displaymode.DisplayModeJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.entitlement.EntitlementJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.metadata.MetadataJavascriptInterface;
import com.raltalor.purple.android.app.purple.web.state.StateBridge;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import android.webkit.ValueCallback;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JavaScript bridges of the in-app browser answer display mode, state, metadata and entitlement user data calls. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgesTest {

    /** Records the scripts the bridges send back to the page. */
    private static final class RecordingWebView extends WebView {
        /**
         * CopyOnWriteArrayList because scripts may be added from a thread other than the one
         * reading the list's size.
         */
        final List<String> scripts = new CopyOnWriteArrayList<>();

        RecordingWebView() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Not calling super keeps scripts from running, so tests compare only their text.
         */
        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            scripts.add(script);
        }
    }

    private final RecordingWebView webView = new RecordingWebView();

    @Test
    public void displayModeIsReportedInLowerCase() {
        DisplayModeJavaScriptInterface bridge = new DisplayModeJavaScriptInterface(webView);
        // The default mode is "embedded". Enabling the title bar leaves the controls off, and an
        // unknown name such as "fullscreen" parses to null.
        assertEquals("embedded", bridge.getDisplayMode());
        bridge.setDisplayMode(DisplayMode.parse("modal"));
        bridge.setTitleBarEnabled(true);
        assertEquals("modal", bridge.getDisplayMode());
        assertTrue(bridge.isTitleBarEnabled());
        assertFalse(bridge.isControlsEnabled());
        assertNull(DisplayMode.parse("fullscreen"));
    }

    @Test
    public void stateIsKeptAcrossBridgesAndRemovedWithNull() {
        // State set through one bridge is read through another bridge on a different WebView, so
        // it is not held per bridge; setting null removes the key.
        new StateBridge(webView).setState("page", "{\"scroll\":3}");
        StateBridge other = new StateBridge(new WebView(RuntimeEnvironment.getApplication()));
        assertEquals("{\"scroll\":3}", other.getState("page"));
        other.setState("page", null);
        assertNull(other.getState("page"));
    }

    @Test
    public void metadataAnswersOnlyTheRequestedKeys() throws Exception {
        MetadataProvider provider = new MetadataProvider() {
            @Override
            public Map<String, String> getMetadata() {
                Map<String, String> metadata = new LinkedHashMap<>();
                metadata.put("appVersion", "1.0");
                metadata.put("userId", "u1");
                return metadata;
            }

            @Override
            public void addListener(MetadataListener listener) {
            }

            @Override
            public void removeListener(MetadataListener listener) {
            }
        };
        MetadataJavascriptInterface bridge = new MetadataJavascriptInterface(webView, provider);
        // "screen" is added next to the provider's two entries. The request asks only for
        // appVersion and screen, so userId is left out, and the result script is followed by one
        // that deletes callback cb1.
        bridge.putMetadata("screen", "kiosk");
        bridge.getMetadata("cb1", "{\"keys\":[\"appVersion\",\"screen\"]}");
        awaitScripts(2);
        assertEquals("window.purple._callCallbackWithResult('cb1', {\"appVersion\":\"1.0\",\"screen\":\"kiosk\"});",
                webView.scripts.get(0));
        assertEquals("window.purple._deleteCallback('cb1');", webView.scripts.get(1));

        // Null params produce an error script at index 2, followed by its delete, so four scripts
        // are awaited.
        bridge.getMetadata("cb2", null);
        awaitScripts(4);
        assertEquals("window.purple._callCallbackWithError('cb2', "
                + "{\"code\":\"ILLEGAL_ARGUMENTS\",\"message\":\"No valid params provided\"});", webView.scripts.get(2));
    }

    @Test
    public void userDataReportsTheAccessAndRefreshTokensUnderTheirNames() throws Exception {
        Map<String, Object> values = new LinkedHashMap<>();
        // The proxy returns map values by method name: getUsername goes out as accessToken,
        // getToken as refreshToken, getAccountId as username, getEntitlementIds as roles, and the
        // login state flow's value as state. Any other method gets null.
        values.put("getUsername", "access-1");
        values.put("getToken", "refresh-1");
        values.put("getAccountId", "reader");
        values.put("getEntitlementIds", Collections.singletonList("subscriber"));
        values.put("getLoginState", StateFlowKt.MutableStateFlow(EntitlementManager.LoginState.LOGGED_IN));
        EntitlementManager manager = (EntitlementManager) Proxy.newProxyInstance(EntitlementManager.class.getClassLoader(),
                new Class<?>[] {EntitlementManager.class}, (proxy, method, args) -> values.get(method.getName()));
        new EntitlementJavaScriptInterface(webView, manager).getUserData("cb1");
        awaitScripts(2);
        assertEquals("window.purple._callCallbackWithResult('cb1', {\"accessToken\":\"access-1\",\"refreshToken\":\"refresh-1\","
                + "\"username\":\"reader\",\"roles\":[\"subscriber\"],\"state\":\"LOGGED_IN\"});", webView.scripts.get(0));
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms each round, for about 3
     * seconds. On timeout it returns without error, so the assertions after it fail instead.
     */
    private void awaitScripts(int count) throws InterruptedException {
        for (int i = 0; i < 300 && webView.scripts.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
