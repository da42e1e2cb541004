/*
 * Routes an action URL to the matching screen or system intent by testing it against the
 * PurpleUrlPatterns in a fixed order: http links, external links, mailto, phone, bookmarks,
 * onboarding, settings, info, feedback mail and finally dynamic content. handleActionUrl returns
 * true when a branch started something and false otherwise. The handler follows the foreground
 * activity through the application lifecycle callbacks it registers in its constructor, where it
 * also adds itself to the ActionUrlManager. Most branches need that activity, and fragment
 * branches go through showFragment, which requires it to be an ActionBarHost.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.ActionUrl;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.about.AppInfoActivity;
import com.raltalor.purple.android.app.purple.bookmarks.BookmarksFragment;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.feedback.FeedbackEmailProvider;
import com.raltalor.purple.android.app.purple.feedback.FeedbackEmailRecipients;
import com.raltalor.purple.android.app.purple.onboarding.OnboardingFragment;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;
import com.raltalor.purple.android.app.purple.web.DisplayMode;
import com.raltalor.purple.android.OptionsFactory;
import com.raltalor.purple.android.links.PurpleUrlPatterns;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.kiosk.purple.DialFallbackFragment;

import io.reactivex.Observable;

import java.util.List;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link ActionUrlHandler} which handles the action urls of the app.
 * <p>
 * This covers "http(s)" links, external links, "mailto:" links, phone links and the app's own action urls.
 */
public class ActivityActionUrlHandler implements ActionUrlHandler, Application.ActivityLifecycleCallbacks {

    private static final Logger logger = LoggerFactory.getLogger(ActivityActionUrlHandler.class);

    private final Application application;

    /**
     * Activity most recently started or resumed, reset to null when that same activity stops.
     */
    private Activity currentActivity;

    private final AppConfig config;

    private final FeedbackEmailProvider feedbackSource;

    /**
     * Fields are assigned before this object is handed to the application and the manager, so
     * later callbacks into it find them set.
     */
    public ActivityActionUrlHandler(Application application, ActionUrlManager actionUrlManager, AppConfig config, FeedbackEmailProvider feedbackSource) {
        this.application = application;
        this.config = config;
        this.feedbackSource = feedbackSource;
        application.registerActivityLifecycleCallbacks(this);
        actionUrlManager.addActionUrlHandler(this);
    }

    /**
     * Throws IllegalStateException when the current activity is null or not an ActionBarHost;
     * callers do not catch it, so it propagates out of handleActionUrl for the bookmarks,
     * onboarding, embedded dynamic and dial-fallback cases.
     */
    protected void showFragment(Fragment fragment) {
        if (currentActivity instanceof ActionBarHost) {
            ((ActionBarHost) currentActivity).addFragment(fragment);
        } else {
            throw new IllegalStateException(String.format("Cannot open fragment in unknown activity %s", currentActivity));
        }
    }

