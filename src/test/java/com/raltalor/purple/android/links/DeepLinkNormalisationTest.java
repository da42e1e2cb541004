/*
 * Runs the same three normalisation steps on a deep link: UriUtils.normalizeScheme, then
 * SchemeNormalizer on the string, then replaceCustomDeepLinkSchema. The tests compare the
 * resulting URI string with the expected one.
 */
package com.raltalor.purple.android.links;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.raltalor.purple.android.app.purple.DeepLinksKt;
import com.raltalor.purple.android.h.util.UriUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The normalisation that RoutingActivity applies to a deep link before it routes it (a legacy pkapp link: AppLaunchTest). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkNormalisationTest {

    /**
     * Each step takes the previous step's output, passing between Uri and String as each method
     * requires.
     */
    private static Uri route(String link) {
        Uri normalizedUri = UriUtils.normalizeScheme(Uri.parse(link));
        return DeepLinksKt.replaceCustomDeepLinkSchema(
                Uri.parse(SchemeNormalizer.normalizeScheme(normalizedUri.toString())));
    }

    @Test
    public void customSchemeAndItsSuffixBecomePurple() {
        assertEquals("purple://kiosk/open", route("myapp://kiosk/open").toString());
        assertEquals("purple://kiosk/open", route("myapp-1234://kiosk/open").toString());
        assertEquals("pkapp:action/openSettings", route("pkapp-77://action/openSettings").toString());
    }

    @Test
    public void knownSchemesStayAsTheyAre() {
        assertEquals("purple://kiosk/open", route("purple://kiosk/open").toString());
        assertEquals("pkitem://issue/5", route("pkitem://issue/5").toString());
        assertEquals("pkapp:navigate/home", route("pkapp://navigate/home").toString());
    }
}
