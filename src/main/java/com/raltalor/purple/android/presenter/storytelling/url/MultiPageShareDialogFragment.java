/*
 * A dialog that lets the user pick several pages of the current issue and share them as one
 * combined text. On attach it finds a host component, trying the parent fragment first and then
 * the context, and hands itself over for injection of the configuration and sharing manager.
 * onCreate then builds the page list from the content bundle index and marks as selected the page
 * whose id came in the arguments. The content is inflated into a FrameLayout wrapper so that a
 * configuration change can swap it and rebind the grid. Tapping share turns the selected pages
 * into sharing texts, joins them and launches a share intent whose result dismisses the dialog.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Index;
import com.raltalor.purple.android.commons.bundle.SharingProperties;
import com.raltalor.purple.android.di.BaseDialogFragment;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.android.presenter.storytelling.ComponentProvider;
import com.raltalor.purple.android.presenter.storytelling.StorytellingComponent2;
import com.raltalor.purple.android.presenter.storytelling.StorytellingConfig;

import androidx.core.view.ViewCompat;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.SequencesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MultiPageShareDialogFragment extends BaseDialogFragment {

	/**
	 * Argument key for the id of the page that starts out selected; Factory.create writes it and
	 * onCreate requires it.
	 */
	private static final String ARG_PAGE_ID = "ARG_PAGE_ID";

	/**
	 * Shared factory; it also supplies the logger that launchShareIntent uses when starting the
	 * share fails.
	 */
	public static final Factory COMPANION = new Factory(null);
	public static final String TAG = MultiPageShareDialogFragment.class.getSimpleName();
	/**
	 * Set by injection through the host component; getIssuePagerConfiguration throws if it is read
	 * before that has happened.
	 */
	public StorytellingConfig issuePagerConfiguration;
	public SharingManager sharingManager;
	/**
	 * Built in onCreate and read by the lazy adapter, so the adapter must not be created before
	 * onCreate has run.
	 */
	public List<SharePage> pages;

	/**
	 * The adapter is created on first use and then kept for this fragment instance, so the items
	 * and their selection flags carry over when onConfigurationChanged rebuilds the view.
	 */
	private final kotlin.Lazy adapterLazy = kotlin.LazyKt.lazy(
			new AdapterFactory());
	private HashMap viewCache;
	private String initialPageId;
	/**
	 * Outer container returned from onCreateView; onConfigurationChanged replaces its child to
	 * rebuild the content.
	 */
	private FrameLayout frameLayout;
	/**
	 * Subscription that keeps the share button's alpha in step with the selection; setupContent
	 * disposes the previous one before subscribing again, so repeated setups do not stack
	 * updaters.
	 */
	private io.reactivex.disposables.Disposable selectionDisposable;

	/**
	 * Initializer for the adapter. It calls requireContext and reads the injected configuration
	 * and the pages, so first access must come after onAttach and onCreate.
	 */
	private final class AdapterFactory extends Lambda<SharePageAdapter> implements kotlin.jvm.functions.Function0<SharePageAdapter> {

		AdapterFactory() {
			super(0);
		}

		@Override
		public final SharePageAdapter invoke() {
			final Context context = requireContext();
			Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
			final String issueId = getIssuePagerConfiguration().getIdentifier();
			Intrinsics.checkNotNullExpressionValue(issueId, "issuePagerConfiguration.issueId");
			final List<SharePage> pages = getPages();
			return new SharePageAdapter(context, issueId, pages);
		}
	}

	/**
	 * A parent fragment that provides a component wins over the hosting context. If neither
	 * provides one, this throws IllegalStateException, and the message names the class, the parent
	 * fragment and the context.
	 */
	private final StorytellingComponent2 resolveShareHost(final Context context) {
		final Fragment fragment = this.getParentFragment();
		final StorytellingComponent2 component;
		if (fragment instanceof ComponentProvider) {
			component = ((ComponentProvider) fragment).getComponent();
		} else if (context instanceof ComponentProvider) {
			component = ((ComponentProvider) context).getComponent();
		} else {
			final Package pkg = MultiPageShareDialogFragment.class.getPackage();
			// getPackage may return null; the message then uses an empty package name before the
			// dot.
			final String name = pkg != null ? pkg.getName() : null;
			throw new IllegalStateException("Unknown parent fragment or context for " + (name == null ? "" : name) + '.' + MultiPageShareDialogFragment.class.getSimpleName() + ": " + fragment + " / " + context);
		}

		return component;
	}
	/**
	 * Orientation 1 is Configuration.ORIENTATION_PORTRAIT. A phone in portrait gets 2 columns, a
	 * phone in landscape or a tablet in portrait gets 3, and a tablet in landscape gets 5.
	 * Example: isPhone false with orientation 1 makes phone false and portrait true, so the second
	 * branch yields 3.
	 */
	private final int calculateSpanCount(final int orientation) {
		final boolean portrait = orientation == 1;
		final boolean phone = AndroidUtils.isPhone(requireContext());
		final int spanCount;
		if (phone && portrait) {
			spanCount = 2;
		} else if (phone || portrait) {
			spanCount = 3;
		} else {
			spanCount = 5;
		}

		return spanCount;
	}
	/**
	 * Wires up a freshly inflated content view with the tap-to-dismiss listener, the page grid,
	 * the share action, the scroll to the first selected page and the share button alpha. It runs
	 * from onViewCreated and again, on the wrapper, after each configuration change.
	 */
	private final void setupContent(final View view) {
		// A tap on the root view that no child consumes closes the dialog; allowing state loss
		// avoids an exception if the state has already been saved.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(final View it) {
				dismissAllowingStateLoss();
			}
		});
		final Context context = getContext();
		final Resources resources = getResources();
		Intrinsics.checkNotNullExpressionValue(resources, "resources");
		// The column count is recomputed on each setup, so a rebuild after rotation uses the new
		// orientation.
		final int spanCount = calculateSpanCount(resources.getConfiguration().orientation);
		// Orientation 1 is RecyclerView.VERTICAL, and false means the layout is not reversed.
		final GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount, 1, false);
		final RecyclerView pagesList = (RecyclerView) view.findViewById(ViewIds.list_pages);
		pagesList.setLayoutManager(layoutManager);
		// getAdapter returns the same instance each time, so selections made before a rebuild are
		// still shown.
		pagesList.setAdapter(getAdapter());
		final TextView shareButton = (TextView) view.findViewById(ViewIds.btn_share);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(final View it) {
				// Items are emitted on the io scheduler, then filtered, mapped and reduced on the
				// main thread. If no page is selected, reduce completes empty and the consumer
				// never runs, so no intent is started. Example: selected pages A and B give
				// "textA\ntextB".
				Observable.fromIterable(adapterOf(MultiPageShareDialogFragment.this).getItems())
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.filter(ShareSelectedFilter.INSTANCE)
						.map(new Function<SharePage, String>() {

							@Override
							public final String apply(final SharePage it) {
								Intrinsics.checkNotNullParameter(it, "it");
								// Each page's text comes from the sharing manager and uses the
								// page id, alias, sharing properties and the issue id.
								final SharingManager sharingManager = getSharingManager();
								final String pageId = it.getPageId();
								final String pageAlias = it.getPageAlias();
								final SharingProperties sharingProperties = it.getSharingProperties();
								final String issueId = getIssuePagerConfiguration().getIdentifier();
								Intrinsics.checkNotNullExpressionValue(issueId, "issuePagerConfiguration.issueId");
								return sharingManager.buildSharingText(pageId, pageAlias, sharingProperties, issueId);
							}
						})
						.reduce(TextJoiner.INSTANCE)
						.subscribe(new io.reactivex.functions.Consumer<String>() {

							@Override
							public final void accept(final String it) {
								Intrinsics.checkNotNullExpressionValue(it, "it");
								startShareFrom(MultiPageShareDialogFragment.this, it);
							}
						});
			}
		});
		// If the view already has a layout and no new one is pending, scrolling happens at once.
		// Otherwise it waits for the next layout pass, when the list has a size.
		if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
			// scroll to the first selected page, or -1 if none is selected
			final Iterator<SharePage> iterator = adapterOf(MultiPageShareDialogFragment.this).getItems().iterator();
			// Example: selection flags [false, true, true] stop the loop at index 1.
			int index = 0;
			while (true) {
				if (!iterator.hasNext()) {
					index = -1;
					break;
				}
				if (iterator.next().isSelected()) {
					break;
				}
				index++;
			}
			layoutManager.scrollToPositionWithOffset(index, 0);
		} else {
			view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

				@Override
				public void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
					Intrinsics.checkNotNullParameter(view, "view");
					// The listener removes itself on its first call, so the scroll runs once and
					// not on every later layout change.
					view.removeOnLayoutChangeListener(this);
					final Iterator<SharePage> iterator = adapterOf(MultiPageShareDialogFragment.this).getItems().iterator();
					int index = 0;
					while (true) {
						if (!iterator.hasNext()) {
							index = -1;
							break;
						}
						if (iterator.next().isSelected()) {
							break;
						}
						index++;
					}
					layoutManager.scrollToPositionWithOffset(index, 0);
				}
			});
		}
		// Disposing the previous subscription prevents an updater bound to an old view from
		// running after a rebuild.
		final io.reactivex.disposables.Disposable selectionDisposable = this.selectionDisposable;
		if (selectionDisposable != null) {
			selectionDisposable.dispose();
		}
		// Because the adapter's subject is a BehaviorSubject, the current selection state reaches
		// the updater right after subscribing and sets the initial alpha.
		this.selectionDisposable = getAdapter()
				.observeHasSelection()
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ShareButtonAlphaUpdater(view));

	}
	/**
	 * The injected getters throw until this call has filled the fields.
	 */
	private final void attachToHost(final StorytellingComponent2 component) {
		component.injectPresenterState(this);
	}
	/**
	 * Request code 1005 ties the share result to onActivityResult, which closes the dialog. Any
	 * exception, such as no activity able to handle the intent, is only logged at debug level and
	 * leaves the dialog open.
	 */
	private final void launchShareIntent(final String extraText) {
		try {
			final FragmentActivity activity = requireActivity();
			Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
			startActivityForResult(ShareIntents.createShareIntent(extraText, activity), 1005);
		} catch (final Exception e) {
			COMPANION.getLogger().debug(ShareErrorMessage.INSTANCE);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only the share request closes the dialog, and the result code is ignored, so a cancelled
		// share closes it too.
		if (requestCode == 1005) {
			dismiss();
		}
	}
	@Override
	public void onAttach(final Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		// Injection runs before super.onAttach, so the fields are set before onCreate reads the
		// configuration.
		attachToHost(resolveShareHost(context));
		MultiPageShareDialogFragment.super.onAttach(context);
	}
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		MultiPageShareDialogFragment.super.onCreate(savedInstanceState);
		// The page id argument is mandatory. requireArguments throws when there are no arguments
		// at all, and checkNotNull throws when the key is missing.
		final String string = requireArguments().getString(ARG_PAGE_ID);
		Intrinsics.checkNotNull(string);
		initialPageId = string;
		final ContentBundle contentBundle = getIssuePagerConfiguration().getContentBundle();
		Intrinsics.checkNotNullExpressionValue(contentBundle, "issuePagerConfiguration.contentBundle");
		final Index index = contentBundle.getIndex();
		Intrinsics.checkNotNullExpressionValue(index, "issuePagerConfiguration.contentBundle.index");
		final List<Content> contents = index.getContents();
		Intrinsics.checkNotNullExpressionValue(contents, "contents");

		// keeps only pages with sharing properties unless all pages may be shared
		final class ContentFilter extends Lambda implements kotlin.jvm.functions.Function1 {

			ContentFilter() {
				super(1);
			}

			/**
			 * Called for each index content in order; a false result leaves that content out of
			 * the pages.
			 */
			public final boolean isShareable(final Content content) {
				if (!getIssuePagerConfiguration().isSharingEnabledForAllPages()) {
					Intrinsics.checkNotNullExpressionValue(content, "it");
					if (content.getSharing() == null) {
						return false;
					}
				}
				return true;
			}

			@Override
			public Object invoke(final Object item) {
				return isShareable((Content) item);
			}
		}

		final class ContentToPage extends Lambda<SharePage> implements kotlin.jvm.functions.Function1<Content, SharePage> {

			ContentToPage() {
				super(1);
			}

			@Override
			public final SharePage invoke(final Content content) {
				Intrinsics.checkNotNullExpressionValue(content, "it");
				final String id = content.getId();
				Intrinsics.checkNotNullExpressionValue(id, "it.id");
				final String alias = content.getAlias();
				final String pageLabel = content.getPageLabel();
				Intrinsics.checkNotNullExpressionValue(pageLabel, "it.pageLabel");
				final int pageIndex = content.getPageIndex();
				final SharingProperties sharing = content.getSharing();
				final String thumbnailUrl = content.getThumbnailUrl();
				// A page starts selected when its id equals the initial page id, and areEqual also
				// treats two nulls as equal. If several contents share that id, all of them start
				// selected.
				final boolean selected = Intrinsics.areEqual(content.getId(), getInitialPageId(MultiPageShareDialogFragment.this));
				return new SharePage(id, alias, pageLabel, pageIndex, sharing, thumbnailUrl, selected);
			}
		}

		// The sequence is filtered and mapped lazily, then collected once into a list that keeps
		// the index order.
		this.pages = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(kotlin.collections.CollectionsKt.asSequence(contents), new ContentFilter()), new ContentToPage()));
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// Inflating with a null parent drops the layout root's layout_ attributes, and addView
		// gives the view the wrapper's default layout params instead.
		this.frameLayout = new FrameLayout(requireActivity());
		final View view = LayoutInflater.from(getContext()).inflate(LayoutIds.dialog_multi_page_share, null, false);
		final FrameLayout layout = this.frameLayout;
		if (layout != null) {
			layout.addView(view);
			final FrameLayout layout2 = this.frameLayout;
			if (layout2 != null) {
				return layout2;
			}
		}

		Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
		throw null;
	}
	/**
	 * Each of these getters throws UninitializedPropertyAccessException while its field is still
	 * null: before injection for the first two, and before onCreate for pages.
	 */
	public final SharingManager getSharingManager() {
		final SharingManager sharingManager = this.sharingManager;
		if (sharingManager != null) {
			return sharingManager;
		}
		Intrinsics.throwUninitializedPropertyAccessException("sharingManager");
		throw null;
	}
	public final StorytellingConfig getIssuePagerConfiguration() {
		final StorytellingConfig issuePagerConfiguration = this.issuePagerConfiguration;
		if (issuePagerConfiguration != null) {
			return issuePagerConfiguration;
		}
		Intrinsics.throwUninitializedPropertyAccessException("issuePagerConfiguration");
		throw null;
	}
	public final List<SharePage> getPages() {
		final List<SharePage> pages = this.pages;
		if (pages != null) {
			return pages;
		}
		Intrinsics.throwUninitializedPropertyAccessException("pages");
		throw null;
	}
	/**
	 * Runs in onStart, when the dialog already exists. -1 and -2 are MATCH_PARENT and
	 * WRAP_CONTENT, so the window fills the width and wraps the height. Removing the window
	 * background leaves only the inflated layout visible.
	 */
	@Override
	public void onStart() {
		MultiPageShareDialogFragment.super.onStart();
		final Dialog dialog = getDialog();
		Intrinsics.checkNotNull(dialog);
		Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
		final Window dialogWindow = dialog.getWindow();
		Intrinsics.checkNotNull(dialogWindow);
		dialogWindow.setLayout(-1, -2);
		final Dialog backgroundDialog = getDialog();
		Intrinsics.checkNotNull(backgroundDialog);
		Intrinsics.checkNotNullExpressionValue(backgroundDialog, "dialog!!");
		final Window dialogBackgroundWindow = backgroundDialog.getWindow();
		Intrinsics.checkNotNull(dialogBackgroundWindow);
		dialogBackgroundWindow.setBackgroundDrawable(null);
	}
	/**
	 * The first call runs AdapterFactory; later calls return the stored instance.
	 */
	private final SharePageAdapter getAdapter() {
		return (SharePageAdapter) this.adapterLazy.getValue();
	}

	/**
	 * Static accessors used by the inner listeners; getInitialPageId throws until onCreate has
	 * stored the id.
	 */
	public static final String getInitialPageId(final MultiPageShareDialogFragment instance) {
		final String initialPageId = instance.initialPageId;
		if (initialPageId != null) {
			return initialPageId;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("initialPageId");
			throw null;
		}
	}

	public static final SharePageAdapter adapterOf(final MultiPageShareDialogFragment instance) {
		return instance.getAdapter();
	}

	public static final void startShareFrom(final MultiPageShareDialogFragment instance, final String extraText) {
		instance.launchShareIntent(extraText);
	}

	/**
	 * The content is inflated afresh so that resources for the new configuration are used, and
	 * setupContent then runs on the wrapper. The lazy adapter, and with it every selection, is
	 * reused.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		final FrameLayout frameLayout = this.frameLayout;
		if (frameLayout != null) {
			frameLayout.removeAllViews();
			final FrameLayout frameLayout2 = this.frameLayout;
			if (frameLayout2 != null) {
				frameLayout2.addView(LayoutInflater.from(getContext()).inflate(LayoutIds.dialog_multi_page_share, null, false));
				final FrameLayout frameLayout3 = this.frameLayout;
				if (frameLayout3 != null) {
					this.setupContent(frameLayout3);
					return;
				}
			}
		}

		Intrinsics.throwUninitializedPropertyAccessException("frameLayout");
		throw null;
	}
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		MultiPageShareDialogFragment.super.onViewCreated(view, savedInstanceState);
		this.setupContent(view);
	}

	public void clearViewCache() {
		final HashMap viewCache = this.viewCache;
		if (viewCache != null) {
			viewCache.clear();
		}

	}

	/**
	 * The view cache is cleared after the base class has torn down the view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearViewCache();
	}

	/**
	 * Extends KLogging, so this shared instance also provides getLogger. The constructor taking a
	 * marker only delegates to the private one.
	 */
	public static final class Factory extends mu.KLogging {

		private Factory() {
		}

		public Factory(final kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * The way to pass the required page id; onCreate fails if the argument is missing.
		 */
		public final MultiPageShareDialogFragment create(final String pageId) {
			Intrinsics.checkNotNullParameter(pageId, "pageId");
			final MultiPageShareDialogFragment fragment = new MultiPageShareDialogFragment();
			final Bundle args = new Bundle();
			args.putString(ARG_PAGE_ID, pageId);
			fragment.setArguments(args);
			return fragment;
		}
	}
}
