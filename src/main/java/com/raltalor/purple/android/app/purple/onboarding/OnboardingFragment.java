/*
 * Shows the onboarding HTML page in a PurpleWebView and reacts when the page reports that it is
 * finished. Injection fills the kiosk context, action url manager and metadata provider.
 * onViewCreated then sets up cookies, wraps the url manager in a FilteringActionUrlManager,
 * exposes a JavascriptOnboardingBridge as "_onboarding", and loads every url the
 * OnboardingViewModel emits. When the page calls closeOnboarding, onOnboardingClosed saves the
 * choice in the view model, then goes home in manual mode or resets the parent kiosk. Between
 * onStart and onStop the fragment also adds an onboarding_mode entry to the shared metadata.
 */
package com.raltalor.purple.android.app.purple.onboarding;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.BaseFragment;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.metadata.MetadataProvider.MetadataListener;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.PurpleFragmentBase;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;
import com.raltalor.purple.android.app.purple.web.PurpleWebView;
import com.raltalor.purple.android.context.LiveDataUtils;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment;

import java.util.HashMap;
import java.util.Map;

import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnboardingFragment extends PurpleFragmentBase implements OnboardingListener, MetadataListener {

    /**
     * Shared logger for this class, and the holder of the create factory method.
     */
    public static final Companion companion = new Companion(null);

    static {
        // Runs once when the class loads, before any web view exists. Android needs this call
        // before the CookieManager instance is first created, which is why it is not in
        // onViewCreated.
        CookieManager.setAcceptFileSchemeCookies(true);
    }

    /**
     * Bundle key for the manual-mode flag: create writes it and ManualModeReader reads it, with
     * false as the default.
     */
    private static final String ARG_MANUAL_MODE = "ARG_MANUAL_MODE";

    /**
     * Set through injectComponent; onViewCreated throws an uninitialized-property error if it is
     * still null.
     */
    public ApplicationComponents kioskContext;

    /**
     * Also set by injection; onViewCreated wraps it in a FilteringActionUrlManager and never hands
     * it to the web view directly.
     */
    public ActionUrlManager actionUrlManager;

    /**
     * onStart and onStop both throw if this was never injected.
     */
    public MetadataProvider metadataManager;

    /**
     * The three lazies are built in the constructor and resolved on first use. Manual mode reads
     * the arguments, so it can only be read after create has set them.
     */
    private final kotlin.Lazy manualModeLazy;

    private final kotlin.Lazy viewModelLazy;

    private final kotlin.Lazy javascriptBridgeLazy;

    /**
     * Maps view id to View for findViewByIdCached. It is created on the first lookup and emptied
     * by clearCachedViews.
     */
    private HashMap viewCache;

    /**
     * Manual mode navigates home. Otherwise (the "appstart" mode reported in getMetadata) the
     * parent kiosk fragment is reset. If the parent is not a PurpleKioskFragment, nothing happens.
     */
    private void closeOrRefreshKiosk() {
        if (isManualMode()) {
            navigateHome();
        } else {
            PurpleKioskFragment kioskFragment = null;
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof PurpleKioskFragment) {
                kioskFragment = (PurpleKioskFragment) parentFragment;
            }
            if (kioskFragment != null) {
                kioskFragment.resetToKiosk();
            }
        }
    }

    @Override // com.raltalor.purple.android.app.purple.onboarding.OnboardingListener
    public void onOnboardingClosed(boolean showAgain) {
        OnboardingFragment.companion.getLogger().debug(new CloseOnboardingMessage(showAgain));
        // The choice is saved before any navigation starts.
        getViewModel().markOnboardingShown(showAgain);
        closeOrRefreshKiosk();
    }

    @Override
    protected void injectComponent(PurpleActivityComponent component) {
        Intrinsics.checkNotNullParameter(component, "component");
        // Fills the three public fields; onStart and onViewCreated throw if they are still null
        // when they run.
        component.injectOnboardingFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(LayoutIds.fragment_html_onboarding, container, false);
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        // Positional ActionBarConfig flags; only the third is true.
        return new ActionBarConfig(false, false, true, null, false, false, false, false);
    }

    /**
     * Registers as a metadata listener while started; onStop removes it, so the pair must stay
     * balanced.
     */
    @Override
    public void onStart() {
        // Registration lasts until onStop, so getMetadata is asked only while the fragment is
        // started.
        super.onStart();
        MetadataProvider metadataProvider = this.metadataManager;
        if (metadataProvider != null) {
            metadataProvider.addListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("metadataManager");
            throw null;
        }
    }

    @Override // com.raltalor.purple.android.app.metadata.MetadataProvider.MetadataListener
    public Map<String, String> getMetadata() {
        // For example, a fragment created with create(true) reports {onboarding_mode=manual}, and
        // create(false) reports {onboarding_mode=appstart}.
        return MapsKt.mapOf(TuplesKt.to("onboarding_mode", isManualMode() ? "manual" : "appstart"));
    }

    @Override
    public void onStop() {
        MetadataProvider metadataProvider = this.metadataManager;
        if (metadataProvider != null) {
            // Unregisters before super.onStop, so this fragment drops out of the merged metadata
            // as soon as it stops.
            metadataProvider.removeListener(this);
            super.onStop();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("metadataManager");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        // setAcceptThirdPartyCookies only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.setAcceptThirdPartyCookies((PurpleWebView) findViewByIdCached(ViewIds.webview), true);
        }
        // onViewCreated runs after onCreateView has returned the inflated layout, so this lookup
        // finds the web view rather than null.
        PurpleWebView purpleWebView = (PurpleWebView) findViewByIdCached(ViewIds.webview);
        ApplicationComponents applicationComponents = this.kioskContext;
        if (applicationComponents != null) {
            purpleWebView.initialize(applicationComponents);
            PurpleWebView webview = (PurpleWebView) findViewByIdCached(ViewIds.webview);
            Intrinsics.checkNotNullExpressionValue(webview, "webview");
            Object filteringCompanion = FilteringActionUrlManager.companion;
            ActionUrlManager actionUrlManager2 = this.actionUrlManager;
            if (actionUrlManager2 != null) {
                // Every action url from the onboarding page is swallowed by the filter, while
                // handler registration still reaches the injected manager.
                webview.setActionUrlManager(new FilteringActionUrlManager(actionUrlManager2));
                ((PurpleWebView) findViewByIdCached(ViewIds.webview)).addJavascriptInterface(getJavascriptBridge(), "_onboarding");
                WebView webview2 = (PurpleWebView) findViewByIdCached(ViewIds.webview);
                Intrinsics.checkNotNullExpressionValue(webview2, "webview");
                WebSettings settings = webview2.getSettings();
                settings.setSupportMultipleWindows(true);
                settings.setSupportZoom(true);
                // Loads each onboarding url emitted by the view model into the web view
                final class OnboardingUrlLoader extends Lambda implements kotlin.jvm.functions.Function1 {
                    public final void loadUrl(String url) {
                        ((PurpleWebView) OnboardingFragment.this.findViewByIdCached(ViewIds.webview)).loadUrl(url);
                    }

                    @Override
                    public Object invoke(Object o) {
                        loadUrl((String) o);
                        return Unit.INSTANCE;
                    }

                    OnboardingUrlLoader() {
                        super(1);
                    }
                }
                // Each url emitted by the view model's LiveData is loaded into the web view, with
                // this fragment passed as the owner of the observation.
                LiveDataUtils.observeWith(getViewModel().getOnboardingUrl(), this, new OnboardingUrlLoader());
                return;
            }
            // Reached only when injection left actionUrlManager null; the call always throws, so
            // the "throw null" after it never runs.
            Intrinsics.throwUninitializedPropertyAccessException("actionUrlManager");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("kioskContext");
        throw null;
    }

    @Override
    protected void onFragmentStopped() {
        // Runs from onDestroyView, so the web view is destroyed with its view, and
        // onDestroyView clears the cached views in the same step.
        PurpleWebView purpleWebView = (PurpleWebView) findViewByIdCached(ViewIds.webview);
        // Null when the fragment has no view any more; destroy is then skipped.
        if (purpleWebView != null) {
            purpleWebView.destroy();
        }
        super.onFragmentStopped();
    }

    /**
     * The arguments are read once, and the lazy caches the result.
     */
    private final boolean isManualMode() {
        return ((Boolean) this.manualModeLazy.getValue()).booleanValue();
    }

    private final JavascriptOnboardingBridge getJavascriptBridge() {
        return (JavascriptOnboardingBridge) this.javascriptBridgeLazy.getValue();
    }

    private final OnboardingViewModel getViewModel() {
        return (OnboardingViewModel) this.viewModelLazy.getValue();
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {
            super();
        }

        /**
         * Bit 0 of mask means manualMode was left out, so it becomes false. For example, mask 1
         * gives create(false), while mask 0 passes manualMode through unchanged.
         */
        public static OnboardingFragment create$default(Companion companion, boolean manualMode, int mask, Object marker) {
            return companion.create((mask & 1) != 0 ? false : manualMode);
        }

        public final OnboardingFragment create(boolean manualMode) {
            OnboardingFragment fragment = new OnboardingFragment();
            Bundle bundle = new Bundle();
            // Storing the flag in the arguments bundle keeps it when the system re-creates the
            // fragment.
            bundle.putBoolean(OnboardingFragment.ARG_MANUAL_MODE, manualMode);
            Unit unit = Unit.INSTANCE;
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static shortcut to companion.create.
     */
    public static final OnboardingFragment newInstance(boolean z) {
        return OnboardingFragment.companion.create(z);
    }

    @Override
    public void clearCachedViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Builds the cache on first use. A null entry counts as a miss, so a missing id is looked up
     * again on each call. With no fragment view it returns null and caches nothing.
     */
    public View findViewByIdCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        View view = (View) hashMap.get(id);
        if (view == null) {
            View s1 = getView();
            if (s1 == null) {
                return null;
            }
            view = s1.findViewById(id);
            hashMap.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops the old views, so a later view is looked up fresh.
        clearCachedViews();
    }

    /**
     * Only sets up the lazies: the arguments, the view model factory and the view are not needed
     * until first use.
     */
    public OnboardingFragment() {
        final class JavascriptOnboardingBridgeFactory extends Lambda<JavascriptOnboardingBridge>
                implements kotlin.jvm.functions.Function0<JavascriptOnboardingBridge> {
            @Override
            public final JavascriptOnboardingBridge invoke() {
                // The bridge holds this fragment as its listener, so onOnboardingClosed receives
                // the page's close calls.
                return new JavascriptOnboardingBridge(OnboardingFragment.this);
            }

            JavascriptOnboardingBridgeFactory() {
                super(0);
            }
        }
        this.javascriptBridgeLazy = LazyKt.lazy(new JavascriptOnboardingBridgeFactory());
        final class OnboardingViewModelProvider extends Lambda<OnboardingViewModel>
                implements kotlin.jvm.functions.Function0<OnboardingViewModel> {
            @Override
            public final OnboardingViewModel invoke() {
                PurpleFragmentBase fragment = OnboardingFragment.this;
                ViewModelCreatorFactory factory = fragment.getViewModelFactory();
                // A ViewModelProvider scoped to this fragment keeps returning the same
                // OnboardingViewModel across configuration changes; getViewModelFactory supplies
                // the constructor dependencies.
                ViewModel viewModel = new ViewModelProvider(fragment, factory).get(OnboardingViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026.get(viewModelClass.java)");
                return (OnboardingViewModel) viewModel;
            }

            OnboardingViewModelProvider() {
                super(0);
            }
        }
        this.viewModelLazy = LazyKt.lazy(new OnboardingViewModelProvider());
        final class ManualModeReader extends Lambda implements kotlin.jvm.functions.Function0 {
            public final boolean readManualMode() {
                BaseFragment fragment = OnboardingFragment.this;
                // A missing key yields false.
                return fragment.requireBundleOf(fragment).getBoolean(ARG_MANUAL_MODE, false);
            }

            @Override
            public Object invoke() {
                return readManualMode();
            }

            ManualModeReader() {
                super(0);
            }
        }
        this.manualModeLazy = LazyKt.lazy(new ManualModeReader());
    }
}
