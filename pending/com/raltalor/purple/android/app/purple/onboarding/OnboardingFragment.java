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
import androidx.lifecycle.g0;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.BaseFragment;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.metadata.MetadataProvider.MetadataListener;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.PurpleFragmentBase;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.AppComponent;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;
import com.raltalor.purple.android.app.purple.web.PurpleWebView;
import com.raltalor.purple.android.context.LiveDataUtils;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskFragment;

import java.util.HashMap;
import java.util.Map;

import kotlin.h_2;
import kotlin.r;
import kotlin.t;
import kotlin.w.i0;
import kotlin.z.d.l_2;
import kotlin.z.d.m_2;

/**
 * Shows onboarding HTML in a web view, either at app start or opened manually, and reports its
 * mode as metadata while started.
 */
public final class OnboardingFragment extends PurpleFragmentBase implements OnboardingListener, MetadataListener {

    public static final Companion companion = new Companion(null);

    static {
        // Runs once when the class loads, before any web view of this fragment is created, so
        // file-scheme pages can use cookies.
        CookieManager.setAcceptFileSchemeCookies(true);
    }

    private static final String ARG_MANUAL_MODE = "ARG_MANUAL_MODE";

    public ApplicationComponents kioskContext;

    public ActionUrlManager actionUrlManager;

    public MetadataProvider metadataManager;

    private final kotlin.f_2 manualModeLazy;

    private final kotlin.f_2 viewModelLazy;

    private final kotlin.f_2 javascriptBridgeLazy;

    private HashMap viewCache;

    /**
     * Manual mode returns home; otherwise the parent kiosk is reset, and nothing happens when the
     * parent is not a PurpleKioskFragment.
     */
    private void closeOrRefreshKiosk() {
        if (isManualMode()) {
            navigateHome();
        } else {
            PurpleKioskFragment kioskFragment = null;
            Fragment parentFragment = d1();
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
        // Logs the close first, then persists the choice, then navigates, so the shown state is
        // stored before the fragment leaves.
        OnboardingFragment.companion.a().e(new CloseOnboardingMessage(showAgain));
        getViewModel().markOnboardingShown(showAgain);
        closeOrRefreshKiosk();
    }

    @Override
    protected void injectComponent(AppComponent component) {
        l_2.e(component, "component");
        component.inject(this);
    }

    @Override
    public View V1(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        l_2.e(inflater, "inflater");
        return inflater.inflate(LayoutIds.fragment_html_onboarding, container, false);
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        // No action bar content is wanted over the onboarding page; only the third flag is set.
        return new ActionBarConfig(false, false, true, null, false, false, false, false);
    }

    /**
     * Registers as a metadata listener while started; p2 removes it, so the pair must stay
     * balanced.
     */
    @Override
    public void o2() {
        super.o2();
        MetadataProvider metadataProvider = this.metadataManager;
        if (metadataProvider != null) {
            metadataProvider.addListener(this);
        } else {
            // Reaching here means injection did not run; the call throws, so the following throw
            // is never reached.
            l_2.t("metadataManager");
            throw null;
        }
    }

    @Override // com.raltalor.purple.android.app.metadata.MetadataProvider.MetadataListener
    public Map<String, String> getMetadata() {
        // Single entry: "onboarding_mode" is "manual" or "appstart".
        return i0.c(r.a("onboarding_mode", isManualMode() ? "manual" : "appstart"));
    }

    @Override
    public void p2() {
        // Unregisters before calling super so metadata is no longer gathered from a stopping
        // fragment.
        MetadataProvider metadataProvider = this.metadataManager;
        if (metadataProvider != null) {
            metadataProvider.removeListener(this);
            super.p2();
            return;
        }
        l_2.t("metadataManager");
        throw null;
    }

    @Override
    public void q2(View view, Bundle savedInstanceState) {
        l_2.e(view, "view");
        super.q2(view, savedInstanceState);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        // Third-party cookie control exists only from API 21; older versions keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            instance.setAcceptThirdPartyCookies((PurpleWebView) findViewByIdCached(ViewIds.webview), true);
        }
        PurpleWebView purpleWebView = (PurpleWebView) findViewByIdCached(ViewIds.webview);
        ApplicationComponents applicationComponents = this.kioskContext;
        if (applicationComponents != null) {
            purpleWebView.initialize(applicationComponents);
            PurpleWebView webview = (PurpleWebView) findViewByIdCached(ViewIds.webview);
            l_2.d(webview, "webview");
            Object filteringCompanion = FilteringActionUrlManager.companion;
            ActionUrlManager actionUrlManager2 = this.actionUrlManager;
            if (actionUrlManager2 != null) {
                // Action urls from the onboarding page are swallowed and logged instead of being
                // dispatched; handler registration still reaches the real manager.
                webview.setActionUrlManager(new FilteringActionUrlManager(actionUrlManager2));
                ((PurpleWebView) findViewByIdCached(ViewIds.webview)).addJavascriptInterface(getJavascriptBridge(), "_onboarding");
                WebView webview2 = (PurpleWebView) findViewByIdCached(ViewIds.webview);
                l_2.d(webview2, "webview");
                WebSettings settings = webview2.getSettings();
                settings.setSupportMultipleWindows(true);
                settings.setSupportZoom(true);
                // Loads each onboarding url emitted by the view model into the web view
                final class OnboardingUrlLoader extends m_2 implements kotlin.z.c.l_2 {
                    public final void loadUrl(String url) {
                        ((PurpleWebView) OnboardingFragment.this.findViewByIdCached(ViewIds.webview)).loadUrl(url);
                    }

                    @Override
                    public Object invoke(Object o) {
                        loadUrl((String) o);
                        return t.a;
                    }

                    OnboardingUrlLoader() {
                        super(1);
                    }
                }
                // Observing with this fragment as owner stops url loads once the lifecycle ends.
                LiveDataUtils.observeWith(getViewModel().getOnboardingUrl(), this, new OnboardingUrlLoader());
                return;
            }
            l_2.t("actionUrlManager");
            throw null;
        }
        l_2.t("kioskContext");
        throw null;
    }