    @Override
    public boolean handleActionUrl(ActionUrl actionUrl) {
        // Read once into a final local so every branch of one call sees the same activity, and
        // because the feedback builder lambda captures it and runs later on an io thread, after
        // the field may have changed.
        final Activity activity = currentActivity;
        final Uri actionUri = actionUrl.getActionUri();
        final String actionUrlString = actionUri.toString();
        // convert string to matchers as needed
        final Matcher matcherOpen = PurpleUrlPatterns.dynamicOpenPattern.matcher(actionUrlString);
        // Both matchers are created up front; matcherExternal is used in the second check and
        // matcherOpen only in the last one.
        final Matcher matcherExternal = PurpleUrlPatterns.externalUrlOpenPattern.matcher(actionUrlString);

        // normal http link
        if (PurpleUrlPatterns.httpUrlPattern.matcher(actionUrlString).matches()) {
            // Plain http(s) links always count as handled: they open in the in-app browser, from
            // the current activity with a fade or, without one, from the application context.
            final Intent startIn = InAppBrowserActivity.createIntent(application, actionUrlString,
                    null, true, false, true, true, false);
            if (activity != null) {
                ActivityUtils.startActivityWithFade(activity, startIn);
            } else {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context such as the Application.
                startIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(startIn);
            }
            return true;
        }

        // link to be opened outside of the app, the wrapped url is the first group
        if (matcherExternal.matches()) {
            try {
                // Group 1 of the external pattern holds the wrapped, encoded target URL; when no
                // activity is current nothing returns here and the remaining patterns are tried.
                final String externalUrlString = Uri.decode(matcherExternal.group(1));
                if (activity != null) {
                    ActivityUtils.openUrlInCustomTab(activity, externalUrlString);
                    return true;
                }
            } catch (ActivityNotFoundException e) {
                logger.warn("Could not open action uri: {}", e.getMessage());
                // A missing handler for the custom tab ends the search with false instead of
                // trying the later patterns.
                return false;
            }
        }

        // Mailto links open a chooser restricted to email apps by the rfc822 type; without an
        // activity only a warning is logged and the later checks still run.
        if (MailTo.isMailTo(actionUrlString)) {
            if (activity != null) {
                try {
                    MailtoUriParser mailtoUriParser = new MailtoUriParser(actionUri);
                    ShareCompat.IntentBuilder dialogBuilder = ShareCompat.IntentBuilder.from(activity);
                    dialogBuilder.setType("message/rfc822");
                    final String to = mailtoUriParser.getAddressPart();
                    // Each recipient and header field is added only when non-empty, so a mailto
                    // with only an address yields a chooser with just the To field set.
                    if (!TextUtils.isEmpty(to)) {
                        dialogBuilder.addEmailTo(to);
                    }
                    final String bcc = mailtoUriParser.getBcc();
                    if (!TextUtils.isEmpty(bcc)) {
                        dialogBuilder.addEmailBcc(bcc);
                    }
                    final String cc = mailtoUriParser.getCc();
                    if (!TextUtils.isEmpty(cc)) {
                        dialogBuilder.addEmailCc(cc);
                    }
                    final String subject = mailtoUriParser.getSubject();
                    if (!TextUtils.isEmpty(subject)) {
                        dialogBuilder.setSubject(subject);
                    }
                    final String body = mailtoUriParser.getBody();
                    if (!TextUtils.isEmpty(body)) {
                        dialogBuilder.setText(body.replaceAll("\\n", "\n"));
                    }
                    dialogBuilder.startChooser();
                    return true;
                } catch (ActivityNotFoundException e) {
                    logger.warn("No email app found {}", e.getMessage());
                    // After the toast, control falls through to the remaining checks and ends in
                    // the final false unless a later pattern also matches.
                    Toast.makeText(activity, "No email app found", Toast.LENGTH_LONG).show();
                }
            } else {
                logger.warn("No current activity to show mailto chooser");
            }
        }

        // Phone links need an activity; when none is current this check is skipped entirely.
        if (PurpleUrlPatterns.phoneOpenPattern.matcher(actionUrlString).matches() && activity != null) {
            try {
                final Intent startIn = new Intent(Intent.ACTION_DIAL, actionUri);
                activity.startActivity(startIn);
                return true;
            } catch (ActivityNotFoundException e) {
                logger.warn("No phone app found {}", e.getMessage());
                // With no dialer installed the fallback fragment is shown but true is not
                // returned, so the later patterns are still tested.
                showFragment(DialFallbackFragment.newInstance());
            }
        }

        if (PurpleUrlPatterns.bookmarksOpenPattern.matcher(actionUrlString).matches()) {
            showFragment(BookmarksFragment.newInstance());
            return true;
        }

        if (PurpleUrlPatterns.onboardingStartPattern.matcher(actionUrlString).matches()) {
            // Onboarding is offered only when the app menu is enabled and an issue page URL
            // template is configured; otherwise the URL matches but is reported as unhandled.
            if (config.isMenuEnabled() && !TextUtils.isEmpty(config.getIssuePageUrlTemplate())) {
                showFragment(OnboardingFragment.newInstance(true));
                return true;
            }
            return false;
        }

        if (PurpleUrlPatterns.settingsOpenPattern.matcher(actionUrlString).matches()) {
            if (activity != null) {
                // Settings opens as a separate activity and so needs the current activity as its
                // starting context.
                final Intent startIn = SettingsActivity.createIntent(activity);
                ActivityUtils.startActivityWithFade(activity, startIn);
                return true;
            } else {
                logger.warn("No activity available to open new activity");
                return false;
            }
        }

        // Like the settings branch, this needs a current activity.
        if (PurpleUrlPatterns.infoOpenPattern.matcher(actionUrlString).matches()) {
            if (activity != null) {
                final Intent startIn = AppInfoActivity.createIntent(activity);
                ActivityUtils.startActivityWithFade(activity, startIn);
                return true;
            } else {
                logger.warn("No activity available to open new activity");
                return false;
            }
        }

        if (PurpleUrlPatterns.feedbackMailOpenPattern.matcher(actionUrlString).matches()) {
            if (config.isFeedbackEmailEnabled()) {

                // the intent is built in the background
                final Observable<ShareCompat.IntentBuilder> builderSource = Observable.zip(
                        feedbackSource.getEmailConfig(),
                        feedbackSource.getRenderedEmailSubject(),
                        feedbackSource.getRenderedEmailBody(),
                        (emailConfig, subject, text) -> {
                            ShareCompat.IntentBuilder dialogBuilder = ShareCompat.IntentBuilder.from(activity);
                            dialogBuilder.setType("message/rfc822");

                            final FeedbackEmailRecipients recipients = emailConfig.getRecipients();
                            final List<String> to = recipients.getTo();
                            // Each list becomes an array of its exact size; an empty list gives an
                            // empty array.
                            dialogBuilder.addEmailTo(to.toArray(new String[to.size()]));

                            final List<String> cc = recipients.getCc();
                            dialogBuilder.addEmailCc(cc.toArray(new String[cc.size()]));

                            final List<String> bcc = recipients.getBcc();
                            dialogBuilder.addEmailBcc(bcc.toArray(new String[bcc.size()]));

                            dialogBuilder.setChooserTitle(StringIds.send_feedback_android);
                            dialogBuilder.setSubject(subject);
                            dialogBuilder.setText(text);

                            return dialogBuilder;
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());

                // the chooser is started on the main thread
                builderSource.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        ShareCompat.IntentBuilder::startChooser,
                        e -> {
                            logger.warn("Could not create share intent chooser: {}", e.getMessage());
                        });

                // True is returned as soon as the subscription is made, before the chooser
                // appears; later failures are only logged.
                return true;
            } else {
                logger.debug("Ignored feedback email action url, feedback emails are disabled");
                return false;
            }

        }

        if (matcherOpen.matches()) {
            // Title, bars, logo, controls, display mode and the resource path all come from the
            // options parsed from the action URL.
            final OptionsFactory.Options options = OptionsFactory.INSTANCE.parseDefaultOptions(actionUrl);
            final Uri resourceUri = new Uri.Builder()
                    .scheme("resource")
                    .authority("dynamic")
                    .encodedPath(Uri.encode(options.getPath(), "/"))
                    .encodedQuery(actionUri.getEncodedQuery())
                    .encodedFragment(actionUri.getEncodedFragment())
                    .build();
            final String path = resourceUri.toString();

            // display mode
            final DisplayMode displayMode = options.getDisplayMode();
            // Embedded mode shows the content as a fragment in the current ActionBarHost; any
            // other mode opens the in-app browser activity, which needs a current activity.
            if (displayMode == DisplayMode.EMBEDDED) {
                showFragment(DynamicContentFragment.newInstance(actionUri.toString(), path,
                        options.getTitle(), options.getTitleBar(), options.getAppLogo(),
                        options.getStatusBar(), options.getControls()));
                return true;
            } else {
                if (activity != null) {
                    final Intent startIn = InAppBrowserActivity.createIntent(activity, path,
                            options.getTitle(), options.getTitleBar(), options.getAppLogo(),
                            options.getStatusBar(), options.getControls(), false);
                    activity.startActivity(startIn);
                    return true;
                } else {
                    // Without an activity this branch only logs and reaches the final false.
                    logger.warn("No activity available to open new activity");
                }
            }
        }
        // Reached when no pattern matched or a matching branch could not act and did not return.
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // nothing to do here
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Set on both start and resume, so an activity coming back to the front becomes current
        // again even if the field was cleared when another activity stopped.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // nothing to do here
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the current activity clears the field: when switching screens the new activity is
        // started and resumed before the old one is stopped, so clearing unconditionally would
        // drop the new activity.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // nothing to do here
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // nothing to do here
    }
}
