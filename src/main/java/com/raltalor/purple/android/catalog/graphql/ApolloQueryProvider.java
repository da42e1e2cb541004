/*
 * Builds the Apollo GraphQL query and mutation objects the catalog sends. Each one carries an
 * AppInfo and a DeviceInfo, and all but the receipt and subscription-code mutations also carry an
 * Authorization. The AppInfo and the device id are each computed once, on first use, through
 * Kotlin lazy holders and then reused. DeviceInfo and Authorization are rebuilt on every call, so
 * the current locale, entitlement username and subscription codes go out with each request.
 * Optional arguments pass through GraphqlUtilKt.toInput, while required ones reach the query
 * constructors unwrapped; the provider only builds request objects and never runs them.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.raltalor.purple.android.analytics.billing.SubscriptionCode;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.catalog.type.AppInfo;
import com.raltalor.purple.android.catalog.type.Authorization;
import com.raltalor.purple.android.catalog.type.CategoryComparator;
import com.raltalor.purple.android.catalog.type.CategoryFilter;
import com.raltalor.purple.android.catalog.type.DeviceInfo;
import com.raltalor.purple.android.catalog.type.GooglePlayReceipt;
import com.raltalor.purple.android.catalog.type.IssueComparator;
import com.raltalor.purple.android.catalog.type.IssueFilter;
import com.raltalor.purple.android.catalog.type.PublicationComparator;
import com.raltalor.purple.android.catalog.type.PublicationFilter;
import com.raltalor.purple.android.catalog.type.SearchResultSortCriteria;
import com.raltalor.purple.android.catalog.type.SubscriptionFilter;
import com.raltalor.purple.android.catalogcategories.AppCatalogMetadataQuery;
import com.raltalor.purple.android.catalogcategories.CatalogCategoriesQuery;
import com.raltalor.purple.android.catalogcategories.CatalogIssuesQuery;
import com.raltalor.purple.android.catalogcategories.CatalogPublicationsQuery;
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery;
import com.raltalor.purple.android.catalogcategories.CatalogSubscriptionsQuery;
import com.raltalor.purple.android.catalogcategories.CheckSubscriptionCodesMutation;
import com.raltalor.purple.android.catalogcategories.GooglePlayReceiptMutation;
import com.raltalor.purple.android.catalogcategories.IssueSyncQuery;
import com.raltalor.purple.android.catalogcategories.LocalIssueDetailsQuery;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides queries against the catalog.
 */
public final class ApolloQueryProvider implements CatalogQueryApi {

	/**
	 * The app id, version and API key, together with includeEntitlements, feed only the AppInfo
	 * that the clientInfo holder builds once.
	 */
	private final String appId;
	private final String appVersion;
	private final String apiKey;
	/**
	 * platform, deviceModel, deviceOs and buildNumber are copied into every DeviceInfo that
	 * buildDeviceInfo creates.
	 */
	private final String platform;
	private final boolean includeEntitlements;
	/**
	 * Supplies the device id through getName(), and it is asked only once, by the deviceId lazy
	 * holder.
	 */
	private final AppInitializer deviceIdManager;
	private final String deviceModel;
	private final String deviceOs;
	private final int buildNumber;
	/**
	 * Read on each Authorization build for the current username, so a change of user shows up in
	 * the next query built.
	 */
	private final EntitlementManager entitlementManager;
	/**
	 * get() is called on every Authorization build, so the code source is fetched per request
	 * rather than held from construction.
	 */
	private final javax.inject.Provider<SubscriptionCodeSource> subscriptionCodesManagerProvider;

	/**
	 * Both holders use kotlin.LazyKt.lazy in its default synchronized mode, so each value is
	 * computed at most once even when queries are built from several threads, and the first result
	 * is kept for the life of this provider.
	 */
	private final kotlin.Lazy deviceId;
	private final kotlin.Lazy clientInfo;

