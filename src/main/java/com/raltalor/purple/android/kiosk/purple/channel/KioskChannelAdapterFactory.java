/*
 * Creates a ChannelArticlesAdapter for one KioskChannelFragment, taking the first-channel flag
 * from that fragment's arguments. Every argument is checked with Intrinsics, which throws if any
 * is null.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import android.os.Bundle;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.commons.network.RequestParameters;

import kotlin.jvm.internal.Intrinsics;

public final class KioskChannelAdapterFactory {
    private final KioskChannelFragment fragment;

    public KioskChannelAdapterFactory(KioskChannelFragment kioskChannelFragment) {
        Intrinsics.checkNotNullParameter(kioskChannelFragment, "kioskChannelFragment");
        this.fragment = kioskChannelFragment;
    }

    public final ChannelArticlesAdapter createAdapter(RequestParameters urlBuilder, com.squareup.otto.Bus eventBus, FontManager appResourcesManager, BillingClient purchasesManager, PlaceholderDrawableProvider placeholderManager) {
        Intrinsics.checkNotNullParameter(urlBuilder, "purpleManagerRequestUrlBuilder");
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        Intrinsics.checkNotNullParameter(appResourcesManager, "appResourcesManager");
        Intrinsics.checkNotNullParameter(purchasesManager, "kioskPurchasesManager");
        Intrinsics.checkNotNullParameter(placeholderManager, "channelPlaceholderDrawableManager");

        // requireArguments throws IllegalStateException if the fragment has no arguments, so this
        // must run after newInstance has set them. getBoolean returns false when the key is
        // absent.
        Bundle arguments = this.fragment.requireArguments();
        Intrinsics.checkNotNullExpressionValue(arguments, "kioskChannelFragment.requireArguments()");


        // This literal key must match ARGS_IS_FIRST_CHANNEL in KioskChannelFragment. Note that the
        // constructor takes purchasesManager second, unlike this method's parameter order.
        return new ChannelArticlesAdapter(urlBuilder, purchasesManager, eventBus, appResourcesManager, placeholderManager, arguments.getBoolean("ARGS_IS_FIRST_CHANNEL"));
    }


}
