/*
 * Drives an on-screen tutorial for an activity, using the overlay with header and footer bars from
 * DisplayUtils and a ShowcaseView that highlights one target view per step. Constructing an
 * instance already attaches the hidden overlay to the window. show then colours the system bars,
 * builds the showcase, shows either the intro or the first step, and slides the footer in. Only
 * after that slide ends does the footer button advance through TutorialConfig.nextStep, and when
 * steps run out the overlay is removed and the listener is told.
 */
package com.raltalor.purple.android.kiosk.purple.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.h.util.ActivityUtils;

import androidx.core.view.MotionEventCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TutorialOverlay {

    public interface TutorialListener {

        /**
         * Called from showStep once nextStep returns null; hide does not call it.
         */
        void onTutorialFinished();
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(TutorialOverlay.class);

    private final Activity activity;

    /**
     * Null until show builds it, so hide and showStep need show to have run first.
     */
    private ShowcaseView showcaseView;

    private final TutorialConfig config;

    private final TutorialListener listener;

    private final FrameLayout overlayLayout;

    private final ViewGroup headerView;

    private final ViewGroup footerView;

    public TutorialOverlay(Activity activity, TutorialConfig config, TutorialListener listener) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
        // Header and footer are created here inside the overlay, which is already attached to the
        // window, both still invisible.
        this.overlayLayout = DisplayUtils.createOverlayLayout(activity);
        this.headerView = DisplayUtils.createHeader(this.overlayLayout);
        this.footerView = DisplayUtils.createFooter(this.overlayLayout);
    }

    // resolves the view id by name within the app's resource package
    private View findViewByName(Activity activity, String name) {
        Resources resources = activity.getResources();
        // The resource package of a known app id tells getIdentifier where to search; it returns 0
        // for an unknown name.
        int viewId = resources.getIdentifier(name, "id", resources.getResourcePackageName(ViewIds.left_side_panel_button));
        View view = activity.findViewById(viewId);
        return view;
    }

    private void showStep(TutorialConfig.TutorialStep step) {
        // A null step means the script is used up, so the showcase and overlay are removed and the
        // listener, if any, is notified.
        if (step == null) {
            showcaseView.hide();

            DisplayUtils.removeShowcase(showcaseView);
            DisplayUtils.removeOverlay(activity, overlayLayout);
            ActivityUtils.setDarkStatusBar(activity, 0);

            if (this.listener != null) {
                this.listener.onTutorialFinished();
            }

        } else {
            View target = findViewByName(activity, step.targetId);
            if (target != null) {

                showcaseView.setContentTitle(step.title);
                showcaseView.setContentText(step.description);
                // The move to the new target is animated for every step except index 0.
                showcaseView.setShowcase(new com.github.amlcurran.showcaseview.targets.ViewTarget(target), step.index != 0);

                // labelFormat gets the 1-based step number and the total; for index 1 of 4 steps
                // the arguments are 2 and 4.
                DisplayUtils.setTitleText(footerView, step.labelFormat, step.index + 1, config.getStepCount());
                DisplayUtils.setButtonText(footerView, step.buttonTitle);

            } else {
                LOGGER.warn("Could not find view with id: {}", step.targetId);
                // A step whose view is not found is skipped by recursing, so several missing
                // targets in a row are passed over, and running out ends the tutorial.
                this.showStep(config.nextStep());
            }
        }

    }

    /**
     * Same teardown as the end of the steps but without notifying the listener; showcaseView is
     * null before show, so show must have run.
     */
    public void hide() {
        showcaseView.hide();

        DisplayUtils.removeShowcase(showcaseView);
        DisplayUtils.removeOverlay(activity, overlayLayout);
        ActivityUtils.setDarkStatusBar(activity, 0);
    }

    public ShowcaseView show() {
        DisplayUtils.setBarsColor(activity, ContextCompat.getColor(activity, ColorIds.black));
        this.overlayLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dragging on the overlay shakes the next button as a hint; returning false leaves
                // the event to the overlay's normal handling.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE) {
                    DisplayUtils.shakeButton(TutorialOverlay.this.footerView);
                }
                return false;
            }
        });

        if (config.headerEnabled) {
            DisplayUtils.setTitleAndSubtitle(headerView, config.headerTitle, config.headerSubtitle);
            this.headerView.animate().alpha(1.0f).start();
        } else {
            this.headerView.animate().alpha(0.0f).start();
        }

        // With an intro, the showcase opens with the intro text and no target, and the first step
        // waits for the first button press; without one, the first step is shown at once.
        if (config.introEnabled) {
            ShowcaseView.Builder builder = new ShowcaseView.Builder(this.activity);
            builder.withMaterialShowcase();
            builder.setStyle(StyleResources.Purple_Kiosk_HelpOverlays);
            builder.setContentTitle(config.introTitle);
            builder.setContentText(config.introDescription);

            showcaseView = builder.build();

            // The intro label is formatted with no arguments.
            DisplayUtils.setTitleText(this.footerView, config.introLabelFormat);
            DisplayUtils.setButtonText(this.footerView, config.introButtonTitle);

        } else {
            ShowcaseView.Builder builder = new ShowcaseView.Builder(this.activity);
            builder.withMaterialShowcase();
            builder.setStyle(StyleResources.Purple_Kiosk_HelpOverlays);

            showcaseView = builder.build();

            // showcaseView must already be assigned, since showStep reads it.
            showStep(config.nextStep());
        }
        showcaseView.show();

        this.headerView.setVisibility(View.VISIBLE);
        // The next-button listener is set only when the footer slide ends, so the button cannot
        // advance steps during the 500 ms slide.
        DisplayUtils.slideInOverlay(this.headerView, this.footerView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                DisplayUtils.setNextButtonListener(footerView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each press takes the next step; after the last one nextStep returns null
                        // and showStep tears the tutorial down.
                        showStep(config.nextStep());
                    }
                });
            }
        });
        return showcaseView;
    }
}
