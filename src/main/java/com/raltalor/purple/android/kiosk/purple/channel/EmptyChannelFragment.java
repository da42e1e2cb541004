/*
 * Placeholder page the channel pager shows when a loaded publication list is empty; it only
 * inflates the empty-channel layout.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.purple.LayoutIds;

public class EmptyChannelFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_empty_channel, container, false);
    }

}