	/**
	 * Creates a new {@link ApolloQueryProvider}.
	 */
	public ApolloQueryProvider(String appId, String appVersion, String apiKey,
			String platform, boolean includeEntitlements,
			AppInitializer deviceIdManager, String deviceModel, String deviceOs,
			int buildNumber, EntitlementManager entitlementManager, javax.inject.Provider<SubscriptionCodeSource> subscriptionCodesManagerProvider)
	{
		// Each check throws at once and names the argument, so a missing value fails at
		// construction rather than when the first query is built.
		Intrinsics.checkNotNullParameter(appId, "appId");
		Intrinsics.checkNotNullParameter(appVersion, "appVersion");
		Intrinsics.checkNotNullParameter(apiKey, "apiKey");
		Intrinsics.checkNotNullParameter(platform, "platform");
		Intrinsics.checkNotNullParameter(deviceIdManager, "deviceIdManager");
		Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
		Intrinsics.checkNotNullParameter(deviceOs, "deviceOs");
		Intrinsics.checkNotNullParameter(entitlementManager, "entitlementManager");
		Intrinsics.checkNotNullParameter(subscriptionCodesManagerProvider, "subscriptionCodesManagerProvider");
		this.appId = appId;
		this.appVersion = appVersion;
		this.apiKey = apiKey;
		this.platform = platform;
		this.includeEntitlements = includeEntitlements;
		this.deviceIdManager = deviceIdManager;
		this.deviceModel = deviceModel;
		this.deviceOs = deviceOs;
		this.buildNumber = buildNumber;
		this.entitlementManager = entitlementManager;
		this.subscriptionCodesManagerProvider = subscriptionCodesManagerProvider;
		// Function0 recipe for the deviceId holder; it does not run until getDeviceId first reads
		// the value.
		final class DeviceIdProvider extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function0<String> {

			@Override
			public final String invoke()
			{
				// The manager's getName() is taken as the device id; because this runs only once,
				// later changes in the manager never reach requests.
				return getDeviceIdManager(ApolloQueryProvider.this).getName();
			}

			DeviceIdProvider() {
				// The 0 passed to Lambda is its arity, since invoke takes no arguments.
				super(0);
			}
		}

		this.deviceId = kotlin.LazyKt.lazy(new DeviceIdProvider());
		// Builds the AppInfo shared by all requests. Boolean.valueOf never returns null, so
		// toInput always marks the entitlements flag as present.
		final class ClientInfoProvider extends kotlin.jvm.internal.Lambda<AppInfo> implements kotlin.jvm.functions.Function0<AppInfo> {

			@Override
			public final AppInfo invoke()
			{
				return new AppInfo(ApolloQueryProvider.getAppId(ApolloQueryProvider.this), getAppVersion(ApolloQueryProvider.this), ApolloQueryProvider.getApiKey(ApolloQueryProvider.this),
						GraphqlUtilKt.toInput(Boolean.valueOf(ApolloQueryProvider.isIncludeEntitlements(ApolloQueryProvider.this))));
			}

			ClientInfoProvider() {
				super(0);
			}
		}

		// As with deviceId, only the recipe is stored here, and no AppInfo exists until
		// getClientInfo first asks for one.
		this.clientInfo = kotlin.LazyKt.lazy(new ClientInfoProvider());
	}

	/**
	 * These static accessors let the local lambda classes above read the private fields of the
	 * provider passed as app.
	 */
	public static final String getApiKey(ApolloQueryProvider app) {
		return app.apiKey;
	}

	public static final String getAppId(ApolloQueryProvider app) {
		return app.appId;
	}

	public static final String getAppVersion(ApolloQueryProvider app) {
		return app.appVersion;
	}

	public static final AppInitializer getDeviceIdManager(ApolloQueryProvider app) {
		return app.deviceIdManager;
	}

	public static final boolean isIncludeEntitlements(ApolloQueryProvider app) {
		return app.includeEntitlements;
	}

	/**
	 * Builds the Authorization from the entitlement username and the codes of the current
	 * subscription-code source. Each SubscriptionCode is reduced to its code string, so a source
	 * holding two codes yields a two-element list of their getCode() values. An empty source still
	 * gives an empty list that toInput marks as present, while a null username is left out of the
	 * request.
	 */
	private final Authorization buildFilters() {
		com.apollographql.apollo.api.Input accessToken = GraphqlUtilKt.toInput(this.getEntitlementKey());
		Iterable codes = this.subscriptionCodesManagerProvider.get().getCodes();
		// collectionSizeOrDefault presizes the list to the real size when codes is a Collection
		// and to 10 otherwise; it affects only capacity.
		Collection destination = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(codes, 10));

