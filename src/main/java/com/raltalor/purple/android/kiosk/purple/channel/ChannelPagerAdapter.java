/*
 * Feeds the channel ViewPager one fragment per publication, or a single empty placeholder page
 * once an empty list has been loaded. ChannelFeedFragment calls setChannels with each loaded list
 * and reads getChannels for page lookups; getItemPosition tells the pager which existing fragments
 * to rebuild after such a change.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.fragment.ChildFragmentStateAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for the pager in {@link ChannelFeedFragment}
 */
class ChannelPagerAdapter extends ChildFragmentStateAdapter {
    private final List<Publication> channels = new ArrayList<>();
    @NonNull
    private final KioskFragmentFactory fragmentFactory;
    /**
     * False until the first setChannels, so before loading the pager has no pages at all rather
     * than a placeholder.
     */
    private boolean loaded;
    private OrientationChannelConfig displayConfig;

    ChannelPagerAdapter(Fragment ownerFragment, @NonNull final KioskFragmentFactory fragmentFactory) {
        super(ownerFragment);
        this.fragmentFactory = fragmentFactory;
    }

    private int indexOfPublication(final String publicationId) {
        for (int i = 0, len = channels.size(); i < len; i++) {
            if (publicationId.equals(channels.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // Not yet loaded gives 0; loaded but empty gives 1 placeholder; three channels give 3.
        return loaded && channels.isEmpty() ? 1 : channels.size();
    }

    @Override
    public int getItemPosition(final Object item) {
        // A placeholder page is dropped once channels exist, and a channel page once the list is
        // empty.
        final boolean placeHolderItem = item instanceof EmptyChannelFragment && !channels.isEmpty();
        final boolean missingItem = (item instanceof KioskChannelFragment) && channels.isEmpty();
        if (placeHolderItem || missingItem) {
            return POSITION_NONE;
        }
        if (item instanceof KioskChannelFragment) {
            String publicationId = ((KioskChannelFragment) item).getArguments().getString("ARG_PUBLICATION_ID");
            if (publicationId != null) {
                int position = indexOfPublication(publicationId);
                if (position == -1) {
                    return POSITION_NONE;
                }
                return POSITION_NONE;
            }
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(final int position) {
        if (channels.isEmpty()) {
            return new EmptyChannelFragment();
        }
        final Publication channel = channels.get(position);
        // Only the first page is created with preload set.
        final boolean preload = position == 0;
        return fragmentFactory.createKioskFragment(channel, displayConfig, preload);
    }

    public List<Publication> getChannels() {
        // A live read-only view, not a copy; its contents change whenever setChannels runs.
        return Collections.unmodifiableList(channels);
    }

    public void setChannels(final List<Publication> channels, final OrientationChannelConfig displayConfig) {
        loaded = true;
        this.displayConfig = displayConfig;
        this.channels.clear();
        this.channels.addAll(channels);
        // Makes the pager re-query getCount and getItemPosition.
        notifyDataSetChanged();
    }
}
