/*
 * Builds an IssuePagerFragmentViewModel around a StorytellingConfig with a chosen TOC flag and a
 * content bundle holding one navigation with a chosen number of nodes. It then reads the
 * TocConfiguration from the model's first Loaded view state. The other collaborators are dynamic
 * proxies that answer one named method with a fixed result and return null for every other call.
 * That way the outcome depends only on the node count and the flag.
 */
package com.raltalor.purple.android.presenter.storytelling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.presenter.storytelling.toc.TocConfiguration;
import com.raltalor.purple.android.presenter2.PresenterContext;

import io.reactivex.Maybe;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule the reader's table of contents rests on: the reader offers it only when the issue's navigation
 * has more than one node and the configuration enables it.
 */
@RunWith(RobolectricTestRunner.class)
public class TocAvailabilityTest {

    /**
     * Proxy only accepts interfaces, so type must be one. A call whose method name equals method
     * returns result, and any other call returns null. An empty name matches nothing, so such a
     * proxy returns null everywhere, and calling one of its methods that has a primitive return
     * type would throw NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, String method, Object result) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, called, args) -> called.getName().equals(method) ? result : null);
    }

    /**
     * Each node gets a page label from the loop index plus one, so two nodes carry the labels 1
     * and 2.
     */
    private static TocConfiguration tocOf(int navigationNodes, boolean tocFlag) {
        List<NavigationNode> nodes = new ArrayList<>();
        for (int i = 0; i < navigationNodes; i++) {
            NavigationNode node = new NavigationNode();
            node.setPageLabel(String.valueOf(i + 1));
            nodes.add(node);
        }
        ContentBundle bundle = new ContentBundle();
        bundle.setNavigations(Collections.singletonList(new Navigation("toc", nodes)));
        // In the order StorytellingArgs passes them: ids and bundle, five share and bookmark flags,
        // the TOC flag, the TOC button switch, style, page labels, preview, forced sharing.
        StorytellingConfig config = new StorytellingConfig("7", "pub/7", "Issue 7", bundle,
                false, false, false, false, false, tocFlag, false, TocStyle.LARGE, true, false, false);
        // The issue API answers fetchIssue with a Maybe holding an Issue proxy whose every method
        // returns null, so loading finishes without a real issue.
        IssueApi issues = answering(IssueApi.class, "fetchIssue", Maybe.just(answering(Issue.class, "", null)));
        IssuePagerFragmentViewModel model = new IssuePagerFragmentViewModel(config,
                answering(PresenterContext.class, "", null), issues, PresenterMode.ISSUES,
                answering(PageStateRepository.class, "", null));
        // The stream may emit other states before Loaded; filter skips them and blockingFirst
        // waits for the first Loaded one.
        IssuePagerFragmentViewModel.ViewState state = model.getViewState()
                .filter(viewState -> viewState instanceof IssuePagerFragmentViewModel.ViewState.Loaded)
                .blockingFirst();
        return ((IssuePagerFragmentViewModel.ViewState.Loaded) state).getTocConfiguration();
    }

    @Test
    public void tocNeedsTwoNavigationNodesAndTheFlag() {
        // Two nodes with the flag on give an enabled TOC, and the page-labels flag, passed as
        // true, comes through as well.
        TocConfiguration toc = tocOf(2, true);
        assertTrue(toc.isTocEnabled());
        assertTrue(toc.isPageLabelsEnabled());
        // One node with the flag on, or two nodes with the flag off, both give a disabled TOC, so
        // both conditions are needed.
        assertFalse(tocOf(1, true).isTocEnabled());
        assertFalse(tocOf(2, false).isTocEnabled());
    }
}
