/*
 * Shows a three-button alert dialog that asks the user for a rating. The title is a string
 * resource filled with the configured app name. The positive button opens a market details link
 * for this app's own package in the com.android.vending app. The negative button passes a fixed
 * action URL to the ActionUrlManager, and the neutral button only dismisses the dialog. Instances
 * come from newInstance, which gives the fragment an empty argument bundle. Both manager fields
 * must be set before the dialog is built or a button is tapped, because both are dereferenced
 * without null checks.
 */
package com.raltalor.purple.android.app.purple.rating;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.config.AppConfig;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog asking the user to rate the app. The positive button opens the Google Play Store,
 * the negative button opens the feedback mail and the neutral button just closes the dialog.
 */
public final class RatingDialogFragment extends PurpleBaseFragment {

    public static final Companion companion = new Companion(null);

    /**
     * Set once in the static initializer to the simple class name, "RatingDialogFragment".
     */
    public static final String TAG;

    /**
     * No value is assigned in this class, and openFeedbackMail calls it with no null check, so it
     * must be set before the negative button is tapped.
     */
    public ActionUrlManager actionUrlManager;

    /**
     * Read in onCreateDialog to get the app name for the title.
     */
    public AppConfig appConfigurationManager;

    static {
        String simpleName = RatingDialogFragment.class.getSimpleName();
        TAG = simpleName;
    }

    /**
     * Never assigned in this class, so clearViewCache only clears it if a value was set elsewhere.
     */
    private HashMap viewCache;

    /**
     * Static entry points that the anonymous button listeners in onCreateDialog call to reach the
     * private open methods.
     */
    public static final void accessOpenFeedbackMail(RatingDialogFragment fragment) {
        fragment.openFeedbackMail();
    }

    public static final void accessOpenPlayStore(RatingDialogFragment fragment) {
        fragment.openPlayStore();
    }

    /**
     * The intent is not built here: the fixed action URL goes to the handler, and what it opens is
     * up to that handler.
     */
    private final void openFeedbackMail() {
        ActionUrlManager actionUrlManager = this.actionUrlManager;
        actionUrlManager.handleActionUrl("purple://app/feedback/mail/open");
    }

    // Opens the market link only in the Play Store app; if it is not installed, this is just logged.
    private final void openPlayStore() {
        Context context = requireContext();
        String packageName = context.getPackageName();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
        Context queryContext = requireContext();
        // Only the first resolved activity whose app package is com.android.vending is used.
        // Setting its explicit component bypasses any chooser, and the method returns right after
        // starting it.
        for (ResolveInfo info : queryContext.getPackageManager().queryIntentActivities(intent, 0)) {
            if (Intrinsics.areEqual(info.activityInfo.applicationInfo.packageName, "com.android.vending")) {
                ActivityInfo activityInfo = info.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // These flags start the page in its own task, reset that task if it is being
                // brought forward, and clear activities above an existing instance of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                requireContext().startActivity(intent);
                return;
            }
        }
        // Reached when no resolved activity belongs to com.android.vending, including when the
        // query returns an empty list. Nothing is shown to the user.
        companion.getLogger().warn(PlayStoreNotFound.INSTANCE);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // getString formats the title resource with the app name as its single argument.
        builder.setTitle(requireContext().getString(StringResources.app_rating_dialog_title_android, this.appConfigurationManager.getAppName()));
        builder.setPositiveButton(StringResources.app_rating_dialog_positive_button_android, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                RatingDialogFragment.accessOpenPlayStore(RatingDialogFragment.this);
            }
        });
        builder.setNegativeButton(StringResources.app_rating_dialog_negative_button_android, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                RatingDialogFragment.accessOpenFeedbackMail(RatingDialogFragment.this);
            }
        });
        builder.setNeutralButton(StringResources.app_rating_dialog_neutral_button_android, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // Only dismisses the dialog; no rating or feedback action is triggered.
                RatingDialogFragment.this.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent component) {
        component.injectRatingDialogFragment(this);
    }

    public static final RatingDialogFragment newInstance() {
        return RatingDialogFragment.companion.create();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        // The null check is needed because viewCache starts as null.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Extends mu.KLogging, which supplies the logger that openPlayStore warns through.
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public final RatingDialogFragment create() {
            // An empty Bundle is still set as the arguments, so getArguments returns non-null for
            // instances made here.
            Bundle bundle = new Bundle();
            RatingDialogFragment fragment = new RatingDialogFragment();
            Unit unit = Unit.INSTANCE;
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
