/*
 * Shows an app info screen with a credit line stamped with the current year, a version summary,
 * and a list of open-source notices. onCreate builds the adapter before setContentView, which
 * triggers onContentChanged to find the views and wire the click stream. onCreate then collects
 * the notices off the main thread and passes them to the adapter. Clicking a notice loads its full
 * license text on an io thread and shows it in a dialog on the main thread. Both subscriptions are
 * kept in fields and disposed in onDestroy.
 */
package com.raltalor.purple.android.app.purple.about;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.LicenseStringIds;
import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.app.purple.VersionInfoBuilder;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.tracking.TrackingIntegration;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.h.util.UriUtils;
import com.raltalor.purple.android.presenter2.ContentCatalog;
import com.raltalor.purple.android.presenter2.PresenterPluginBase;

import de.psdev.licensesdialog.NoticesXmlParser;
import de.psdev.licensesdialog.model.Notice;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppInfoActivity extends PurpleBaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(AppInfoActivity.class);

    private TextView versionsView;

    private RecyclerView noticesList;

    private LicenseAdapter noticesAdapter;

    /**
     * Kept so onDestroy can dispose them. While alive, their lambdas hold a reference to this
     * activity.
     */
    private io.reactivex.disposables.Disposable noticeClickSubscription;

    private io.reactivex.disposables.Disposable noticesLoadSubscription;

    private TextView madeWithPurpleView;

    /**
     * Package-private so AppInfoActivityInjector, in the same package, can assign it. It must be
     * set by the time onCreate calls getItems on it, or that call throws NullPointerException.
     */
    ContentCatalog licenseRepository;

    /**
     * Merges notices from four raw resources, every presenter module, every tracking integration
     * and the permission manager into one map keyed by name. A later source replaces an earlier
     * notice with the same name. For example, a notice named X in licenses_app_base and again in a
     * tracking integration ends up as the integration's copy. The merged list is then sorted by
     * name, ignoring case.
     */
    private List<Notice> collectNotices(Resources resources) {
        Map<String, Notice> notices = new HashMap<>();
        for (Notice notice : readNoticesFromRaw(resources, LicenseStringIds.licenses_app_base)) {
            notices.put(notice.getName(), notice);
        }
        for (Notice notice : readNoticesFromRaw(resources, LicenseStringIds.licenses_app_purple)) {
            notices.put(notice.getName(), notice);
        }
        for (Notice notice : readNoticesFromRaw(resources, LicenseStringIds.licenses_purple_commons)) {
            notices.put(notice.getName(), notice);
        }
        for (Notice notice : readNoticesFromRaw(resources, LicenseStringIds.licenses_content_manager)) {
            notices.put(notice.getName(), notice);
        }
        for (PresenterPluginBase module : licenseRepository.getItems()) {
            for (Notice notice : module.getNotices()) {
                notices.put(notice.getName(), notice);
            }
        }
        // trackingManager and permissionManager are not declared in this class, so they come from
        // the superclass and must be non-null by now.
        for (TrackingIntegration integration : trackingManager.getIntegrations()) {
            for (Notice notice : integration.getOpenSourceNotices()) {
                notices.put(notice.getName(), notice);
            }
        }
        for (Notice notice : permissionManager.getNotices()) {
            notices.put(notice.getName(), notice);
        }

        List<Notice> noticesList = new ArrayList<>(notices.values());
        Collections.sort(noticesList, (notice1, notice2) -> notice1.getName().compareToIgnoreCase(notice2.getName()));
        return noticesList;
    }

    /**
     * try-with-resources closes the stream on every path. Any parse or I/O error is logged and
     * yields an empty list, so one bad file drops only its own notices and the screen still loads.
     */
    private static Collection<Notice> readNoticesFromRaw(Resources resources, int rawRes) {
        Collection<Notice> notices;
        try (InputStream stream = resources.openRawResource(rawRes)) {
            notices = NoticesXmlParser.parse(stream).getNotices();
        } catch (Exception e) {
            LOG.error("Error loading notices: {}", e, e);
            return Collections.emptyList();
        }
        return notices;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AppInfoActivity.class);
    }

    @Override
    protected void setComponent(PurpleActivityComponent component) {
        component.injectAppInfoActivity(this);
    }

    /**
     * setContentView calls this from inside onCreate, which is why versionsView is set before
     * onCreate uses it. noticesAdapter must already exist, because it is attached to the list and
     * its click stream is subscribed here.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        madeWithPurpleView = (TextView) ViewUtils.findViewById(this, ViewIds.txt_made_with_purple);
        SpannableString text = new SpannableString(getString(StringResources.made_with_purple, new GregorianCalendar().get(Calendar.YEAR)));
        // Mask 1 is Linkify.WEB_URLS, so only web addresses become links before UriUtils adds its
        // own URL spans. LinkMovementMethod makes those spans clickable.
        androidx.core.text.util.LinkifyCompat.addLinks(text, 1);
        UriUtils.linkifyUrls(this, text);
        madeWithPurpleView.setText(text);
        madeWithPurpleView.setMovementMethod(new LinkMovementMethod());

        versionsView = (TextView) ViewUtils.findViewById(this, ViewIds.txt_versions);
        noticesList = (RecyclerView) ViewUtils.findViewById(this, ViewIds.recycler_notices);
        noticesList.setHasFixedSize(true);
        noticesList.setLayoutManager(new LinearLayoutManager(this));
        noticesList.setScrollbarFadingEnabled(true);
        noticesList.setAdapter(noticesAdapter);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setTitleFromResource(StringResources.app_info);
        }

        if (toolbar != null) {
            int alphaColor = ColorUtils.setAlpha(androidx.core.content.ContextCompat.getColor(this, ColorIds.app_actionbar_background_color), 1.0f);
            toolbar.setBackgroundColor(alphaColor);
        }

        // Each click moves to the io scheduler, where reading the full license text may block, and
        // is paired with that text. It then returns to the main thread, where the dialog must be
        // built.
        noticeClickSubscription = noticesAdapter.clickEvents()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(it -> {
                    // Add license text to event
                    return Observable.just(androidx.core.util.Pair.create(it, it.getLicense().getFullText(this)));
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Show dialog with license content
                    Notice notice = event.first;
                    String content = event.second;
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AppInfoActivity.this, StyleResources.AlertDialogFragmentTheme);
                    builder.setTitle(notice.getName());
                    builder.setMessage(content);
                    builder.setPositiveButton(StringResources.ok, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this returns true, the rest of setup is skipped and the adapter and both
        // subscriptions stay null. onDestroy's null checks cover that case.
        if (updateOrientationLock()) {
            return;
        }

        noticesAdapter = new LicenseAdapter(this);

        setContentView(LayoutIds.activity_app_info);

        if (toolbar != null) {
            int alphaColor = ColorUtils.setAlpha(androidx.core.content.ContextCompat.getColor(this, ColorIds.app_actionbar_background_color), 1.0f);
            toolbar.setBackgroundColor(alphaColor);
        }

        List<PresenterPluginBase> enabledModules = licenseRepository.getItems();

        CharSequence versionText = VersionInfoBuilder.buildVersionSummary(this, permissionManager, enabledModules, Collections.emptyList());

        versionsView.setText(versionText);

        // Disposes any earlier load so that two loads never race to fill the adapter.
        if (noticesLoadSubscription != null) {
            noticesLoadSubscription.dispose();
            noticesLoadSubscription = null;
        }

        // Runs on the computation scheduler because it parses several XML resources. Failures are
        // only logged, and the list stays empty.
        noticesLoadSubscription = Observable.fromCallable(() -> collectNotices(getResources()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(notices -> noticesAdapter.setNotices(notices), error -> {
                    LOG.warn("Error loading notices: {}", error.getMessage(), error);
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a pending load or click from touching the adapter
        // or opening a dialog on a destroyed activity.
        if (noticeClickSubscription != null) {
            noticeClickSubscription.dispose();
            noticeClickSubscription = null;
        }
        if (noticesLoadSubscription != null) {
            noticesLoadSubscription.dispose();
            noticesLoadSubscription = null;
        }
        super.onDestroy();
    }

}