    @Override
    protected void onFragmentStopped() {
        // The web view is destroyed on stop, so after a restart the cached view must not be
        // reused; the cache is cleared only in Y1.
        PurpleWebView purpleWebView = (PurpleWebView) findViewByIdCached(ViewIds.webview);
        if (purpleWebView != null) {
            purpleWebView.destroy();
        }
        super.onFragmentStopped();
    }

    private final boolean isManualMode() {
        return ((Boolean) this.manualModeLazy.getValue()).booleanValue();
    }

    private final JavascriptOnboardingBridge getJavascriptBridge() {
        return (JavascriptOnboardingBridge) this.javascriptBridgeLazy.getValue();
    }

    private final OnboardingViewModel getViewModel() {
        return (OnboardingViewModel) this.viewModelLazy.getValue();
    }

    public static final class Companion extends m.c {
        private Companion() {
            super();
        }

        /**
         * Default-argument entry: when bit 0 of mask is set, manualMode is forced to false.
         */
        public static OnboardingFragment create$default(Companion companion, boolean manualMode, int mask, Object marker) {
            return companion.create((mask & 1) != 0 ? false : manualMode);
        }

        public final OnboardingFragment create(boolean manualMode) {
            OnboardingFragment fragment = new OnboardingFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(OnboardingFragment.ARG_MANUAL_MODE, manualMode);
            t unit = t.a;
            fragment.c3(bundle);
            return fragment;
        }

        public Companion(kotlin.z.d.g_2 marker) {
            this();
        }
    }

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
     * Caches lookups per id; returns null without caching when the fragment has no view, but
     * caches a null result from findViewById.
     */
    public View findViewByIdCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        View view = (View) hashMap.get(id);
        if (view == null) {
            View s1 = s1();
            if (s1 == null) {
                return null;
            }
            view = s1.findViewById(id);
            hashMap.put(id, view);
        }
        return view;
    }

    @Override
    public void Y1() {
        super.Y1();
        clearCachedViews();
    }

    public OnboardingFragment() {
        final class JavascriptOnboardingBridgeFactory extends m_2<JavascriptOnboardingBridge>
                implements kotlin.z.c.a<JavascriptOnboardingBridge> {
            @Override
            public final JavascriptOnboardingBridge b() {
                return new JavascriptOnboardingBridge(OnboardingFragment.this);
            }

            JavascriptOnboardingBridgeFactory() {
                super(0);
            }
        }
        // Bridge, view model and manual flag are created lazily on first access, not in the
        // constructor.
        this.javascriptBridgeLazy = h_2.b(new JavascriptOnboardingBridgeFactory());
        final class OnboardingViewModelProvider extends m_2<OnboardingViewModel>
                implements kotlin.z.c.a<OnboardingViewModel> {
            @Override
            public final OnboardingViewModel b() {
                PurpleFragmentBase fragment = OnboardingFragment.this;
                ViewModelCreatorFactory factory = fragment.getViewModelFactory();
                ViewModel viewModel = new g0(fragment, factory).a(OnboardingViewModel.class);
                l_2.d(viewModel, "ViewModelProvider(this, \u2026.get(viewModelClass.java)");
                return (OnboardingViewModel) viewModel;
            }

            OnboardingViewModelProvider() {
                super(0);
            }
        }
        this.viewModelLazy = h_2.b(new OnboardingViewModelProvider());
        final class ManualModeReader extends m_2 implements kotlin.z.c.a {
            public final boolean readManualMode() {
                BaseFragment fragment = OnboardingFragment.this;
                // The argument defaults to false when absent, meaning app-start mode.
                return fragment.requireArguments(fragment).getBoolean(ARG_MANUAL_MODE, false);
            }

            @Override
            public Object b() {
                return readManualMode();
            }

            ManualModeReader() {
                super(0);
            }
        }
        this.manualModeLazy = h_2.b(new ManualModeReader());
    }
}