		// The raw Iterable is cast per element, so a source yielding anything other than
		// SubscriptionCode fails here with ClassCastException.
		for (SubscriptionCode code : (Iterable<SubscriptionCode>) codes) {
			destination.add(code.getCode());
		}

		com.apollographql.apollo.api.Input codesInput = GraphqlUtilKt.toInput(destination);
		return new Authorization(accessToken, codesInput);
	}

	private final String getEntitlementKey() {
		return this.entitlementManager.getUsername();
	}

	/**
	 * Read on each call, so a change of the default locale shows up in the next DeviceInfo.
	 * Locale.toString gives forms such as en_US, or en when no country is set.
	 */
	private final String getLocale() {
		Locale localDefault = Locale.getDefault();
		return localDefault.toString();
	}

	/**
	 * Rebuilt for every query. The device id comes from the lazy holder, the locale from the
	 * current default and the rest from constructor values; buildNumber is the only field wrapped
	 * as an optional Input.
	 */
	private final DeviceInfo buildDeviceInfo() {
		final String deviceId = this.getDeviceId();
		final String locale = this.getLocale();
		return new DeviceInfo(deviceId, locale, platform, deviceModel, deviceOs, GraphqlUtilKt.toInput(Integer.valueOf(buildNumber)));
	}

	/**
	 * The first call runs DeviceIdProvider, and later calls return the stored string.
	 */
	private final String getDeviceId() {
		return (String) this.deviceId.getValue();
	}

	@Override
	public CatalogSubscriptionsQuery getSortedIssues(SubscriptionFilter filter, Integer limit, String after) {
		// Every query builder follows this pattern: client info, device info and authorization
		// first, then the caller's arguments in the order the query constructor expects. Each
		// optional argument is wrapped by toInput, so a null one is left out.
		return new CatalogSubscriptionsQuery(this.getClientInfo(), this.buildDeviceInfo(), this.buildFilters(),
				GraphqlUtilKt.toInput(filter), GraphqlUtilKt.toInput(limit), GraphqlUtilKt.toInput(after));
	}

	@Override
	public CatalogSearchQuery searchResults(String phrase, Boolean match, Boolean exactOrder, Boolean ignorePageOrder,
			SearchResultSortCriteria sortCriteria, IssueFilter filter, Integer limit, String after) {
		// phrase is required and passed unwrapped, so a null phrase throws here instead of being
		// dropped from the search.
		Intrinsics.checkNotNullParameter(phrase, "phrase");

		return new CatalogSearchQuery(getClientInfo(), this.buildDeviceInfo(), this.buildFilters(), phrase,
				GraphqlUtilKt.toInput(match), GraphqlUtilKt.toInput(exactOrder),
				GraphqlUtilKt.toInput(ignorePageOrder), GraphqlUtilKt.toInput(sortCriteria),
				GraphqlUtilKt.toInput(filter), GraphqlUtilKt.toInput(limit), GraphqlUtilKt.toInput(after));
	}

	@Override
	public CatalogCategoriesQuery getFilteredIssues(CategoryFilter categoryFilter, List<CategoryComparator> categorySort, Integer categoryLimit, String
			categoryAfter, boolean includeIssues, IssueFilter issueFilter, List<IssueComparator> issueSort, Integer issueLimit, String issueAfter) {
		// includeIssues is a primitive and goes through unwrapped, between the wrapped category
		// group (filter, sort, limit, cursor) and the wrapped issue group.
		return new CatalogCategoriesQuery(this.getClientInfo(), this.buildDeviceInfo(), this.buildFilters(), GraphqlUtilKt.toInput(categoryFilter),
				GraphqlUtilKt.toInput(categorySort), GraphqlUtilKt.toInput(categoryLimit), GraphqlUtilKt.toInput(categoryAfter), includeIssues, GraphqlUtilKt.toInput(issueFilter), GraphqlUtilKt.toInput(issueSort), GraphqlUtilKt.toInput(issueLimit), GraphqlUtilKt.toInput(issueAfter));
	}

	@Override
	public LocalIssueDetailsQuery getLocalIssueDetailsQuery(IssueFilter issueFilter, Integer limit, String after) {
		// Unlike in getPublications, the issue filter is mandatory here and goes to the query
		// without toInput.
		Intrinsics.checkNotNullParameter(issueFilter, "issueFilter");

		return new LocalIssueDetailsQuery(getClientInfo(), this.buildDeviceInfo(), this.buildFilters(), issueFilter, GraphqlUtilKt.toInput(limit), GraphqlUtilKt.toInput(after));
	}

	@Override
	public GooglePlayReceiptMutation getMultipleIssues(List<GooglePlayReceipt> receipts) {
		Intrinsics.checkNotNullParameter(receipts, "receipts");
		// No Authorization is attached to this mutation; only app and device info accompany the
		// required receipt list.
		return new GooglePlayReceiptMutation(getClientInfo(), this.buildDeviceInfo(), receipts);
	}

	@Override
	public IssueSyncQuery getIssueByKey(IssueFilter issueFilter, String after) {
		Intrinsics.checkNotNullParameter(issueFilter, "issueFilter");
		// Takes a required, unwrapped filter and an optional after cursor, but no limit argument.
		return new IssueSyncQuery(getClientInfo(), this.buildDeviceInfo(), this.buildFilters(), issueFilter, GraphqlUtilKt.toInput(after));
	}

	@Override
	public CatalogPublicationsQuery getSortedFilteredIssues(PublicationFilter pubFilter, List<PublicationComparator> pubSort, Integer pubLimit, String
			pubAfter, boolean includeIssues, IssueFilter issueFilter, List<IssueComparator> issueSort, Integer issueLimit, String issueAfter) {
		// Mirrors getFilteredIssues, with the publication-level filter, sort, limit and cursor in
		// place of the category ones.
		return new CatalogPublicationsQuery(this.getClientInfo(), this.buildDeviceInfo(), this.buildFilters(), GraphqlUtilKt.toInput(pubFilter),
				GraphqlUtilKt.toInput(pubSort), GraphqlUtilKt.toInput(pubLimit), GraphqlUtilKt.toInput(pubAfter), includeIssues, GraphqlUtilKt.toInput(issueFilter), GraphqlUtilKt.toInput(issueSort), GraphqlUtilKt.toInput(issueLimit), GraphqlUtilKt.toInput(issueAfter));
	}

	@Override
	public CheckSubscriptionCodesMutation getPublicationsByIds(List<String> subscriptionCodes) {
		Intrinsics.checkNotNullParameter(subscriptionCodes, "subscriptionCodes");

		// Like the receipt mutation, this sends the code list with app and device info but without
		// the Authorization from buildFilters; the list is required and unwrapped.
		return new CheckSubscriptionCodesMutation(getClientInfo(), this.buildDeviceInfo(), subscriptionCodes);
	}

	@Override
	public CatalogIssuesQuery getPublications(IssueFilter filter, List<IssueComparator> sort, Integer limit, String after) {
		// Every caller argument is optional, so passing all nulls yields a query with none of them
		// set.
		return new CatalogIssuesQuery(this.getClientInfo(), this.buildDeviceInfo(), this.buildFilters(), GraphqlUtilKt.toInput(filter),
				GraphqlUtilKt.toInput(sort), GraphqlUtilKt.toInput(limit), GraphqlUtilKt.toInput(after));
	}

	@Override
	public AppCatalogMetadataQuery getConfig() {
		// Takes no caller arguments and sends only the three common inputs.
		return new AppCatalogMetadataQuery(this.getClientInfo(), this.buildDeviceInfo(), this.buildFilters());
	}

	/**
	 * The first call builds the AppInfo through ClientInfoProvider, and every later query reuses
	 * that same object.
	 */
	private final AppInfo getClientInfo()
	{
		return (AppInfo) this.clientInfo.getValue();
	}
}
