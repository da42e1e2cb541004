/*
 * Checks both halves of page sharing. UrlBuilder fills a template's placeholders, and ShareIntents
 * wraps the text in a chooser around a plain text send intent whose subject is the recommendation
 * string.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.raltalor.purple.android.app.purple.StringResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's share URL is built from the configured template and sent through a chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareIntentsTest {

    @Test
    public void pageUrlFromTemplateIsSharedAsPlainText() {
        // The template has spaces at both ends and the result has none, so the builder trims it.
        // Each {{...}} placeholder takes the matching with-value, and withPreview(false) becomes
        // the text false.
        String url = UrlBuilder.Companion.create(" https://read.example/{{APP_ID}}/issue/{{ISSUE_ID}}/page/{{PAGE_ALIAS_OR_ID}}?preview={{PREVIEW}} ")
                .withAppId("app7")
                .withIssueId("issue42")
                .withPageAliasOrId("cover")
                .withPreview(false)
                .execute();
        assertEquals("https://read.example/app7/issue/issue42/page/cover?preview=false", url);

        // An activity built by Robolectric provides the context that the share intent and the
        // subject string need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent chooser = ShareIntents.createShareIntent("Read this " + url, activity);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent sits inside the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Read this " + url, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(StringResources.recommendation), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
