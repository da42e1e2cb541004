/*
 * Shows one issue's details above a scrollable list of payment options and animates that header as
 * the user scrolls. The arguments carry the issue id and a flag, which onCreate reads.
 * onViewCreated finds the views, starts ScrollAnimationController, adds a PaymentOptionsFragment
 * child at most once and loads the issue into the info view. While the fragment is started, a bus
 * subscriber reloads the issue on PlaceholderModule events. onFragmentStopped disposes pending
 * loads and releases the views and the layout listener, so the view fields stay null until the
 * next onViewCreated.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.kiosk.purple.IssueInfoView;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.PaymentOptionsFragment;
import com.raltalor.purple.android.kiosk.purple.PlaceholderModule;
import com.raltalor.purple.android.kiosk.purple.analytics.events.view.ViewPurchaseEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.util.DisplayUtils;

import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IssuePurchaseFragment extends KioskFragmentBase {
    private static final Logger logger = LoggerFactory.getLogger(IssuePurchaseFragment.class);
    /**
     * A single instance is kept so that the object registered in onStart is the same one
     * unregistered in onStop.
     */
    private final BusSubscriber busSubscriber = new BusSubscriber(this);
    /**
     * Holds the issue loads started by loadIssue. onFragmentStopped clears it, so load results no
     * longer reach views that have been released.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean hidePurchaseButton;
    private String issueId;
    /**
     * Package-private so IssueFragmentInjector can assign it; the same holds for purchaseManager
     * and appSettings.
     */
    KioskPresenter issueRepository;
    private NestedScrollView scrollView;
    protected KioskIssueInfoView issueInfoView;
    private ScrollAnimationController scrollAnimator;
    private View previewPlaceholder;
    PurchaseStore purchaseManager;
    ApplicationComponents appSettings;

    private static final class BusSubscriber {
        private final IssuePurchaseFragment fragment;

        BusSubscriber(IssuePurchaseFragment issuePurchaseFragment) {
            this.fragment = issuePurchaseFragment;
        }

        @Subscribe
        public void onPrintAboStatusChanged(PlaceholderModule onPrintAboStatusChangedEvent) {
            this.fragment.onAboStatusChanged(onPrintAboStatusChangedEvent);
        }
    }

    /**
     * Drives the header animations from the scroll position instead of playing them over time.
     * Every animator shares a 1000 ms linear timeline, and the scroll offset is mapped to a play
     * time on it. The controller listens to scrolling on the scroll view and to global layout on
     * the activity's content view, and each layout pass rebuilds the animators from fresh
     * measurements.
     */
    private static class ScrollAnimationController implements NestedScrollView.OnScrollChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
        public static final LinearInterpolator interpolator = new LinearInterpolator();
        private final FragmentActivity activity;
        private final List<ValueAnimator> animators;
        private final View contentView;
        private final KioskIssueInfoView issueInfoView;
        private final View placeholder;
        private final NestedScrollView scrollView;
        private final Rect visibleFrame;

        ScrollAnimationController(FragmentActivity fragmentActivity, KioskIssueInfoView kioskIssueInfoView, View previewPlaceholder, NestedScrollView scrollView) {
            this.activity = fragmentActivity;
            kioskIssueInfoView.getContext();
            this.issueInfoView = kioskIssueInfoView;
            this.placeholder = previewPlaceholder;
            this.scrollView = scrollView;
            // setOnScrollChangeListener replaces any listener already set on this scroll view.
            this.scrollView.setOnScrollChangeListener(this);
            this.animators = new ArrayList();
            this.visibleFrame = new Rect();
            this.contentView = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        /**
         * The fixed 1000 ms duration and the linear interpolator make play time proportional to
         * progress. For example, 500 ms means halfway on every animator.
         */
        private void addAnimator(ValueAnimator valueAnimator) {
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(interpolator);
            this.animators.add(valueAnimator);
        }

        /**
         * Seeks every animator to the same point instead of starting playback.
         */
        private void setAnimationProgress(long playTime) {
            for (ValueAnimator valueAnimator : this.animators) {
                valueAnimator.setCurrentPlayTime(playTime);
            }
        }

        private void buildAnimations() {
            // Rebuilt on every layout pass, so drop the animators of the previous pass
            this.animators.clear();
            View titleView = this.issueInfoView.findViewById(ViewIds.txt_issue_title);
            View descriptionView = this.issueInfoView.findViewById(ViewIds.txt_issue_description);
            View thumbContainer = this.issueInfoView.findViewById(ViewIds.container_issue_thumb);
            View controlButton = this.issueInfoView.findViewById(ViewIds.btn_issue_control);
            View ratioContainer = this.issueInfoView.findViewById(ViewIds.container_ratio);
            int measuredWidth = this.issueInfoView.getMeasuredWidth();
            // Half of the info view's measured height is the header's total upward shift. For
            // example, a 400 px header ends up moved by -200 px.
            Float height = this.issueInfoView.getMeasuredHeight() / 2.0f;
            addAnimator(ObjectAnimator.ofFloat(this.issueInfoView, View.TRANSLATION_Y, new float[]{0.0f, -height.floatValue()}));
            int paddingTop = this.issueInfoView.getPaddingTop();
            int top = titleView.getTop();
            int measuredHeight = titleView.getMeasuredHeight();
            // floatValue is a quarter of the header height, such as 100 for a 400 px header. The
            // title and the control button are moved so that, after the header's own shift, their
            // centres sit at floatValue - paddingTop from the header's original top.
            float floatValue = height.floatValue() / 2.0f;
            float f2 = (float) paddingTop;
            int paddingLeft = ratioContainer.getPaddingLeft();
            int measuredWidth2 = controlButton.getMeasuredWidth();
            // The title width grows from the button's width to the header width minus three top
            // paddings, the button width and the ratio container's left padding. It never drops
            // below the button width. For example, 1080 - 48 - 200 - 32 = 800.
            int targetWidth = kotlin.ranges.RangesKt.coerceAtLeast(((measuredWidth - (paddingTop * 3)) - measuredWidth2) - paddingLeft, measuredWidth2);
            addAnimator(ObjectAnimator.ofInt(titleView, new WidthProperty(), new int[]{measuredWidth2, targetWidth}));
            // Worked example: with a 400 px header, a 40 px title at top 250 and 16 px top
            // padding, the result is -250 + 200 + (100 - 20) - 16 = 14. The title therefore ends
            // with its top at 250 + 14 - 200 = 64 relative to the header's original top.
            addAnimator(ObjectAnimator.ofFloat(titleView, View.TRANSLATION_Y, new float[]{0.0f, (((-((float) top)) + height.floatValue()) + (floatValue - (measuredHeight / 2.0f))) - f2}));
            // Slides the title, and below it the description, left so that each left edge lines up
            // with the ratio container's left padding.
            addAnimator(ObjectAnimator.ofFloat(titleView, View.TRANSLATION_X, new float[]{0.0f, (float) (-titleView.getLeft() + paddingLeft)}));
            addAnimator(ObjectAnimator.ofFloat(descriptionView, View.ALPHA, new float[]{1.0f, 0.0f}));
            addAnimator(ObjectAnimator.ofFloat(descriptionView, View.TRANSLATION_Y, new float[]{0.0f, height.floatValue()}));
            addAnimator(ObjectAnimator.ofFloat(descriptionView, View.TRANSLATION_X, new float[]{0.0f, (float) (-descriptionView.getLeft() + paddingLeft)}));
            int measuredHeight2 = controlButton.getMeasuredHeight();
            addAnimator(ObjectAnimator.ofFloat(controlButton, View.TRANSLATION_Y, new float[]{0.0f, (((-((float) controlButton.getTop())) + height.floatValue()) + (floatValue - (measuredHeight2 / 2.0f))) - f2}));
            addAnimator(ObjectAnimator.ofFloat(thumbContainer, View.ALPHA, new float[]{1.0f, 0.0f}));
            addAnimator(ObjectAnimator.ofFloat(thumbContainer, View.SCALE_X, new float[]{1.0f, 0.5f}));
            addAnimator(ObjectAnimator.ofFloat(thumbContainer, View.SCALE_Y, new float[]{1.0f, 0.5f}));
            // Puts the pivot at the thumbnail's bottom-left corner, so it shrinks to 50% toward
            // that corner while it fades out.
            thumbContainer.setPivotX(0.0f);
            thumbContainer.setPivotY((float) thumbContainer.getMeasuredHeight());
        }

        private void updateFromScroll() {
            updateProgress(this.scrollView.getScrollX(), this.scrollView.getScrollY());
        }

        /**
         * Animates only when the scrollable overflow exceeds half the header height; otherwise it
         * resets to the start, so short content never leaves the header partly collapsed. Progress
         * is scrollY divided by half the measured height (integer division), clamped to 0..1 and
         * scaled by 1000. For example, with a half height of 200, a scrollY of 50 gives 250 ms and
         * a scrollY of 300 gives 1000 ms.
         */
        private void updateProgress(int scrollX, int scrollY) {
            if (this.scrollView.computeVerticalScrollRange() - this.scrollView.getHeight() > this.issueInfoView.getHeight() / 2) {
                setAnimationProgress((long) (Math.min(1.0f, Math.max(0.0f, ((float) scrollY) / ((float) (this.issueInfoView.getMeasuredHeight() / 2)))) * 1000.0f));
            } else {
                setAnimationProgress(0);
            }
        }

        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            updateProgress(scrollX, scrollY);
        }

        /**
         * Removes only the global layout listener; the scroll listener stays set on the scroll
         * view.
         */
        public void release() {
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        /**
         * Treats the keyboard as shown when the root height minus the visible frame's bottom
         * exceeds the navigation bar height. For example, a root of 2000, a frame bottom of 1200
         * and a 100 px bar leave 700, which counts as shown.
         */
        @Override
        public void onGlobalLayout() {
            Point navigationBarSize;
            this.contentView.getWindowVisibleDisplayFrame(this.visibleFrame);
            int height = this.contentView.getRootView().getHeight();
            navigationBarSize = DisplayUtils.getNavigationBarSize(this.activity);
            boolean keyboardShown = true;
            if (height - this.visibleFrame.bottom - navigationBarSize.y <= 0) {
                keyboardShown = false;
            }
            if (keyboardShown) {
                // With the keyboard up, the header and placeholder become GONE (8) only when the
                // header fills the whole scroll viewport; otherwise their visibility is left as it
                // is. Without the keyboard, both are set to VISIBLE (0).
                if (this.scrollView.getHeight() == this.issueInfoView.getHeight()) {
                    this.issueInfoView.setVisibility(8);
                    this.placeholder.setVisibility(8);
                }
            } else {
                this.issueInfoView.setVisibility(0);
                this.placeholder.setVisibility(0);
            }
            // Rebuilding after the visibility changes and then reapplying the current scroll keeps
            // the animations matched to the new measurements.
            buildAnimations();
            updateFromScroll();
        }
    }

    public IssuePurchaseFragment() {
        super(true);
    }

    /**
     * Issues opened this way always show the purchase button.
     */
    public static IssuePurchaseFragment newInstanceForIssue(Issue issue) {
        return newInstance(issue.getId(), false);
    }

    /**
     * The argument keys written here must match the keys read back in onCreate.
     */
    public static IssuePurchaseFragment newInstance(String issueId, boolean hidePurchaseButton) {
        IssuePurchaseFragment issuePurchaseFragment = new IssuePurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("issue_id", issueId);
        bundle.putBoolean("hidePurchaseButton", hidePurchaseButton);
        issuePurchaseFragment.setArguments(bundle);
        return issuePurchaseFragment;
    }

    private void loadIssue() {
        // Results are delivered on the main thread because showIssueInfo touches views. A failed
        // load is only logged.
        this.disposables.add(this.issueRepository.findIssueById(this.issueId).observeOn(AndroidSchedulers.mainThread()).subscribe(issue -> showIssueInfo(issue), e -> logger.warn("Could not update issue: {}", this.issueId, e)));
    }

    private void showIssueInfo(Issue issue) {
        // The flag only chooses the display mode: PURCHASE_SUBSCRIPTION when it is set and
        // PURCHASE otherwise.
        if (this.hidePurchaseButton) {
            this.issueInfoView.showIssueInFragment(issue, this, IssueInfoView.DisplayMode.PURCHASE_SUBSCRIPTION);
        } else {
            this.issueInfoView.showIssueInFragment(issue, this, IssueInfoView.DisplayMode.PURCHASE);
        }
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(LayoutIds.fragment_kiosk_purchase_issue, viewGroup, false);
    }

    @Override
    protected void inject(KioskComponent kioskComponent) {
        kioskComponent.inject(this);
    }

    /**
     * Reloads the issue so the info view reflects the changed state.
     */
    protected void onAboStatusChanged(PlaceholderModule placeholderModule) {
        logger.debug("onPrintAboStatusChanged");
        loadIssue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments, for example without going through newInstance.
        Bundle arguments = requireArguments();
        this.issueId = arguments.getString("issue_id");
        this.hidePurchaseButton = arguments.getBoolean("hidePurchaseButton");
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        return new ActionBarConfig(true, false, false, null, true, false, true, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.debug("onStart");
        // The busSubscriber registered here is unregistered in onStop, so bus events are handled
        // only while the fragment is started.
        this.injectedDependency.register(this.busSubscriber);
        final IssueListener issueListener = this.appSettings.getIssueListener();
        if (issueListener != null) {
            // The view is tracked only when an IssueListener is configured; a failed lookup is
            // only logged.
            this.issueRepository.findIssueById(this.issueId).subscribe(issue -> issueListener.trackView(new ViewPurchaseEvent(issue)),
                    e -> logger.warn("Could not track purchase view: {}", this.issueId));
        }
    }

    @Override
    public void onStop() {
        this.injectedDependency.unregister(this.busSubscriber);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.scrollView = (NestedScrollView) view.findViewById(ViewIds.scroller_purchase_options);
        this.issueInfoView = (KioskIssueInfoView) view.findViewById(ViewIds.kiosk_issue_info);
        getNavigator().injectIssueInfoView(this.issueInfoView);
        this.previewPlaceholder = view.findViewById(ViewIds.preview_issue_info_placeholder);
        this.scrollAnimator = new ScrollAnimationController(requireActivity(), this.issueInfoView, this.previewPlaceholder, this.scrollView);
        FragmentManager manager = getChildFragmentManager();
        // After recreation, the child fragment manager already holds the payment options fragment.
        // It is added only when the container is empty, so no duplicate appears.
        if (manager.findFragmentById(ViewIds.container_payment_options) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(ViewIds.container_payment_options, PaymentOptionsFragment.createForIssue(this.issueId));
            transaction.commit();
        }
        // Runs after issueInfoView is assigned, because the load result is handed to
        // showIssueInfo, which uses that view.
        loadIssue();
    }

    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        // Pending loads are disposed before issueInfoView is set to null, so a late result cannot
        // reach showIssueInfo and a null view.
        this.disposables.clear();
        this.scrollView = null;
        if (this.issueInfoView != null) {
            this.issueInfoView.release();
            this.issueInfoView = null;
        }
        this.previewPlaceholder = null;
        if (this.scrollAnimator != null) {
            this.scrollAnimator.release();
            this.scrollAnimator = null;
        }
    }
}
