package com.raltalor.purple.android.kiosk.purple.channel;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

/**
 * Wraps an {@link Issue} shown in a channel.
 */
public class ChannelItem {

	/**
	 * Despite its name, this field holds the wrapped Issue.
	 */
	private final Issue channel;

	public ChannelItem(final Issue issue) {
		this.channel = issue;
	}

	public Issue getChannel() {
		return channel;
	}
}
